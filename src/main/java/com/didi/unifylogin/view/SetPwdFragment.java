/*
 * Collects a new password and hands it to a presenter chosen by the messenger's scene. The title
 * comes from resources and the subtitle from the messenger's number. The next button hides the
 * previous error, stops an empty password locally, and otherwise calls presenter.setPassword.
 * Errors from either presenter appear in the one error view through showErrorMessage.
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
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.presenter.ForgetSetPwdPresenter;
import com.didi.unifylogin.presenter.LoginSetPwdPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ISetPwdView;

/**
 * The set-password page (STATE_SET_PWD): in the forgotten-password flow the new password goes to
 * ForgetSetPwdPresenter (with the code already typed), otherwise (a page filled in after sign-in,
 * or SetPwdActivity) to LoginSetPwdPresenter.
 */
public class SetPwdFragment extends AbsLoginBaseFillerFragment<ISetPwdPresenter> implements ISetPwdView {

    public EditText passwordEdit;
    public TextView errorText;
    public Button nextButton;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_SET_PWD;
    }

    @Override
    public ISetPwdPresenter createPresenter() {
        // The scene is read once, when the presenter is made. Only SCENE_FORGETPWD gets
        // ForgetSetPwdPresenter; every other scene gets LoginSetPwdPresenter.
        if (messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
            return new ForgetSetPwdPresenter(this, appContext);
        }
        return new LoginSetPwdPresenter(this, appContext);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View content = inflater.inflate(R.layout.login_unify_fragment_set_password, container, false);
        passwordEdit = content.findViewById(R.id.et_password);
        errorText = content.findViewById(R.id.tv_password_error);
        nextButton = content.findViewById(R.id.btn_next);
        setTitle(getString(R.string.login_unify_set_password_title));
        setSubTitle(messenger.getCell());
        return content;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the error first means an old message never stays beside a new attempt.
                errorText.setVisibility(View.GONE);
                String password = passwordEdit.getText().toString();
                // An empty string stops here with the empty-password message. Text made only of
                // spaces is not empty and goes on to the presenter.
                if (TextUtils.isEmpty(password)) {
                    showErrorMessage(getString(R.string.login_unify_password_empty));
                    return;
                }
                presenter.setPassword(password);
            }
        });
    }

    public void showErrorMessage(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
