package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * Second-factor check of a sign-in (LoginActionApi.startMultiFactorAuth): opens on the STATE_PRE_CERTIFICATION page.
 */
public class MultiFactorAuthActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_PRE_CERTIFICATION;
    }
}
