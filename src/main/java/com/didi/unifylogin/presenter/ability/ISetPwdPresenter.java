package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * The presenter of the set-password page: it sends the new password the user typed.
 */
public interface ISetPwdPresenter extends ILoginBaseFillerPresenter {

    void setPassword(String pwd);
}
