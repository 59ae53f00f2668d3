package com.kf.universal.open.callback;

/** The outcome of one cashier visit: paid, or left unpaid. */
public interface PayCallback {

    void onSuccess();

    void onCancel();
}
