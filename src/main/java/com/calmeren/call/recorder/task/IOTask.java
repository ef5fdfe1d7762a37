package com.calmeren.call.recorder.task;

/**
 * Work run by RxJava2.execute on a background thread, with nothing to show afterwards.
 */
public interface IOTask {
    void doInIOThread();
}
