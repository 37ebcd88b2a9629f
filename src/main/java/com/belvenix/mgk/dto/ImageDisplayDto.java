/*
 * Holds one picture string per slide; unlike most of the other types here, it has no XStream
 * alias.
 */
package com.belvenix.mgk.dto;

import java.io.Serializable;

/**
 * 轮播图片
 */
public class ImageDisplayDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String picture;
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
}
