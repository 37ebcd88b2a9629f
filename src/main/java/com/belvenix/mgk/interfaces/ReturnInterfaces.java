/*
 * Callback contract declaring a single void, no-argument method named returnString.
 */
package com.belvenix.mgk.interfaces;

public interface ReturnInterfaces {

	void returnString();
}
