package com.didichuxing.dfbasesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The face SDK's one event bus (Otto): pages register while they live and hear the events other
 * pages post (@Subscribe). An event posted off the main thread is delivered on it.
 */
public final class BusUtils {

    private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BusUtils() {
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    BUS.post(event);
                }
            });
        }
    }
}
