/*
 * Keeps one process-wide page state (title and content views, a string value, two listeners)
 * behind a claim key. InstanceHolder's static INSTANCE is created when obtain() first touches that
 * class. An owner claims the holder through setKey, and the keyed getters return null for any
 * other key. The plain setters write without checking the key. weakView is neither keyed nor
 * cleared by reset.
 */
package ae0;

import android.view.View;

import df0.RecSugListener;

import java.lang.ref.WeakReference;

public class AddressPageHolder {
    public View titleView = null;
    public View contentView = null;
    public String value = null;
    public RecSugListener callback = null;
    public CitySelectListener listener = null;
    public int key = -1;
    public WeakReference<View> weakView = null;

    public AddressPageHolder() {
    }

    public static AddressPageHolder obtain() {
        return InstanceHolder.getInstance();
    }

    public void setCallback(RecSugListener callback) {
        this.callback = callback;
    }

    /**
     * Returns null both when no reference was set and when the referenced View has been
     * garbage-collected.
     */
    public View getWeakView() {
        return this.weakView != null ? this.weakView.get() : null;
    }

    /**
     * Example: after setKey(5), getTitleView(5) returns the stored view while getTitleView(7)
     * returns null, and so does every keyed getter while the key is still -1.
     */
    public View getTitleView(int key) {
        return this.key == key ? this.titleView : null;
    }

    public RecSugListener getCallback(int key) {
        return this.key == key ? this.callback : null;
    }

    public CitySelectListener getListener(int key) {
        return this.key == key ? this.listener : null;
    }

    public View getContentView(int key) {
        return this.key == key ? this.contentView : null;
    }

    public void setWeakView(WeakReference<View> weakView) {
        this.weakView = weakView;
    }

    public String getValue(int key) {
        return this.key == key ? this.value : null;
    }

    public void setListener(CitySelectListener listener) {
        this.listener = listener;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    // Only the first caller claims the key until reset
    public void setKey(int key) {
        if (this.key == -1) {
            this.key = key;
        }
    }

    /**
     * A reset with a key that does not match is ignored. A match clears every field except
     * weakView and sets the key back to -1, so the next setKey can claim it.
     */
    public void reset(int key) {
        if (this.key == key) {
            this.value = null;
            this.titleView = null;
            this.callback = null;
            this.listener = null;
            this.contentView = null;
            this.key = -1;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static final class InstanceHolder {
        public static final AddressPageHolder INSTANCE = new AddressPageHolder();

        public static AddressPageHolder getInstance() {
            return INSTANCE;
        }
    }
}
