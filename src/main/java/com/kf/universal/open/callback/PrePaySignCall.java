package com.kf.universal.open.callback;

/** The outcome of signing a password-free contract from the prepay page. */
public interface PrePaySignCall {

    void onSuccess();

    void onCancel();
}
