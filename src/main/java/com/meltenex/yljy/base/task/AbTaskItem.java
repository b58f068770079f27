package com.meltenex.yljy.base.task;

/**
 * One unit of work for AbTask.
 */
public class AbTaskItem {

    private AbTaskListener listener;

    public AbTaskListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
