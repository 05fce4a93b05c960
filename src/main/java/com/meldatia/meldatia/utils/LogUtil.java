/*
 * Static wrappers around Log.e that use the tag "MeldaTia" unless a tag is passed in.
 */
package com.meldatia.meldatia.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "MeldaTia";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
