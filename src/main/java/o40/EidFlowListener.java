package o40;

import app.audio.listener.ResultCode;

/**
 * Hears how the eID step ends: the chip read under its request id, or the step given up for the
 * run's backup card with the reason.
 */
public interface EidFlowListener {
    void onEidSuccess(String reqId);

    void onEidFallback(ResultCode code);
}
