package com.meltenex.yljy.base.task;

/**
 * Work for an AbTask: get() runs on a worker thread, update() then on the main thread.
 */
public class AbTaskListener {

    public void get() {
    }

    public void update() {
    }
}
