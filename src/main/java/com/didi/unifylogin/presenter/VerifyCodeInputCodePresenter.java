/*
 * Verifies the code the user typed for the phone number held in `messenger`. `submitCode` builds a
 * `VerifyCodeParam` from the country code, token, typed code and phone, then sends it through
 * `LoginModel.verifyCode`. If the server answers with errno 0, the returned access token is saved
 * in `messenger` and the view finishes with `RESULT_OK`. Other errnos, null responses and network
 * failures hide loading and show an error. Only the other errnos also offer a retry.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VerifyCodeInputCodePresenter extends BaseCodePresenter {
    public VerifyCodeInputCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * 获取手机号
     */
    @Override
    public String getPhone() {
        return messenger.getPhone();
    }

    /**
     * 提交验证码
     */
    @Override
    public void onSubmit() {
        submitCode();
    }

    /**
     * 发送验证码校验请求
     */
    public final void submitCode() {

        // The current fragment is recorded on the shared messenger before the request goes out.
        messenger.setFragment(view.getFragment());

        String phone = messenger.getPhone();
        String token = messenger.getToken();

        // Clears any earlier error text so an old message does not stay on screen during the new
        // request.
        view.setErrorText(null);

        VerifyCodeParam verifyCodeParam = new VerifyCodeParam(context, messenger.getCountryCode()).setToken(token).setCode(view.getCode());

        // The phone is sent in exactly one form: the encrypted field when RSA encryption is
        // enabled, otherwise the plain field.
        if (LoginPreferredConfig.isRsaEncryptEnabled()) {
            verifyCodeParam.setEncryptedPhone(RsaEncryptUtil.encrypt(context, phone));
        } else {
            verifyCodeParam.setPhone(phone);
        }

        LoginModel.getInstance(context).verifyCode(verifyCodeParam, new RpcService.Callback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse verifyCodeResponse) {
                view.hideLoading();
                // A null response is reported with the same network error as a transport failure,
                // and no retry is offered.
                if (verifyCodeResponse == null) {
                    view.showError(R.string.login_unify_net_error);
                } else {
                    if (verifyCodeResponse.errno != 0) {
                        // Falls back to the generic network error string when the server's error
                        // text is null or empty.
                        view.showErrorToast(TextUtils.isEmpty(verifyCodeResponse.error) ? context.getString(R.string.login_unify_net_error) : verifyCodeResponse.error);
                        view.showRetry();
                    } else {
                        // The access token is stored on the messenger before the view finishes, so
                        // it is already set when the result is returned.
                        messenger.setAccessToken(verifyCodeResponse.access_token);
                        view.finishWithResult(Activity.RESULT_OK);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(R.string.login_unify_net_error);
                // Loading is hidden here as well, so the spinner never outlives a failed request.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void setChoiceType(int type) {
        messenger.setChoiceType(type);
    }

    @Override
    public void initView() {
        super.initView();

        // The configured title replaces the default only when it is non-empty.
        String title = LoginPreferredConfig.getConfig(messenger).getCodeTitle(context);

        if (!TextUtils.isEmpty(title)) {
            view.setTitle(title);
        }
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        // The list is built once and cached in `choiceItems`. Later calls return the same list
        // even if the voice flag changes. The voice option uses id 1.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceEnabled()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choiceItems;
    }

    @Override
    public int getCodeLength(){
        return messenger.getCodeLength();
    }
}
