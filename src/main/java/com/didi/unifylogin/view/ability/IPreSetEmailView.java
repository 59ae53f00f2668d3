package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The page before the email is set, as PreSetEmailPresenter sees it.
 */
public interface IPreSetEmailView extends ILoginBaseFragment {
}
