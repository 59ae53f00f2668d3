/*
 * Declares the listen-mode contract: dialog state and display, session id and status, listener
 * registration, auto-grab start and stop, and sending the mode, plus nested listener, config and
 * callback types. ListenModeManager implements it and forwards each call to the implementation the
 * registry returns.
 */
package jj;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogApi;

import java.util.ArrayList;

import serviceannotation.ServiceInterface;

@ServiceInterface
public interface ListenModeService {
    @NonNull
    DialogApi.State getDialogState();

    ArrayList<Listener> getListeners();

    @NonNull
    Config getConfig();

    String getSessionId();

    String getStatus();

    boolean isDialogShowing();

    boolean isListening();

    void addListener(Listener listener);

    void dismissDialog();

    void removeListener(Listener listener);

    void reset();

    /**
     * The callback may be null, so implementations have to handle a send with no one to notify.
     */
    void sendListenMode(@Nullable ListenModeCallback callback, boolean isAutoGrab);

    void setSessionId(String sessionId);

    void setStatus(int status);

    void showDialog(Activity activity);

    void startAutoGrab(Activity activity, int flags);

    void stopAutoGrab();

    interface Listener {
        void onSessionId(String sessionId);
    }

    interface Config {
        int FLAG_AUTO_GRAB = 1;

        void clear();

        String getTag();
    }

    interface ListenModeCallback {
        void onFailure(int code, String message);

        void onSuccess();
    }
}
