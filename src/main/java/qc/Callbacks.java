/*
 * Groups the share callback interfaces: BaseCallback reports success, failure and cancel per
 * platform, and the others either add a platform selection or extend BaseCallback with a refresh,
 * a cancel without a platform, or a failure carrying an error code.
 */
package qc;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * 本类提供常用的回调接口
 */
public interface Callbacks {

    /**
     * 基础的回调，提供成功和取消的回调，还有失败的回调
     */
    interface BaseCallback extends Callbacks {
        void onSuccess(SharePlatform platform);
        @Deprecated
        void onFail(SharePlatform platform);
        void onCancel(SharePlatform platform);
    }

    /**
     * 带选择回调的接口
     */
    interface SelectCallback extends Callbacks {
        void selectPlatform(SharePlatform platform);
    }

    /**
     * 带刷新回调的回调接口
     */
    interface RefreshCallback extends BaseCallback {
        void onRefresh();
    }

    /**
     * 带失败错误码的回调接口
     */
    interface ShareCallback extends BaseCallback {
        void onFail(SharePlatform platform, int errorCode);
    }

    /**
     * 带取消回调的接口
     */
    interface CancelCallback extends BaseCallback {
        void onCancel();
    }

}
