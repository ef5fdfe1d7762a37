package com.calmeren.call.recorder.task;

import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on the IO scheduler. A task that throws is logged and skipped. Disposing the
 * returned Disposable drops a result not yet delivered.
 */
public class RxJava2 {

    private static final String TAG = "RxJava2";

    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            Log.e(TAG, "task failed", throwable);
        }
    };

    public static <T> Disposable execute(final Task<T> task) {
        // The result travels in a one-element list, since RxJava does not carry null values.
        return Single.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return Collections.singletonList(task.preIO());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<T>>() {
                    @Override
                    public void accept(List<T> result) {
                        task.updateUI(result.get(0));
                    }
                }, LOG_ERROR);
    }

    public static Disposable execute(final IOTask task) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                task.doInIOThread();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                }, LOG_ERROR);
    }
}
