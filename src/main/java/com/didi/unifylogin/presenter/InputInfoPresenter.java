/*
 * Submits an email, a name and an input code with its verify input, together with the user id from
 * LoginStore. submitInfo sends a SetEmailParam through requestSetEmail and reacts to the errno. On
 * 0 it stores the returned email and calls onEmailSetSuccess. On 41029 it also stores the email,
 * then shows the promo config or an error. On anything else it shows the server's error text. A
 * network failure hides loading and shows the generic error.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.IInputInfoPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.IInputInfoView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class InputInfoPresenter extends LoginBaseFillerPresenter<IInputInfoView> implements IInputInfoPresenter {

    public InputInfoPresenter(@NonNull IInputInfoView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void submitInfo() {
        fragment.showLoading(null);
        // Every field is read from the view at submit time and nothing is checked locally before
        // sending.
        final SetEmailParam param = new SetEmailParam(context, getCommonParams())
                .setUserId(LoginStore.getInstance().getUserId())
                .setInputCode(fragment.getInputCode())
                .setVerifyInput(fragment.getVerifyInput())
                .setEmail(fragment.getEmailInput())
                .setName(fragment.getName());

        LoginModel.getInstance(context).requestSetEmail(param, new RpcService.Callback<SetEmailResponse>() {
            @Override
            public void onSuccess(SetEmailResponse response) {
                switch (response.errno) {
                    case 0://成功
                        // This branch does not hide loading itself, unlike the other two branches
                        // and onFailure.
                        LoginStore.getInstance().setEmail(response.email);
                        onEmailSetSuccess();
                        break;
                    case 41029:
                        // The returned email is stored even though this is not the success branch,
                        // so LoginStore holds it whether the promo or the error is shown.
                        LoginStore.getInstance().setEmail(response.email);
                        fragment.hideLoading();
                        // A promo config takes priority; the error text is shown only when it is
                        // null, falling back to the generic network message when the server error
                        // is empty.
                        if (response.promoConfig != null) {
                            fragment.showPromo(response.promoConfig);
                        } else {
                            fragment.showError(TextUtils.isEmpty(response.error)
                                    ? context.getResources().getString(R.string.login_unify_net_error)
                                    : response.error);
                        }
                        break;
                    default:
                        fragment.hideLoading();
                        // Only errno 51002 sends the tone_p_x_email_reg event before the message;
                        // every other error goes straight to showError.
                        if (response.errno == 51002){
                            new LoginOmegaUtil("tone_p_x_email_reg").send();
                        }
                        fragment.showError(TextUtils.isEmpty(response.error)
                                ? context.getResources().getString(R.string.login_unify_net_error)
                                : response.error);
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
