package com.calnovex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.video.activity.MainActivity;
import com.calnovex.video.activity.TestActivity;
import com.calnovex.video.bean.VideoBean;
import com.calnovex.video.widget.NavigationView;
import com.calnovex.video2.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    private MainActivity startMain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.video_grid);
        // Fails the test if the grid is still empty after 10 s.
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0));
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void browseShowsTitleCategoriesAndFirstCategoryVideos() throws Exception {
        MainActivity activity = startMain();
        assertEquals("CalnoVex视频", text(activity.findViewById(R.id.title)));
        NavigationView nav = activity.findViewById(R.id.nav);
        assertEquals("电影", text((TextView) nav.getChildAt(0)));
        assertEquals("纪录片", text((TextView) nav.getChildAt(1)));
        assertEquals("动画", text((TextView) nav.getChildAt(2)));
        GridView grid = activity.findViewById(R.id.video_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("远山", text(grid.getChildAt(0).findViewById(R.id.name)));
        ImageView poster = grid.getChildAt(0).findViewById(R.id.poster);
        // Posters load separately from the category data, so the poster gets its own wait.
        assertTrue(waitFor(() -> poster.getDrawable() != null));
    }

    @Test
    public void downKeyReleaseOnNavigationShowsNextCategory() throws Exception {
        MainActivity activity = startMain();
        NavigationView nav = activity.findViewById(R.id.nav);
        assertTrue(nav.requestFocus());
        // Only the key press so far: the grid must still show the first category until the key is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        GridView grid = activity.findViewById(R.id.video_grid);
        assertEquals("远山", ((VideoBean) grid.getAdapter().getItem(0)).getName());
        // The release moves to the second category, whose videos are 海洋 and 草原.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("海洋", ((VideoBean) grid.getAdapter().getItem(0)).getName());
        assertEquals("草原", ((VideoBean) grid.getAdapter().getItem(1)).getName());
    }

    @Test
    public void clickingVideoPlaysItsUrl() throws Exception {
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.video_grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(server.url() + "/files/102.mp4", play.getDataString());
        assertEquals("video/*", play.getType());
        assertEquals("长河", play.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void testActivityButtonPlaysFixedUrl() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.findViewById(R.id.btn).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://vr.tudou.com/v2proxy/v2?it=218668394&st=52", play.getDataString());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void failedRequestShowsFailureText() throws Exception {
        // Stopping the server before the screen starts makes its first request fail, and the
        // loading tip must then read 数据加载失败.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.loading_tv);
        assertTrue(waitFor(() -> text(tip).equals("数据加载失败")));
    }
}
