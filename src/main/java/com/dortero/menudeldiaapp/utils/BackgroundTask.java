/*
 * Runs work off the UI thread in two steps on the activity given to the constructor. Each execute
 * starts a new thread that runs doInBackground, then queues onPostExecute on that activity's UI
 * thread.
 */
package com.dortero.menudeldiaapp.utils;

import android.app.Activity;

/**
 * Runs doInBackground on a new thread, then onPostExecute on the activity's UI thread.
 */
public abstract class BackgroundTask {
    private final Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If this throws, the thread ends and onPostExecute is never queued.
                doInBackground();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after doInBackground has returned, so it can use what that
                        // step produced.
                        onPostExecute();
                    }
                });
            }
        }).start();
    }
}
