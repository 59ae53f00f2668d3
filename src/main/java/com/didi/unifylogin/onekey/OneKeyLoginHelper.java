package com.didi.unifylogin.onekey;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * Entry to carrier one-key login: it is offered only when the host app enabled it and the carrier
 * channel (ThirdPartyLoginManager's one-key login) supports this SIM; otherwise the user stays on
 * the number and SMS code pages.
 */
public class OneKeyLoginHelper {

    public static int oneKeyRetryCount;

    public static boolean isOneKeyEnabled() {
        AbsOneKeyLogin oneKey = ThirdPartyLoginManager.getOneKeyLogin();
        return LoginPreferredConfig.isOneKeyEnabled() && oneKey != null && oneKey.isSupport();
    }

    public static OneKeyPhoneModel getPhoneModel() {
        AbsOneKeyLogin oneKey = ThirdPartyLoginManager.getOneKeyLogin();
        return oneKey == null ? null : oneKey.getPhoneModel();
    }

    /** Opens the one-key page, or tells the user that one-key login is not available. */
    public static void startOneKeyLogin(ILoginBaseFragment view, Context context) {
        if (!isOneKeyEnabled()) {
            LoginLog.write("OneKeyLoginHelper one-key login not available");
            view.hideLoading();
            view.showErrorTip(context.getString(R.string.login_unify_onekey_get_token_error));
            return;
        }
        AbsLoginBaseActivity activity = view.getHostActivity();
        if (activity != null) {
            view.getMessenger().setScene(LoginScene.SCENE_ONE_KEY_LOGIN);
            activity.navigate(LoginState.STATE_ONE_KEY.getValue(), view.getMessenger());
        }
    }

    /** Runs the carrier login again from the one-key page. */
    public static void launchOneKeyLogin(ILoginBaseFragment view, Context context) {
        oneKeyRetryCount++;
        startOneKeyLogin(view, context);
    }

    public static void resetOneKeyState() {
        oneKeyRetryCount = 0;
    }

    public static int getOneKeyRetryCount() {
        return oneKeyRetryCount;
    }
}
