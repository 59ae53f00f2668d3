package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The new-number page as the change-number and verify-number presenters see it.
 */
public interface IInputNewPhoneView extends ILoginBaseFragment {

    String getPhone();
}
