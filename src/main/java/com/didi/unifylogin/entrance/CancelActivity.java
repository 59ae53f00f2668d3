package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * Account deletion (LoginActionApi.startCancelAcc): opens on the STATE_CANCEL page.
 */
public class CancelActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_CANCEL;
    }
}
