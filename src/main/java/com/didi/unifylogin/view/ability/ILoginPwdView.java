package com.didi.unifylogin.view.ability;

import android.view.View;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The password page as LoginPasswordPresenter sees it.
 */
public interface ILoginPwdView extends ILoginBaseFragment {

    void setPassword(String password);

    /** The link to the other way of signing in; null hides it. */
    void setSwitchEntry(String text);

    /** Marks the password input as refused. */
    void showError();

    void showErrorMessage(String message);

    /** A dialog that offers to switch the way of signing in. */
    default void showSwitchDialog(String title, String message, String switchText, String cancelText,
                                  View.OnClickListener switchListener, View.OnClickListener cancelListener) {
        showDialog(title, message, cancelText, switchText, cancelListener, switchListener);
    }
}
