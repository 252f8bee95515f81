/*
 * Turns RxJava's Observer into two abstract callbacks: onSuccess runs for each emitted item and
 * onFailure runs for the error. Subscription and completion events are ignored.
 */
package app.cam.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// Exceptions thrown by the callbacks are printed instead of being propagated.
public abstract class CamObserver<T> implements Observer<T> {
    protected abstract void onFailure(Throwable e);

    protected abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // An exception thrown by onSuccess is not routed to onFailure, and no error reaches the
        // upstream.
        try {
            onSuccess(t);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailure(e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }
}
