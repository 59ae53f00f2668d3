/*
 * Contract for a named key-value preference store that holds primitives, strings, objects and
 * Parcelables, with change listeners. Each getter takes a second value dv of the same type. The
 * with methods return a Prefs so that writes can be chained, while the put methods return nothing.
 */
package ab0;

import android.os.Parcelable;

public interface Prefs {

    /**
     * PrefsStoreImpl passes the backing session's boolean through to this listener unchanged.
     */
    interface OnChangeListener {
        void onChanged(final boolean changed);
    }

    boolean contains(final String n);

    void addOnChangeListener(final OnChangeListener callback);

    @Deprecated()
    Object getObject(final String n, final Object dv);

    @Deprecated()
    Prefs withObject(final String n, final Object v);

    Prefs withBoolean(final String n, final boolean v);

    Prefs withInt(final String n, final int v);

    Prefs withFloat(final String n, final float v);

    Prefs withLong(final String n, final long v);

    Prefs withString(final String n, final String v);

    boolean getBoolean(final String n, final boolean dv);

    int getInt(final String n, final int dv);

    float getFloat(final String n, final float dv);

    long getLong(final String n, final long dv);

    String getString(final String n, final String dv);

    void putBoolean(final String n, final boolean v);

    void putFloat(final String n, final float v);

    void putInt(final String n, final int v);

    void putLong(final String n, final long v);

    void putString(final String n, final String v);

    @Deprecated()
    void putObject(final String n, final Object v);

    <T extends Parcelable> T getParcelable(final String n, final T dv);

    <T extends Parcelable> Prefs withParcelable(final String n, final T v);

    <T extends Parcelable> void putParcelable(final String n, final T v);

    void remove(final String n);

    void clear();
}
