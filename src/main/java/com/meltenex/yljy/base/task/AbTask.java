package com.meltenex.yljy.base.task;

import android.os.AsyncTask;

/**
 * Runs each item's listener: get() in the background, then update() on the main thread.
 */
public class AbTask extends AsyncTask<AbTaskItem, Integer, AbTaskItem[]> {

    @Override
    protected AbTaskItem[] doInBackground(AbTaskItem... items) {
        for (AbTaskItem item : items) {
            if (item != null && item.getListener() != null) {
                item.getListener().get();
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(AbTaskItem[] items) {
        for (AbTaskItem item : items) {
            if (item != null && item.getListener() != null) {
                item.getListener().update();
            }
        }
    }
}
