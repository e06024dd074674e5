/*
 * Checks the 应用推荐 page, reached by pressing down three times from the first category. The first
 * test lists the three apps, downloads and installs the first, and then checks three more things:
 * progress lands on the visible row after a relayout, a second download opens the installer only
 * once, and up returns to the last video category. The other tests cover an empty download
 * address, a file the server lacks, and a package-added broadcast.
 */
package com.calnovex.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnovex.video.activity.MainActivity;
import com.calnovex.video.bean.VideoBean;
import com.calnovex.video.widget.NavigationView;
import com.calnovex.video2.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RecommendAppTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Closes the screen, which lets go of its download listeners. */
    @After
    public void closeScreen() {
        if (controller != null) {
            // DownloadManager lives for the whole process, so listeners left behind would also
            // receive the next test's callbacks.
            controller.destroy();
        }
    }

    private void press(int keyCode) {
        // Sends both press and release because the navigation changes category on release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Starts the main screen and goes down the navigation to 应用推荐, after the three categories. */
    private GridView openApps() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        NavigationView nav = activity.findViewById(R.id.nav);
        assertTrue(waitFor(() -> nav.getVisibility() == View.VISIBLE));
        assertEquals("应用推荐", ((TextView) nav.getChildAt(3)).getText().toString());
        nav.requestFocus();
        // Three presses pass 电影, 纪录片 and 动画 and land on the fourth row.
        for (int i = 0; i < 3; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        GridView apps = activity.findViewById(R.id.app_grid);
        // The apps come from their own request, so the test waits until three rows are bound.
        assertTrue(waitFor(() -> apps.getChildCount() == 3));
        assertEquals(View.VISIBLE, apps.getVisibility());
        return apps;
    }

    private static String name(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void appsAreListedDownloadedAndInstalled() throws Exception {
        GridView apps = openApps();
        assertEquals("天气", name(apps, 0));
        assertEquals("相册", name(apps, 1));
        assertEquals("音乐", name(apps, 2));

        // A later layout pass binds position 0 to a spare view: the progress still goes to the row shown.
        apps.requestLayout();
        // Waits for the relayout to finish before clicking, so the click sees the rebound rows.
        assertTrue(waitFor(() -> !apps.isLayoutRequested()));
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        // DownloadManager names the file after the package, here com.example.weather.
        File apk = new File(AppConfig.downFileTmpPath, "com.example.weather.apk");
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        byte[] served = Files.readAllBytes(new File("stubs/server/data/files/weather.apk").toPath());
        // The byte-for-byte match shows the download finished into exactly that path.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertTrue(ShadowToast.showedToast("开始下载!!!"));
        ProgressBar bar = apps.getChildAt(0).findViewById(R.id.bar);
        // Max and progress both equal the file length, so the last onLoading reported total and
        // current as the full size.
        assertEquals(served.length, bar.getMax());
        assertEquals(served.length, bar.getProgress());

        // Downloading it again opens the installer once: the screen keeps one listener, not one a click.
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        shadowOf(activity).getNextStartedActivity();
        // Exactly one installer start follows the second click. A second one would mean the screen
        // had registered a listener on each click.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back up to the last category: its videos again.
        press(KeyEvent.KEYCODE_DPAD_UP);
        GridView videos = activity.findViewById(R.id.video_grid);
        assertEquals(View.VISIBLE, videos.getVisibility());
        // 小猫 is the first video of 动画, the third category, which is the row just above 应用推荐.
        assertEquals("小猫", ((VideoBean) videos.getAdapter().getItem(0)).getName());
    }

    @Test
    public void emptyUrlAndMissingFileToastTheirErrors() throws Exception {
        GridView apps = openApps();
        // Position 1 has an empty download address, so the toast appears at once and no download
        // starts.
        apps.performItemClick(apps.getChildAt(1), 1, 1);
        assertEquals("下载地址是空", ShadowToast.getTextOfLatestToast());
        apps.performItemClick(apps.getChildAt(2), 2, 2);
        // Position 2 points at a file the server lacks. The failure arrives asynchronously, so the
        // test waits for it.
        assertTrue(waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        // Neither failure opens the installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void packageAddedBroadcastToastsPackage() throws Exception {
        // Setting up the screen registers its package receiver. No controller is kept, so the
        // @After method destroys nothing in this test.
        Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo")));
        // The broadcast's package: URI matches the receiver's filter, and the toast shows the
        // package name after the arrow.
        assertTrue(waitFor(() -> "应用安装---->com.example.demo".equals(ShadowToast.getTextOfLatestToast())));
    }
}
