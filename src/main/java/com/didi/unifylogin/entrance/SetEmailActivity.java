package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * Sets or changes the account's email (LoginActionApi.startSetEmail): opens on the STATE_NEW_EMAIL page.
 */
public class SetEmailActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_NEW_EMAIL;
    }
}
