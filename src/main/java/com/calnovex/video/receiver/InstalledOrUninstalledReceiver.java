/*
 * Registers itself at runtime for package-added and package-removed broadcasts. It records whether
 * it is registered, so a repeated register or unRegister call does nothing.
 */
package com.calnovex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听应用的安装与卸载，onReceive由使用者实现
 */
public abstract class InstalledOrUninstalledReceiver extends BroadcastReceiver {

	private boolean registered;

	public void register(Context context) {
		if (!registered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Package broadcasts carry a package: URI, so without this scheme the filter would
			// match none of them.
			filter.addDataScheme("package");
			context.registerReceiver(this, filter);
			registered = true;
		}
	}

	public void unRegister(Context context) {
		if (registered) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}
}
