package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The confirm-current-number page (change of number) as ConfirmPhonePresenter sees it.
 */
public interface IConfirmPhoneView extends ILoginBaseFragment {

    String getPhone();
}
