package com.calmeren.call.recorder.task;

/**
 * Work run by RxJava2.execute: preIO on a background thread, then updateUI with its result on the
 * main thread. The result may be null.
 */
public abstract class Task<T> {

    public abstract T preIO();

    public abstract void updateUI(T t);
}
