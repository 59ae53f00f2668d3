/*
 * Holds one shared target for share results and passes each response to it. Callers register a
 * ShareResultCallback, a ResponseListener, or both, together with a message string. dispatch maps
 * the response error code onto the callback and then hands the raw response to the listener.
 */
package vv;

import com.kf.universal.base.singleton.SingletonHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 分享回调结果处理
 */
public class ShareResponseHandler {
    /**
     * setListener and setCallback both write this field, so the value from whichever was called
     * last is kept.
     */
    public String message;
    public ShareResultCallback callback = null;
    public ResponseListener responseListener = null;

    /**
     * Returns one instance from SingletonHolder, so registrations made anywhere are seen by
     * dispatch.
     */
    public static ShareResponseHandler getInstance() {
        return SingletonHolder.getInstance(ShareResponseHandler.class);
    }

    public void setListener(String message, ResponseListener responseListener) {
        this.message = message;
        this.responseListener = responseListener;
    }

    public void setCallback(String message, ShareResultCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * OK goes to onSuccess, user cancel to onCancel, and auth denied, send failed and unsupported
     * to onError; any other code reaches only the listener. Both targets stay registered after
     * dispatch until replaced.
     */
    public void dispatch(BaseResp resp) {
        if (callback != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callback.onSuccess(resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel(resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    callback.onError(resp.errCode);
                    break;
                default:
                    break;
            }
        }
        if (responseListener != null) {
            responseListener.onResponse(resp);
        }
    }

    /**
     * 微信的回调到达以后用于返回给调用者的结果
     */
    public interface ResponseListener {
        void onResponse(BaseResp resp);
    }

    /**
     * 分享回调基础结果
     */
    public interface ShareResultCallback {
        /**
         * @param errCode 分享成功
         */
        void onSuccess(int errCode);

        /**
         * @param errCode 分享失败
         */
        void onError(int errCode);

        /**
         * @param errCode 操作取消
         */
        void onCancel(int errCode);
    }

}
