/*
 * Test helper that saves an activity's window as an image and collects the text a user could read
 * on it; StartApp calls png first, then visibleTexts on the same decor view.
 */
package com.belvenix.mgk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** For the start command: renders an activity to PNG (needs @GraphicsMode(NATIVE)) and lists the texts a person sees. */
public final class Screens {

	private Screens() {
	}

	public static void png(Activity activity, File file) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the activity must already be set up;
		// a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public static void visibleTexts(View view, List<String> texts) {
		// Returning here prunes the whole subtree, so a hidden or off-screen group contributes
		// none of its children's texts.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty TextViews are skipped; texts are appended depth-first in child-index order, so a
		// parent's text comes before its children's.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				visibleTexts(group.getChildAt(i), texts);
			}
		}
	}
}
