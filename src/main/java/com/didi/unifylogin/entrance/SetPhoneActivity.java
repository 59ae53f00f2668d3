package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * Changes the account's number, starting with the current one (LoginActionApi.startSetPhone): opens on the STATE_CONFIRM_PHONE page.
 */
public class SetPhoneActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_CONFIRM_PHONE;
    }
}
