package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * Binds a third-party account to the number (LoginActionApi.startThirdPartySet): opens on the STATE_BIND_THIRD_PHONE page.
 */
public class ThirdPartySetActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_BIND_THIRD_PHONE;
    }
}
