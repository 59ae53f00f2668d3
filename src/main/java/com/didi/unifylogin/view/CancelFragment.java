/*
 * Shows the account-deletion screen. The view inflates its layout and sets its own title.
 * bindListeners wires the next button and also calls presenter.onConfirm, so the server check
 * starts as soon as listeners are bound. The presenter then fills the page through setWarning,
 * setContents and setButtonText. A tap on next goes to presenter.onNextClick, and goNext, the view
 * method of the ability interface, hands control back to presenter.goToVerifyCode.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.CancelPresenter;
import com.didi.unifylogin.presenter.ability.ICancelPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ICancelView;

import java.util.List;

/**
 * The account deletion page (CancelActivity, STATE_CANCEL): when it opens, CancelPresenter asks
 * the passport server whether the account can be deleted and the page shows the warning and what
 * the deletion removes (or why it cannot be done); next goes on to the code check.
 */
public class CancelFragment extends AbsLoginBaseFragment<ICancelPresenter> implements ICancelView {

    public TextView warningText;
    public TextView contentsText;
    public Button nextButton;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CANCEL;
    }

    @Override
    public ICancelPresenter createPresenter() {
        return new CancelPresenter(this, appContext);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View content = inflater.inflate(R.layout.login_unify_fragment_cancel, container, false);
        warningText = content.findViewById(R.id.tv_warning);
        contentsText = content.findViewById(R.id.tv_contents);
        nextButton = content.findViewById(R.id.btn_next);
        setTitle(getString(R.string.login_unify_str_cancel_account_sub_title));
        return content;
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextClick();
            }
        });
        // This runs right after the click listener is set, so the button is already wired when the
        // server's answer arrives. The check needs no user action.
        presenter.onConfirm();
    }

    @Override
    public void setWarning(String warning) {
        warningText.setText(warning);
    }

    @Override
    public void setContents(List<DeleteAccountResponse.DeleteContent> contents) {
        // Builds one line per item, each starting with "- ", with newlines between items and none
        // at the end. For example, items "Orders" and "Wallet" give "- Orders\n- Wallet". An empty
        // list leaves the text empty.
        StringBuilder text = new StringBuilder();
        for (DeleteAccountResponse.DeleteContent content : contents) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append("- ").append(content.getText());
        }
        contentsText.setText(text);
    }

    @Override
    public void setButtonText(String text) {
        nextButton.setText(text);
    }

    @Override
    public void goNext() {
        presenter.goToVerifyCode();
    }
}
