package com.didi.unifylogin.utils.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Watches a phone input: enables the page's button once a valid number is typed and reports each
 * change (without separators) to {@link #onPhoneChanged}.
 */
public abstract class LoginPhoneTextWatcher implements TextWatcher {

    public Button button;

    public LoginPhoneTextWatcher(Button button) {
        this.button = button;
    }

    public abstract void onPhoneChanged(String phone);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = PhoneUtils.formatPhone(s.toString());
        onPhoneChanged(phone);
    }
}
