/*
 * Runs the code-based login for the verify-code page and supplies the alternative-option list for
 * that page. login copies the phone from the view into the messenger and builds a
 * SignInByCodeParam from it. The request is sent with a raw RpcService.Callback, which branches on
 * the server's error number and then sends a result event for every non-null response.
 * getChoiceItems lazily builds a list of alternative options from the messenger's voice and email
 * state and caches it in the inherited choiceItems field.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoginCodePresenter extends BaseCodePresenter {

    public LoginCodePresenter(@NonNull IVerifyCodeView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void login() {
        fragment.setError(null);
        // The phone must reach the messenger first because the parameter below reads it from
        // there.
        messenger.setPhone(fragment.getPhone());

        SignInByCodeParam signInByCodeParam = new SignInByCodeParam(context, getScene())
                .setCountryCode(messenger.getCountryCode())
                .setPhone(messenger.getPhone());
        if (LoginPreferredConfig.isRsaEnabled()) {
            //如果是RSA方式
            signInByCodeParam.setEncryptedCode(RsaEncryptUtil.encrypt(context,messenger.getCode()));
        } else {
            signInByCodeParam.setCode(messenger.getCode());
        }
        signInByCodeParam.prepare();
        signInByCodeParam.setContext(context);
        signInByCodeParam.fillExtras();

        LoginModel.getInstance(context).signInByCode(signInByCodeParam, new RpcService.Callback<SignInByCodeResponse>() {
            @Override
            public void onSuccess(SignInByCodeResponse response) {
                // A null response is treated like a network error. It returns before the result
                // event, so no event is sent for it.
                if (response == null) {
                    fragment.hideLoading();
                    fragment.showToast(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                switch (response.errno) {
                    case 0:
                        // A role of -1 only shows a toast. The user info and login response are
                        // still saved after that toast; any other role is stored first.
                        if (response.role == -1) {
                            fragment
                                    .showToast(TextUtils.isEmpty(response.error) ?
                                            context.getResources().getString(R.string.login_unify_net_error) : response.error);
                        } else {
                            LoginStore.getInstance().setRole(response.role);
                        }
                        LoginStore.getInstance().saveUserInfo(response.getUserInfo());
                        saveLoginResponse(response);
                        break;
                    // On 41012 the messenger's email is set to the string form of
                    // verifyEmailTexts, or to null if that is absent. The flow then switches to
                    // the email-verification state.
                    case 41012:
                        //验证邮箱
                        fragment.hideLoading();
                        messenger.setEmail(response.verifyEmailTexts == null? null:response.verifyEmailTexts.toString());
                        //跳转新状态
                        changeState(LoginState.STATE_VERIFY_EMAIL);
                        break;
                    // On 41015 loading is hidden and a role retry is shown instead of a toast.
                    case 41015:
                        fragment.hideLoading();
                        fragment.showRoleRetry();
                        break;
                    // Any other number shows the server message, or the generic network text if it
                    // is empty. It then offers a retry and sends a failure event carrying the
                    // error number.
                    default:
                        fragment.hideLoading();

                        fragment.showToast(TextUtils.isEmpty(response.error) ?
                                context.getResources().getString(R.string.login_unify_net_error) : response.error);

                        fragment.showRetry();
                        LoginOmegaUtil util = new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                .addParam("errno", response.errno);
                        util.send();
                        break;
                }

                // Sent after every branch, success included. The uid is added only when it is
                // positive, so a uid of 0 leaves the parameter out.
                LoginOmegaUtil util = new LoginOmegaUtil("pub_sms_result_sw")
                        .addParam("errno", response.errno);
                long uid = response.uid;
                if (uid > 0) {
                    util.addParam("uid", uid);
                }
                util.send();
            }

            // On a transport failure loading is hidden and the network-error text is shown, with
            // no result event.
            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showToastRes(R.string.login_unify_net_error);
            }
        });
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        // The list is built once. Later calls return the same list even if voice availability or
        // the email changes afterwards. Voice gets id 1 and email gets id 3. For example, with
        // voice available and no email, the list holds the single item 1.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceAvailable()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
            if (!TextUtils.isEmpty(messenger.getEmail())) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(3,
                        context.getString(R.string.login_unify_choice_email_code)));
            }
        }
        return choiceItems;
    }
}
