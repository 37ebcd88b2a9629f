/*
 * Callback contract whose single method keyClick accepts any number of strings as varargs.
 */
package com.belvenix.mgk.interfaces;

public interface KeyClick {
	void keyClick(String... str);
}
