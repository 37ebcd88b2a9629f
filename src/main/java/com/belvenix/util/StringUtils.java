package com.belvenix.util;

/**
 * The update and log service's name for the app's own {@link com.belvenix.mgk.util.StringUtil}.
 */
public class StringUtils extends com.belvenix.mgk.util.StringUtil {
}
