/*
 * Shows the email check page: an email input, a title and a next button, with a presenter chosen
 * by the flow's scene. createContentView inflates the layout and finds the views, and
 * bindListeners then uses them, so the views must be found first. After that, each edit re-applies
 * the button's style, and a tap on next hands the step to the presenter.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.ForgetVerifyEmailPresenter;
import com.didi.unifylogin.presenter.LoginVerifyEmailPresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IVerifyEmailView;

import android.text.Editable;

/**
 * The email check page (STATE_VERIFY_EMAIL): after the code, the passport server asks for the
 * account's email; it goes with the code to sign in (LoginVerifyEmailPresenter) or, in the
 * forgotten-password flow, to reset the password (ForgetVerifyEmailPresenter).
 */
public class VerifyEmailFragment extends AbsLoginBaseFragment<IVerifyEmailPresenter> implements IVerifyEmailView {

    public Button nextButton;
    public EditText emailInput;

    @Override
    public void bindListeners() {
        // Uses the views found in createContentView; run before it, nextButton would still be null
        // and this call would throw.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes no arguments, so the typed email is not handed over here.
                presenter.sendEmailVerification();
            }
        });
        emailInput.addTextChangedListener(new LoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that clears the input, so the button's look
                // follows the text as it changes.
                applyButtonStyle(nextButton);
            }
        });
    }

    @Override
    public IVerifyEmailPresenter createPresenter() {
        // Only the forgotten-password scene gets the reset presenter; every other scene falls back
        // to the sign-in presenter.
        if (messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
            return new ForgetVerifyEmailPresenter(this, appContext);
        }
        return new LoginVerifyEmailPresenter(this, appContext);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_VERIFY_EMAIL;
    }

    @Override
    public boolean useOkButtonStyle() {
        // Any non-empty text, even one character, earns the OK style; the address's form is not
        // checked here.
        return !TextUtil.isEmpty(getEmail());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is attached by the caller, not here.
        View rootView = inflater.inflate(R.layout.login_unify_fragment_input_new_email, container, false);
        emailInput = rootView.findViewById(R.id.et_email);
        nextButton = rootView.findViewById(R.id.btn_next);
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.login_unify_verify_email_title);
        return rootView;
    }

    @Override
    public String getEmail() {
        // Null until createContentView has found the input; after that, the current text, which
        // may be empty.
        return emailInput != null ? emailInput.getText().toString() : null;
    }
}
