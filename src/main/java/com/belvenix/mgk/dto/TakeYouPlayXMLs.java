/*
 * Maps an XML element aliased takeYouPlay, through XStream, onto five independent sections, each a
 * PageAreaDetailListXMLs reached through its own getter and setter pair. The class holds no logic:
 * whatever a caller or the mapper stores in a section is returned unchanged, and a section never
 * set stays null.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("takeYouPlay")
public class TakeYouPlayXMLs {

	private static final long serialVersionUID = -505793331292359237L;

	/**
	 * The five sections are separate fields, so XStream fills each one by field name and an absent
	 * element leaves only that field null.
	 */
	private PageAreaDetailListXMLs takeDetailLxml;
	
	private PageAreaDetailListXMLs voiceDetailLxml;
	
	private PageAreaDetailListXMLs introduceDetailLxml;
		
	private PageAreaDetailListXMLs backDetailLxml;
	
	private PageAreaDetailListXMLs videoDetailLxml;

	public PageAreaDetailListXMLs getTakeDetailLxml() {
		return takeDetailLxml;
	}

	public void setTakeDetailLxml(PageAreaDetailListXMLs takeDetailLxml) {
		this.takeDetailLxml = takeDetailLxml;
	}

	public PageAreaDetailListXMLs getVoiceDetailLxml() {
		return voiceDetailLxml;
	}

	public void setVoiceDetailLxml(PageAreaDetailListXMLs voiceDetailLxml) {
		this.voiceDetailLxml = voiceDetailLxml;
	}

	public PageAreaDetailListXMLs getIntroduceDetailLxml() {
		return introduceDetailLxml;
	}

	public void setIntroduceDetailLxml(PageAreaDetailListXMLs introduceDetailLxml) {
		this.introduceDetailLxml = introduceDetailLxml;
	}

	public PageAreaDetailListXMLs getBackDetailLxml() {
		return backDetailLxml;
	}

	public void setBackDetailLxml(PageAreaDetailListXMLs backDetailLxml) {
		this.backDetailLxml = backDetailLxml;
	}

	public PageAreaDetailListXMLs getVideoDetailLxml() {
		return videoDetailLxml;
	}

	public void setVideoDetailLxml(PageAreaDetailListXMLs videoDetailLxml) {
		this.videoDetailLxml = videoDetailLxml;
	}

}
