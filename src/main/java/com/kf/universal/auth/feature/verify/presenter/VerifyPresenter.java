/*
 * Drives an identity-verification screen: it starts a WeChat login or an Alipay binding, checks
 * the result through the verify API, and reports each outcome to the view and to an optional
 * caller callback. startVerify must run before the request methods, because they read the token,
 * product line and other values it stores. On the WeChat path, startWeChatAuth registers a
 * response listener and sends the auth request. A successful code goes to onWeChatCode, which
 * exchanges it for an openid and then calls verifyIdentity. On the Alipay path, bindAlipay fetches
 * a bind URL and hands it to the Alipay app. Each request shows a message first and hides progress
 * in its callback.
 */
package com.kf.universal.auth.feature.verify.presenter;

import android.app.Activity;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.SignWithUIFragment;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.IVerifyApi;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.IAliPayApi;
import com.kf.universal.pay.sdk.channel.wx.IWXPayApi;
import com.kf.universal.pay.sdk.channel.wx.WXPayImpl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

import yd.SignCallback;
import wechat.DeviceWrapper;
import wechat.WxResponseListener;

public class VerifyPresenter implements VerifyContract.Presenter {

    /**
     * Used for every UI update and string lookup, including from inside the RPC callbacks, so it
     * must stay usable until those callbacks arrive.
     */
    public VerifyContract.View view;
    /**
     * Starts true and is returned unchanged by isVerifying; in the shown code only startWeChatAuth
     * changes it, setting it to false.
     */
    public boolean enabled = true;
    public IVerifyApi verifyApi;
    /**
     * Stored by startVerify and read by verifyIdentity, checkIdentity, signWithInfo, bindAlipay
     * and setChannelEnabled, so those need startVerify to have run first.
     */
    public VerifyParam verifyParam;
    /**
     * May be null; every use below checks for null before calling it.
     */
    public VerifyCallback callback;

    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
        //注册 检测实名的服务
        verifyApi = DidiAuthFactory.createVerifyApi(view.getContext());
    }

    /**
     * Any action other than the two cases is ignored without feedback.
     */
    @Override
    public void handleAction(int action) {
        // 127: WeChat, 128: Alipay
        switch (action) {
            case 127:
                startWeChatAuth("YOUR_WECHAT_APP_ID");
                break;
            case 128:
                bindAlipay();
                break;
        }
    }


    @Override
    public boolean isVerifying() {
        return enabled;
    }

    /**
     * A null response or a nonzero errNo only shows an error and does not notify the callback. The
     * callback hears onSuccess(action, code) and the screen closes only when idnetityExist is 1.
     * Any other idnetityExist shows error code 0 and reports failure -3. A transport IOException
     * reports failure -4.
     */
    @Override
    public void verifyIdentity(int action, int type, String code) {
        view.showMessage(view.getContext().getString(R.string.auth_verify_querying));
        verifyApi.verifyIdentity(action, verifyParam.token,
                verifyParam.productLine, type, code,
                new RpcService.Callback<IdentityBean>() {
                    @Override
                    public void onSuccess(IdentityBean identityBean) {
                        view.hideProgress();
                        if (identityBean == null) {
                            view.showCodeError(-1,
                                    view.getContext().getString(R.string.auth_net_work_fail));
                        } else {
                            if (identityBean.errNo != 0) {
                                view.showCodeError(identityBean.errNo,
                                        view.getContext().getString(R.string.auth_verify_failed));
                            } else {
                                // The callback receives the same code that was sent; when reached
                                // from onWeChatCode this is the openid.
                                if (identityBean.idnetityExist == 1) {
                                    if (callback != null) {
                                        callback.onSuccess(action, code);
                                    }
                                    view.close();
                                } else {
                                    view.showCodeError(0, view.getContext().getString(R.string.auth_verify_failed));
                                    if (callback != null) {
                                        //fail
                                        callback.onFailure(action, -3);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        view.hideProgress();
                        view.showCodeError(-1,
                                view.getContext().getString(R.string.auth_net_work_fail));
                        if (callback != null) {
                            callback.onFailure(action, -4);
                        }
                    }
                });
    }

    /**
     * Follows the same outcome rules as verifyIdentity, but calls verifyIdentityV2 with only the
     * product line: no token, type or code. On success it therefore reports an empty string as the
     * code.
     */
    @Override
    public void checkIdentity(final int action) {
        view.showMessage(view.getContext().getString(R.string.auth_verify_querying));
        verifyApi.verifyIdentityV2(action, verifyParam.productLine,
                new RpcService.Callback<IdentityBean>() {
                    @Override
                    public void onSuccess(IdentityBean identityBean) {
                        view.hideProgress();
                        if (identityBean == null) {
                            view.showCodeError(-1,
                                    view.getContext().getString(R.string.auth_net_work_fail));
                        } else {
                            if (identityBean.errNo != 0) {
                                view.showCodeError(identityBean.errNo,
                                        view.getContext().getString(R.string.auth_verify_failed));
                            } else {
                                if (identityBean.idnetityExist == 1) {
                                    if (null != callback) {
                                        callback.onSuccess(action, "");
                                    }
                                    view.close();
                                } else {
                                    //fail
                                    view.showCodeError(0, view.getContext().getString(R.string.auth_verify_failed));
                                    if (callback != null) {
                                        callback.onFailure(action, -3);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        view.hideProgress();
                        view.showCodeError(-1,
                                view.getContext().getString(R.string.auth_net_work_fail));
                        if (callback != null) {
                            callback.onFailure(action, -4);
                        }
                    }
                });
    }


    /**
     * Only stores the two values; no request is sent here.
     */
    @Override
    public void startVerify(VerifyParam verifyParam, VerifyCallback callback) {
        this.verifyParam = verifyParam;
        this.callback = callback;
    }

    @Override
    public void onWeChatCode(String code) {
        // Passes an empty message, unlike the other requests, which show a querying string.
        view.showMessage("");
        // 根据code 去拿openid
        verifyApi.loadUnionId("YOUR_WECHAT_APP_ID", code, new RpcService.Callback<UnionIdBean>() {
            @Override
            public void onSuccess(UnionIdBean unionIdBean) {
                view.hideProgress();
                // Both the bean and its data must be non-null. A response with null data takes the
                // network-error branch even if it carries a nonzero errNo.
                if (unionIdBean != null && unionIdBean.data != null) {
                    if (unionIdBean.errNo != 0) {
                        view.showCodeError(unionIdBean.errNo,
                                view.getContext().getString(R.string.auth_verify_failed));
                    } else {
                        UnionIdBean.DataBean data = unionIdBean.data;
                        String openid = data.openid;
                        // Chains a second request. verifyIdentity shows its own querying message,
                        // and its callback decides whether the screen closes.
                        verifyIdentity(127, 1, openid);
                    }
                } else {
                    view.showCodeError(-1,
                            view.getContext().getString(R.string.auth_net_work_fail));
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideProgress();
                view.showCodeError(-1,
                        view.getContext().getString(R.string.auth_net_work_fail));
            }
        });
    }

    /**
     * Creates a fresh WeChat API wrapper on each call and registers it under wxId before checking
     * that the app is installed.
     */
    public final void startWeChatAuth(String wxId) {
        enabled = false;
        IWXPayApi wxPayAPI = new WXPayImpl(view.getContext());
        wxPayAPI.registerApp(wxId);
        // Returning here skips the listener registration and the request, and leaves enabled
        // false.
        if (!wxPayAPI.isAppInstalled()) {
            view.showCodeError(2, view.getContext().getString(R.string.auth_wechat_not_installed));
            return;
        }
        // The listener must be registered before verify sends the auth request, so that the response coming back
        // through DeviceWrapper finds it.
        DeviceWrapper.registerListener(new WxResponseListener() {
            @Override
            public void onReq(BaseReq baseReq, Activity activity) {

            }

            @Override
            public void onResp(BaseResp baseResp, Activity activity) {
                // Only SendAuth responses are handled as login results; any other response type
                // shows its errStr with code 0.
                if (baseResp instanceof SendAuth.Resp) {
                    // errCode 0 carries the auth code forward. -2 is the SDK's user-cancel code
                    // and is dropped with no message. Every other code shows a generic failure.
                    switch (baseResp.errCode) {
                        case 0:
                            String code = ((SendAuth.Resp) baseResp).code;
                            onWeChatCode(code);
                            break;
                        case -2:
                            break;
                        default:
                            // The string comes from the activity passed with the response rather
                            // than from the view's context.
                            view.showCodeError(0,
                                    activity.getString(R.string.auth_verify_failed));
                            break;

                    }
                } else {
                    //unknow
                    view.showCodeError(0, baseResp.errStr);
                }
            }
        });
        wxPayAPI.verify();
    }


    /**
     * Copies only the channel id from signInfo, uses a fixed bindType, and supplies the stored
     * token through KFSignParms.
     */
    @Override
    public void signWithInfo(SignInfo signInfo, int type) {
        SignParam signParam = new SignParam();
        signParam.channelId = signInfo.channelId;
        signParam.bindType = 24;
        final KFSignParms kfSignParms = new KFSignParms();
        kfSignParms.token = verifyParam.token;
        SignWithUIFragment.Companion.show(kfSignParms, view.getFragmentActivity(), signParam, true, new SignCallback() {
            @Override
            public void onSignResult(boolean isSuccess, int errorCode) {
                // Only success is acted on: progress is hidden and the screen closes. A failed
                // sign leaves the screen as it is, with no message from this code.
                if (isSuccess) {
                    view.hideProgress();
                    view.close();
                }
            }
        });
    }

    /**
     * Requests the bind URL for action 128 using the stored token.
     */
    public final void bindAlipay() {
        view.showMessage(view.getContext().getString(R.string.auth_verify_jumping));
        verifyApi.getBindUrl(128, verifyParam.token,
                new RpcService.Callback<BindUrlBean>() {
                    @Override
                    public void onSuccess(BindUrlBean bindUrlBean) {
                        view.hideProgress();
                        if (bindUrlBean == null) {
                            view.showCodeError(-1,
                                    view.getContext().getString(R.string.auth_net_work_fail));
                        } else {
                            if (bindUrlBean.errNo != 0) {
                                view.showCodeError(bindUrlBean.errNo,
                                        view.getContext().getString(R.string.auth_verify_failed));
                            } else {
                                IAliPayApi aliPayApi = new AliPayImpl(view.getContext());
                                // The install check runs only after the bind URL comes back, so
                                // the request is sent even when Alipay is absent.
                                if (!aliPayApi.isAppInstalled()) {
                                    view.showCodeError(2,
                                            view.getContext().getString(R.string.auth_alipay_not_installed));
                                } else {
                                    aliPayApi.sign(view.getContext(), bindUrlBean.bindUrl);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        view.hideProgress();
                        view.showCodeError(-1,
                                view.getContext().getString(R.string.auth_net_work_fail));
                    }
                });
    }

    /**
     * Lists the available channels using the stored parameters.
     */
    @Override
    public void setChannelEnabled(final int action, boolean enabled) {
        view.showMessage(view.getContext().getString(R.string.auth_loading));
        verifyApi.listChannels(
                verifyParam.projectName,
                verifyParam.token,
                verifyParam.productLine,
                verifyParam.isSupportCash,
                verifyParam.estimatePrice,
                new RpcService.Callback<VerifyBean>() {
                    @Override
                    public void onSuccess(VerifyBean verifyBean) {
                        view.hideProgress();
                        // A null response and errNo 101 both show a generic error, using -1 and a
                        // null message.
                        if (verifyBean == null) {
                            view.showErrorMessage(-1, null);
                        } else if (verifyBean.errNo == 101) {
                            view.showErrorMessage(-1, null);
                        } else if (verifyBean.errNo != 0 ||
                                verifyBean.payMethods == null ||
                                verifyBean.payMethods.size() == 0) {
                            //失败
                            view.showErrorMessage(verifyBean.errNo, verifyBean.errMsg);
                        } else {
                            // Loading is hidden before showVerifyInfo, and only on this success
                            // path. The error branches hide progress alone.
                            view.hideLoading();
                            view.showVerifyInfo(verifyBean);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        view.hideProgress();
                        view.showErrorMessage(-1, null);
                    }
                }
        );

    }

}
