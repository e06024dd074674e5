/*
 * Stand-in for the player library's JPlayer (com.calnovex.player, not served by any registry):
 * a player is a device-side program, so startPlay hands the video to the system's player with
 * an ACTION_VIEW intent for the URL as video/*. The listeners are kept; the system's player
 * reports nothing back to them.
 */
package com.calnovex.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JPlayer {

    private static JPlayer instance;

    private JPlayerListener jPlayerListener;
    private JPlayerStatusListener jPlayerStatusListener;

    public static synchronized JPlayer getInstance() {
        if (instance == null) {
            instance = new JPlayer();
        }
        return instance;
    }

    public void setJPlayerListener(JPlayerListener listener) {
        this.jPlayerListener = listener;
    }

    public void setJPlayerStatusListener(JPlayerStatusListener listener) {
        this.jPlayerStatusListener = listener;
    }

    public void startPlay(Context context, String url, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, name);
        context.startActivity(intent);
    }

    public interface JPlayerListener {
        void onActivityCreate();

        void onActivityPause();

        void onActivityStop();

        void onActivityDestory();
    }

    public interface JPlayerStatusListener {
        void onPreparePlay();

        void onStartPlay();

        void onPausePlay();

        void onStopPlay();

        void onCompletedPlay();
    }
}
