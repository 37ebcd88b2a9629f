/*
 * Decodes drawable resources into bitmaps scaled down to fit the screen and keeps them in one
 * process-wide LRU memory cache, keyed by the hex string of the resource id. display looks in the
 * cache first, decodes only on a miss, then stores the result through addBitmapToMemoryCache. The
 * cache counts entries in kilobytes against a third of the heap and recycles bitmaps it evicts.
 * Screen size is read once, from the first Context that reaches a cache miss, and kept in static
 * fields.
 */
package com.belvenix.mgk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;

public class LocalCacheFile {

	/**
	 * Screen size in pixels, filled lazily by display; zero means it has not been read yet.
	 */
	static int screenW = 0;
	static int screenH = 0;

	/**
	 * Heap limit in kilobytes, a third of which is the cache budget: a 96 MB heap gives 98304 KB
	 * and a 32768 KB cache.
	 */
	static int maxMemory = (int) Runtime.getRuntime().maxMemory()/1024 ;
	static int cacheSize = maxMemory / 3;
	private static LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			cacheSize) {
		// Measure cache size in kilobytes rather than number of items.
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Sizes must be in kilobytes to match cacheSize; without this override LruCache would
			// count each bitmap as 1 and the budget would become an entry count.
			return getBitmapSize(bitmap);
		}

		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			// Only entries pushed out for space, including those cleared by evictAll, are
			// recycled; a caller still holding such a bitmap can no longer draw it.
			if (evicted) {
				oldValue.recycle();
				oldValue = null;
				System.gc();
			}
			Log.e("entryRemoved", evicted + " " + key + " " + oldValue + " "
					+ newValue);
			super.entryRemoved(evicted, key, oldValue, newValue);
		}

		@Override
		public void trimToSize(int arg0) {
			super.trimToSize(arg0);
		}

	};

	/**
	 * 获取Bitmap的大小
	 * 
	 * @param bitmap
	 * @return 大小（KB）
	 */
	public static @SuppressLint("NewApi")
	int getBitmapSize(Bitmap bitmap) {
		// getByteCount exists from API 12; older devices get the same figure from row bytes times
		// height, e.g. a 100x100 ARGB_8888 bitmap is 40000 bytes, which is 39 KB after integer
		// division.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			// API 12
			return (bitmap.getByteCount()) / 1024;
		} else {
			// API 1
			return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
		}
	}

	/**
	 * Stores only when the key is absent, so a cached bitmap is never replaced by a second decode
	 * of the same resource.
	 */
	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public static Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * Returns null when resourcesId is zero or negative, or when decoding fails.
	 */
	public static Bitmap display(Context context, int resourcesId) {
		Bitmap bitmap = null;
		if (resourcesId > 0) {
			bitmap = getBitmapFromMemCache(Integer.toHexString(resourcesId));
			if (bitmap == null) {
				Log.e("display", Integer.toHexString(resourcesId) + " new"
						+ LocalCacheFile.mMemoryCache.size());
				if (screenW <= 0 || screenH <= 0) {
					DisplayMetrics dm = context.getResources()
							.getDisplayMetrics();
					screenW = dm.widthPixels;
					screenH = dm.heightPixels;
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode pass reads only the image bounds, so no pixel memory is
				// allocated for the oversized original.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(context.getResources(),
						resourcesId, options);
				int imgW = options.outWidth;
				int imgH = options.outHeight;

				options.inJustDecodeBounds = false;
				// Each ratio stays 1 unless the image is larger than the screen; e.g. a 2160x3840
				// image on a 1080x1920 screen gives 2.0 on both axes and an inSampleSize of 2,
				// while a 1500-wide image gives 1.39, rounded up to 2.
				double reateX = 1;
				double reateY = 1;
				if (imgW > screenW) {
					reateX = imgW / (double) screenW;
				}
				if (imgH > screenH) {
					reateY = imgH / (double) screenH;
				}
				// The larger ratio wins so that both dimensions fit on the screen.
				if (reateY > reateX) {
					reateX = reateY;
				}
				int inSampleSize = (int) (Math.ceil(reateX));
				options.inSampleSize = inSampleSize;
				Log.e("screen w h", screenW + " " + screenH + " ");
				Log.e("image w h", imgW + " " + imgH + " " + inSampleSize);

				options.inPurgeable = true;
				options.inInputShareable = true;
				try {
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), resourcesId, options);

					// If decoding returned null, LruCache.put throws NullPointerException, which
					// the Exception handler catches, so null is returned and nothing is cached.
					LocalCacheFile.addBitmapToMemoryCache(
							Integer.toHexString(resourcesId), bitmap);

					Log.e("imagef w h", bitmap.getWidth() + " "
							+ bitmap.getHeight() + " " + options.inDensity);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					// On out-of-memory, the whole cache is emptied, which also recycles every
					// cached bitmap, and this call returns null.
					mMemoryCache.evictAll();
				}
			} else {
				Log.e("display", Integer.toHexString(resourcesId) + " old");
			}

		}
		return bitmap;
	}
}
