/*
 * Stand-in for xUtils 2's BitmapUtils (not served by any registry): only display(imageView, url).
 * It fetches the image over HTTP into the disk cache folder on a background thread (once per
 * URL), decodes it and shows it on the main thread, unless the view was given another URL since.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final File diskCacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> wanted = new WeakHashMap<>();

    public BitmapUtils(Context context, String diskCachePath) {
        diskCacheDir = new File(diskCachePath);
    }

    public void display(final ImageView imageView, final String url) {
        wanted.put(imageView, url);
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                File file = new File(diskCacheDir, Integer.toHexString(url.hashCode()));
                if (!file.exists()) {
                    diskCacheDir.mkdirs();
                    File part = File.createTempFile(file.getName(), ".part", diskCacheDir);
                    try (InputStream in = new URL(url).openStream()) {
                        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    part.renameTo(file);
                }
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap loaded = bitmap;
            handler.post(() -> {
                if (loaded != null && url.equals(wanted.get(imageView))) {
                    imageView.setImageBitmap(loaded);
                }
            });
        });
    }
}
