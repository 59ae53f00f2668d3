/*
 * Reuses the info-action screen with the name and last-name fields hidden, and reports the
 * email-action state.
 */
package com.didi.unifylogin.view;

import com.didi.unifylogin.utils.LoginState;

public class EmailActionFragment extends InfoActionFragment {
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setNameVisible(false);
        setLastNameVisible(false);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_EMAIL_ACTION;
    }
}
