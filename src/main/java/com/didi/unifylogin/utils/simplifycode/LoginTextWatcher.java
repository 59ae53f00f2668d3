package com.didi.unifylogin.utils.simplifycode;

import android.text.TextWatcher;

/**
 * A TextWatcher whose before/on-change hooks do nothing, so a page overrides only afterTextChanged.
 */
public abstract class LoginTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
