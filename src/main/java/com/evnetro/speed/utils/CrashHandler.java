/*
 * Catches every uncaught exception in the process, writes its stack trace to a new file named
 * crash-<millis>.log in the log directory, then hands the same exception to the handler that was
 * the default before, so the usual crash flow still runs.
 */
package com.evnetro.speed.utils;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * @说明 崩溃日志写入日志目录,再交给系统处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String logDir;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Application application, String logDir) {
        this.logDir = logDir;
        // Read before replacing it, so the chain never points back to this handler; it may be
        // null.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        new File(logDir).mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(logDir, "crash-" + System.currentTimeMillis() + ".log")))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            // 写日志失败时不再处理
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
