package com.belvenix.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	
	public static void showShortToast(Context c, String text) {
		Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
	}
}
