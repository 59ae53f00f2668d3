package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * Signs the account in to a business line (LoginActionApi.startBizLogin): opens on the STATE_INPUT_PHONE page.
 */
public class BizAuthorActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_INPUT_PHONE;
    }
}
