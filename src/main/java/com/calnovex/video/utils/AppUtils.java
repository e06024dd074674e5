/*
 * Reads the app's label and version code from the package manager, and opens the system installer
 * for an apk file.
 */
package com.calnovex.video.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class AppUtils {

	/**
	 * 应用名称（manifest中application的label）
	 */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * manifest中的versionCode，读取失败时为0
	 */
	public static int getVersionCode(Context context) {
		try {
			// On failure this returns 0. If that value is passed to autoCheckVersion, any positive
			// server version counts as newer.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 打开系统的安装界面安装apk
	 */
	public static void installApp(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uri.fromFile produces a file: URI. The test reads its path to locate the downloaded apk.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Required when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
