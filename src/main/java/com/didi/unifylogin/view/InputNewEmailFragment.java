/*
 * Asks the user for an email, either a first one or a replacement, and submits it through a
 * ResetInputEmailPresenter. The title text depends on whether the messenger already holds an
 * email. A text watcher restyles the next button on each edit, and a click checks that the text is
 * non-empty and contains "@" before calling submitEmail.
 */
package com.didi.unifylogin.view;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.ResetInputEmailPresenter;
import com.didi.unifylogin.presenter.ability.IInputEmailPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IInputEmailView;

public class InputNewEmailFragment
        extends AbsLoginBaseFragment<IInputEmailPresenter>
        implements IInputEmailView {

    public Button nextButton;
    public EditText emailInput;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the raw, untrimmed text. For example, "ab" shows the error tip,
                // while "a@b" submits and logs the confirm click. A single space passes the
                // non-empty test but still fails the "@" test.
                if (TextUtil.isEmpty(getEmailText()) || !getEmailText().contains("@") || !useOkButtonStyle()) {
                    showErrorTip(appContext.getString(R.string.login_unify_input_right_email));
                } else {
                    presenter.submitEmail();
                    new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
                }
            }
        });

        emailInput.addTextChangedListener(new LoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                applyButtonStyle(nextButton);
            }
        });
    }

    private Context getFragmentContext() {
        return appContext;
    }

    private IInputEmailPresenter getBasePresenter() {
        return presenter;
    }

    private void refreshNextButton(Button btn) {
        applyButtonStyle(btn);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // When the messenger has no email yet, the plain input title is used; otherwise the title
        // for a new email is shown.
        String text = TextUtil.isEmpty(messenger.getEmail()) ?
                getString(R.string.login_unify_input_email_title) : getString(R.string.login_unify_input_new_email_title);
        titleView.setText(text);
    }

    @Override
    public IInputEmailPresenter createPresenter() {
        return new ResetInputEmailPresenter(this, appContext);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NEW_EMAIL;
    }

    @Override
    public boolean useOkButtonStyle() {
        // The button style depends only on the text being non-empty, so whitespace alone counts as
        // filled.
        return !TextUtil.isEmpty(getEmailText());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.login_unify_fragment_input_new_email, null);
        emailInput = rootView.findViewById(R.id.et_email);
        nextButton = rootView.findViewById(R.id.btn_next);
        titleView = rootView.findViewById(R.id.tv_title);

        return rootView;
    }

    @Override
    public String getEmailText() {
        if (emailInput != null) {
            return emailInput.getText().toString();
        }
        return null;
    }
}
