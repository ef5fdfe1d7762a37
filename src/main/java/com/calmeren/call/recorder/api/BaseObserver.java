/*
 * Base RxJava observer that turns a stream's events into two callbacks: a non-null item goes to
 * onResponse, and a null item or any error goes to onFailure. On subscribe, the Disposable is
 * passed to subclasses so they can register it for later cancelling.
 */
package com.calmeren.call.recorder.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable disposable) {
        addDisposableManager(disposable);
    }

    @Override
    public void onNext(T t) {
        if (t != null) {
            onResponse(t);
        } else
            onFailure();
    }

    @Override
    public void onError(Throwable e) {

        if (e instanceof HttpException || e instanceof SocketTimeoutException || e instanceof IOException) {
            onFailure();
        } else {
            onFailure();
        }

    }

    /**
     * Completion triggers no callback, so results reach subclasses only through onNext.
     */
    @Override
    public void onComplete() {

    }

    protected abstract void onResponse(T t);

    protected abstract void onFailure();

    protected abstract void addDisposableManager(Disposable disposable);
}
