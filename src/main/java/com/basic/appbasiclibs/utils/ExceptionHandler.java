/*
 * Uncaught-exception handler that logs the failing thread's name and stack trace, then closes
 * every activity in the given activity's task.
 */
package com.basic.appbasiclibs.utils;

import android.app.Activity;
import android.util.Log;

import com.basic.appbasiclibs.AppClose;

/**
 * Logs an uncaught exception and closes the app.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity myContext;

    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        Log.e("ExceptionHandler", "Uncaught exception in " + thread.getName(), exception);
        // The handler does not pass the exception on; after logging it only closes the task.
        AppClose.exitApplication(myContext);
    }
}
