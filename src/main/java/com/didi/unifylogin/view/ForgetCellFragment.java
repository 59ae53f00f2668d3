/*
 * A static screen for a forgotten phone number. It inflates a fixed layout, sets its title and
 * subtitle from string resources, and is backed by the generic LoginBasePresenter rather than a
 * screen-specific one.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

public class ForgetCellFragment extends AbsLoginBaseFragment {

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this, appContext);
    }

    /**
     * No listeners are bound, so this screen adds no interaction beyond what the base fragment
     * provides.
     */
    @Override
    public void bindListeners() {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitle(appContext.getString(R.string.login_unify_forget_cell));
        setSubTitle(appContext.getString(R.string.login_unify_forget_cell_tips_1));
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_FORGET_CELL;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to the container.
        return inflater.inflate(R.layout.login_unify_fragment_forget_cell, container, false);
    }
}
