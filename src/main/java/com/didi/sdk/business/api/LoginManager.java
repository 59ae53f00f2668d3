package com.didi.sdk.business.api;

import android.app.Activity;

import com.didi.unifylogin.api.ILoginFunctionApi;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners.LoginStateListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The driver's sign-in as the app's parts follow it: the signed-in driver's id and token (from
 * {@link DriverInfoProvider}) and the listeners told when the driver signs in or out. The first
 * listener hooks this manager into the login SDK's sign-in and sign-out callbacks.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private final Set<LoginStateListener> listeners = new CopyOnWriteArraySet<>();
    private final LoginState loginState = new LoginState();
    private boolean hooked;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return DriverInfoProvider.getInstance().getId();
    }

    public String getToken() {
        return DriverInfoProvider.getInstance().getToken();
    }

    public boolean isLogin() {
        return DriverInfoProvider.getInstance().isLogin();
    }

    /** The sign-in state: whether someone is signed in now, and its listeners. */
    public LoginState getLoginState() {
        return loginState;
    }

    public void addLoginStateListener(LoginStateListener listener) {
        if (listener != null) {
            hook();
            listeners.add(listener);
        }
    }

    public void removeLoginStateListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener that the driver signed in (true) or out (false). */
    public void notifyLoginStateChanged(boolean isLogin) {
        for (LoginStateListener listener : listeners) {
            listener.onLoginStateChanged(isLogin);
        }
    }

    private synchronized void hook() {
        if (hooked) {
            return;
        }
        ILoginFunctionApi functionApi = OneLoginFacade.getFunctionApi();
        if (functionApi == null) {
            return;
        }
        functionApi.setLoginListener(new com.didi.unifylogin.listener.LoginListeners.LoginListener() {
            @Override
            public void onSuccess(Activity activity, String token) {
                notifyLoginStateChanged(true);
            }

            @Override
            public void onCancel() {
            }
        });
        functionApi.setLoginOutListener(() -> notifyLoginStateChanged(false));
        hooked = true;
    }

    /** Whether someone is signed in now; listeners added here are the manager's. */
    public final class LoginState {

        private LoginState() {
        }

        public boolean isLogin() {
            return LoginManager.this.isLogin();
        }

        public void addListener(LoginStateListener listener) {
            addLoginStateListener(listener);
        }

        public void removeListener(LoginStateListener listener) {
            removeLoginStateListener(listener);
        }
    }
}
