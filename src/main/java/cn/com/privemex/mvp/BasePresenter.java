/*
 * attach builds a new model, stores the view and only then calls onViewAttached, so subclasses can
 * use both there. detach clears the subscriptions and nulls both, so model and view are null
 * outside an attach–detach pair.
 */
package cn.com.privemex.mvp;

import cn.com.privemex.SubscriptionManager;

public abstract class BasePresenter<M, V> {

    public M model;

    public V view;

    public abstract M createModel();

    public abstract void onViewAttached();

    protected SubscriptionManager subscriptions = new SubscriptionManager();

    public void attach(V view) {
        model = createModel();
        this.view = view;
        onViewAttached();
    }

    public void detach() {
        subscriptions.clear();
        view = null;
        model = null;
    }
}
