/*
 * Process-wide event bus. post pushes any object into one serialized publish subject, and
 * toObserverable filters that stream by class, so subscribers see only events posted after they
 * subscribe.
 */
package com.valvorix.video.framework;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus mInstance;

    private final Subject mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        RxBus inst = mInstance;
        if (inst == null) {
            synchronized (RxBus.class) {
                inst = mInstance;
                // Checking again under the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    inst = new RxBus();
                    mInstance = inst;
                }
            }
        }
        return inst;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObserverable(Class<T> type) {
        return mBus.ofType(type);
    }
}
