/*
 * A prompt screen whose resend link moves the presenter to the new-code state. The same tap sends
 * two tracking events, one for the phone-change click and one for the confirm click.
 */
package com.didi.unifylogin.view;

import android.view.View;

import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

public class ConfirmSnatchCellFragment extends AbsPromptFragment {

    @Override
    public void bindListeners() {
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.changeState(LoginState.STATE_NEW_CODE);

                new LoginOmegaUtil("tone_p_x_phoechge_change_ck").send();
                new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
            }
        });
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_SNATCH;
    }
}
