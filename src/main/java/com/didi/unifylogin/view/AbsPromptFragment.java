package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;

/**
 * Base of the prompt pages of the login flow: the server's prompt (the messenger's) and one action
 * link (resendText) that the page binds.
 */
public abstract class AbsPromptFragment extends AbsLoginBaseFragment<LoginBasePresenter> {

    public TextView promptText;
    public TextView resendText;

    @Override
    public LoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this, appContext);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View content = inflater.inflate(R.layout.login_unify_fragment_prompt, container, false);
        promptText = content.findViewById(R.id.tv_prompt);
        resendText = content.findViewById(R.id.tv_resend);
        if (!TextUtils.isEmpty(messenger.prompt)) {
            promptText.setText(messenger.prompt);
        }
        return content;
    }
}
