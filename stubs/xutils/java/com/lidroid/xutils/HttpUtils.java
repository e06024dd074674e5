/*
 * Stand-in for xUtils 2's HttpUtils (not served by any registry): only download(url, target,
 * callback). It downloads over HTTP on a background thread into the target file and delivers
 * onStart, onLoading, then onSuccess or onFailure on the main thread, never inside the call.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        handler.post(callback::onStart);
        EXECUTOR.execute(() -> {
            File file = new File(target);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    String msg = code + " " + connection.getResponseMessage();
                    connection.disconnect();
                    handler.post(() -> callback.onFailure(new HttpException(msg), msg));
                    return;
                }
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    long current = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        long loaded = current;
                        handler.post(() -> callback.onLoading(total, loaded, false));
                    }
                }
                handler.post(() -> callback.onSuccess(new ResponseInfo<File>(file)));
            } catch (IOException | RuntimeException e) {
                file.delete();
                handler.post(() -> callback.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
            }
        });
    }
}
