package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * Verifies the driver's number with a code for a host page (LoginActionApi.startVerifyCode): opens on the STATE_NEW_PHONE page.
 */
public class VerifyCodeActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_NEW_PHONE;
    }
}
