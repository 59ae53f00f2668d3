/*
 * Collects the number the account moves to. bindListeners adds a text watcher that restyles the
 * next button on each edit. It also sets a click handler that submits only when useOkButtonStyle
 * holds and otherwise shows the phone-input hint as an error. getPhone strips spaces and dashes
 * from the input, so the presenter and the validity check both see bare digits. createPresenter
 * picks the presenter from the hosting activity, so the same page serves both flows.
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
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.presenter.InputNewPhonePresenter;
import com.didi.unifylogin.presenter.VerifyCodeInputPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

/**
 * The new-number page (STATE_NEW_PHONE): after the current number is confirmed, the driver types
 * the number the account moves to. On VerifyCodeActivity the number is only checked with a code
 * (VerifyCodeInputPhonePresenter); otherwise the account's number is changed (InputNewPhonePresenter).
 */
public class InputNewPhoneFragment extends AbsLoginBaseFragment<IInputNewPhonePresenter> implements IInputNewPhoneView {

    public EditText phoneInput;
    public Button nextButton;
    public TextView otherWayText;

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validity is checked again at click time instead of relying on the button's look.
                // An invalid or empty number shows the hint and sends nothing.
                if (!useOkButtonStyle()) {
                    showErrorMsg(appContext.getString(R.string.login_unify_input_phone_hint));
                } else {
                    presenter.submitNewPhone();
                }
            }
        });
        phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(nextButton) {
            @Override
            public void onPhoneChanged(String number) {
                // Called after every edit with the number stripped of separators. The page
                // restyles the button through the base class's applyButtonStyle.
                applyButtonStyle(nextButton);
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitle(appContext.getString(R.string.login_unify_str_input_new_phone));
        setLeftVisible(true);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NEW_PHONE;
    }

    @Override
    public IInputNewPhonePresenter createPresenter() {
        // If getActivity() returns null, instanceof is false and the change-number presenter is
        // used.
        if (getActivity() instanceof VerifyCodeActivity) {
            return new VerifyCodeInputPhonePresenter(this, appContext);
        }
        return new InputNewPhonePresenter(this, appContext);
    }

    @Override
    public String getPhone() {
        // Returns null before the view exists. Otherwise it returns the input without spaces or
        // dashes; for example, "138-0013 8000" becomes "13800138000".
        return phoneInput != null ? PhoneUtils.formatPhone(phoneInput.getText().toString()) : null;
    }

    @Override
    public boolean useOkButtonStyle() {
        // Valid means 11 digits once separators are dropped, starting with 1, with a second digit
        // from 3 to 9. "13800138000" passes, while "12800138000" and "1380013800" fail. An empty
        // input fails before the pattern is tried.
        return !TextUtils.isEmpty(getPhone()) && PhoneUtils.isValidPhone(getPhone());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_phone, container, false);
        phoneInput = view.findViewById(R.id.et_phone);
        nextButton = view.findViewById(R.id.btn_next);
        otherWayText = view.findViewById(R.id.tv_other_way);
        // The phone layout is shared; this page has no other way to go.
        otherWayText.setVisibility(View.GONE);
        return view;
    }
}
