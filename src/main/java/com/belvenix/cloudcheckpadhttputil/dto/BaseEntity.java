/*
 * Serializable root type that adds no state to its subclasses.
 */
package com.belvenix.cloudcheckpadhttputil.dto;

import java.io.Serializable;

/**
 * 实体基类(无字段: 子类的 Gson 串中不多出任何键)
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
