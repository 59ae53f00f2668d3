/*
 * Lets the user submit a new phone number to replace the cell held in the messenger.
 * submitNewPhone rejects an empty old cell, or a new number equal to it after formatting. It then
 * saves the formatted number in the phone model and sends a SetCellParam with the old and new
 * cells and the stored token, encrypted when the switch is on. The server's errno picks the next
 * state: a confirm page with the server prompt, the new-phone code page, or a set-cell error page
 * with the prompt. Other errnos go back to LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

public class InputNewPhonePresenter extends LoginBasePresenter<IInputNewPhoneView> implements IInputNewPhonePresenter {

    public InputNewPhonePresenter(@NonNull IInputNewPhoneView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void submitNewPhone() {
        // This compares the old number (the cell confirmed on the previous page) with the formatted new phone and shows the
        // "old and new cell are the same" toast on a match or when the value is empty.
        if (TextUtils.isEmpty(messenger.getCell())
                || messenger.getCell().equals(PhoneUtils.formatPhone(fragment.getPhone()))) {
            fragment.showToast(R.string.login_unify_old_new_cell_consistent);
            return;
        }
        fragment.showLoading(null);
        // The number is formatted the same way as in the comparison above, so the stored value is
        // the one that was checked.
        getPhoneModel().setNewPhone(PhoneUtils.formatPhone(fragment.getPhone()));
        final SetCellParam param = new SetCellParam(context, getCommonParams())
                .setNeedConfirm(true)
                .setToken(LoginStore.getInstance().getToken());
        // The old and new cells are either both encrypted or both sent plain; the new cell is read
        // from messenger.getNewCell().
        if(LoginPreferredConfig.isEncryptEnabled()) {
            param.setEncryptedOldPhone(RsaEncryptUtil.encrypt(context, messenger.getCell()));
            param.setEncryptedNewPhone(RsaEncryptUtil.encrypt(context, messenger.getNewCell()));
        }else {
            param.setOldPhone(messenger.getCell());
            param.setNewPhone(messenger.getNewCell());
        }

        param.addSignature();
        param.setContext(context);

        LoginModel.getInstance(context).requestSetCell(param, new LoginServiceCallback<SetCellResponse>(fragment) {
            @Override
            public boolean handleResponse(SetCellResponse response) {
                // Loading is hidden before the switch, so it is cleared for every errno, including
                // those returned as false.
                fragment.hideLoading();
                switch (response.errno) {
                    // The server's prompt is saved in the messenger before the state change so the
                    // next page can display it.
                    case 41018://跳抢号，错误信息需要展示在下页
                        messenger.setPrompt(response.prompt);
                        changeState(LoginState.STATE_CONFIRM_SNATCH);
                        break;
                    case 41019://跳新手机获取验证码页面
                        changeState(LoginState.STATE_NEW_CODE);
                        break;
                    // As in the first case, the prompt is saved first, then the flow moves to the
                    // set-cell error state.
                    case 41023:
                        messenger.setPrompt(response.prompt);
                        changeState(LoginState.STATE_SETCELL_ERROR);
                        break;
                    // Returning false hands any other errno to LoginServiceCallback's default
                    // handling.
                    default:
                        return false;
                }
                return true;
            }
        });
    }
}
