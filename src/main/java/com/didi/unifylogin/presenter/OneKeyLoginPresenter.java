/*
 * Drives the one-key login screen: it lists the third-party channels offered beside one-key login,
 * gates login behind the agreement check, gets a token from a third-party channel and exchanges it
 * with the server through authLogin. Both token paths end in AuthLoginServiceCallback:
 * startThirdPartyLogin uses ThirdLoginListener, and fetchThirdPartyToken uses an inline listener.
 * That callback reads the response errno and finishes login, moves to phone binding or the code
 * screen, or stops. Screen changes go through switchState, and results reach later steps through
 * the shared messenger and LoginStore.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.MainThreadUtil;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.LawAgreeDialog;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OneKeyLoginPresenter extends LoginBasePresenter<IOneKeyLoginView> implements IOneKeyLoginPresenter {
    public static final String LOG_PREFIX = "LoginPhonePresenter - ";

    public OneKeyLoginPresenter(@NonNull IOneKeyLoginView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void onOneKeyLogin() {

    }

    @Override
    public void onPhoneLoginClick() {
        // The phone input screen is the fallback target; startThirdPartyLogin and the retry dialog
        // in ThirdLoginListener switch here too.
        switchState(LoginState.STATE_INPUT_PHONE);
    }

    @Override
    public void onOtherLoginClick() {

    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyLoginList() {
        // Called before getAllLogins so that the list read next has already been filtered.
        ThirdPartyLoginManager.filterAvailableLogins();

        // A CopyOnWriteArrayList lets the loop below remove entries while iterating: the for-each
        // walks a snapshot, so remove neither throws ConcurrentModificationException nor skips
        // elements.
        List<AbsThirdPartyLoginBase> mLoginChannels = new CopyOnWriteArrayList<>();
        List<AbsThirdPartyLoginBase> intentChannels = ThirdPartyLoginManager.getAllLogins();
        // A null list from the manager yields an empty result rather than null.
        if (intentChannels != null) {
            mLoginChannels.addAll(intentChannels);
        }
        for (AbsThirdPartyLoginBase itemChannel : mLoginChannels) {
            // Prefetch-capable channels are dropped, so only channels that loginWithThirdParty
            // would send to fetchThirdPartyToken are returned.
            if (itemChannel.isPrefetchSupported()) {
                mLoginChannels.remove(itemChannel);
            }
        }
        return mLoginChannels;
    }

    /**
     * Only checks the view's state; when the agreement is not accepted it logs, sends a tracking
     * event and returns false without prompting the user.
     */
    public boolean checkLawAgreed() {
        if (!fragment.isLawAccepted()) {
            LoginLog.log("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
            return false;
        }
        return true;
    }

    @Override
    public void checkLawAndLogin() {
        // When the agreement is not accepted, login waits on the dialog: only onConfirm starts it,
        // and onCancel just closes the dialog and sends an event.
        if (!checkLawAgreed()) {
            LawAgreeDialog dialog = new LawAgreeDialog();
            dialog.setContent(fragment.buildAgreementText());
            dialog.setOnClickListener(new LawAgreeDialog.OnClickListener() {
                @Override
                public void onCancel(LawAgreeDialog lawAgreeDialog) {
                    lawAgreeDialog.dismiss();
                    new LoginOmegaUtil("kf_login_empower_popup_no_ck")
                            .addParam("page", "home")
                            .send();
                }

                @Override
                public void onConfirm(LawAgreeDialog lawAgreeDialog) {
                    lawAgreeDialog.dismiss();
                    // Loading is shown before the token request starts; several branches of the
                    // listeners and of AuthLoginServiceCallback call hideLoading later.
                    fragment.showLoading();
                    startThirdPartyLogin();
                    new LoginOmegaUtil("kf_login_empower_popup_agree_ck")
                            .addParam("page", "home")
                            .send();
                }
            });
            dialog.show(fragment.getHostActivity().getSupportFragmentManager(), "");
            new LoginOmegaUtil("kf_login_empower_popup_sw")
                    .addParam("page", "home")
                    .send();
        } else {
            startThirdPartyLogin();
        }
    }

    private void startThirdPartyLogin() {
        fragment.setLoadingView(null);
        AbsThirdPartyLoginBase base = ThirdPartyLoginManager.getOneKeyLogin();
        // With no one-key channel available, the flow falls back to phone input instead of
        // failing.
        if (base == null) {
            switchState(LoginState.STATE_INPUT_PHONE);
            return;
        }
        // The listener keeps the channel so its callbacks can put the channel name in the auth
        // request and choose the one-key failure handling.
        base.login(fragment.getHostActivity(), new ThirdLoginListener(base));
    }

    @Override
    public void loginWithThirdParty(AbsThirdPartyLoginBase base) {
        // Prefetch-capable channels are launched through OneKeyLoginHelper; every other channel
        // requests its token directly.
        if (base.isPrefetchSupported()) {
            OneKeyLoginHelper.launchOneKeyLogin(fragment, context);
        } else {
            fetchThirdPartyToken(base);
        }
    }

    /**
     * 获取三方登录token
     *
     * @param base
     */
    private void fetchThirdPartyToken(final AbsThirdPartyLoginBase base) {
        // This listener builds the same auth request as ThirdLoginListener.onSuccess, but its
        // onFailure only hides loading and shows a generic token error, with no one-key retry
        // handling.
        base.login(fragment.getHostActivity(), new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String token, String handler) {
                LoginLog.log(LOG_PREFIX + "getThirdPartyToken() onSucess");
                AuthParam param = new AuthParam(context, getRequestSource())
                        .setSocial(base.getLoginName())
                        .setToken(token)
                        .setOneKey()
                        .setContext(context)
                        .build();
                LoginModel.getInstance(context).authLogin(param, new AuthLoginServiceCallback(fragment, token, base));
            }

            @Override
            public void onFailure(Exception e) {
                fragment.hideLoading();
                LoginLog.log(LOG_PREFIX + "getThirdPartyToken() onFailure :" + e.toString());
                fragment.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }
        });
    }

    /**
     * Shared by both token paths: it maps the auth errno to the next step and returns true only
     * for errno 0 with a role other than -1, 41011 and 55001.
     */
    public class AuthLoginServiceCallback extends LoginServiceCallback<AuthResponse> {
        /**
         * Kept so the bind-phone step reached on errno 41011 can reuse the third-party token.
         */
        public String token;
        public AbsThirdPartyLoginBase base;
        public AuthLoginServiceCallback(@NonNull ILoginBaseFragment fragment, String token, AbsThirdPartyLoginBase base) {
            super(fragment, false);
            this.token = token;
            this.base = base;
        }

        @Override
        public boolean handleResponse(AuthResponse info) {
            // The channel name stays empty when no channel object was given.
            String channel = "";
            if (base != null) {
                channel = base.getLoginName();
            }
            LoginLog.log("AuthResponse channel:" + channel);
            LoginLog.log("AuthResponse channel is Onekey:" + base.isPrefetchSupported());
            messenger.setChannel(channel);
            // The scene is set to third-party login before the switch; errno 55001 overrides it
            // with the code-login scene.
            setScene(LoginScene.SCENE_THIRD_LOGIN);
            new LoginOmegaUtil("pub_login_recommendpage_result_sw")
                    .addParam("social", channel)
                    .addParam("errno", info.errno)
                    .send();
            // The one-click result event is sent only for prefetch-capable channels, and only for
            // errno 0 or 55001, the two codes that lead onward.
            if (base.isPrefetchSupported() && (info.errno == 0 || info.errno == 55001)) {
                new LoginOmegaUtil("pub_pas_one_click_login_resultok_sw")
                        .addParam("errno", info.errno)
                        .send();
            }
            new StringBuilder().append("handleResponse: ").append(info.error).append("  ").append(info.errno);
            switch (info.errno) {
                case 0:
                    // A success errno with role -1 is still treated as an error: the server
                    // message is shown, or the network error string if it is empty, and false is
                    // returned.
                    if (info.role == -1) {
                        String errorMsg = !TextUtils.isEmpty(info.error) ? info.error : context.getResources().getString(R.string.login_unify_net_error);
                        fragment.showError(errorMsg);
                        return false;
                    }
                    LoginStore.getInstance().setRole(info.role);
                    // An empty email or credential leaves any value already held by messenger
                    // unchanged, while cell is always overwritten.
                    if (!TextUtils.isEmpty(info.email)) {
                        messenger.setEmail(info.email);
                    }
                    if (!TextUtils.isEmpty(info.credential)){
                        messenger.setCredential(info.credential);
                    }
                    messenger.setCell(info.cell);
                    LoginStore.getInstance().setUserType(info.usertype);

                    new LoginOmegaUtil("tone_p_x_login_user_enter")
                            .addParam("isNewDevice", LoginStore.getInstance().isNewDevice())
                            .send();
                    handleLoginSuccess(info);
                    break;
                // errno 41011: the bind info and the token are stored in messenger, and the flow
                // moves to binding a phone number.
                case 41011:
                    fragment.hideLoading();
                    messenger.setBindInfo(info.getBindInfo());
                    messenger.setThirdPartyToken(token);
                    LoginStore.getInstance().setUserType(info.usertype);
                    switchState(LoginState.STATE_BIND_THIRD_PHONE);
                    break;
                // errno 55001: the returned cell is stored and the flow continues as a
                // verification-code login.
                case 55001:
                    fragment.hideLoading();
                    messenger.setCell(info.cell);

                    LoginStore.getInstance().setUserType(info.usertype);
                    setScene(LoginScene.SCENE_CODE_LOGIN);
                    switchState(LoginState.STATE_CODE);
                    break;
                // Any other errno hides loading and returns false; for prefetch channels a failure
                // event is sent first.
                default:
                    if (base.isPrefetchSupported()) {
                        new LoginOmegaUtil("pub_pas_one_click_login_resultwrg_sw").send();
                    }
                    fragment.hideLoading();
                    return false;
            }
            return true;
        }
    }

    /**
     * Listener for the one-key path started by startThirdPartyLogin; on failure it adds
     * retry-count handling.
     */
    public class ThirdLoginListener implements ThirdPartyLoginListener {

        public AbsThirdPartyLoginBase base;

        public ThirdLoginListener(AbsThirdPartyLoginBase base) {
            this.base = base;
        }

        @Override
        public void onSuccess(final String token, String handler) {
            LoginLog.log(LOG_PREFIX + "getThirdPartyToken() onSuccess");
            AuthParam param = new AuthParam(context, getRequestSource())
                    .setSocial(base.getLoginName())
                    .setToken(token)
                    .setOneKey()
                    .setContext(context)
                    .build();
            LoginModel.getInstance(context).authLogin(param, new AuthLoginServiceCallback(fragment, token, base));
        }

        @Override
        public void onFailure(Exception e) {
            LoginLog.log(LOG_PREFIX + "getThirdPartyToken() onFailure :" + e.toString());

            // The UI updates are posted through MainThreadUtil so they run on the main thread
            // whichever thread reports the failure.
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    fragment.hideLoading();
                    // The one-key state is reset on every failure before choosing what to show.
                    OneKeyLoginHelper.resetOneKeyState();
                    if (base.isPrefetchSupported() && OneKeyLoginHelper.isOneKeyEnabled()) {
                        // For an enabled prefetch channel with a retry count above 2 (3 or more),
                        // a dialog offering another login method replaces the error message, and
                        // its button moves to phone input.
                        if (OneKeyLoginHelper.getOneKeyRetryCount() > 2) {
                            // token_from is 2 for the channel named oneKeyCL and 1 for any other
                            // channel.
                            int tokenFrom = "oneKeyCL".equals(base.getLoginName()) ? 2 : 1;
                            new LoginOmegaUtil("pub_passport_app_login_other_sw")
                                    .addParam("token_from", tokenFrom)
                                    .send();
                            fragment.showSimpleDialog("\u6388\u6743\u767b\u5f55/\u6ce8\u518c\u5931\u8d25",
                                    "\u8bf7\u4f7f\u7528\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f",
                                    "\u5176\u4ed6\u65b9\u5f0f\u767b\u5f55", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            new LoginOmegaUtil("pub_passport_app_login_other_next_ck").send();
                                            switchState(LoginState.STATE_INPUT_PHONE);
                                        }
                                    });
                            return;
                        }
                    }
                    // Every other case, for example a retry count of 2 or less, shows the one-key
                    // token error string.
                    fragment.showErrorRes(R.string.login_unify_onekey_get_token_error);
                }
            });
        }
    }

}
