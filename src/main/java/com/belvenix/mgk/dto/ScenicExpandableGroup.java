package com.belvenix.mgk.dto;

/**
 * 必读的分组项（ScenicReadingFragment 只声明了字段类型）
 */
public class ScenicExpandableGroup {
}
