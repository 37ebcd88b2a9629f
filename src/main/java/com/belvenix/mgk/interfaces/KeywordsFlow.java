/*
 * Words are collected by feedKeyword until go2Show lays them all out at once; rubKeywords empties
 * the list, and go2Show replaces whatever was shown before. If the view has no size yet, go2Show
 * keeps the animation type in pending and onSizeChanged replays it.
 */
package com.belvenix.mgk.interfaces;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keyword cloud: the fed words are shown as tappable texts, one per row at a random place along
 * it, each flying in. go2Show(1) grows them out of the middle, go2Show(2) shrinks them in from
 * outside. A tap hands the word to the KeyClick.
 */
public class KeywordsFlow extends FrameLayout {

	private static final int[] COLORS = { 0xFF8B4513, 0xFF1E5A8C, 0xFF2E7D32, 0xFFAD1457, 0xFF6A1B9A };
	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private int pending;
	private KeyClick keyClick;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setKeyClick(KeyClick keyClick) {
		this.keyClick = keyClick;
	}

	public void feedKeyword(String keyword) {
		keywords.add(keyword);
	}

	public void rubKeywords() {
		keywords.clear();
	}

	/** Shows the fed words; before the view has a size they are shown once it gets one. */
	public void go2Show(int animType) {
		if (getWidth() == 0 || getHeight() == 0) {
			// Only the latest requested type is kept; 0 means nothing is waiting.
			pending = animType;
			return;
		}
		// Cleared first so that a later size change does not replay this call.
		pending = 0;
		removeAllViews();
		// The height is split evenly into one row per word, and max avoids dividing by zero when
		// none are fed; e.g. 300 px and 4 words gives 75 px rows.
		int rowHeight = getHeight() / Math.max(keywords.size(), 1);
		for (int i = 0; i < keywords.size(); i++) {
			final TextView tv = new TextView(getContext());
			tv.setText(keywords.get(i));
			// nextInt(8) gives 0..7, so sizes range from 15 to 22 sp.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 + random.nextInt(8));
			tv.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			tv.setShadowLayer(2, 1, 1, Color.WHITE);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// keyClick must be set before the words can be tapped.
					keyClick.keyClick(tv.getText().toString());
				}
			});
			// Measured unconstrained first so that its size is known when placing it.
			tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// max(...,1) keeps nextInt's bound positive; a word wider than the view always lands
			// at 0.
			lp.leftMargin = random.nextInt(Math.max(getWidth() - tv.getMeasuredWidth(), 1));
			// The word falls somewhere inside its own row: with 75 px rows and a 30 px tall text,
			// row 2 starts at 150 plus 0..44.
			lp.topMargin = i * rowHeight + random.nextInt(Math.max(rowHeight - tv.getMeasuredHeight(), 1));
			addView(tv, lp);
			// Type 1 scales from 0 up to full size; any other type scales down from 2.
			float from = animType == 1 ? 0f : 2f;
			AnimationSet in = new AnimationSet(true);
			in.addAnimation(new ScaleAnimation(from, 1, from, 1, ScaleAnimation.RELATIVE_TO_PARENT, 0.5f,
					ScaleAnimation.RELATIVE_TO_PARENT, 0.5f));
			in.addAnimation(new AlphaAnimation(0, 1));
			in.setDuration(duration);
			tv.startAnimation(in);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (pending != 0 && w > 0 && h > 0) {
			final int type = pending;
			// laying children out from inside a layout pass is not allowed: show after it
			post(new Runnable() {
				@Override
				public void run() {
					go2Show(type);
				}
			});
		}
	}
}
