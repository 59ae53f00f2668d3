/*
 * Drives the phone-number screen of a login flow. It gates login on the law agreement, checks the
 * entered number with a gatekeeper request and routes to a verification step chosen by the
 * returned role's login type. It also starts third-party logins: one-key through
 * OneKeyLoginHelper, or by fetching a channel token and exchanging it with authLogin, whose
 * response the inner callback maps to success, phone binding or code login. Steps move through
 * setScene followed by transform. The number, email, credential and channel go on the shared
 * messenger, and user type and role go into the LoginStore singleton.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.LawAgreeDialog;
import com.didi.unifylogin.view.ability.IInputPhoneView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginPhonePresenter extends LoginBasePresenter<IInputPhoneView> implements IInputPhonePresenter {

    public static final String TAG = "LoginPhonePresenter - ";

    /**
     * A login_type value that onItemSelected routes to the one-key scene and state.
     */
    public static final int ONE_KEY_TYPE = 30;

    public LoginPhonePresenter(@NonNull IInputPhoneView iInputPhoneView, @NonNull Context context) {
        super(iInputPhoneView, context);
    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyLoginList() {
        ThirdPartyLoginManager.filterAvailableLogins();
        List<AbsThirdPartyLoginBase> list = new CopyOnWriteArrayList<>();

        List<AbsThirdPartyLoginBase> allLogins = ThirdPartyLoginManager.getAllLogins();
        if (allLogins != null) {
            list.addAll(allLogins);
        }

        return list;
    }

    @Override
    public void clearPhone() {
        setScene(LoginScene.SCENE_RETRIEVE);
        transform(LoginState.STATE_CONFIRM_PHONE);
    }

    @Override
    public void login() {
        if (!isLawChecked()) {
            // 统一协议弹窗
            LawAgreeDialog lawAgreeDialog = new LawAgreeDialog();
            lawAgreeDialog.setLawText(view.buildLawSpannable());
            lawAgreeDialog.setClickListener(new LawAgreeDialog.OnClickListener() {
                @Override
                public void onCancel(LawAgreeDialog dialog) {
                    dialog.dismiss();
                    new LoginOmegaUtil("kf_login_empower_popup_no_ck").add("page", "phone").send();
                }

                @Override
                public void onConfirm(LawAgreeDialog dialog) {
                    dialog.dismiss();
                    view.checkLawBox();
                    doLogin();
                    new LoginOmegaUtil("kf_login_empower_popup_agree_ck").add("page", "phone").send();
                }
            });
            lawAgreeDialog.show(view.getBaseActivity().getSupportFragmentManager(), "");
            new LoginOmegaUtil("kf_login_empower_popup_sw").add("page", "phone").send();
            return;
        }
        doLogin();
    }

    /**
     * The phone is stored on messenger first because both branches below read it back from there.
     * On success the response is checked in order: null response, then nonzero errno, then a
     * non-empty roles list, and anything else is treated as an error.
     */
    public final void doLogin() {
        view.setTips(null);
        messenger.setCell(view.getPhone());

        GateKeeperParam param = new GateKeeperParam(context, getSceneNum());
        // Exactly one of the two cell fields is set: the RSA-encrypted form when the preferred
        // config asks for it, otherwise the plain number.
        if (LoginPreferredConfig.isEncryptCell()) {
            param.setCellEncrypted(RsaEncryptUtil.encrypt(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        param.setQueryRoles();
        param.setDeviceInfo(context);
        LoginModel.getInstance(context).gateKeeper(param, new RpcService.Callback<GateKeeperResponse>() {
            @Override
            public void onSuccess(GateKeeperResponse response) {

                view.hideLoading();
                if (response == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                // For a nonzero errno the server's error text is shown when it is non-empty;
                // otherwise the generic network error string is used. The final else branch uses
                // the same fallback.
                if (response.errno != 0) {
                    new LoginOmegaUtil("tone_p_x_login_phone_check").add("errno", response.errno).send();
                    view.showError(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                } else if (response.roles != null && !response.roles.isEmpty()) {
                    // Email, credential and face description are kept on messenger for the
                    // verification step that onItemSelected or the role picker leads to.
                    LoginStore.getInstance().setUserType(response.usertype);
                    messenger.setEmail(response.email);
                    messenger.setCredential(response.credential);
                    messenger.setFaceDes(response.faceDes);
                    // With more than one role, the user picks one in the view. With exactly one,
                    // that role is stored and its login_type drives the next step. An empty roles
                    // list goes to the error branch below.
                    if (response.roles.size() > 1) {
                        LoginStore.getInstance().setMultiRole(true);
                        view.showRoles(response.roles);
                    } else {
                        LoginStore.getInstance().setMultiRole(false);
                        LoginStore.getInstance().setRole(response.roles.get(0).id);
                        onItemSelected(response.roles.get(0).login_type);
                    }
                    new LoginOmegaUtil("tone_p_x_login_user_enter").send();
                    new LoginOmegaUtil("tone_p_x_login_confm_usertype_ck").send();
                    if (LoginStore.getInstance().getType() == 1) {
                        new LoginOmegaUtil("tone_p_x_login_confm_newuser_ck").send();
                    }
                } else {
                    view.showError(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

    @Override
    public void thirdPartyLogin(final AbsThirdPartyLoginBase thirdPartyLoginBase) {
        if (thirdPartyLoginBase == null) {
            return;
        }
        view.setTips(null);

        // Channels that support prefetch go through the one-key helper, and no timer is set on
        // that branch. Every other channel requests its token and arms the hide-loading timer.
        if (thirdPartyLoginBase.isPrefetchSupported()) {
            OneKeyLoginHelper.startOneKeyLogin(view, context);
        } else {
            getThirdPartyToken2(thirdPartyLoginBase);

            // The no-argument Handler binds to the calling thread's Looper. The TimerTask runs on
            // the Timer's own thread and posts a message here, so hideLoading runs back on the
            // calling thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    view.hideLoading();
                }
            };

            // A safety net: the loading indicator is dismissed 5000 ms after the token request
            // whatever the outcome. This Timer is cancelled only after its task runs, so the hide
            // always fires, even after a result has already arrived.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    timer.cancel();
                }
            };
            timer.schedule(task, 5000);
        }
    }

    /**
     * The channel's own login yields a token. On success it is exchanged with authLogin, and the
     * callback keeps the token and channel for the response handling. On failure loading is hidden
     * and the get-token error string is shown.
     */
    public final void getThirdPartyToken2(final AbsThirdPartyLoginBase thirdPartyLoginBase) {
        thirdPartyLoginBase.login(view.getBaseActivity(), new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(final String token, String user) {
                LoginLog.write(TAG + "getThirdPartyToken() onSucess");
                // The auth request carries the channel's login name, the token, the default role,
                // device info and the law-accepted flag.
                AuthParam param = new AuthParam(context, getSceneNum()).setChannel(thirdPartyLoginBase.getLoginName())
                        .setIdToken(token)
                        .setDefaultRole()
                        .setDeviceInfo(context)
                        .setLawAccepted();
                LoginModel.getInstance(context).authLogin(param, new AuthLoginServiceCallback(view, token, thirdPartyLoginBase));
            }

            @Override
            public void onFailure(Exception e) {
                view.hideLoading();
                LoginLog.write(TAG + "getThirdPartyToken() onFailure :" + e.toString());
                view.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }
        });
    }

    /**
     * Holds the token and channel so handleResponse can record the channel name and, for errno
     * 41011, pass the token on to the binding step.
     */
    public class AuthLoginServiceCallback extends LoginServiceCallback<AuthResponse> {

        public String token;
        public AbsThirdPartyLoginBase channel;

        public AuthLoginServiceCallback(@NonNull ILoginBaseFragment fragment, String token,
                                        AbsThirdPartyLoginBase channel) {
            super(fragment, false);
            this.token = token;
            this.channel = channel;
        }

        @Override
        public boolean handleResponse(final AuthResponse response) {
            new StringBuilder().append("auth handleResponse").append(response.toString());

            // A null channel gives an empty name, which is what gets logged and stored on
            // messenger.
            String loginName = channel != null ? channel.getLoginName() : "";
            LoginLog.write("AuthResponse channel:" + loginName);
            LoginLog.write("AuthResponse channel is Onekey:" + channel.isPrefetchSupported());
            messenger.setChannel(loginName);

            // The scene is set to third-party login before the switch; errno 55001 later overrides
            // it with the code-login scene.
            setScene(LoginScene.SCENE_THIRD_LOGIN);
            new LoginOmegaUtil("pub_login_recommendpage_result_sw").add("social", loginName).add("errno", response.errno).send();

            // For prefetch channels, errno 0 and 55001 are recorded as one-click results that
            // succeeded. Any errno outside the switch cases records the wrong-result event in the
            // default branch instead.
            if (channel.isPrefetchSupported()) {
                if (response.errno == 0 || response.errno == 55001) {
                    new LoginOmegaUtil("pub_pas_one_click_login_resultok_sw").add("errno", response.errno).send();
                }
            }

            new StringBuilder().append("handleResponse: ").append(response.error).append("  ").append(response.errno);
            switch (response.errno) {
                // Email and credential are overwritten only when the response has non-empty
                // values, keeping those already on messenger. Cell and user type are always
                // replaced before handleLoginSuccess runs.
                case 0:
                    if (!TextUtils.isEmpty(response.email)) {
                        messenger.setEmail(response.email);
                    }
                    if (!TextUtils.isEmpty(response.credential)) {
                        messenger.setCredential(response.credential);
                    }
                    messenger.setCell(response.cell);
                    LoginStore.getInstance().setUserType(response.usertype);
                    new LoginOmegaUtil("tone_p_x_login_user_enter").add("isNewDevice", LoginStore.getInstance().isNewDevice()).send();
                    handleLoginSuccess(response);
                    return true;
                // Loading is hidden here because the screen changes. The auth info and the
                // third-party token are saved on messenger so the bind-phone state can reuse them.
                case 41011:
                    view.hideLoading();
                    messenger.setAuthInfo(response.getAuthInfo());
                    messenger.setThirdPartyToken(token);
                    LoginStore.getInstance().setUserType(response.usertype);
                    transform(LoginState.STATE_BIND_THIRD_PHONE);
                    return true;
                // Example: errno 55001 with cell set hides loading, stores that cell and the user
                // type, switches to the code-login scene and moves to STATE_CODE.
                case 55001:
                    view.hideLoading();
                    messenger.setCell(response.cell);
                    LoginStore.getInstance().setUserType(response.usertype);
                    setScene(LoginScene.SCENE_CODE_LOGIN);
                    transform(LoginState.STATE_CODE);
                    return true;
                default:
                    if (channel.isPrefetchSupported()) {
                        new LoginOmegaUtil("pub_pas_one_click_login_resultwrg_sw").send();
                    }
                    view.hideLoading();
                    return false;
            }
        }

    }

    @Override
    public void onItemSelected(int type) {
        switch (type) {

            case ONE_KEY_TYPE:
                setScene(LoginScene.SCENE_ONE_KEY_LOGIN);
                transform(LoginState.STATE_ONE_KEY);
                break;
            case 1:
                setScene(LoginScene.SCENE_CODE_LOGIN);
                transform(LoginState.STATE_CODE);
                break;
            case 2:
                setScene(LoginScene.SCENE_PWD_LOGIN);
                transform(LoginState.STATE_PASSWORD);
                break;
            case 4:
            case 8:
                setScene(LoginScene.SCENE_FACE_LOGIN);
                transform(LoginState.STATE_PRE_FACE);
                break;
            default:
                setScene(LoginScene.SCENE_CODE_LOGIN);
                transform(LoginState.STATE_CODE);
                break;
        }
    }

    /**
     * The log line and event are produced only on the unsatisfied path; a satisfied box returns
     * true with no side effects.
     */
    private boolean isLawChecked() {
        if (!view.isLawSatisfied()) {
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
            return false;
        }
        return true;
    }
}
