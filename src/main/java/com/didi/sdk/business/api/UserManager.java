package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Bundle;

import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.OneLoginFacade;

/**
 * The signed-in driver's account as pages use it: id, phone and ticket (from
 * {@link DriverInfoProvider}) and the account actions the login SDK carries out: opening the
 * sign-in page, signing out, changing the password.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public boolean isLogin() {
        return DriverInfoProvider.getInstance().isLogin();
    }

    public String getId() {
        return DriverInfoProvider.getInstance().getId();
    }

    public String getUserId() {
        return getId();
    }

    public String getUid() {
        return getId();
    }

    public String getToken() {
        return DriverInfoProvider.getInstance().getToken();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getPhone() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    public String getTicket() {
        return DriverInfoProvider.getInstance().getTicket();
    }

    /** Opens the sign-in page. */
    public void goToLogin() {
        ILoginActionApi actionApi = OneLoginFacade.getActionApi();
        if (actionApi != null) {
            actionApi.startOneLogin(context());
        }
    }

    /** Signs the driver out; extras (e.g. logout_scene) say why. */
    public void logout(Bundle extras) {
        AppLogger.getLogger().info("UserManager", "logout " + (extras == null ? "" : extras.toString()));
        ILoginActionApi actionApi = OneLoginFacade.getActionApi();
        if (actionApi != null) {
            actionApi.logout(context());
        }
    }

    /** Opens the login SDK's change-password page. */
    public void openModifyPassword(Context context) {
        ILoginActionApi actionApi = OneLoginFacade.getActionApi();
        if (actionApi != null) {
            actionApi.startSetPwd(context != null ? context : context(), null);
        }
    }
}
