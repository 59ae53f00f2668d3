/*
 * Wraps a BaseCallback so each result is first reported through ShareReporter with the platform
 * name, the stored params and a status of success, fail or cancel, then passed to the wrapped
 * callback. Each step checks its own null: a null platform is not reported but is still forwarded,
 * and a null delegate still gets the report sent.
 */
package qc;

import com.didi.onekeyshare.entity.SharePlatform;

import java.util.Map;

import qc.Callbacks.BaseCallback;
import sharereport.ShareReporter;

/**
 * 包装 {@link BaseCallback} 的回调：先上报分享结果，再转发给被包装的回调
 */
public class ReportingBaseCallback implements BaseCallback {

    /** 被包装的回调 */
    public BaseCallback delegate;
    /** 上报参数 */
    public Map<String, String> params;

    /**
     * Stores both references as given; the same map goes into every report this wrapper sends.
     */
    public ReportingBaseCallback(BaseCallback baseCallback, Map<String, String> data) {
        delegate = baseCallback;
        params = data;
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        if (platform != null) {
            ShareReporter.reportShareResult((platform.getPlatformName()), params, "success");
        }
        if (delegate != null) {
            delegate.onSuccess(platform);
        }
    }

    @Override
    public void onFail(SharePlatform platform) {
        if (platform != null) {
            ShareReporter.reportShareResult((platform.getPlatformName()), params, "fail");
        }
        if (delegate != null) {
            delegate.onFail(platform);
        }
    }

    @Override
    public void onCancel(SharePlatform platform) {
        if (platform != null) {
            ShareReporter.reportShareResult((platform.getPlatformName()), params, "cancel");
        }
        if (delegate != null) {
            delegate.onCancel(platform);
        }
    }
}
