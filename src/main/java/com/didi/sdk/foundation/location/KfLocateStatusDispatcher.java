/*
 * Broadcasts locate start and stop events to two groups of listeners. One group is found through
 * ComponentRegistry for LocateStatusListener when the dispatcher is built; the other is registered
 * at run time. notifyStart and notifyStop both go through dispatchStatus, which calls the run-time
 * group first and then the static group.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import registry.ComponentRegistry;

/**
 * 定位启动、停止监听调度
 */
class KfLocateStatusDispatcher {

    public static final String TAG = "KfLocateStatusDispatcher";

    /**
     * 静态注册监听器
     */
    public final ComponentRegistry<LocationInfo2.LocateStatusListener> staticListeners;
    /**
     * 动态注册监听器
     */
    public final Set<LocationInfo2.LocateStatusListener> dynamicListeners = Collections.newSetFromMap(
            new ConcurrentHashMap<LocationInfo2.LocateStatusListener, Boolean>());

    /**
     * The registry is iterated here only to log each statically registered class; the same
     * registry is iterated again on every dispatch.
     */
    public KfLocateStatusDispatcher() {
        staticListeners = ComponentRegistry.forClass(LocationInfo2.LocateStatusListener.class);
        Iterator<LocationInfo2.LocateStatusListener> iterator = staticListeners.iterator();
        while (iterator.hasNext()) {
            LocationInfo2.LocateStatusListener listener = iterator.next();
            logDebug("添加定位启停监听（静态注册）：" + listener.getClass().getName());
        }
    }

    private void logDebug(String content) {
        AppLogger.getLogger().debug(TAG, content);
    }

    /**
     * The listener must be non-null, because its class name is read for logging before it is
     * added. Being a hash-based set, it holds each listener only once.
     */
    public void registerListener(LocationInfo2.LocateStatusListener listener) {
        logDebug("添加定位启停监听（动态注册）：" + listener.getClass().getName());
        dynamicListeners.add(listener);
    }

    public void unregisterListener(LocationInfo2.LocateStatusListener listener) {
        logDebug("移除定位启停监听（动态注册）：" + listener.getClass().getName());
        dynamicListeners.remove(listener);
    }

    public void notifyStart() {
        dispatchStatus(true);
    }

    public void notifyStop() {
        dispatchStatus(false);
    }

    public final void dispatchStatus(boolean start) {
        // The run-time group is copied into a list first, so listeners that register or unregister
        // during a callback do not change the current round. An exception from any listener stops
        // the rest, including the static group.
        List<LocationInfo2.LocateStatusListener> dynamicList = new ArrayList<>(dynamicListeners);
        for (LocationInfo2.LocateStatusListener listener : dynamicList) {
            if (start) {
                listener.onLocateStart();
            } else {
                listener.onLocateStop();
            }
        }

        for (LocationInfo2.LocateStatusListener listener : staticListeners) {
            if (start) {
                listener.onLocateStart();
            } else {
                listener.onLocateStop();
            }
        }
    }
}
