/*
 * Gives the view a height that follows its width.
 */
package com.belvenix.mgk.mresource;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height is its measured width times the height ratio (0 keeps the normal
 * measurement).
 */
public class DynamicHeightImageView extends ImageView {

	private double mHeightRatio;

	public DynamicHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeightRatio(double ratio) {
		// Layout is requested only on a change, so setting the same ratio again does nothing.
		if (ratio != mHeightRatio) {
			mHeightRatio = ratio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mHeightRatio > 0.0) {
			// The width spec's size is used whatever its mode, and the height spec is ignored;
			// e.g. width 400 and ratio 0.75 gives height 300.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width, (int) (width * mHeightRatio));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
