/*
 * Adapts Prefs onto a PreferenceStore.Session that PreferenceManager supplies by name, forwarding
 * each call one-to-one. Each with method calls the session's matching with method, discards its
 * result and returns this wrapper, so chained calls stay on the Prefs type. Listener registration
 * wraps the caller's callback in a lambda that goes through notifyChange.
 */
package ab0;

import android.os.Parcelable;

import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore;

public class PrefsStoreImpl extends PrefsStore {

    /**
     * Set once in the constructor, and every method reads and writes through this one session.
     */
    public final PreferenceStore.Session store;

    public PrefsStoreImpl(String name) {
        // The name given to PrefsStore.open selects the session here.
        store = PreferenceManager.getInstance().getStore(name);
    }

    @Override
    public boolean contains(String n) {
        return this.store.contains(n);
    }

    /**
     * A null listener is accepted at registration and simply never invoked.
     */
    public static void notifyChange(final OnChangeListener o, final boolean changed) {
        if (o != null) {
            o.onChanged(changed);
        }
    }

    @Override
    public void addOnChangeListener(final OnChangeListener callback) {
        // The session receives the wrapping lambda, not callback itself.
        this.store.addOnChangeListener(changed -> notifyChange(callback, changed));
    }

    @Override
    public Object getObject(String n, Object dv) {
        return this.store.getObject(n, dv);
    }

    @Override
    public Prefs withObject(final String n, final Object v) {
        this.store.withObject(n, v);
        return this;
    }

    @Override
    public Prefs withBoolean(String n, boolean v) {
        this.store.withBoolean(n, v);
        return this;
    }

    @Override
    public Prefs withInt(String n, int v) {
        this.store.withInt(n, v);
        return this;
    }

    @Override
    public Prefs withFloat(String n, float v) {
        this.store.withFloat(n, v);
        return this;
    }

    @Override
    public Prefs withLong(String n, long v) {
        this.store.withLong(n, v);
        return this;
    }

    @Override
    public Prefs withString(String n, String v) {
        this.store.withString(n, v);
        return this;
    }

    @Override
    public boolean getBoolean(String n, boolean dv) {
        return this.store.getBoolean(n, dv);
    }

    @Override
    public int getInt(String n, int dv) {
        return this.store.getInt(n, dv);
    }

    @Override
    public float getFloat(String n, float dv) {
        return this.store.getFloat(n, dv);
    }

    @Override
    public long getLong(String n, long dv) {
        return this.store.getLong(n, dv);
    }

    @Override
    public String getString(String n, String dv) {
        return this.store.getString(n, dv);
    }

    @Override
    public void putBoolean(String n, boolean v) {
        this.store.putBoolean(n, v);
    }

    @Override
    public void putFloat(String n, float v) {
        this.store.putFloat(n, v);
    }

    @Override
    public void putInt(String n, int v) {
        this.store.putInt(n, v);
    }

    @Override
    public void putLong(String n, long v) {
        this.store.putLong(n, v);
    }

    @Override
    public void putString(final String n, final String v) {
        this.store.putString(n, v);
    }

    @Override
    public void putObject(final String n, final Object v) {
        this.store.putObject(n, v);
    }

    @Override
    public <T extends Parcelable> void putParcelable(String n, T v) {
        this.store.putParcelable(n, v);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String n, T dv) {
        // Because T erases to Parcelable, this unchecked cast checks only for Parcelable. A stored
        // value of a different Parcelable class throws ClassCastException where the caller uses it
        // as T.
        return (T) this.store.getParcelable(n, dv);
    }

    @Override
    public <T extends Parcelable> Prefs withParcelable(final String n, final T v) {
        this.store.withParcelable(n, v);
        return this;
    }

    @Override
    public void remove(String n) {
        this.store.remove(n);
    }

    @Override
    public void clear() {
        this.store.clear();
    }
}
