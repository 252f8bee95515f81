/*
 * Shared transformer for compose(): the upstream does its work on the IO scheduler and delivers
 * results on the Android main thread, so callers can update views in their observers. The type
 * parameter is inferred at the call site, so one method serves every Observable type.
 */
package cn.com.privemex.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the subscription and its upstream work to the IO pool, and
                // observeOn then switches every downstream emission to the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
