/*
 * Singleton default uncaught-exception handler. It writes the stack trace to a timestamped file
 * under Constants.logDir, then passes the exception on to the handler that was installed before
 * it.
 */
package com.meldatia.meldatia.utils;

import android.content.Context;

import com.meldatia.meldatia.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理：把异常堆栈写到日志目录下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler crashHandler = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return crashHandler;
    }

    public void init(Context context) {
        // This check stops a repeated init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(Constants.logDir);
        dir.mkdirs();
        // The name has one-second resolution, so two crashes in the same second write to the same
        // file and the second replaces the first.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
            ex.printStackTrace(writer);
        } catch (Exception e) {
            LogUtil.e("写崩溃日志失败：" + e);
        }
        // When no earlier handler existed, the exception ends here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
