/*
 * Changes the password. The old and new passwords from the view are each RSA-encrypted and
 * combined with the messenger's scene, a fixed role of 1, the stored token and the cell. The param
 * is then timestamped, given device info and signed before it is sent. The reply goes to a plain
 * RpcService.Callback, so the presenter hides loading and shows errors itself on every branch. On
 * success the page finishes with RESULT_OK and an event is recorded. The static getters all return
 * the same view or context for the anonymous callback.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IRestPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ResetPwdPresenter extends LoginBasePresenter<IRestPwdView> implements IResetPasswordPresenter {

    public ResetPwdPresenter(@NonNull IRestPwdView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void changePassword() {
        view.showLoading(null);
        // Unlike the email and face presenters, this param is built from the messenger's scene
        // rather than getSendPhoneParam.
        final ResetPasswordParam param = new ResetPasswordParam(context, messenger.getScene())
                .setOldPassword(RsaEncryptUtil.encrypt(context, view.getOldPassword()))
                .setNewPassword(RsaEncryptUtil.encrypt(context, view.getNewPassword()))
                .setRole(1)
                .setTicket(LoginStore.getInstance().getToken());

        // The cell is sent either RSA-encrypted or plain, and only one of the two fields is set.
        if (LoginPreferredConfig.isCellEncrypted()) {
            String newPsd = RsaEncryptUtil.encrypt(context, messenger.getCell());
            param.setCellEncrypted(newPsd);
        } else {
            String newPsd = messenger.getCell();
            param.setCell(newPsd);
        }

        // setSign is called last, after the timestamp and device info are in place. A field set
        // after it would be added after signing.
        param.setTimestamp();

        param.setDeviceInfo(context);
        param.setSign();

        // A plain RpcService.Callback is used, so each branch below hides loading and shows its
        // own error.
        LoginModel.getNet(context).resetPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ((IRestPwdView) getLoadingFragment(ResetPwdPresenter.this)).hideLoading();
                // A null response is shown as the generic network error.
                if (response == null) {
                    ((IRestPwdView) getErrorFragment(ResetPwdPresenter.this)).showError(
                            getAppContext(ResetPwdPresenter.this).getResources().getString(R.string.login_unify_net_error));
                    return;
                }

                // A non-zero errno shows the server's error text, or the generic network string
                // when that text is empty. For example, errno 1 with an empty error shows
                // login_unify_net_error, and errno 1 is logged with the event.
                if (response.errno != 0) {
                    ((IRestPwdView) getErrorMessageFragment(ResetPwdPresenter.this)).showError(TextUtils.isEmpty(response.error) ?
                            getErrorContext(ResetPwdPresenter.this).getResources().getString(R.string.login_unify_net_error) : response.error);
                    new LoginOmegaUtil("tone_p_x_pswdchge_old_error_sw").add("errno", response.errno).send();
                    return;
                }
                ((IRestPwdView) getSuccessFragment(ResetPwdPresenter.this)).finishWithResult(Activity.RESULT_OK);
                new LoginOmegaUtil("tone_p_x_pswdchge_success_sw").send();
            }

            // An IOException hides loading and shows the same generic network error string.
            @Override
            public void onFailure(IOException e) {
                ((IRestPwdView) getFailureFragment(ResetPwdPresenter.this)).hideLoading();
                ((IRestPwdView) getFailureMessageFragment(ResetPwdPresenter.this)).showError(
                        getFailureContext(ResetPwdPresenter.this).getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
    
    /**
     * Static accessors like this one give the anonymous callback the presenter's protected view
     * and context.
     */
    public static ILoginBaseFragment getLoadingFragment(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.view;
    }
    
    public static Context getAppContext(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.context;
    }
    
    public static ILoginBaseFragment getErrorFragment(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.view;
    }
    
    public static ILoginBaseFragment getSuccessFragment(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.view;
    }
    
    public static Context getErrorContext(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.context;
    }
    
    public static ILoginBaseFragment getErrorMessageFragment(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.view;
    }
    
    public static ILoginBaseFragment getFailureFragment(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.view;
    }
    
    public static Context getFailureContext(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.context;
    }
    
    public static ILoginBaseFragment getFailureMessageFragment(ResetPwdPresenter resetPwdPresenter) {
        return resetPwdPresenter.view;
    }
}
