package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * The login screen that the host app starts (LoginActionApi.startOneLogin): it opens on the phone
 * entry page, or on the page that the LOGIN_PAGE_STATE extra names.
 */
public class OneLoginActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_INPUT_PHONE;
    }

    /** Shows the page of this state with a fresh messenger. */
    public void switchState(int state) {
        navigate(state, new FragmentMessenger());
    }
}
