package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.foundation.passport.PassportManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver's account as the SDK modules read it: user id, phone, sign-in ticket, and
 * whether someone is signed in (a ticket and a user id are kept). It lives in the passport
 * preferences that {@link PassportManager} reads; the sign-in flow hands the account over with
 * {@link #onLogin} and clears it with {@link #onLogout}, which tell the listeners.
 */
public final class AccountManager {

    public static final String KEY_TICKET = "ticket";

    private static final AccountManager INSTANCE = new AccountManager();

    private final List<AccountCallbacks.LoginStateCallback> stateListeners = new CopyOnWriteArrayList<>();
    private final List<AccountCallbacks.LoginSuccessCallback> successListeners = new CopyOnWriteArrayList<>();
    private final LoginState loginState = new LoginState();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getInstance().getAppContext()
                .getSharedPreferences(PassportManager.PREFS, Context.MODE_PRIVATE);
    }

    public String getUid() {
        return PassportManager.getInstance().getUserId();
    }

    public String getUserId() {
        return getUid();
    }

    public String getPhone() {
        return PassportManager.getInstance().getPhone();
    }

    /** The sign-in ticket, "" when nobody is signed in. */
    public String getToken() {
        return prefs().getString(KEY_TICKET, "");
    }

    public String getTicket() {
        return getToken();
    }

    public boolean isLoggedIn() {
        return !getToken().isEmpty() && !getUid().isEmpty();
    }

    public LoginState getLoginState() {
        return loginState;
    }

    /** Keeps the account that just signed in and tells the listeners. */
    public void onLogin(String uid, String phone, String ticket) {
        prefs().edit().putString(PassportManager.KEY_UID, uid).putString(PassportManager.KEY_PHONE, phone)
                .putString(KEY_TICKET, ticket).apply();
        for (AccountCallbacks.LoginStateCallback listener : stateListeners) {
            listener.onLoginStateChanged(true);
        }
        for (AccountCallbacks.LoginSuccessCallback listener : successListeners) {
            listener.onLoginSuccess();
        }
    }

    /** Forgets the account and tells the listeners. */
    public void onLogout() {
        prefs().edit().remove(PassportManager.KEY_UID).remove(PassportManager.KEY_PHONE).remove(KEY_TICKET).apply();
        for (AccountCallbacks.LoginStateCallback listener : stateListeners) {
            listener.onLoginStateChanged(false);
        }
    }

    public void addLoginStateListener(AccountCallbacks.LoginStateCallback listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void addLoginSuccessListener(AccountCallbacks.LoginSuccessCallback listener) {
        if (listener != null && !successListeners.contains(listener)) {
            successListeners.add(listener);
        }
    }

    /** Whether someone is signed in, as an object callers can hold. */
    public final class LoginState {
        public boolean isLogin() {
            return isLoggedIn();
        }
    }
}
