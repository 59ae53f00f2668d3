package y50;

import java.util.Map;

import u50.UpgradeResponse;

/**
 * An upgrade check for a host app that handles the answer itself (UpgradeSDK.initWithCallback):
 * runs on the thread that calls execute and answers on it.
 */
public class CheckTask {

    /** Told the server's answer, or the error code of a failed check. */
    public interface Callback extends CubeRequest.Callback {
    }

    public final Map<String, String> params;
    public final Callback callback;

    public CheckTask(Map<String, String> params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        UpgradeResponse response;
        try {
            response = CubeRequest.request(params);
        } catch (UpgradeHttp.CallException e) {
            callback.onFailed(e.code);
            return;
        }
        callback.onSuccess(response);
    }
}
