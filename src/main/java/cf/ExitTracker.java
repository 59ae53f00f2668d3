package cf;

import com.didi.safety.onesdk.business.BuryPoint;

import app.audio.listener.ResultCode;

/**
 * Tracks how each OneSdk flow ended (its result code and message).
 */
public class ExitTracker {

    private static final ExitTracker INSTANCE = new ExitTracker();

    public static ExitTracker getInstance() {
        return INSTANCE;
    }

    public void onExit(ResultCode result, BuryPoint buryPoint) {
        buryPoint.reportExit(result.code);
    }
}
