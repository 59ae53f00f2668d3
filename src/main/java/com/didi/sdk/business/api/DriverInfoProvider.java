package com.didi.sdk.business.api;

import com.didi.unifylogin.api.ILoginStoreApi;

import registry.ComponentRegistry;

/**
 * The signed-in driver: whether someone is signed in, their id, phone and ticket (from the sign-in
 * store that the service registry provides) and the business they work in.
 */
public class DriverInfoProvider {

    private static final DriverInfoProvider INSTANCE = new DriverInfoProvider();

    public static DriverInfoProvider getInstance() {
        return INSTANCE;
    }

    private static ILoginStoreApi store() {
        return ComponentRegistry.load(ILoginStoreApi.class).get();
    }

    public boolean isLogin() {
        ILoginStoreApi store = store();
        return store != null && store.isLogin();
    }

    public String getId() {
        ILoginStoreApi store = store();
        return store == null ? "" : store.getUid();
    }

    public String getUid() {
        return getId();
    }

    public String getUserId() {
        return getId();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** Whether someone is signed in, as it is now. */
    public LoginState getLoginState() {
        return new LoginState(isLogin());
    }

    /** The sign-in state at one moment. */
    public static final class LoginState {
        private final boolean login;

        LoginState(boolean login) {
            this.login = login;
        }

        public boolean isLogin() {
            return login;
        }
    }

    /** The sign-in ticket (token) that requests carry. */
    public String getTicket() {
        return getToken();
    }

    /** The city the driver is in. */
    public String getCityId() {
        return LocationProvider.getInstance().getCityId();
    }

    public String getPhone() {
        ILoginStoreApi store = store();
        return store == null ? "" : store.getPhone();
    }

    /** The country calling code of the driver's phone, "" when nobody is signed in. */
    public String getCountryCode() {
        ILoginStoreApi store = store();
        String code = store == null ? null : store.getCountryCode();
        return code == null ? "" : code;
    }

    public String getToken() {
        ILoginStoreApi store = store();
        return store == null ? "" : store.getToken();
    }

    public String getCoopMode() {
        return BusinessInfoProvider.getInstance().getCoopMode();
    }

    public String getCarType() {
        return BusinessInfoProvider.getInstance().getCarType();
    }

    public String getBusinessId() {
        return BusinessInfoProvider.getInstance().getBusinessId();
    }

    /** Tells callback when the driver signs in or out. */
    public void addLoginStateListener(AccountCallbacks.LoginStateCallback callback) {
        LoginManager.getInstance().addLoginStateListener(callback);
    }

    public void removeLoginStateListener(AccountCallbacks.LoginStateCallback callback) {
        LoginManager.getInstance().removeLoginStateListener(callback);
    }

    /** Tells callback each time the driver signs in. */
    public void addLoginSuccessListener(final AccountCallbacks.LoginSuccessCallback callback) {
        if (callback == null) {
            return;
        }
        LoginManager.getInstance().addLoginStateListener(isLogin -> {
            if (isLogin) {
                callback.onLoginSuccess();
            }
        });
    }
}
