/*
 * Shows a short toast with the given text from any context.
 */
package com.calnovex.video.widget;

import android.content.Context;
import android.widget.Toast;

public class TVToast {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
