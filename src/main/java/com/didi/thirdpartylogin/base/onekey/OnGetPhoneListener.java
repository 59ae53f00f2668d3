package com.didi.thirdpartylogin.base.onekey;

/**
 * Result of asking the carrier for the SIM's number.
 */
public interface OnGetPhoneListener {
    void onSuccess(OneKeyPhoneModel phoneModel);

    void onFail(String errorMsg);

    void onFinish();

    RequestOneKeyScene getScene();
}
