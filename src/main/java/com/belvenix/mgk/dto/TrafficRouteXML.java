/*
 * A title and content pair mapped to the XStream element "trafficRoute", with no accessors at all.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 交通路线
 */
@XStreamAlias("trafficRoute")
public class TrafficRouteXML implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
}
