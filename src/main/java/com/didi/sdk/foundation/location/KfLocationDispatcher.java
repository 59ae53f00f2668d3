/*
 * Fans out location fixes, status updates and errors to a set of LocationInfo2 listeners. The set
 * is backed by a ConcurrentHashMap, so listeners can be added and removed from any thread. Each
 * notify method first copies the set into a list. A listener added or removed during a callback
 * therefore leaves the current round of delivery unchanged.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.LocationInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class KfLocationDispatcher {

    /**
     * 定位数据监听器
     */
    public final Set<LocationInfo2.LocationListener> listeners
            = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * push location status.
     */
    public void notifyStatusUpdate(String provider, int status, String extras) {
        // The round iterates over a copy, so a listener that unregisters itself inside
        // onStatusUpdate does not disturb this loop.
        List<LocationInfo2.LocationListener> listeners = new ArrayList<>(this.listeners);
        for (LocationInfo2.LocationListener listener : listeners) {
            listener.onStatusUpdate(provider, status, extras);
        }
    }

    /**
     * remove location listener.
     */
    public void removeListener(LocationInfo2.LocationListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    /**
     * push location error info.
     */
    public void notifyLocationError(int type, LocationInfo2.LocationError error) {
        List<LocationInfo2.LocationListener> listeners = new ArrayList<>(this.listeners);
        for (LocationInfo2.LocationListener listener : listeners) {
            listener.onLocationError(type, error);
        }
    }

    /**
     * has listener or not .
     */
    public boolean hasListeners() {
        // LocationServiceProviderImpl checks this around add and remove calls to decide when to
        // attach itself to, or detach itself from, DiLocateManager.
        return !listeners.isEmpty();
    }

    /**
     * push location.
     */
    public void notifyLocationChanged(LocationInfo2.Location location) {
        // iterate over a snapshot of the listeners
        List<LocationInfo2.LocationListener> listeners = new ArrayList<>(this.listeners);
        for (LocationInfo2.LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    /**
     * add location listener.
     */
    public void addListener(LocationInfo2.LocationListener listener) {
        // Adding the same listener twice keeps one entry. A null listener throws
        // NullPointerException because ConcurrentHashMap rejects null keys.
        listeners.add(listener);
    }
}
