/*
 * Every activity derived from this one is held on the ActivityManager stack from creation until
 * destruction, which lets a single call finish all open screens.
 */
package com.calnovex.video.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calnovex.video.common.ActivityManager;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
