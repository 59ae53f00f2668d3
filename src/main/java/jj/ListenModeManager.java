/*
 * Forwards every ListenModeService call to an implementation fetched once from ComponentRegistry
 * at construction, and gives callers one shared entry point through getInstance. When that lookup
 * yields null, each void method does nothing, object getters return null and boolean getters
 * return false. The class holds no state of its own beyond that delegate reference.
 */
package jj;

import android.app.Activity;

import com.didi.sdk.business.api.DialogApi;

import java.util.ArrayList;

import registry.ComponentRegistry;

public final class ListenModeManager implements ListenModeService {

    /**
     * Resolved once in the constructor and never reassigned; it may be null, which is why each
     * method checks it.
     */
    public final ListenModeService delegate;

    public ListenModeManager() {
        // The lookup runs only during construction, so the registry must already hold the binding
        // when the first getInstance runs; a registration made later is not picked up by the
        // shared instance.
        delegate = (ListenModeService) ComponentRegistry.lookup(ListenModeService.class).getInstance();
    }

    /**
     * The JVM initializes Holder on first access to INSTANCE, so the shared manager is built
     * lazily and only once.
     */
    public static final class Holder {
        public static final ListenModeManager INSTANCE = new ListenModeManager();
    }

    public static final ListenModeManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final Config getConfig() {
        return delegate != null ? delegate.getConfig() : null;
    }

    @Override
    public final void addListener(Listener listener) {
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }

    @Override
    public final void sendListenMode(ListenModeCallback callback, boolean isAutoGrab) {
        if (delegate != null) {
            delegate.sendListenMode(callback, isAutoGrab);
        }
    }

    @Override
    public final void setStatus(int status) {
        if (delegate != null) {
            delegate.setStatus(status);
        }
    }

    @Override
    public final String getSessionId() {
        return delegate != null ? delegate.getSessionId() : null;
    }

    @Override
    public final void dismissDialog() {
        if (delegate != null) {
            delegate.dismissDialog();
        }
    }

    @Override
    public final boolean isListening() {
        // False, rather than null, is the fallback for primitive results.
        return delegate != null ? delegate.isListening() : false;
    }

    @Override
    public final String getStatus() {
        return delegate != null ? delegate.getStatus() : null;
    }

    @Override
    public final void removeListener(Listener listener) {
        if (delegate != null) {
            delegate.removeListener(listener);
        }
    }

    @Override
    public final void setSessionId(String sessionId) {
        if (delegate != null) {
            delegate.setSessionId(sessionId);
        }
    }

    @Override
    public final ArrayList<Listener> getListeners() {
        return delegate != null ? delegate.getListeners() : null;
    }

    @Override
    public final void showDialog(Activity activity) {
        if (delegate != null) {
            delegate.showDialog(activity);
        }

    }

    @Override
    public final boolean isDialogShowing() {
        return delegate != null ? delegate.isDialogShowing() : false;
    }

    @Override
    public final void stopAutoGrab() {
        if (delegate != null) {
            delegate.stopAutoGrab();
        }
    }

    @Override
    public final DialogApi.State getDialogState() {
        return delegate != null ? delegate.getDialogState() : null;
    }

    @Override
    public final void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public final void startAutoGrab(Activity activity, int flags) {
        // Flags pass through untouched; the manager does not interpret them.
        if (delegate != null) {
            delegate.startAutoGrab(activity, flags);
        }
    }

}
