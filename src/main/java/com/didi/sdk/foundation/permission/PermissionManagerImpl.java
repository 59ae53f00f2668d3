/*
 * Implements the permission API and is registered as a service provider. Permission requests,
 * checks and settings navigation pass straight through to static PermissionHelper methods, and the
 * per-type getters return what each model class's getInstance yields. The only state it keeps
 * itself is a config item, stored and returned as given, and a map from request code to a set of
 * listeners. addPermissionListener and removePermissionListener maintain that map, while
 * dispatchGranted and dispatchDenied look up the set for a code and call each listener in it.
 */
package com.didi.sdk.foundation.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ConfigItem;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.foundation.permission.model.BluetoothPermissions;
import com.didi.sdk.foundation.permission.model.CalendarPermission;
import com.didi.sdk.foundation.permission.model.CameraPermission;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.NotificationPermissions;
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission;
import com.didi.sdk.foundation.permission.model.SdCardPermission;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import spi.ServiceProvider;

@ServiceProvider(PermissionApi.class)
public class PermissionManagerImpl implements PermissionApi {
    /**
     * Entries are created on the first add for a code and never removed, even after their set
     * empties, so a later add for that code reuses the same set.
     */
    public Map<Integer, Set<PermissionListener>> listenersByRequestCode =
            new ConcurrentHashMap<>();

    /**
     * Null until setConfigItem is called; holds whatever was passed last, including null.
     */
    public ConfigItem configItem;

    @Override
    public void setConfigItem(ConfigItem configItem) {
        this.configItem = configItem;
    }

    @Override
    public ConfigItem getConfigItem() {
        return configItem;
    }

    @Override
    public void requestPermission(
            @NonNull PermissionType type,
            boolean shouldExplain,
            @Nullable RequestCallback callback) {
        // These delegating calls never touch the listener map, so registered listeners hear about
        // a request code only when something calls dispatchGranted or dispatchDenied with that
        // code.
        PermissionHelper.requestPermission(type, shouldExplain, callback);
    }

    @Override
    public boolean hasPermission(@NonNull PermissionType type, boolean useAppOps) {
        return PermissionHelper.hasPermission(type, useAppOps);
    }

    @Override
    public int checkPermission(@NonNull PermissionType type, @Nullable PermissionListener listener) {
        return PermissionHelper.checkPermission(type, listener);
    }

    @Override
    public void openPermissionSettings(@NonNull Context context, @NonNull String settingsAction) {
        PermissionHelper.openSettings(context, settingsAction);
    }

    @Override
    public void addPermissionListener(int requestCode, PermissionListener listener) {
        // computeIfAbsent is atomic on the ConcurrentHashMap, so two threads adding the first
        // listener for the same code at once share one set. The set is backed by a
        // ConcurrentHashMap, so a listener can be added or removed while a dispatch loop is
        // iterating without a ConcurrentModificationException. Adding the same listener twice
        // keeps one entry.
        Set<PermissionListener> listeners = listenersByRequestCode.computeIfAbsent(requestCode,
                code -> Collections.newSetFromMap(new ConcurrentHashMap<PermissionListener, Boolean>()));
        listeners.add(listener);
    }

    @Override
    public void removePermissionListener(int requestCode, PermissionListener listener) {
        // A code that never had a listener has no entry, and removal returns here instead of
        // creating an empty set.
        Set<PermissionListener> listeners = listenersByRequestCode.get(requestCode);
        if (listeners == null) {
            return;
        }
        // Removing a listener that is not in the set does nothing; matching follows the listener's
        // equals and hashCode because the set is hash-based.
        listeners.remove(listener);
    }

    @NonNull
    @Override
    public NotificationPermissionApi getNotificationPermission() {
        return NotificationPermissions.getInstance();
    }

    @NonNull
    @Override
    public LocationPermissionApi getLocationPermission() {
        return LocationPermission.getInstance();
    }

    @NonNull
    @Override
    public CameraPermissionApi getCameraPermission() {
        return CameraPermission.getInstance();
    }

    @NonNull
    @Override
    public PhoneInfoPermissionApi getPhoneInfoPermission() {
        return PhoneInfoPermission.getInstance();
    }

    @NonNull
    @Override
    public SdCardPermissionApi getSdCardPermission() {
        return SdCardPermission.getInstance();
    }

    @NonNull
    @Override
    public BluetoothPermissionApi getBluetoothPermission() {
        return BluetoothPermissions.getInstance();
    }

    @NonNull
    @Override
    public CalendarPermissionApi getCalendarPermission() {
        return CalendarPermission.getInstance();
    }

    @Override
    public void dispatchGranted(int requestCode, PermissionType type) {
        Set<PermissionListener> listeners = listenersByRequestCode.get(requestCode);
        // An unknown code and a code whose listeners were all removed are treated alike, and no
        // listener is called.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // The concurrent set has no defined order, so listeners cannot rely on being called in the
        // order they were added; an exception from one listener propagates and skips the rest.
        for (PermissionListener listener : listeners) {
            listener.onGranted(type);
        }
    }

    @Override
    public void dispatchDenied(int requestCode, PermissionType type) {
        Set<PermissionListener> listeners = listenersByRequestCode.get(requestCode);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        for (PermissionListener listener : listeners) {
            listener.onDenied(type);
        }
    }
}
