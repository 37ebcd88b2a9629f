/*
 * Wraps the GuideInfo entries of a guideInfoList element, which AgentOrder carries.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 荧屏解说信息
 */
@XStreamAlias("guideInfoList")
public class GuideInfoList implements Serializable{
    /**
     * Implicit, so each GuideInfo is a direct child and the field name guideInfos never appears in
     * the XML.
     */
    @XStreamImplicit
    List<GuideInfo> guideInfos=new ArrayList<GuideInfo>();

    public List<GuideInfo> getGuideInfos() {
        return guideInfos;
    }

    public void setGuideInfos(List<GuideInfo> guideInfos) {
        this.guideInfos = guideInfos;
    }

}
