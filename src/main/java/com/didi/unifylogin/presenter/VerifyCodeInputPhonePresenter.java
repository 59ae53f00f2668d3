/*
 * Reads a new phone number from the input view and formats it with `PhoneUtils.formatPhone`. If it
 * equals the configured old phone, a toast is shown and the number is rejected. Otherwise it is
 * saved in the store and the flow switches to `STATE_NEW_CODE`. `initView` applies the configured
 * title and subtitle when they are non-empty.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

public class VerifyCodeInputPhonePresenter extends LoginBasePresenter<IInputNewPhoneView> implements IInputNewPhonePresenter {
    public VerifyCodeInputPhonePresenter(@NonNull IInputNewPhoneView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * 提交新手机号
     */
    @Override
    public void submitNewPhone() {
        String phone = PhoneUtils.formatPhone(view.getPhone());
        String oldPhone = LoginPreferredConfig.getConfig(messenger).getOldPhone(context);
        // The check uses the formatted number, so the old phone only matches if it is stored in
        // the same formatted form. A null old phone skips the check.
        if (oldPhone != null && oldPhone.equals(phone)) {
            BaseViewUtil.showToast(view.getActivity(), R.string.login_unify_str_input_new_phone);
        } else {
            // The new phone is saved before the state switch. The switch happens only when the
            // number differs from the old one.
            getStore().setNewPhone(phone);
            changeState(LoginState.STATE_NEW_CODE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        final String title = LoginPreferredConfig.getConfig(messenger).getPhoneTitle(context);
        if (!TextUtils.isEmpty(title)) {
            view.setTitle(title);
        }

        final String subTitle = LoginPreferredConfig.getConfig(messenger).getSubtitle(context);
        if (!TextUtils.isEmpty(subTitle)) {
            view.setSubTitle(subTitle);
        }
    }
}
