package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The email check page as the email-verify presenters see it.
 */
public interface IVerifyEmailView extends ILoginBaseFragment {

    String getEmail();

    default String getEmailInput() {
        return getEmail();
    }
}
