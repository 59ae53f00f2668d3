/*
 * Completes an email change by verification code. The code typed in the view and the email already
 * on the messenger are sent with the stored token, the code type from the base class and the cell,
 * encrypted or plain according to the config. A non-zero errno clears the entered code and returns
 * false. Errno 0 saves the returned email in LoginStore and shows an info dialog whose button
 * finishes the page with RESULT_OK. The static getters return the presenter's view or context for
 * the anonymous classes.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

/**
 * 验证码页面逻辑处理类
 */
public class SetEmailCodePresenter extends BaseCodePresenter {

    public SetEmailCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitCode() {
        view.showLoading(null);
        // The code is stored on the messenger, and the param reads it back from there.
        messenger.setCode(view.getCode());
        // The email is read from the messenger and is not set in this method, so it must already
        // be there before submitCode runs.
        ResetEmailParam emailParam = new ResetEmailParam(context, getSendPhoneParam())
                .setCode(messenger.getCode())
                .setEmail(messenger.getEmail())
                .setTicket(LoginStore.getInstance().getToken())
                .setCodeType(getCodeType());

        // The cell is sent either RSA-encrypted or plain, and only one of the two fields is set.
        if (LoginPreferredConfig.isCellEncrypted()) {
            String encryptPsdA = RsaEncryptUtil.encrypt(context, messenger.getCell());
            emailParam.setCellEncrypted(encryptPsdA);
        } else {
            emailParam.setCell(messenger.getCell());
        }

        LoginModel.getNet(context).resetEmail(emailParam,
                new LoginServiceCallback<SetEmailResponse>(view) {
                    @Override
                    public boolean handleResponse(SetEmailResponse response) {
                        // On failure the entered code is cleared so the user starts the code over,
                        // then false is returned.
                        if (response.errno != 0) {
                            ((IVerifyCodeView) getErrorFragmentForCode(SetEmailCodePresenter.this)).clearCode();
                            return false;
                        }
                        // The email is saved before the dialog appears, so LoginStore is updated
                        // even if the button is never tapped.
                        LoginStore.getInstance().saveEmail(response.email);
                        ((IVerifyCodeView) getDialogFragment(SetEmailCodePresenter.this)).showInfoDialog(
                                getTitleContext(SetEmailCodePresenter.this)
                                        .getString(R.string.login_unify_activated_dialog_title),
                                getMessageContext(SetEmailCodePresenter.this)
                                        .getString(R.string.login_unify_activated_dialog_msg),
                                getButtonContext(SetEmailCodePresenter.this).getString(R.string.login_unify_str_know_btn),
                                new View.OnClickListener() {
                                    // The page finishes only when the dialog's button is tapped.
                                    @Override
                                    public void onClick(View v) {
                                        ((IVerifyCodeView) getDialogClickFragment(SetEmailCodePresenter.this))
                                                .finishWithResult(Activity.RESULT_OK);
                                    }
                                });
                        return true;
                    }
                });
    }

    /**
     * Static accessors like this one give the anonymous callback and click listener the
     * presenter's context and view.
     */
    public static Context getTitleContext(SetEmailCodePresenter setEmailCodePresenter) {
        return setEmailCodePresenter.context;
    }
    
    public static Context getMessageContext(SetEmailCodePresenter setEmailCodePresenter) {
        return setEmailCodePresenter.context;
    }
    
    public static Context getButtonContext(SetEmailCodePresenter setEmailCodePresenter) {
        return setEmailCodePresenter.context;
    }
    
    public static ILoginBaseFragment getDialogClickFragment(SetEmailCodePresenter setEmailCodePresenter) {
        return setEmailCodePresenter.view;
    }
    
    public static ILoginBaseFragment getDialogFragment(SetEmailCodePresenter setEmailCodePresenter) {
        return setEmailCodePresenter.view;
    }
    
    public static ILoginBaseFragment getErrorFragmentForCode(SetEmailCodePresenter setEmailCodePresenter) {
        return setEmailCodePresenter.view;
    }
}
