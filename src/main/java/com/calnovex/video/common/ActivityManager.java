/*
 * A process-wide stack of live activities, fed by BaseActivity. It can finish the newest activity
 * or every one of them.
 */
package com.calnovex.video.common;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的Activity栈，BaseActivity在onCreate时加入、onDestroy时移除
 */
public class ActivityManager {

	private static ActivityManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 结束栈顶的Activity
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			// pop takes the activity off first, so the removeActivity that its onDestroy later
			// calls finds nothing left to remove.
			activityStack.pop().finish();
		}
	}

	/**
	 * 结束所有Activity，退出应用
	 */
	public void AppExit() {
		// Each activity is popped before it is finished, so it leaves the stack exactly once. On
		// an empty stack nothing happens.
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
