/*
 * Drives the password screen. createContentView sets the title and shows the messenger's number as
 * the subtitle. bindListeners sends a non-empty password to presenter.checkPassword and routes the
 * forgot and switch links to the presenter, then asks the presenter to fill in the switch link.
 * The presenter writes back through setPassword, setSwitchEntry and the two error methods, which
 * share one error view.
 */
package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.LoginPasswordPresenter;
import com.didi.unifylogin.presenter.ability.ILoginPasswordPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ILoginPwdView;

/**
 * The password page of the sign-in flow (STATE_PASSWORD, for a number whose role signs in with a
 * password): the password goes to LoginPasswordPresenter; the links lead to the forgotten-password
 * code and to the other way of signing in that the presenter offers.
 */
public class LoginPasswordFragment extends AbsLoginBaseFragment<ILoginPasswordPresenter> implements ILoginPwdView {

    public EditText passwordEdit;
    public TextView errorText;
    public Button nextButton;
    public TextView forgetText;
    public TextView switchText;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PASSWORD;
    }

    @Override
    public ILoginPasswordPresenter createPresenter() {
        return new LoginPasswordPresenter(this, appContext);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View content = inflater.inflate(R.layout.login_unify_fragment_password, container, false);
        passwordEdit = content.findViewById(R.id.et_password);
        errorText = content.findViewById(R.id.tv_password_error);
        nextButton = content.findViewById(R.id.btn_next);
        forgetText = content.findViewById(R.id.tv_forget_password);
        switchText = content.findViewById(R.id.tv_switch_login);
        setTitle(getString(R.string.login_unify_password_title));
        setSubTitle(messenger.getCell());
        return content;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old error is hidden on each tap, so any message shown afterwards refers only
                // to this attempt.
                errorText.setVisibility(View.GONE);
                String password = passwordEdit.getText().toString();
                // An empty password is stopped here with a message and never reaches the
                // presenter.
                if (TextUtils.isEmpty(password)) {
                    showErrorMessage(getString(R.string.login_unify_password_empty));
                    return;
                }
                presenter.checkPassword(password);
            }
        });
        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForgetPassword();
            }
        });
        switchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchLoginMode();
            }
        });
        ((LoginPasswordPresenter) presenter).updateSwitchEntry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the captcha page: the presenter sends the password again once it passed.
        presenter.togglePasswordVisibility();
    }

    /**
     * Replaces whatever the user has typed in the field.
     */
    @Override
    public void setPassword(String password) {
        passwordEdit.setText(password);
    }

    @Override
    public void setSwitchEntry(String text) {
        switchText.setText(text);
        // Both null and an empty string hide the link, so the presenter removes the other sign-in
        // option by passing no text.
        switchText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError() {
        // Shows the fixed wrong-password text. showErrorMessage uses the same view for any other
        // text, so whichever of the two runs last is what the user sees.
        errorText.setText(R.string.login_unify_password_wrong);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
