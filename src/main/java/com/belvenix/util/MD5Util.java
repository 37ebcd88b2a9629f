package com.belvenix.util;

/**
 * The update and log service's name for the app's own {@link com.belvenix.mgk.util.MD5Util}.
 */
public class MD5Util extends com.belvenix.mgk.util.MD5Util {
}
