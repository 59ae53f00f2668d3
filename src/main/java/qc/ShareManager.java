/*
 * Keeps one process-wide share manager holding a one-shot result listener, plus a default callback
 * that share results are sent to. The default callback routes each result by platform: the two
 * WeChat platforms and every platform outside the four named cases go to the listener field, while
 * the two Alipay platforms go to the callback held by the CallbackHolder loaded from
 * ComponentRegistry. Each delivery clears its target afterwards, so a listener must be set again
 * before each share. Failures call the one-argument onFail first and then, for ShareCallback
 * targets, the overload carrying the error code.
 */
package qc;

import com.didi.onekeyshare.entity.SharePlatform;

import registry.ComponentRegistry;
import xw.ErrorCode;

public class ShareManager {
    public static ShareManager instance;
    public Callbacks.BaseCallback listener;
    /**
     * As an inner-class instance it reads and clears this manager's listener field.
     */
    public Callbacks.BaseCallback defaultCallback = new DefaultCallback();

    /**
     * Creates the instance on the first call; later calls return the stored one.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any pending listener; it is cleared again once the next result reaches it.
     */
    public void setListener(Callbacks.BaseCallback listener) {
        assignListener(this, listener);
    }

    public Callbacks.BaseCallback getDefaultCallback() {
        return defaultCallback;
    }

    /**
     * 按分享平台把分享结果分发给对应回调的默认回调。
     * 微信结果交给当前监听器，支付宝结果交给 CallbackHolder 中保存的回调，其余平台交给当前监听器。
     */
    public class DefaultCallback implements Callbacks.ShareCallback {
        /**
         * Result codes passed to dispatchWechat and dispatchAlipay; any other value delivers
         * nothing but still clears the target.
         */
        public static final int RET_OK = 1;
        public static final int RET_ERROR = 2;
        public static final int RET_CANCEL = 3;

        /**
         * Without an error code, forwards as a failure with ErrorCode.ERR_COMM so that platform
         * routing stays in one place.
         */
        @Override
        public void onFail(SharePlatform platform) {
            final int errCode = ErrorCode.ERR_COMM;
            onFail(platform, errCode);
        }

        /** 把结果分发给当前监听器，然后清除它 */
        public final synchronized void dispatchWechat(int result, SharePlatform platform, int errCode) {
            // With no listener set, nothing is delivered and nothing is cleared.
            if (getListener(ShareManager.this) == null) {
                return;
            }
            switch (result) {
                case RET_OK:
                    getListener(ShareManager.this).onSuccess(platform);
                    break;
                case RET_CANCEL:
                    getListener(ShareManager.this).onCancel(platform);
                    break;
                case RET_ERROR:
                    getListener(ShareManager.this).onFail(platform);
                    // Only ShareCallback listeners get the code-carrying overload, after the plain
                    // onFail. A ReportingShareCallback, for example, reports only in that second
                    // call, so the failure is reported once.
                    if (getListener(ShareManager.this) instanceof Callbacks.ShareCallback) {
                        ((Callbacks.ShareCallback) getListener(ShareManager.this)).onFail(platform, errCode);
                    }
                    break;
                default:
                    break;
            }
            // Clearing after delivery also erases a listener that the callback itself set from
            // inside onSuccess, onCancel or onFail.
            assignListener(ShareManager.this, null);
        }

        /** 把结果分发给 CallbackHolder 中保存的回调，然后清除它 */
        public final synchronized void dispatchAlipay(int result, SharePlatform platform, int errCode) {
            // The Alipay callback lives in the registered CallbackHolder rather than in the
            // listener field, and it is cleared through setCallback(null) after delivery.
            final CallbackHolder android = ComponentRegistry.load(CallbackHolder.class).get();
            Callbacks.BaseCallback holdedBaseCallback = android.getCallback();
            if (holdedBaseCallback == null) {
                return;
            }
            switch (result) {
                case RET_OK:
                    holdedBaseCallback.onSuccess(platform);
                    break;
                case RET_CANCEL:
                    holdedBaseCallback.onCancel(platform);
                    break;
                case RET_ERROR:
                    holdedBaseCallback.onFail(platform);
                    if (holdedBaseCallback instanceof Callbacks.ShareCallback) {
                        ((Callbacks.ShareCallback) holdedBaseCallback).onFail(platform, errCode);
                    }
                    break;
                default:
                    break;
            }
            android.setCallback(null);
        }

        @Override
        public void onSuccess(SharePlatform platform) {
            // Because this is a switch on an enum value, a null platform throws
            // NullPointerException before any routing.
            switch (platform) {
                case WXMOMENTS_PLATFORM:
                case WXCHAT_PLATFORM:
                    dispatchWechat(RET_OK, platform, 0);
                    break;
                case ALIPAY_CIRCLE_PLAFORM:
                case ALIPAY_FRIEND_PLAFORM:
                    dispatchAlipay(RET_OK, platform, 0);
                    break;
                // Platforms outside the WeChat and Alipay cases go straight to the listener
                // without the synchronized dispatch methods, and the listener is cleared only if
                // one was set.
                default:
                    if (getListener(ShareManager.this) != null) {
                        getListener(ShareManager.this).onSuccess(platform);
                        assignListener(ShareManager.this, null);
                    }
                    break;
            }
        }

        @Override
        public void onFail(SharePlatform platform, int errCode) {
            switch (platform) {
                case WXMOMENTS_PLATFORM:
                case WXCHAT_PLATFORM:
                    dispatchWechat(RET_ERROR, platform, errCode);
                    break;
                case ALIPAY_CIRCLE_PLAFORM:
                case ALIPAY_FRIEND_PLAFORM:
                    dispatchAlipay(RET_ERROR, platform, errCode);
                    break;
                default:
                    if (getListener(ShareManager.this) != null) {
                        getListener(ShareManager.this).onFail(platform);
                        if (getListener(ShareManager.this) instanceof Callbacks.ShareCallback) {
                            ((Callbacks.ShareCallback) getListener(ShareManager.this)).onFail(platform, errCode);
                        }
                        assignListener(ShareManager.this, null);
                    }
                    break;
            }
        }

        @Override
        public void onCancel(SharePlatform platform) {
            switch (platform) {
                case WXMOMENTS_PLATFORM:
                case WXCHAT_PLATFORM:
                    dispatchWechat(RET_CANCEL, platform, 0);
                    break;
                case ALIPAY_FRIEND_PLAFORM:
                case ALIPAY_CIRCLE_PLAFORM:
                    dispatchAlipay(RET_CANCEL, platform, 0);
                    break;
                default:
                    if (getListener(ShareManager.this) != null) {
                        getListener(ShareManager.this).onCancel(platform);
                        assignListener(ShareManager.this, null);
                    }
                    break;
            }
        }
    }

    /**
     * Static accessors the inner class uses to write and read the listener field; assignListener
     * returns the value it stored.
     */
    public static Callbacks.BaseCallback assignListener(ShareManager $this, Callbacks.BaseCallback value) {
        $this.listener = value;
        return value;
    }

    public static Callbacks.BaseCallback getListener(ShareManager $this) {
        return $this.listener;
    }
}
