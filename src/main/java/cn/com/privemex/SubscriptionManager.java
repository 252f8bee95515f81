/*
 * Collects disposables in one CompositeDisposable. clear disposes all of them and, unlike dispose,
 * leaves the container usable for later adds.
 */
package cn.com.privemex;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds subscriptions so that they can be disposed of together.
 */
public class SubscriptionManager {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
