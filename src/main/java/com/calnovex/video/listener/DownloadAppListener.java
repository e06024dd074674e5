/*
 * Callbacks a screen implements to follow an app download. Each one mirrors an xUtils
 * RequestCallBack method, with the AppBean that is downloading added.
 */
package com.calnovex.video.listener;

import com.calnovex.video.bean.AppBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

/**
 * 应用下载的回调，由DownloadManager转给每个监听者
 */
public interface DownloadAppListener {

    void onStart(AppBean appBean);

    /**
     * total and current are byte counts. A finished download reports both equal to the file size.
     */
    void onLoading(AppBean appBean, long total, long current, boolean isUploading);

    void onSuccess(AppBean appBean, ResponseInfo<File> responseInfo);

    void onFailure(AppBean appBean, HttpException error, String msg);

    void onCancel(AppBean appBean);
}
