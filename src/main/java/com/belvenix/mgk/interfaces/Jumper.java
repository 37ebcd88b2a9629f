/*
 * Configures and starts an endless bounce animation on a view.
 */
package com.belvenix.mgk.interfaces;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Makes a view bounce: it jumps up by the given height (dp) and falls back, each half taking the
 * given duration (ms), over and over.
 */
public class Jumper {

	private int duration;
	private int height;

	public Jumper(int duration, int height) {
		this.duration = duration;
		this.height = height;
	}

	/** listener may be null. */
	public void attachToView(View view, Animation.AnimationListener listener) {
		// The height is in dp; multiplying by density gives pixels, e.g. 10 dp at density 2.0 is
		// 20 px.
		float px = height * view.getResources().getDisplayMetrics().density;
		TranslateAnimation jump = new TranslateAnimation(0, 0, 0, -px);
		jump.setDuration(duration);
		jump.setInterpolator(new DecelerateInterpolator());
		// INFINITE with REVERSE plays up, then down, without end, so the listener's
		// onAnimationRepeat fires at each turn.
		jump.setRepeatCount(Animation.INFINITE);
		jump.setRepeatMode(Animation.REVERSE);
		jump.setAnimationListener(listener);
		view.startAnimation(jump);
	}
}
