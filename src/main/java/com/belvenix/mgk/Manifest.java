package com.belvenix.mgk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
	public static final class permission {
		/**
		 * Custom permission name for JPush messages, prefixed with the app package.
		 */
		public static final java.lang.String JPUSH_MESSAGE = "com.belvenix.mgk.permission.JPUSH_MESSAGE";
	}
}
