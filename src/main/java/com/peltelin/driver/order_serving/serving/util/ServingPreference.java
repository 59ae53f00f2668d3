/*
 * Keeps the driver's order-serving settings in one named store opened once when the class loads,
 * and hands out a lazily created singleton wrapper around it. Every overridden Prefs method
 * forwards unchanged to the static delegate. The typed helpers only pair a fixed key with a
 * default, so reads and writes for the same key meet in the same store. ServingUtil writes
 * DAEMON_SERVICE and the charging order id here when serving starts or stops.
 */
package com.peltelin.driver.order_serving.serving.util;

import ab0.Prefs;
import ab0.PrefsStore;

import android.os.Parcelable;

public class ServingPreference implements Prefs {

    public static final String PREFERENCE_NAME = "serving_preference";
    /**
     * Keys within that store. DAEMON_SERVICE has no typed helper and is written by ServingUtil
     * through putBoolean.
     */
    public static final String CHARGING_OID = "charging_oid";
    public static final String DAEMON_SERVICE = "daemon_service";
    public static final String CONFIRM_PROTOCOL_FLAG = "confirmProtocolFlag";
    public static final String IS_BROADCAST_TTS = "is_broadcast_tts";
    public static final String ARRIVAL_DESTINATION_REMIND_SHOWN = "arrival_destination_remind_shown";

    /**
     * Opened in the static initializer, before any instance exists, and shared by every
     * ServingPreference object, so all of them read and write the same data.
     */
    public static final Prefs delegate;
    public static ServingPreference instance = null;

    static {
        delegate = PrefsStore.open(PREFERENCE_NAME);
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each build
     * a wrapper; later calls return the cached one.
     */
    public static synchronized ServingPreference getInstance() {
        if (null == instance) {
            instance = new ServingPreference();
        }
        return instance;
    }

    /**
     * Like every override below, this only forwards to the shared delegate; the wrapper holds no
     * state of its own.
     */
    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return delegate.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return delegate.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return delegate.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return delegate.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return delegate.getString(key, defaultValue);
    }

    /**
     * The typed setters call this.putBoolean or this.putString, which forward to the delegate, so
     * a value set here is what the matching getter returns.
     */
    public void setConfirmProtocolFlag(boolean confirmed) {
        this.putBoolean(CONFIRM_PROTOCOL_FLAG, confirmed);
    }

    public void setChargingOid(String oid) {
        this.putString(CHARGING_OID, oid);
    }

    public void setBroadcastTts(boolean isBroadcast) {
        this.putBoolean(IS_BROADCAST_TTS, isBroadcast);
    }

    /** Whether the driver was reminded that the destination is near. */
    public void setArrivalDestinationRemindShown(boolean shown) {
        this.putBoolean(ARRIVAL_DESTINATION_REMIND_SHOWN, shown);
    }

    @Override
    public void addOnChangeListener(OnChangeListener onChangeListener) {
        delegate.addOnChangeListener(onChangeListener);
    }

    @Override
    public Object getObject(String key, Object defaultValue) {
        return delegate.getObject(key, defaultValue);
    }

    /**
     * Returns the delegate's result rather than this wrapper, so a chain of with calls continues
     * on the delegate and skips the typed helpers.
     */
    @Override
    public Prefs withString(String key, String value) {
        return delegate.withString(key, value);
    }

    @Override
    public void putObject(String key, Object object) {
        delegate.putObject(key, object);
    }

    @Override
    public <T extends Parcelable> void putParcelable(String key, T value) {
        delegate.putParcelable(key, value);
    }

    @Override
    public Prefs withBoolean(String key, boolean value) {
        return delegate.withBoolean(key, value);
    }

    /**
     * Returns null while no charging order is stored; stopServingIfIdle also writes null here when
     * serving ends.
     */
    public String getChargingOid() {
        return getString(CHARGING_OID, null);
    }

    /**
     * Reads false both when the flag was never set and after clearConfirmProtocolFlag has removed
     * it.
     */
    public boolean isConfirmProtocolFlag() {
        return this.getBoolean(CONFIRM_PROTOCOL_FLAG, false);
    }

    /**
     * Removes the key instead of writing false, so later reads fall back to their default.
     */
    public void clearConfirmProtocolFlag() {
        remove(CONFIRM_PROTOCOL_FLAG);
    }

    /**
     * Defaults to false, so speech broadcast is off until setBroadcastTts(true) is called.
     */
    public boolean isBroadcastTts() {
        return this.getBoolean(IS_BROADCAST_TTS, false);
    }

    @Override
    public Prefs withObject(String key, Object object) {
        return delegate.withObject(key, object);
    }

    @Override
    public Prefs withInt(String key, int value) {
        return delegate.withInt(key, value);
    }

    @Override
    public Prefs withFloat(String key, float value) {
        return delegate.withFloat(key, value);
    }

    @Override
    public Prefs withLong(String key, long value) {
        return delegate.withLong(key, value);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, T defaultValue) {
        return delegate.getParcelable(key, defaultValue);
    }

    @Override
    public <T extends Parcelable> Prefs withParcelable(String key, T value) {
        return delegate.withParcelable(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        delegate.putBoolean(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        delegate.putFloat(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        delegate.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        delegate.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        delegate.putString(key, value);
    }

    @Override
    public void remove(String key) {
        delegate.remove(key);
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

}
