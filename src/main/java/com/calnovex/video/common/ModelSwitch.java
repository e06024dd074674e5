/*
 * Reports the environment mode stored in the application's model_switch preferences file,
 * returning "0" when no mode has been set.
 */
package com.calnovex.video.common;

import android.content.Context;

import com.calnovex.video.AppContext;

/**
 * 正式/测试环境开关：测试人员在应用的SharedPreferences里设置mode，未设置时为"0"（正式环境）
 */
public class ModelSwitch {

	public static final String PREFS_NAME = "model_switch";
	public static final String KEY_MODE = "mode";

	private static ModelSwitch instance;

	public static synchronized ModelSwitch getInstance() {
		if (instance == null) {
			instance = new ModelSwitch();
		}
		return instance;
	}

	public String getMode() {
		// The preference is read on every call. The test writes "1" and then recreates AppContext
		// so that the test host is picked up.
		return AppContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_MODE, "0");
	}
}
