/*
 * Routes log lines to an IBaseLog passed to the constructor, or to Android's Log when none is set,
 * and prefixes each message with the calling thread's name.
 */
package com.yy.platform.base;

import android.util.Log;

/**
 * 独立的接口，本项目不提供实现，由各项目动态加入日志实现。
 */
public class LogProxy {

    /**
     * Static, so every LogProxy shares the log passed to the most recent constructor; passing null
     * brings back Android's Log.
     */
    private static IBaseLog sLog = null;

    /**
     * 设置真正的日志对象，日志接口由各个开发者分别自行实现。
     */
    public LogProxy(IBaseLog log) {
        sLog = log;
    }

    private String currentThread() {
        return Thread.currentThread().getName();
    }

    public void i(String tag, String msg) {
        if (sLog != null) {
            sLog.i(tag, currentThread() + " " + msg);
        } else {
            Log.i(tag, currentThread() + " " + msg);
        }
    }

    public void d(String tag, String msg) {
        if (sLog != null) {
            sLog.d(tag, currentThread() + " " + msg);
        } else {
            Log.d(tag, currentThread() + " " + msg);
        }
    }

    public void e(String tag, String msg) {
        if (sLog != null) {
            sLog.e(tag, currentThread() + " " + msg);
        } else {
            Log.e(tag, currentThread() + " " + msg);
        }
    }
}
