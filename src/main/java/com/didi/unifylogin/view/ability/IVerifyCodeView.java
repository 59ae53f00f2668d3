package com.didi.unifylogin.view.ability;

import android.view.View;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The code page as the code presenters (BaseCodePresenter) see it.
 */
public interface IVerifyCodeView extends ILoginBaseFragment {

    /** The number the code was sent to. */
    String getPhone();

    /** The code typed so far. */
    String getCode();

    /** The code as a verify request sends it. */
    default String getVerifyInput() {
        return getCode();
    }

    /** Empties the code field, for a new code to be typed. */
    default void clearCode() {
        resetCodeInput();
    }

    /** A message with one button, which does what the listener says. */
    default void showInfoDialog(String title, String message, String buttonText, View.OnClickListener listener) {
        showSimpleDialog(title, message, buttonText, listener);
    }

    /** The error under the code input; null clears it. */
    void setError(String error);

    default void setErrorText(String error) {
        setError(error);
    }

    /** Empties the code input. */
    void resetCodeInput();

    /** The code was refused: clears the input for a new try. */
    void showRetry();

    /** The role could not be picked: the user types the code again. */
    default void showRoleRetry() {
        showRetry();
    }

    default void resetStatus() {
        setError(null);
        resetCodeInput();
    }

    /** Starts the resend countdown of this many seconds. */
    void startTimer(int seconds);
}
