package y50;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;

import v50.ParamsHelper;
import x50.UpgradeReporter;

/**
 * Asks the upgrade server's switch ("cube") whether checks are on for this app and how long a
 * non-forced dialog stays quiet after it was ignored (interval, seconds).
 */
public final class CubeManager {

    /** The switch is on: checks may run. */
    public static final int CUBE_ON = 1;

    public static final int ERROR_SWITCH_OFF = 5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CubeManager() {
    }

    public interface Listener {
        void onCubeLoaded(int cubeState, int interval);

        void onFailed(int errorCode);
    }

    /** Fetches the switch off the main thread and answers on the main thread. */
    public static void fetchCube(Context context, final Listener listener) {
        ParamsHelper.getInstance().init(context);
        final Map<String, String> params = ParamsHelper.getInstance().buildParams(false);
        new Thread("UpgradeSDK-cube") {
            @Override
            public void run() {
                int state;
                int interval;
                try {
                    JSONObject data = UpgradeHttp.get(UpgradeHttp.PATH_SWITCH, params);
                    if (!data.has("cube_state")) {
                        UpgradeReporter.reportSwitchAbnormal();
                    }
                    state = data.optInt("cube_state", 0);
                    interval = data.optInt("interval", 0);
                } catch (final UpgradeHttp.CallException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e.code);
                        }
                    });
                    return;
                }
                final int cubeState = state;
                final int cubeInterval = interval;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cubeState == CUBE_ON) {
                            listener.onCubeLoaded(cubeState, cubeInterval);
                        } else {
                            listener.onFailed(ERROR_SWITCH_OFF);
                        }
                    }
                });
            }
        }.start();
    }
}
