package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

/**
 * 第三方登录事件回调
 *
 */
public interface ThirdPartyLoginListener {

    /**
     * 获取token信息成功
     *
     * @param token 参数
     * @param welfare 水印
     */
    void onSuccess(String token, String welfare);

    /**
     * 获取token失败
     *
     * @param e 异常信息
     */
    void onFailure(Exception e);

    /**
     * 获取token回应
     *
     * @param resp 回应的信息 {@link ThirdPartyLoginResp}
     */
    default void onResult(ThirdPartyLoginResp resp) {
    }
}
