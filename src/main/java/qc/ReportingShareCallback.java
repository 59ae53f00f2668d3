/*
 * Wraps a ShareCallback so each result is reported through ShareReporter with the platform name,
 * the stored params and a status string, then forwarded to the wrapped callback. Failures are
 * reported only from the overload carrying an error code. ShareManager's DefaultCallback calls the
 * plain onFail and then that overload on ShareCallback targets, so each failure is reported once.
 * A null platform skips the report but is still forwarded, and a null delegate skips forwarding.
 */
package qc;

import com.didi.onekeyshare.entity.SharePlatform;

import java.util.Map;

import qc.Callbacks.ShareCallback;
import sharereport.ShareReporter;

/**
 * 包装 {@link ShareCallback} 的回调：先上报分享结果，再转发给被包装的回调
 */
public class ReportingShareCallback implements ShareCallback {

    /** 被包装的回调 */
    public ShareCallback delegate;
    /** 上报参数 */
    public Map<String, String> params;

    public ReportingShareCallback(ShareCallback shareCallback, Map<String, String> data) {
        delegate = shareCallback;
        params = data;
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        if (platform != null) {
            ShareReporter.reportShareResult(platform.getPlatformName(), params, "success");
        }
        if (delegate != null) {
            delegate.onSuccess(platform);
        }
    }

    @Override
    public void onFail(SharePlatform platform) {
        // Not reported here: the default callback follows this with the overload with the error
        // code, which reports the failure.
        if (delegate != null) {
            delegate.onFail(platform);
        }
    }

    @Override
    public void onFail(SharePlatform platform, int errorCode) {
        // The error code goes only to the delegate; the report carries just the status fail.
        if (platform != null) {
            ShareReporter.reportShareResult(platform.getPlatformName(), params, "fail");
        }
        if (delegate != null) {
            delegate.onFail(platform, errorCode);
        }
    }

    @Override
    public void onCancel(SharePlatform platform) {
        if (platform != null) {
            ShareReporter.reportShareResult(platform.getPlatformName(), params, "cancel");
        }
        if (delegate != null) {
            delegate.onCancel(platform);
        }
    }

}
