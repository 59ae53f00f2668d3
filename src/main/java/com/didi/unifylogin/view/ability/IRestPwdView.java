package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The change-password page as ResetPwdPresenter sees it.
 */
public interface IRestPwdView extends ILoginBaseFragment {

    String getOldPassword();

    String getNewPassword();
}
