package com.didi.sdk.business.api;

import android.os.Parcelable;

/**
 * The app's key-value stores, one per name (see {@link PreferenceManager}). Store is the full set
 * of reads and writes; Storage, Preferences and Session are the names under which parts of the app
 * hold a store.
 */
public interface PreferenceStore {

    /** A named key-value store. The *Chain writes return the store so that writes can follow. */
    interface Store {
        Store putBooleanChain(String key, boolean value);

        Store putFloatChain(String key, float value);

        Store putIntChain(String key, int value);

        Store putLongChain(String key, long value);

        Store putStringChain(String key, String value);

        Store putObjectChain(String key, Object value);

        Store putParcelableChain(String key, Parcelable value);

        void putBoolean(String key, boolean value);

        void putFloat(String key, float value);

        void putInt(String key, int value);

        void putLong(String key, long value);

        void putString(String key, String value);

        /** Keeps the object as JSON. */
        void putObject(String key, Object value);

        void putParcelable(String key, Parcelable value);

        boolean contains(String key);

        boolean getBoolean(String key, boolean defValue);

        /** False while the key holds nothing. */
        default boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        float getFloat(String key, float defValue);

        int getInt(String key, int defValue);

        long getLong(String key, long defValue);

        String getString(String key, String defValue);

        /** The object kept under key, read back as the class of defValue; defValue when there is none. */
        Object getObject(String key, Object defValue);

        Parcelable getParcelable(String key, Parcelable defValue);

        void remove(String key);

        void clear();

        /** The writes are made as they come: the listener (when there is one) hears that the store changed. */
        default void commit(OnChangeListener listener) {
            if (listener != null) {
                listener.onChanged(true);
            }
        }
    }

    interface Storage extends Store {
    }

    interface Preferences extends Store {
        /** Writes at once (not in the background); true when written. */
        boolean commitLong(String key, long value);
    }

    /** Told after each write whether the store changed. */
    interface OnChangeListener {
        void onChanged(boolean changed);
    }

    interface Session extends Store {
        Session withBoolean(String key, boolean value);

        Session withFloat(String key, float value);

        Session withInt(String key, int value);

        Session withLong(String key, long value);

        Session withString(String key, String value);

        Session withObject(String key, Object value);

        <T extends Parcelable> Session withParcelable(String key, T value);

        void addOnChangeListener(OnChangeListener listener);
    }
}
