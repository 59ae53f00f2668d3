package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.List;

/**
 * Base of the code-page presenters: it has the passport server send the code when the page opens
 * (and again on resend, by SMS or voice), counts down the resend button, and submits the code once
 * it is complete. Each subclass says what the code is for, in {@link #login()} or
 * {@link #sendVerifyCode()}.
 */
public abstract class BaseCodePresenter extends LoginBasePresenter<IVerifyCodeView> implements IVerifyCodePresenter {

    public static final int COUNTDOWN_SECONDS = 60;
    public static final int CODE_TYPE_SMS = 0;
    public static final int CODE_TYPE_VOICE = 1;

    public List<LoginChoicePopUtil.ChoiceItem> choiceItems;
    public int remainingSeconds;
    public int codeType = CODE_TYPE_SMS;

    public BaseCodePresenter(@NonNull IVerifyCodeView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void start() {
        super.start();
        sendCode();
    }

    /** Uses the complete code; by default through {@link #onSubmit()}. */
    public void login() {
        onSubmit();
    }

    /** What the complete code is submitted for; by default it is verified with {@link #sendVerifyCode()}. */
    public void onSubmit() {
        sendVerifyCode();
    }

    /**
     * Sends the code with the request of the flow (presenters that change the number send it with
     * setCell): after an identity check (isRealName), and with or without the server's checks.
     */
    public void sendCode(boolean isRealName, boolean isNeedVerify) {
        sendVerifyCode();
    }

    /** The way (SMS or voice) the user picked for the next code. */
    public void setChoiceType(int type) {
        messenger.setChoiceType(type);
    }

    /** The length of the code the server sent. */
    public int getCodeLength() {
        return messenger.getCodeLength();
    }

    public void sendVerifyCode() {
        handleCode();
    }

    /** What the code is for, in presenters that name it so. */
    public void handleCode() {
    }

    @Override
    public void submitCode() {
        messenger.setCode(fragment.getCode());
        fragment.showLoading(context.getString(R.string.login_unify_code_verifying));
        login();
    }

    /** Has the passport server send a code of the current type to the number. */
    public void sendCode() {
        CodeMtParam param = new CodeMtParam(context, getScene())
                .setCell(messenger.getCell())
                .setCountryCode(messenger.getCountryCode())
                .setCodeType(codeType)
                .setDeviceInfo(context);
        LoginModel.getInstance(context).sendCode(param, new RpcService.Callback<CodeMtResponse>() {
            @Override
            public void onSuccess(CodeMtResponse response) {
                if (response == null) {
                    fragment.showToastRes(R.string.login_unify_net_error);
                    return;
                }
                if (response.errno != 0) {
                    fragment.showToast(TextUtils.isEmpty(response.error)
                            ? context.getString(R.string.login_unify_net_error) : response.error);
                    return;
                }
                if (response.code_len > 0) {
                    messenger.codeLength = response.code_len;
                }
                messenger.setVoiceSupport(response.voice_support);
                fragment.showToastRes(R.string.login_unify_send_sms_code_success);
                setCountdown(COUNTDOWN_SECONDS);
            }

            @Override
            public void onFailure(IOException e) {
                LoginLog.write("BaseCodePresenter sendCode failed: " + e);
                fragment.showToastRes(R.string.login_unify_net_error);
            }
        });
    }

    /** The type of the code sent: SMS or voice. */
    public int getCodeType() {
        return codeType;
    }

    @Override
    public String getPhone() {
        return messenger.getCell();
    }

    @Override
    public void setCountdown(int seconds) {
        remainingSeconds = seconds;
        fragment.startTimer(seconds);
    }

    @Override
    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    @Override
    public void onVerifyFailed() {
        fragment.hideLoading();
        fragment.showRetry();
    }

    @Override
    public void updateSubmitState(boolean enableEdit, boolean enableResend) {
        if (enableResend) {
            remainingSeconds = 0;
        }
    }

    @Override
    public void resendCode() {
        codeType = CODE_TYPE_SMS;
        sendCode();
    }

    /** The code is submitted as soon as it has the length the server announced. */
    @Override
    public void onCodeLengthChanged(int length) {
        if (length == getCodeLength()) {
            submitCode();
        }
    }

    /** Choice 1 resends the code as a voice call; other choices resend it by SMS. */
    @Override
    public void selectChoice(int choice) {
        setChoiceType(choice);
        codeType = choice == 1 ? CODE_TYPE_VOICE : CODE_TYPE_SMS;
        sendCode();
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        return choiceItems;
    }

    @Override
    public void showChoicePopup() {
    }
}
