package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

/**
 * The set-password page (STATE_SET_PWD): a page filled in after sign-in, or the last step of the
 * forgotten-password flow. Its presenters use only the base page's members.
 */
public interface ISetPwdView extends ILoginBaseFillerFragment {
}
