/*
 * Checks two app-wide behaviours. The back key on the main screen opens a confirm dialog: cancel
 * keeps the screen, and confirm finishes every tracked activity. The mode preference also switches
 * AppInterface between the production and test hosts whenever AppContext is created again.
 */
package com.calnovex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnovex.video.activity.MainActivity;
import com.calnovex.video.activity.TestActivity;
import com.calnovex.video.common.ModelSwitch;
import com.calnovex.video2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuitAndModeTest extends AppTestBase {

    private static Dialog pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Looked up as the latest dialog shown, so each call to pressBack must open a new dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出么？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        return dialog;
    }

    @Test
    public void backAsksBeforeQuitting() {
        // Started first, so its finishing after confirm shows that quitting ends every tracked
        // activity, not just the main screen.
        TestActivity other = Robolectric.buildActivity(TestActivity.class).setup().get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = pressBack(activity);
        Button cancel = dialog.findViewById(R.id.operate_two);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        Button confirm = pressBack(activity).findViewById(R.id.operate_one);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void testModePointsAtTestHostAndToasts() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // Called again by hand so that AppInterface is rebuilt. No mode is stored yet, so the
        // production host is used.
        app.onCreate();
        assertEquals("http://api.video-service.example/videoapi/classifyRes/selectAll", AppInterface.ALL_VIDEO);

        app.getSharedPreferences(ModelSwitch.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ModelSwitch.KEY_MODE, "1").commit();
        app.onCreate();
        assertEquals("http://203.0.113.18/videoapi/classifyRes/selectAll", AppInterface.ALL_VIDEO);
        // Switching to the test host also shows this toast.
        assertEquals("已经转换成测试环境", ShadowToast.getTextOfLatestToast());
    }
}
