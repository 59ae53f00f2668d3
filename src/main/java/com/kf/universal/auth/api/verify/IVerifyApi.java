package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

/**
 * 鉴权API（Remote接口层）
 */
public interface IVerifyApi {
    /**
     * 获取所有渠道列表
     *
     * @param appSource     渠道来源
     * @param token         用户的token
     * @param productId     产品线ID
     * @param isCenterCheck 是否为收银台的鉴权面板
     * @param appId         AppId
     * @param callback      回调
     */
    void listChannels(String appSource, String token, int productId, boolean isCenterCheck,
                      int appId, RpcService.Callback<VerifyBean> callback);

    /**
     * Checks the user's identity on one channel; opType picks which field of the request carries
     * openData.
     */
    void verifyIdentity(int channelId, String token, int productId, int opType, String openData,
                        RpcService.Callback<IdentityBean> callback);

    /**
     * Lists the channels with no token, app source or product line given.
     */
    void loadDefaultChannels(RpcService.Callback<VerifyBean> callback);

    /**
     * Like verifyIdentity, but the token is not passed in; it comes from the shared base
     * parameters.
     */
    void verifyIdentityV2(int channelId, int productId, RpcService.Callback<IdentityBean> callback);

    /**
     * Asks the server for the URL used to bind a channel to the user's token.
     */
    void getBindUrl(int channelId, String token, RpcService.Callback<BindUrlBean> callback);

    /**
     * 加载unionId接口
     *
     * @param appId    appId
     * @param authCode 授权code
     * @param callback 回调
     */
    void loadUnionId(String appId, String authCode, RpcService.Callback<UnionIdBean> callback);
}
