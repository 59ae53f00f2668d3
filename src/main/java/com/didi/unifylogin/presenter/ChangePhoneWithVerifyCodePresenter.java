/*
 * Connects an IVerifyCodeView and its Context to BaseCodePresenter, inheriting all of its
 * behaviour, and overrides handleCode with no action.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.view.ability.IVerifyCodeView;

public class ChangePhoneWithVerifyCodePresenter extends BaseCodePresenter {

    public ChangePhoneWithVerifyCodePresenter(@NonNull IVerifyCodeView iVerifyCodeView, @NonNull Context context) {
        super(iVerifyCodeView, context);
    }

    @Override
    public void handleCode() {

    }
}
