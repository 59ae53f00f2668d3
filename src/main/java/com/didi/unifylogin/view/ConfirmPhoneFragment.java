/*
 * Asks for the old phone number, prefilled from the messenger when it holds one, and passes it to
 * ConfirmPhonePresenter. Every phone text change restyles the next button. The button is styled as
 * ready only when the formatted number is non-empty and PhoneUtils accepts it. A tap with an
 * invalid number shows the phone hint as an error; otherwise confirmPhone runs, and the presenter
 * can read the number through getPhone.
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
import com.didi.unifylogin.presenter.ConfirmPhonePresenter;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;

/**
 * 老手机验证界面, 输入老手机
 */
public class ConfirmPhoneFragment extends AbsLoginBaseFragment<IConfirmPhonePresenter> implements IConfirmPhoneView {

    public EditText phoneInput;
    public Button nextButton;
    public TextView otherWayText;

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginLog.log(tag + " nextBtn click");
                // When appContext is null the error branch is skipped and confirmPhone runs
                // whatever the input holds.
                if (!useOkButtonStyle() && appContext != null) {
                    showErrorMsg(appContext.getString(R.string.login_unify_input_phone_hint));
                } else {
                    presenter.confirmPhone();
                    new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
                }
            }
        });
        // LoginPhoneTextWatcher also receives the button; only the onPhoneChanged callback is
        // overridden here, to restyle it.
        phoneInput.addTextChangedListener(new LoginPhoneTextWatcher(nextButton) {
            @Override
            public void onPhoneChanged(String number) {
                applyButtonStyle(nextButton);
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitle(appContext.getString(R.string.login_unify_confirm_old_cell_title));
        setSubTitle(appContext.getString(R.string.login_unify_confirm_old_cell_sub_title));
        setLeftVisible(true);
        if (!TextUtils.isEmpty(messenger.getOldPhone())) {
            phoneInput.setText(messenger.getOldPhone());
        }
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_PHONE;
    }

    @Override
    public IConfirmPhonePresenter createPresenter() {
        return new ConfirmPhonePresenter(this, appContext);
    }

    @Override
    public String getPhone() {
        // The raw text goes through PhoneUtils.formatPhone before it is returned; the result is
        // null only when the view is unbound.
        return phoneInput != null ? PhoneUtils.formatPhone(phoneInput.getText().toString()) : null;
    }

    @Override
    public boolean useOkButtonStyle() {
        return !TextUtils.isEmpty(getPhone()) && PhoneUtils.isValidPhone(getPhone());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the text to itself runs the registered text watcher again on the current text.
        // The cursor is then moved to the end of the number.
        phoneInput.setText(phoneInput.getText());
        phoneInput.setSelection(phoneInput.getText().length());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_phone, container, false);
        phoneInput = view.findViewById(R.id.et_phone);
        nextButton = view.findViewById(R.id.btn_next);
        otherWayText = view.findViewById(R.id.tv_other_way);
        // The alternative-way link in the shared phone layout is hidden on this screen.
        otherWayText.setVisibility(View.GONE);
        return view;
    }
}
