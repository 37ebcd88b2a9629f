/*
 * An Order subtype that adds no fields of its own.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

/**
 * ClassName: CheckOrder Function: 待核查订单
 */
public class CheckOrder extends Order {
	private static final long serialVersionUID = 1L;
}
