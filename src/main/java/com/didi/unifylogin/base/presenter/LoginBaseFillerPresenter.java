package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

/**
 * Base of the presenters of the pages filled in after sign-in (LoginFillerFragmentManager lists
 * them): each page, when done or skipped, leads to the next one, and after the last the flow ends
 * signed in.
 *
 * @param <V> the page's view interface
 */
public class LoginBaseFillerPresenter<V extends ILoginBaseFillerFragment> extends LoginBasePresenter<V>
        implements ILoginBaseFillerPresenter {

    public final String LOG_TAG = getClass().getSimpleName() + " - ";

    public LoginBaseFillerPresenter(@NonNull V view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onSkip() {
        LoginLog.log(LOG_TAG + "onSkip");
    }

    @Override
    public void goNext() {
        view.hideLoading();
        LoginState next = LoginFillerFragmentManager.nextState(view.getLoginState());
        AbsLoginBaseActivity activity = view.getHostActivity();
        if (activity == null) {
            return;
        }
        if (next == null) {
            activity.onLoginSuccess();
        } else {
            activity.navigate(next.getValue(), messenger);
        }
    }

    /** The password was set: the flow goes on to the next page. */
    public void handleSetPasswordSuccess() {
        goNext();
    }

    /** The email (and name) were set: the flow goes on to the next page. */
    public void onEmailSetSuccess() {
        goNext();
    }

    /** The account still has to be certified: the page stays for the user to start it. */
    public void onCertificationNeeded() {
        view.hideLoading();
        LoginLog.log(LOG_TAG + "certification needed");
    }
}
