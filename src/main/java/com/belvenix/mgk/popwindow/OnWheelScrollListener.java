package com.belvenix.mgk.popwindow;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollStarts() method is called when user touches wheel and starts to scroll.
 * <p>The onScrollEnds() method is called when wheel completes its scrolling.
 */
public interface OnWheelScrollListener {
	/** Callback method to be invoked when scrolling started
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);

	/**  Callback method to be invoked when scrolling ended
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
