/*
 * Runs the account-deletion screen. onConfirm calls the base confirm and then deleteAccount, which
 * shows loading and sends a DeleteAccountParam built from the stored token and the messenger's
 * cell. The response callback fills the view with a subtitle, a warning and a list of content
 * rows, or it shows an error and goes back. The row list comes from the server first, then from
 * configured strings, then from five built-in string resources. The warningShown flag, which
 * depends on the last response, decides whether onNextClick goes back or moves forward.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICancelPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.ICancelView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CancelPresenter extends LoginBasePresenter<ICancelView> implements ICancelPresenter {
    /**
     * Starts false, so onNextClick moves forward until a response says otherwise. It is set true
     * only in the 41006 branch when error contents exist, and reset to false by a 41000 response.
     */
    public boolean warningShown = false;
    /**
     * Holds the last list handed to the view's setContents. Each 41000 response and each 41006
     * response that carries error contents replaces it.
     */
    public List<DeleteAccountResponse.DeleteContent> deleteContents;

    public CancelPresenter(@NonNull ICancelView iCancelView, @NonNull Context context) {
        super(iCancelView, context);
    }

    /**
     * Appends a row to the caller's list only when TextUtil.isEmpty rejects the item. This keeps
     * blank config entries and blank resources out of the view.
     */
    public final void addContent(List<DeleteAccountResponse.DeleteContent> contents, String item) {
        if (!TextUtil.isEmpty(item)) {
            contents.add(new DeleteAccountResponse.DeleteContent()
                    .setText(item));
        }
    }

    /**
     * Returns null rather than an empty list when no config entries exist, and deleteAccount
     * relies on null to fall back to the defaults. A non-empty config whose entries are all
     * dropped by addContent returns an empty, non-null list, so the defaults are not used in that
     * case.
     */
    public final List<DeleteAccountResponse.DeleteContent> loadConfigContents() {
        List<String> configList = LoginPreferredConfig.getCancelContents();
        if (configList != null && configList.size() > 0) {
            List<DeleteAccountResponse.DeleteContent> contents = new ArrayList<>();
            for (String item : configList) {
                addContent(contents, item);
            }
            return contents;
        }
        return null;
    }

    /**
     * Reads five string resources in a fixed order. Any that resolve to empty are dropped, so the
     * result holds between zero and five rows.
     */
    public final List<DeleteAccountResponse.DeleteContent> buildDefaultContents() {
        List<DeleteAccountResponse.DeleteContent> defalutContents = new ArrayList<>();
        addContent(defalutContents, context.getString(R.string.login_unify_str_cancel_account_warning_des1));
        addContent(defalutContents, context.getString(R.string.login_unify_str_cancel_account_warning_des2));
        addContent(defalutContents, context.getString(R.string.login_unify_str_cancel_account_warning_des3));
        addContent(defalutContents, context.getString(R.string.login_unify_str_cancel_account_warning_des4));
        addContent(defalutContents, context.getString(R.string.login_unify_str_cancel_account_warning_des5));
        return defalutContents;
    }

    /**
     * Each callback path calls hideLoading, which pairs with the showLoading below.
     */
    public final void deleteAccount() {
        // 显示loading
        fragment.showLoading(null);
        // The token comes from the LoginStore singleton and the scene comes from getScene. Both
        // are read when the request is built, not when the response arrives.
        DeleteAccountParam accountParam = new DeleteAccountParam(context, getScene())
                .setToken(LoginStore.getInstance().getToken());

        // Exactly one of the two cell fields is filled: the RSA-encrypted one when the config asks
        // for encryption, otherwise the plain one.
        if (LoginPreferredConfig.isEncryptCell()) {
            accountParam.setEncryptedCell(RsaEncryptUtil.encrypt(context, messenger.getCell()));
        } else {
            accountParam.setCell(messenger.getCell());
        }
        accountParam.setCountryId();
        accountParam.setDeviceInfo(context);
        LoginModel.getNet(context).deleteAccount(accountParam, new RpcService.Callback<DeleteAccountResponse>() {
            @Override
            public void onSuccess(DeleteAccountResponse deleteAccountResponse) {
                // Loading is hidden before the null check, so a null response does not leave the
                // spinner showing.
                fragment.hideLoading();
                if (deleteAccountResponse == null) {
                    fragment.showToast(R.string.login_unify_net_error);
                    return;
                }

                // The server subtitle wins. Otherwise the messenger's cell is formatted into the
                // local subtitle string. If both are empty, the subtitle is left as it was.
                if (!TextUtil.isEmpty(deleteAccountResponse.getSubTitle())) {
                    fragment.setSubTitle(deleteAccountResponse.getSubTitle());
                } else if (!TextUtil.isEmpty(messenger.getCell())) {
                    fragment.setSubTitle(context.getString(R.string.login_unify_str_cancel_account_sub_title, PhoneUtils.formatPhone(messenger.getCell())));
                }

                switch (deleteAccountResponse.errno) {
                    case 41000:
                        // Clearing the flag makes the next-button click call goNext for this
                        // response.
                        CancelPresenter.this.warningShown = false;
                        if (!TextUtil.isEmpty(deleteAccountResponse.getWarning())) {
                            fragment.setWarning(deleteAccountResponse.getWarning());
                        } else {
                            fragment.setWarning(context.getString(R.string.login_unify_str_cancel_account_warning));
                        }
                        // 服务端未返回内容时，使用配置的文案
                        deleteContents = deleteAccountResponse.getContents();
                        // Fallback order: server contents, then configured contents, then built-in
                        // strings, so the view always receives a non-null list here.
                        if (deleteContents == null) {
                            deleteContents = loadConfigContents();
                        }
                        // 若内容配置为空，则使用默认的文案
                        if (deleteContents == null) {
                            deleteContents = buildDefaultContents();
                        }
                        fragment.setContents(deleteContents);

                        break;
                    case 41006:
                        // Without error contents this branch navigates back with a network-error
                        // toast instead of showing rows.
                        if (deleteAccountResponse.getErrorContents() != null) {
                            deleteContents = deleteAccountResponse.getErrorContents();
                            fragment.setContents(deleteContents);
                            if (!TextUtil.isEmpty(deleteAccountResponse.getWarning())) {
                                fragment.setWarning(deleteAccountResponse.getWarning());
                            } else {
                                fragment.setWarning(context.getString(R.string.login_unify_str_cancel_account_error_warning));
                            }
                            // The button text change and warningShown = true go together, so the
                            // next tap closes the screen through goBack.
                            fragment.setButtonText(context.getString(R.string.login_unify_str_know_btn));
                            CancelPresenter.this.warningShown = true;
                        } else {
                            // 网络错误弹框
                            fragment.goBack();
                            fragment.showToast(R.string.login_unify_net_error);
                        }
                        break;
                    default:
                        // Shows the server's error text, or the generic network message when that
                        // text is empty, then leaves the screen. warningShown is not changed here.
                        fragment.showError(TextUtil.isEmpty(deleteAccountResponse.error) ? context.getString(R.string.login_unify_net_error) : deleteAccountResponse.error);
                        fragment.goBack();
                        break;
                }
            }

            // A transport failure hides loading, shows a toast and returns to the previous screen,
            // then prints the stack trace.
            @Override
            public void onFailure(IOException e) {
                // 取消loading
                fragment.hideLoading();
                // 网络错误弹框
                fragment.showToast(R.string.login_unify_net_error);
                fragment.goBack();
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onNextClick() {
        // The result of the last response picks the direction: back after error contents were
        // shown, forward otherwise.
        if (warningShown) {
            fragment.goBack();
        } else {
            fragment.goNext();
        }
    }

    @Override
    public void goToVerifyCode() {
        // Switches the login flow to the verification-code state.
        transform(LoginState.STATE_CODE);
    }

    @Override
    public void onConfirm() {
        // The base confirm runs before the delete request is sent.
        super.onConfirm();
        deleteAccount();
    }


}
