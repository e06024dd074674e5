package com.calnovex.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnovex.video.activity.MainActivity;
import com.calnovex.video.activity.SplashActivity;
import com.calnovex.video.activity.TipsUpgradeActivity;
import com.calnovex.video.bean.AppUpgradeInfo;
import com.calnovex.video2.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class UpgradeTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Intent> started = new ArrayList<>();

    /** Starts the splash screen and collects the activities started until `count` are or the time is up. */
    private boolean startSplash(long millis, int count) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        return waitFor(millis, () -> {
            drainStarted(app, started);
            return started.size() >= count;
        });
    }

    private Intent started(Class<?> activity) {
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static View button(TipsUpgradeActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void newerVersionIsDownloadedAndPromptInstallsIt() throws Exception {
        assertTrue(startSplash(10_000, 2));
        assertNotNull(started(MainActivity.class));
        Intent prompt = started(TipsUpgradeActivity.class);
        File apk = new File(prompt.getStringExtra("apkPath"));
        assertEquals(new File(AppConfig.upgradeApkTmpPath, apk.getName()), apk);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/video2-1.1.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        assertEquals("2", ((AppUpgradeInfo) prompt.getSerializableExtra("version")).getVersionCode());

        TipsUpgradeActivity activity = Robolectric.buildActivity(TipsUpgradeActivity.class, prompt).setup().get();
        assertEquals("1.1版：新增应用推荐，修复播放问题",
                ((TextView) activity.findViewById(R.id.main_update_content)).getText().toString());
        button(activity, "立即更新").performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        button(activity, "暂不更新").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameVersionOpensNoPrompt() throws Exception {
        File data = tmp.newFolder("data");
        new File(data, "versions").mkdir();
        Files.writeString(new File(data, "versions/com.calnovex.video2.json").toPath(),
                "{\"versionName\":\"1.0\",\"versionCode\":\"1\",\"fileName\":\"{host}/files/video2-1.1.apk\",\"description\":\"-\"}");
        useServer(data);
        assertFalse(startSplash(3_000, 2));
        assertEquals(1, started.size());
        assertNotNull(started(MainActivity.class));
    }
}
