/*
 * Holds one playable address, set once in the constructor.
 */
package com.belvenix.mgk.widget.medioplay;

/**
 * One entry of the audio guide: the address it is played from.
 */
public class Mp3Info {

	private String url;

	public Mp3Info(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
