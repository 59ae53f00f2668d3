/*
 * Submits the code and phone held in `messenger` through `LoginModel.setCell`, then acts on the
 * response errno. Success saves the phone to `LoginStore` and finishes with `RESULT_OK`. The other
 * listed errnos return to the code state, start certification, start face verification, or show a
 * dialog. Face verification success and the dialog's confirm button call `sendCode` again with
 * `isNeedVerify` false. The session id is carried through `messenger` between those calls.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import java.util.ArrayList;
import java.util.List;

public class VerifyNewCodePresenter extends BaseCodePresenter {
    public VerifyNewCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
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
     * 点击提交按钮
     */
    @Override
    public void onSubmit() {
        // Clears any session id left by an earlier face check, so a fresh submit does not send it.
        // The face path sets it again before resending.
        messenger.setSessionId(null);
        sendCode(false, true);
    }

    /**
     * 发送验证码请求
     */
    @Override
    public void sendCode(final boolean isRealName, boolean isNeedVerify) {
        view.setErrorText(null);

        messenger.setFragment(view.getFragment());

        // Most fields come from the messenger, but the country code is read from the `LoginStore`
        // singleton. The session id may be null here.
        final SetCellParam setCellParam = new SetCellParam(context, getCellType())
                .setNeedVerify(isNeedVerify)
                .setToken(messenger.getToken())
                .setCodeLength(messenger.getCodeLength())
                .setCountryCode(LoginStore.getInstance().getCountryCode())
                .setSessionId(messenger.getSessionId());

        // The code and phone are either both encrypted or both sent in plain form.
        if (LoginPreferredConfig.isRsaEncryptEnabled()){
            setCellParam.setEncryptedCode(RsaEncryptUtil.encrypt(context, messenger.getCode()));
            setCellParam.setEncryptedPhone(RsaEncryptUtil.encrypt(context, messenger.getPhone()));
        }else {
            setCellParam.setCode(messenger.getCode());
            setCellParam.setPhone(messenger.getPhone());
        }

        setCellParam.fillDefaults();
        setCellParam.attachContext(context);
        LoginModel.getInstance(context).setCell(setCellParam, new LoginServiceCallback<SetCellResponse>(view) {
            @Override
            public boolean handleResponse(SetCellResponse setCellResponse) {

                // Loading is hidden on every response before the errno is checked.
                view.hideLoading();

                // The real-name result event is sent only for calls made with `isRealName` true,
                // and it records the raw errno.
                if (isRealName) {
                    new LoginOmegaUtil("tone_p_x_real_name_auth_result_sw")
                            .addParam("errno", setCellResponse.errno)
                            .send();
                }

                // Each listed errno returns true after its branch. Any other value shows retry and
                // returns false.
                switch (setCellResponse.errno) {
                    case 0:
                        // The phone is copied into `LoginStore` only on errno 0, just before the
                        // view finishes.
                        LoginStore.getInstance().setPhone(messenger.getPhone());
                        view.finishWithResult(Activity.RESULT_OK);
                        break;

                    case 41000:
                        changeState(LoginState.STATE_CODE);
                        break;

                    case 41003:
                        // Certification starts only when this call was not already a real-name
                        // call. A real-name call that gets 41003 again just returns true.
                        if (!isRealName) {
                            CertificationController.startCertification(view.getActivity(), messenger.getCode());
                            new LoginOmegaUtil("tone_p_x_real_name_auth_sw").send();
                        }
                        break;

                    case 41030: //需要人脸识别
                        // The session id is kept on the messenger so later resends in this flow
                        // can send it.
                        messenger.setSessionId(setCellResponse.sessionId);
                        startFaceVerify(setCellResponse.sessionId, setCellResponse.accessToken);
                        break;

                    case 41017:
                        // The server's text is preferred; if it is empty, the error field is shown
                        // instead.
                        showErrorText(TextUtils.isEmpty(setCellResponse.text) ? setCellResponse.error :setCellResponse.text);

                        break;

                    default:
                        view.showRetry();
                        return false;

                }

                return true;
            }
        });

    }

    /**
     * 开启人脸识别
     */
    public final void startFaceVerify(final String sessionId, final String token) {
        // The face request is built from the session id and token returned by `setCell`, and is
        // always enabled.
        final FaceParam faceParam = new FaceParam();
        faceParam.setSessionId(sessionId);
        faceParam.setToken(token);
        faceParam.setEnabled(true);
        ListenerManager.getGlobalizationListener().faceVerify(faceParam, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int errno) {

                // Result codes 0 to 9 inclusive count as a pass. For example, errno 2 restores the
                // session id and resends with `isNeedVerify` false, while errno 10 or -1 only logs
                // the failure event.
                if (errno >= 0 && errno < 10) {
                    messenger.setSessionId(sessionId);
                    sendCode(false, false);
                } else {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                }

                // Retry is shown after both branches, including right after a resend has started.
                view.showRetry();
            }
        });
    }

    /**
     * 显示错误语消息
     */
    public final void showErrorText(final String msg) {
        // The dialog has no title. Confirm resends with `isNeedVerify` false and keeps the current
        // session id; cancel only shows retry.
        view.showDialog(null, msg, context.getString(R.string.login_unify_dialog_change_btn),
                context.getString(R.string.login_unify_str_cancel_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCode(false, false);
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.showRetry();
                    }
                });
    }

    @Override
    public void setChoiceType(int type) {
        messenger.setChoiceType(type);
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        // Built once and cached like the code-input screen's list. The voice option (id 1) is
        // added only if voice was enabled on the first call.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceEnabled()){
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
