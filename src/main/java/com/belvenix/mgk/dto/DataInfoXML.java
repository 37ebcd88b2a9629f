/*
 * Root object for a dataInfo XML document, holding a single consumer child mapped to ConsumerXML,
 * which stays null when that element is absent.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 接收服务器发送的xml文件 
 */
@XStreamAlias("dataInfo")
public class DataInfoXML { 
	private  ConsumerXML consumer;

	public ConsumerXML getConsumer() {
		return consumer;
	}

	public void setConsumer(ConsumerXML consumer) {
		this.consumer = consumer;
	}
}
