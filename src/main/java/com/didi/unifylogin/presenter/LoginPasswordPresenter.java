/*
 * Runs the password step of a login flow: it sends the entered password, reacts to the server's
 * error numbers, and moves the flow to code login, face login, captcha or password reset.
 * checkPassword reads the password and phone from the shared messenger, RSA-encrypts them into a
 * sign-in request and sends it through LoginModel. updateSwitchEntry picks the other login option
 * and stores it in switchType, which switchLoginMode reads later, so the entry must be updated
 * before a switch does anything. A captcha error sets captchaRequired, and
 * togglePasswordVisibility then sends the stored password again once the captcha has passed.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ILoginPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.CaptchaFragment;
import com.didi.unifylogin.view.ability.ILoginPwdView;

public class LoginPasswordPresenter extends LoginBasePresenter<ILoginPwdView> implements ILoginPasswordPresenter {

    public static final int LOGIN_TYPE_CODE = 1;
    public static final int LOGIN_TYPE_FACE = 2;

    /**
     * Static, so one value is shared by every instance of this presenter rather than held per
     * presenter.
     */
    public static LoginState initialState = LoginState.STATE_PASSWORD;
    /**
     * Set only by the 41002 response and cleared on every call to togglePasswordVisibility.
     */
    public boolean captchaRequired = false;
    public int switchType; //1：code登录 2：人脸登录

    public LoginPasswordPresenter(@NonNull ILoginPwdView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void switchLoginMode() {
        // switchType starts at 0, which falls to the default branch and does nothing until
        // updateSwitchEntry has set it.
        switch (switchType) {
            case LOGIN_TYPE_CODE:
                setScene(LoginScene.SCENE_CODE_LOGIN);
                setState(LoginState.STATE_CODE);
                new LoginOmegaUtil("tone_p_x_login_pw_sms_ck").send();
                break;
            case LOGIN_TYPE_FACE:
                setScene(LoginScene.SCENE_FACE_LOGIN);
                setState(LoginState.STATE_PRE_FACE);
                new LoginOmegaUtil("tone_p_x_login_face_ck").send();
                break;
            default:
                break;
        }
    }

    @Override
    public void checkPassword(String password) {
        fragment.showLoading(null);
        // The scene is set before the request is built, because getScene() is passed into the
        // request's constructor.
        setScene(LoginScene.SCENE_PWD_LOGIN);
        messenger.setPassword(password);
        SignInByPasswordParam param = new SignInByPasswordParam(context, getScene())
                .setType(1)
                .setEncryptedPassword(RsaEncryptUtil.encrypt(context, messenger.getPassword()));
        // The phone goes into the request either encrypted or plain, depending on the config,
        // never both.
        if (LoginPreferredConfig.isEncryptPhone()) {
            param.setEncryptedPhone(RsaEncryptUtil.encrypt(context, messenger.getPhone()));
        } else {
            param.setPhone(messenger.getPhone());
        }
        param.prepare();
        param.setContext(context);
        param.finish();

        LoginModel.getInstance(context)
                .signInByPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment, false) {
                    @Override
                    public boolean handleResponse(BaseLoginSuccessResponse response) {
                        new LoginOmegaUtil("pub_newlogin_paswrdinput_result_sw")
                                .addParam("errno", response.errno)
                                .send();
                        // Only the role -1 case and the default case return false; every other
                        // handled errno returns true.
                        switch (response.errno) {
                            case 0:
                                // An errno of 0 with role -1 still counts as a failure; the
                                // server's error text is shown, or the generic network-error
                                // string if that text is empty.
                                if (response.role == -1) {
                                    LoginPasswordPresenter.this.fragment.showErrorMessage(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                                    return false;
                                } else {
                                    // The role is stored in LoginStore before onLoginSuccess runs.
                                    LoginStore.getInstance().setRole(response.role);
                                    LoginPasswordPresenter.this.onLoginSuccess(response);
                                }
                                return true;
                            // For 41020 the password field is cleared and a dialog offers code
                            // login instead; its cancel listener has an empty body.
                            case 41020:
                                fragment.showError();
                                LoginPasswordPresenter.this.fragment.setPassword("");
                                fragment.showSwitchDialog(null,
                                        response.error,
                                        context.getString(R.string.login_unify_switch_code_login),
                                        context.getString(R.string.login_unify_switch_cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                setScene(LoginScene.SCENE_CODE_LOGIN);
                                                setState(LoginState.STATE_CODE);
                                            }
                                        },
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                return true;
                            // For 41002 any old captcha is dropped, the captcha is tied to the
                            // current phone, and the flow moves to the captcha state;
                            // captchaRequired lets togglePasswordVisibility retry afterward.
                            case 41002:
                                fragment.showError();
                                messenger.setCaptcha(null);
                                messenger.setCaptchaPhone(messenger.getPhone());
                                setState(LoginState.STATE_CAPTCHA);
                                captchaRequired = true;
                                return true;
                            // Any other errno clears the password field and logs a failure event
                            // carrying that errno.
                            default:
                                LoginPasswordPresenter.this.fragment.showError();
                                LoginPasswordPresenter.this.fragment.setPassword("");
                                new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                        .addParam("errno", response.errno)
                                        .send();
                                return false;
                        }
                    }
                });
    }

    @Override
    public void updateSwitchEntry() {
        super.updateSwitchEntry();
        String mSwitchEntryName = null;
        // A non-empty passwordView text wins and selects face login; otherwise code login is
        // chosen if enabled. If neither holds, the entry name stays null and switchType keeps its
        // earlier value, so a later switchLoginMode still follows that earlier choice.
        if (messenger.getPasswordView() != null && !StringUtil.isEmpty(messenger.getPasswordView().text)) {
            mSwitchEntryName = messenger.getPasswordView().text;
            switchType = LOGIN_TYPE_FACE;
        } else if (LoginPreferredConfig.isCodeLoginEnabled()) {
            mSwitchEntryName = context.getString(R.string.login_unify_login_by_code);
            switchType = LOGIN_TYPE_CODE;
        }
        fragment.setSwitchEntry(mSwitchEntryName);
    }

    @Override
    public void onForgetPassword() {
        // A forgotten password reuses the code-entry state, but under the forget-password scene.
        setScene(LoginScene.SCENE_FORGETPWD);
        setState(LoginState.STATE_CODE);
    }

    @Override
    public void togglePasswordVisibility() {
        // The stored password is sent again only when all three conditions hold; for example,
        // after a 41002 error with the captcha passed and the password "abc" kept,
        // checkPassword("abc") runs once.
        if (captchaRequired && CaptchaFragment.isCaptchaPass && !StringUtil.isEmpty(messenger.getPassword())) {
            checkPassword(messenger.getPassword());
        }
        // Cleared whether or not a retry happened, so each captcha error leads to at most one
        // automatic retry.
        captchaRequired = false;
    }

    public final boolean isSetPasswordState() {
        // Passing null reads the state from LoginFillerFragmentManager without giving it a
        // fragment, and the result is compared with the set-password state.
        return LoginState.STATE_SET_PWD == LoginFillerFragmentManager.getState(null);
    }

}
