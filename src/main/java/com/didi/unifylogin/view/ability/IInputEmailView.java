package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The new-email page as ResetInputEmailPresenter sees it.
 */
public interface IInputEmailView extends ILoginBaseFragment {

    String getEmailText();

    default String getInputEmail() {
        return getEmailText();
    }
}
