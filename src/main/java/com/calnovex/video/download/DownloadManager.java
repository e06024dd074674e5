/*
 * Downloads a recommended app's apk with xUtils HttpUtils into AppConfig.downFileTmpPath, naming
 * the file after the package. Each progress and result callback is forwarded, together with the
 * AppBean, to every registered DownloadAppListener. While a download runs, the bean's position
 * stays in IndexManager's shared list, and it is removed on success or failure. Listeners stay
 * registered until removed, so a screen must remove its own listener when it closes.
 */
package com.calnovex.video.download;

import com.calnovex.video.AppConfig;
import com.calnovex.video.bean.AppBean;
import com.calnovex.video.listener.DownloadAppListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用下载，每个回调连同应用一起转给所有监听者
 */
public class DownloadManager {

	private static DownloadManager instance;

	/**
	 * Every callback iterates this list. Adding or removing a listener from inside a callback
	 * would end that loop with ConcurrentModificationException.
	 */
	private final List<DownloadAppListener> listeners = new ArrayList<DownloadAppListener>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void addDownloadListener(DownloadAppListener listener) {
		listeners.add(listener);
	}

	public void removeDownloadListener(DownloadAppListener listener) {
		listeners.remove(listener);
	}

	public void startDownload(final AppBean bean) {
		// Boxed to Integer so that the later remove(position) removes this value rather than the
		// element at that index.
		final Integer position = bean.getPosition();
		// The position is added before the request starts. Two downloads for the same position add
		// two entries, and each one that finishes removes one.
		IndexManager.getInstance().getQueue().add(position);
		// For package com.example.weather the file is <downFileTmpPath>/com.example.weather.apk. A
		// repeat download writes to the same path.
		String target = AppConfig.downFileTmpPath + File.separator + bean.getAppPackgeName() + ".apk";
		new HttpUtils().download(bean.getAppDownloadUrl(), target, new RequestCallBack<File>() {

			@Override
			public void onStart() {
				for (DownloadAppListener listener : listeners) {
					listener.onStart(bean);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				for (DownloadAppListener listener : listeners) {
					listener.onLoading(bean, total, current, isUploading);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				IndexManager.getInstance().getQueue().remove(position);
				for (DownloadAppListener listener : listeners) {
					listener.onSuccess(bean, responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				IndexManager.getInstance().getQueue().remove(position);
				for (DownloadAppListener listener : listeners) {
					listener.onFailure(bean, error, msg);
				}
			}
		});
	}
}
