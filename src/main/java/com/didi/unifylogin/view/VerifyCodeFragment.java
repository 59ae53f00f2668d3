package com.didi.unifylogin.view;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.presenter.ForgetPwdCodePresenter;
import com.didi.unifylogin.presenter.LoginCodePresenter;
import com.didi.unifylogin.presenter.LoginFaceCodePresenter;
import com.didi.unifylogin.presenter.SetEmailCodePresenter;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.presenter.VerifyCodeInputCodePresenter;
import com.didi.unifylogin.presenter.VerifyNewCodePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

/**
 * The SMS code page (STATE_CODE): the code goes, as soon as it is complete, to the presenter of the
 * flow that led here (see {@link #createPresenter}; sign-in by default); the resend link counts
 * down before it can be used again.
 */
public class VerifyCodeFragment extends AbsLoginBaseFragment<IVerifyCodePresenter> implements IVerifyCodeView {

    public EditText codeEdit;
    public TextView errorText;
    public TextView resendText;
    public CountDownTimer timer;
    /** STATE_CODE, or STATE_NEW_CODE for the code sent to a new number. */
    public LoginState loginState = LoginState.STATE_CODE;

    @Override
    public LoginState getLoginState() {
        return loginState;
    }

    public VerifyCodeFragment setLoginState(LoginState loginState) {
        this.loginState = loginState;
        return this;
    }

    @Override
    public IVerifyCodePresenter createPresenter() {
        // The code is for what the flow that led here says (its scene): resetting a forgotten
        // password, signing in after the face check, or else signing in. The code sent to a new
        // number verifies it for a host page (VerifyCodeActivity) or moves the account to it.
        if (loginState == LoginState.STATE_NEW_CODE) {
            // the code goes to the new number, which the new-number page kept apart from the old
            if (!TextUtils.isEmpty(messenger.getNewPhone())) {
                messenger.setCell(messenger.getNewPhone());
            }
            if (getActivity() instanceof VerifyCodeActivity) {
                return new VerifyCodeInputCodePresenter(this, appContext);
            }
            return new VerifyNewCodePresenter(this, appContext);
        }
        if (messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
            return new ForgetPwdCodePresenter(this, appContext);
        }
        if (messenger.getScene() == LoginScene.SCENE_FACE_LOGIN) {
            return new LoginFaceCodePresenter(this, appContext);
        }
        // On the set-email page the code confirms the new email.
        if (getActivity() instanceof SetEmailActivity) {
            return new SetEmailCodePresenter(this, appContext);
        }
        return new LoginCodePresenter(this, appContext);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View content = inflater.inflate(R.layout.login_unify_fragment_code, container, false);
        codeEdit = content.findViewById(R.id.et_code);
        errorText = content.findViewById(R.id.tv_code_error);
        resendText = content.findViewById(R.id.tv_resend);
        setTitle(getString(R.string.login_unify_code_title));
        setSubTitle(getString(R.string.login_unify_code_sub_title, messenger.getCell()));
        return content;
    }

    @Override
    public void bindListeners() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setError(null);
                presenter.onCodeLengthChanged(s.length());
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getRemainingSeconds() <= 0) {
                    presenter.resendCode();
                }
            }
        });
    }

    @Override
    public String getPhone() {
        return messenger.getCell();
    }

    @Override
    public String getCode() {
        return codeEdit == null ? null : codeEdit.getText().toString();
    }

    @Override
    public void setError(String error) {
        if (errorText == null) {
            return;
        }
        errorText.setText(error);
        errorText.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void resetCodeInput() {
        if (codeEdit != null) {
            codeEdit.setText("");
        }
    }

    @Override
    public void showRetry() {
        hideLoading();
        resetCodeInput();
    }

    @Override
    public void startTimer(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        resendText.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int left = (int) (millisUntilFinished / 1000);
                resendText.setText(getString(R.string.login_unify_code_resend_countdown, left));
            }

            @Override
            public void onFinish() {
                presenter.updateSubmitState(true, true);
                resendText.setEnabled(true);
                resendText.setText(R.string.login_unify_code_resend);
            }
        };
        timer.start();
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
