/*
 * Surface through which a host drives a verify view: it supplies the param and callback, calls
 * init, reads the checked channel, hides the view and calls onDestroy.
 */
package com.kf.universal.auth.feature.verify.view;

import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface IUniversalVerifyView {
    void init();
    void onDestroy();
    int getCheckedChannelId();

    /**
     * 设置param
     */
    void setVerifyParam(VerifyParam verifyParam);

    /**
     * 设置callback
     */
    void setVerifyCallback(VerifyCallback callback);

    void hide();
}
