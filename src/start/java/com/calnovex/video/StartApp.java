/*
 * The printout follows a fixed order. The splash screen must start MainActivity before the grid is
 * inspected, the grid must have rows or show the failure text before anything is printed, and
 * later starts such as the upgrade prompt are collected into the same list before the final
 * report. Every line goes to standard output through show, prefixed with a bar.
 */
package com.calnovex.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.video.activity.MainActivity;
import com.calnovex.video.activity.TipsUpgradeActivity;
import com.calnovex.video.bean.VideoBean;
import com.calnovex.video.widget.NavigationView;
import com.calnovex.video2.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the stand-in server, launches the app's launcher activity under Robolectric as a
 * launcher would, follows it to the main screen and prints what the screen shows. Not a test: its
 * name keeps it out of the normal test run; the README's start command runs it.
 */
public class StartApp extends AppTestBase {

    private static void show(String line) {
        System.out.println("| " + line);
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window from its decor view, so any id in the activity's layout is
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // The id must name a TextView or a subclass. A missing id makes findViewById return null.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Resolved from the manifest's launcher entry, so the first screen is whichever activity
        // is declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show("server: " + server.url());
        show("launching " + launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show("splash: " + text(splash, R.id.loading_tv));

        List<Intent> started = new ArrayList<>();
        // Gathers what the splash started during setup. remove(0) then takes the first intent and
        // throws if nothing was started.
        drainStarted(shadowApp, started);
        Intent next = started.remove(0);
        show("splash opened " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView videos = main.findViewById(R.id.video_grid);
        // Waits up to 10 s for grid rows or for the failure text, so a stopped server still
        // reaches the printouts below.
        waitFor(() -> videos.getChildCount() > 0 || text(main, R.id.loading_tv).equals("数据加载失败"));
        show("title: " + text(main, R.id.title));
        // The tip is printed only while the loading view is still visible, which after a failed
        // load is when it shows the failure text.
        if (main.findViewById(R.id.mloading).getVisibility() == View.VISIBLE) {
            show("loading tip: " + text(main, R.id.loading_tv));
        }
        NavigationView nav = main.findViewById(R.id.nav);
        for (int i = 0; i < nav.getChildCount(); i++) {
            String row = ((TextView) nav.getChildAt(i)).getText().toString();
            // Empty rows are skipped, but numbering follows the child index. Four rows with an
            // empty third print as 1, 2 and 4.
            if (!row.isEmpty()) {
                show("navigation " + (i + 1) + ": " + row);
            }
        }
        // Gives BitmapUtils up to 3 s to load the first poster. Posters still missing after that
        // are printed as not shown.
        waitFor(3_000, () -> ((ImageView) videos.getChildAt(0).findViewById(R.id.poster)).getDrawable() != null);
        for (int i = 0; i < videos.getChildCount(); i++) {
            // The grid starts at position 0, so child i shows adapter item i.
            VideoBean video = (VideoBean) videos.getAdapter().getItem(i);
            boolean poster = ((ImageView) videos.getChildAt(i).findViewById(R.id.poster)).getDrawable() != null;
            show("video " + (i + 1) + ": " + text(videos.getChildAt(i), R.id.name) + " (poster "
                    + (poster ? "shown" : "not shown") + ", plays " + video.getPlayUrl() + ")");
        }

        // The upgrade check runs in the background, so up to 3 s are allowed for it, or any other
        // start, to appear.
        waitFor(3_000, () -> !started.isEmpty() || shadowApp.peekNextStartedActivity() != null);
        drainStarted(shadowApp, started);
        for (Intent intent : started) {
            show("opened " + intent.getComponent().getClassName());
            // Only the upgrade prompt is built, so that the release text it shows can be printed.
            if (TipsUpgradeActivity.class.getName().equals(intent.getComponent().getClassName())) {
                Activity prompt = Robolectric.buildActivity(TipsUpgradeActivity.class, intent).setup().get();
                show("upgrade prompt: " + text(prompt, R.id.main_update_content));
            }
        }
        // Toasts are summarised only if at least one was shown.
        if (ShadowToast.shownToastCount() > 0) {
            show("toasts shown: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
