/*
 * Keeps a list of AddressChangeListener objects and delivers each home or company event to them on
 * the main thread. Each notify method returns at once when no listener is registered. On the main
 * thread it loops over the listeners; on any other thread it posts a task to a main-looper Handler
 * that reruns the same notification there. Update events loop over a copy of the list, while
 * delete events loop over the list itself.
 */
package gf0;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class AddressChangeNotifier {
    /**
     * Listeners are called in registration order. addListener skips a listener that is already
     * present, judged by equals.
     */
    public final ArrayList<AddressChangeListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so posted tasks always run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void addListener(AddressChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AddressChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyHomeAndCompanyDeleted() {
        if (listeners.isEmpty()) return;
        // Off the main thread, the posted method reference reruns this method on the main thread,
        // where this check passes and the loop runs. The empty check is made again at that point.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (AddressChangeListener listener : listeners) {
                listener.onHomeAndCompanyDeleted();
            }
        } else {
            handler.post(this::notifyHomeAndCompanyDeleted);
        }
    }

    public void notifyHomeAndCompanyUpdated(@Nullable RpcPoi home, @Nullable RpcPoi company) {
        if (listeners.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Iterating over a copy lets a listener remove itself during this loop.
            for (AddressChangeListener listener : new ArrayList<>(listeners)) {
                listener.onHomeAndCompanyUpdated(home, company);
            }
        } else {
            handler.post(() -> notifyHomeAndCompanyUpdatedInternal(home, company));
        }
    }

    /**
     * Target of the posted lambda. It just calls notifyHomeAndCompanyUpdated again, which now
     * takes the main-thread branch.
     */
    public final void notifyHomeAndCompanyUpdatedInternal(RpcPoi home, RpcPoi company) {
        notifyHomeAndCompanyUpdated(home, company);
    }

    public void notifyHomeUpdated(@Nullable RpcPoi home) {
        if (listeners.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (AddressChangeListener listener : new ArrayList<>(listeners)) {
                listener.onHomeUpdated(home);
            }
        } else {
            handler.post(() -> notifyHomeUpdatedInternal(home));
        }
    }

    public final void notifyHomeUpdatedInternal(RpcPoi home) {
        notifyHomeUpdated(home);
    }

    public void notifyCompanyUpdated(@Nullable RpcPoi company) {
        if (listeners.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (AddressChangeListener listener : new ArrayList<>(listeners)) {
                listener.onCompanyUpdated(company);
            }
        } else {
            handler.post(() -> notifyCompanyUpdatedInternal(company));
        }
    }

    public final void notifyCompanyUpdatedInternal(RpcPoi company) {
        notifyCompanyUpdated(company);
    }

    public void notifyHomeDeleted() {
        if (listeners.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (AddressChangeListener listener : listeners) {
                listener.onHomeDeleted();
            }
        } else {
            handler.post(this::notifyHomeDeleted);
        }
    }

    public void notifyCompanyDeleted() {
        if (listeners.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (AddressChangeListener listener : listeners) {
                listener.onCompanyDeleted();
            }
        } else {
            handler.post(this::notifyCompanyDeleted);
        }
    }
}
