/*
 * Static registry that groups Rx subscriptions under a request name, with one CompositeDisposable
 * per name, so all pending calls for that name can be cancelled together. add creates the group
 * the first time a name is used. dispose cancels one group and removes it, and disposeAll does the
 * same for every name present.
 */
package com.calmeren.call.recorder.api;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DisposableManager {
    private static HashMap<String, CompositeDisposable> hashMapRequest = new HashMap<>();

    public static void add(String requestName, Disposable disposable) {
        CompositeDisposable compositeDisposable = getCompositeDisposable(requestName);
        compositeDisposable.add(disposable);
    }

    /**
     * The disposed composite leaves the map: RxJava disposes anything later added to a disposed
     * composite at once, so later requests under the name get a fresh one.
     */
    public static void dispose(String requestName) {
        // For a name not yet in the map, this creates an empty composite only to dispose and
        // remove it, so the map ends unchanged.
        CompositeDisposable compositeDisposable = getCompositeDisposable(requestName);
        compositeDisposable.dispose();
        synchronized (hashMapRequest) {
            hashMapRequest.remove(requestName);
        }
    }

    public static void disposeAll() {
        synchronized (hashMapRequest) {
            // The keys are copied first because dispose removes entries, which would break
            // iteration over the live key set. dispose takes the same lock again, which Java
            // allows for the thread already holding it.
            List<String> keysList = new ArrayList(hashMapRequest.keySet());
            for (int i = 0; i < keysList.size(); i++) {
                if (hashMapRequest.get(keysList.get(i)) != null) {
                    dispose(keysList.get(i));
                    hashMapRequest.remove(keysList.get(i));
                }
            }
        }
    }

    public static int size() {
        return hashMapRequest.size();
    }

    /**
     * Lookup and insert happen under one lock, so two threads adding under the same new name share
     * a single composite.
     */
    private static CompositeDisposable getCompositeDisposable(String className) {
        synchronized (hashMapRequest) {
            if (!hashMapRequest.containsKey(className)) {
                CompositeDisposable compositeDisposable = new CompositeDisposable();
                hashMapRequest.put(className, compositeDisposable);

                return compositeDisposable;
            } else
                return hashMapRequest.get(className);
        }
    }

    private DisposableManager() {

    }

}
