package y50;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import u50.UpgradeResponse;
import x50.UpgradeReporter;

/**
 * One upgrade check against the server: sends the check parameters and hands back the offered
 * release (or one with needUpdate false) on the main thread.
 */
public class CubeRequest {

    public interface Callback {
        void onSuccess(UpgradeResponse response);

        void onFailed(int errorCode);
    }

    public final Map<String, String> params;
    public final Callback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CubeRequest(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /** Runs the check off the main thread. */
    public void fetch() {
        new Thread("UpgradeSDK-check") {
            @Override
            public void run() {
                try {
                    final UpgradeResponse response = request(params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final UpgradeHttp.CallException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e.code);
                        }
                    });
                }
            }
        }.start();
    }

    /** The check itself, on the calling thread; an offered release without a package md5 is reported. */
    static UpgradeResponse request(Map<String, String> params) throws UpgradeHttp.CallException {
        UpgradeResponse response = UpgradeResponse.fromJson(UpgradeHttp.get(UpgradeHttp.PATH_CHECK, params));
        if (response.needUpdate && TextUtils.isEmpty(response.apkMD5)) {
            UpgradeReporter.reportAbnormalData(response, "apk_md5");
        }
        return response;
    }
}
