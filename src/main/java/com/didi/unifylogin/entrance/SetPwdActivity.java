package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginState;

/**
 * Sets or resets the password (LoginActionApi.startSetPwd): opens on the STATE_SET_PWD page. The
 * account is already signed in, so the end of the flow tells the caller's ModifyPasswordListener,
 * not the sign-in listeners.
 */
public class SetPwdActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_SET_PWD;
    }

    @Override
    public void onLoginSuccess() {
        LoginListeners.ModifyPasswordListener listener = ListenerManager.getModifyPasswordListener();
        if (listener != null) {
            listener.onSuccess(this);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
}
