/*
 * Base class for the Robolectric tests. Before each test it serves the stubs/server/data folder
 * with VideoServiceStandIn and points AppInterface at it, and it stops the server afterwards. The
 * helpers collect started activities and step the main looper until a condition holds. Tests need
 * this because network replies arrive from other threads and are posted back to the main looper.
 */
package com.calnovex.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import videoservice.VideoServiceStandIn;

/** Runs the stand-in server on loopback and points the started application at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected VideoServiceStandIn server;

    @Before
    public void startServer() throws Exception {
        // A relative path, so tests must run from the project directory.
        useServer(new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the given data folder, in place of the one served so far. */
    protected void useServer(File dataDir) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new VideoServiceStandIn(dataDir);
        AppInterface.HOST = server.url();
        AppInterface.init();
    }

    /** Adds the activities started since the last call, in the order they were started. */
    public static void drainStarted(ShadowApplication app, List<Intent> started) {
        // Every drained intent is inserted at this same old end. The newly drained ones therefore
        // end up in the reverse of the order they were drained, after any intents already in the
        // list.
        int end = started.size();
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            started.add(end, intent);
        }
    }

    /** Runs the main looper, one frame at a time, until the condition holds or 10 s pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(10_000, condition);
    }

    public static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. The looper's own clock advances only through idleFor.
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            // Moves the main looper's clock forward by 16 ms and runs what has become due. The 10
            // ms real sleep then gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
