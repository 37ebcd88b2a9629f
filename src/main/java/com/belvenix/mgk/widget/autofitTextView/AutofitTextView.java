/*
 * Shrinks a single-line text view's font until the text fits its width.
 */
package com.belvenix.mgk.widget.autofitTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字：放不下时缩小字号直到适合控件宽度
 */
public class AutofitTextView extends TextView {
	private float maxTextSize;

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		setSingleLine();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Each measure starts again from the size read at construction, so shorter text can grow
		// back.
		float size = maxTextSize;
		getPaint().setTextSize(size);
		// Steps down one pixel at a time to 8 px. A width of 0 skips fitting, and text may still
		// overflow at 8 px.
		while (width > 0 && size > 8 && getPaint().measureText(getText().toString()) > width) {
			getPaint().setTextSize(--size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
