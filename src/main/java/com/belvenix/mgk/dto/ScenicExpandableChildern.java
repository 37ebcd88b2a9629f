package com.belvenix.mgk.dto;

/**
 * 必读的子项（ScenicReadingFragment 只声明了字段类型）
 */
public class ScenicExpandableChildern {
}
