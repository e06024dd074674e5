/*
 * Stand-in for the player library's LogUtil (com.calnovex.player, not served by any registry).
 */
package com.calnovex.player.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "JPlayer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
