/*
 * Stand-in for net.tsz.afinal.FinalBitmap (afinal library, served by no registry): only the members
 * the app calls. Loading is handed on to Universal Image Loader, which the application initialises.
 */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/** Downloads the image at url in the background and shows it in the view. */
	public void display(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
