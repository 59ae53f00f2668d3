/*
 * Runnable that asks the hybrid engine to start a camera session for one camera id. It passes a
 * ModelInitListener that carries this task's owner, camera id and init type into the result
 * handling. Any throwable from starting the session is reported to the owner as a failed init with
 * code 0, and also as a model init error.
 */
package tf;

import app.audio.listener.ResultCode;

public class ModelInitTask implements Runnable {

    public final HybridCameraEngine owner;
    public final int cameraId;
    public final int initType;

    public ModelInitTask(HybridCameraEngine hybridCameraEngine, int cameraId, int initAlgoType) {
        this.owner = hybridCameraEngine;
        this.cameraId = cameraId;
        this.initType = initAlgoType;
    }

    @Override
    public void run() {
        try {
            HybridCameraEngine.callStartCameraSession(owner, cameraId, new ModelInitListener(this));
        } catch (Throwable e) {
            owner.onInitError(false, cameraId, 0, "initAlgo:" + e);
            HybridCameraEngine.callReportError(owner, ResultCode.MODEL_INIT_EXCEPTION);
        }
    }
}
