/*
 * Builds the path of the app's folder on external storage and the log folder inside it.
 */
package com.meldatia.meldatia;

import android.os.Environment;

public class Constants {
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/_5haofengkong";

    /**
     * 日志根目录
     */
    public static final String logDir = rootDir + "/log";
}
