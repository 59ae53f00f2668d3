/*
 * Collects caller listeners for one single-shot, high-frequency location request and hands them
 * its one result. Only the inner onceListener is meant to be registered with the location manager.
 * When it gets a location or an error, it passes that to every collected listener and then calls
 * unregister. unregister empties the set, clears the option tag and removes onceListener from the
 * manager. The manager is held weakly, so once it has been collected, unregister skips the
 * removal.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 一次性定位回调管理类
 */
public class OnceListenerManager {
    public final DIDILocationUpdateOption option;
    public final HashSet<DIDILocationListener> listeners;
    public final DIDILocationListener onceListener;
    /**
     * Weak so this object does not keep the location manager alive; unregister checks for null
     * before removing onceListener.
     */
    public WeakReference<IDIDILocationManager> managerRef;

    public OnceListenerManager(@NonNull IDIDILocationManager manager) {
        managerRef = new WeakReference<>(manager);
        listeners = new HashSet<>();
        onceListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                dispatchLocation(location);
                // Runs after dispatch so the listeners see the result before the set is cleared;
                // the request ends after the first location or error.
                unregister();
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }

            @Override
            public void onLocationError(int type, ErrInfo errInfo) {
                dispatchError(type, errInfo);
                unregister();
            }
        };

        // The option comes from the manager and is set to single-shot at high frequency, so one
        // quick fix ends the request.
        option = manager.createUpdateOption();
        option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        option.setSingleShot(true);
    }

    public void dispatchError(int type, ErrInfo errInfo) {
        if (listeners != null) {
            for (DIDILocationListener listener : listeners) {
                listener.onLocationError(type, errInfo);
            }
        }
    }

    public void unregister() {
        listeners.clear();
        option.setTag(null);
        IDIDILocationManager manager = managerRef.get();
        if (manager != null) {
            manager.removeLocationListener(onceListener);
        }
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    /**
     * True only for this object's own onceListener while some caller is still waiting; any other
     * listener, or an empty set, gives false.
     */
    public boolean isPending(DIDILocationListener listener) {
        return listener == onceListener && listeners.size() > 0;
    }

    public boolean isEmpty() {
        return listeners.size() == 0;
    }

    public String getOptionTag() {
        return option.getTag();
    }

    public void dispatchLocation(DIDILocation location) {
        if (listeners != null) {
            for (DIDILocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        }
    }

    public void setOptionTag(String optionTag) {
        option.setTag(optionTag);
    }

    public void addListener(DIDILocationListener listener) {
        // The set is a HashSet, so adding the same listener twice still gives it only one
        // callback.
        listeners.add(listener);
    }

    public DIDILocationListener getOnceListener() {
        return onceListener;
    }
}
