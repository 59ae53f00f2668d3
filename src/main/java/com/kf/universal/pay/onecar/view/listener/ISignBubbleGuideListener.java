package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.sdk.method.model.SignGuideModel;

/** Shows and hides the password-free guide's bubble over the pay button's page. */
public interface ISignBubbleGuideListener {

    void showBubble(SignGuideModel signGuideModel);

    void dismissBubble();
}
