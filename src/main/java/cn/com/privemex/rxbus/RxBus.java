/*
 * Process-wide event bus built on one serialized PublishSubject. post pushes a code and value pair
 * into it. register turns each annotated public method of an object into a filtered subscription,
 * and those subscriptions are kept under that object until unregister disposes them. Posts are not
 * stored, so a subscriber sees only events posted after it registered. register and unregister are
 * synchronized on the bus, while post relies on the serialized subject.
 */
package cn.com.privemex.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * One event bus for the whole app. register finds the public @Subscribe methods of an object;
 * each is called on the main thread with the values posted under its code. A method without a
 * parameter gets every post of its code, a method with one only values of its parameter type.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    /**
     * toSerialized lets several threads call onNext at the same time, which a plain PublishSubject
     * does not allow.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();
    /**
     * Keyed by the subscriber object, so its equals and hashCode decide what counts as already
     * registered. The map holds the object until unregister.
     */
    private final Map<Object, CompositeDisposable> subscribers = new HashMap<>();

    public static RxBus getInstance() {
        return instance;
    }

    public void post(int code, Object value) {
        bus.onNext(new Event(code, value));
    }

    public void post(int code) {
        post(code, null);
    }

    /**
     * Registering an object that is already registered changes nothing.
     */
    public synchronized void register(final Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // getMethods lists public methods, inherited ones included, so a private or protected
        // annotated method is never subscribed.
        for (final Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null) {
                continue;
            }
            final int code = subscribe.code();
            // Each annotated method gets its own subscription, so two methods on the same code
            // both receive every post. observeOn moves delivery to a later turn of the main
            // looper, never inside post itself.
            disposables.add(bus.filter(event -> event.code == code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> deliver(subscriber, method, event.value)));
        }
        subscribers.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        // remove returns null for an object that was never registered, so a second unregister does
        // nothing.
        CompositeDisposable disposables = subscribers.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * A subscriber that throws (such as a 9002 handler given a socket error text instead of XML)
     * is logged; it keeps its subscription and the app goes on.
     */
    private static void deliver(Object subscriber, Method method, Object value) throws IllegalAccessException {
        Class<?>[] types = method.getParameterTypes();
        try {
            // A method without parameters is called for every event of its code, even when the
            // value is null.
            if (types.length == 0) {
                method.invoke(subscriber);
            } else if (types[0].isInstance(value)) {
                method.invoke(subscriber, value);
            }
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
    }

    /**
     * Immutable pair carried through the subject; value may be null.
     */
    private static class Event {
        final int code;
        final Object value;

        Event(int code, Object value) {
            this.code = code;
            this.value = value;
        }
    }
}
