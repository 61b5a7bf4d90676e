/*
 * Event bus built on one serialized PublishSubject. post wraps a code and event into a Message.
 * register reflects over a subscriber's @Subscribe methods and, for each, subscribes a filtered
 * stream that calls the method on the scheduler its ThreadMode picks. The Subscriptions are kept
 * per subscriber so unRegister can cancel them. A subscriber sees only events posted after it
 * registers.
 */
package com.valvolor.gps.rx.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus on RxJava: post(code, event) reaches the registered @Subscribe methods whose code and
 * parameter type match, on the thread their ThreadMode names.
 */
public class RxBus {

    /**
     * volatile makes the double-checked locking in getDefault see a fully built instance.
     */
    private static volatile RxBus defaultInstance;
    /**
     * SerializedSubject serializes onNext calls from several threads, as Rx requires.
     */
    private final Subject<Message, Message> bus = new SerializedSubject<>(PublishSubject.<Message>create());
    /**
     * Lets unRegister find the subscriptions to cancel, and makes a second register of the same
     * object a no-op.
     */
    private final Map<Object, List<Subscription>> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null)
                    defaultInstance = new RxBus();
            }
        }
        return defaultInstance;
    }

    public void post(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    /**
     * synchronized with unRegister so both do not change the map at once.
     */
    public synchronized void register(final Object subscriber) {
        if (subscriptions.containsKey(subscriber))
            return;
        List<Subscription> list = new ArrayList<>();
        // getDeclaredMethods sees only methods declared on the subscriber's own class, not
        // inherited ones.
        for (final Method method : subscriber.getClass().getDeclaredMethods()) {
            final Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1)
                continue;
            // Lets private receiver methods be invoked.
            method.setAccessible(true);
            final Class<?> type = method.getParameterTypes()[0];
            Observable<Object> observable = bus.filter(new Func1<Message, Boolean>() {
                @Override
                public Boolean call(Message message) {
                    // A code of -1 matches any code; otherwise both code and type must match. For
                    // example, code 5 with a String parameter gets post(5, "x") but not post(5, 3)
                    // or post(6, "x").
                    return (subscribe.code() == -1 || subscribe.code() == message.code)
                            && type.isInstance(message.event);
                }
            }).map(new Func1<Message, Object>() {
                @Override
                public Object call(Message message) {
                    return message.event;
                }
            });
            // Each method gets its own subscription, so unsubscribing one does not touch the
            // others.
            list.add(on(observable, subscribe.threadMode()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object event) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Errors are printed, not rethrown, so one failing call does not end the
                        // subscription.
                        e.printStackTrace();
                    }
                }
            }));
        }
        subscriptions.put(subscriber, list);
    }

    public synchronized void unRegister(Object subscriber) {
        // An object never registered yields null and nothing happens.
        List<Subscription> list = subscriptions.remove(subscriber);
        if (list != null)
            for (Subscription subscription : list)
                subscription.unsubscribe();
    }

    /**
     * CURRENT_THREAD falls to default, which delivers on the thread that called post.
     */
    private static Observable<Object> on(Observable<Object> observable, ThreadMode mode) {
        switch (mode) {
            case MAIN:
                return observable.observeOn(AndroidSchedulers.mainThread());
            case NEW_THREAD:
                return observable.observeOn(Schedulers.newThread());
            case IO:
                return observable.observeOn(Schedulers.io());
            default:
                return observable;
        }
    }

    private static class Message {
        final int code;
        final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
