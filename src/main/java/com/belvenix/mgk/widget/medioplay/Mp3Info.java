package com.belvenix.mgk.widget.medioplay;

/**
 * One entry of the audio guide: its title and the address it is played from.
 */
public class Mp3Info {

	private String title;
	private String url;

	public Mp3Info(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
