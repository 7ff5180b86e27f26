/*
 * Process-wide event bus keyed by tag. Each register call adds a new serialized publish subject
 * under its tag and returns it. post hands the content to every subject currently listed for the
 * tag. unregister removes one subject and drops the tag once none remain.
 */
package com.brilalio.payxsj.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * @Description 事件总线, 按 tag 分发
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Concurrent collections let post iterate without the lock while register and unregister hold
     * it.
     */
    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // Publish subject: subscribers only get posts made after they subscribe. The serialized
        // wrapper orders onNext calls arriving from several threads.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Must be given the Observable returned by register; any other object removes nothing.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        // With no subject for the tag, the content is dropped.
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject subject : list) {
                // Delivered synchronously on the posting thread.
                subject.onNext(content);
            }
        }
    }
}
