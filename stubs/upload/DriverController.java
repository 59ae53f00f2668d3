package upload;

import com.didi.map.sdk.proto.driver.DriverStatus;

import u9.StatusProvider;

/**
 * Stand-in for the map SDK's driver-location uploader (package upload): the order map gives it
 * the provider of the driver's status and the listener of relayed messages; upload() reads one
 * status from the provider as the uploader does on each tick (the server is not reached).
 */
public class DriverController {
    private static final DriverController INSTANCE = new DriverController();

    /** Told each position the uploader sent. */
    public interface PositionCallback {
        void onPosition(DriverStatus status);
    }

    /** Told when an upload failed. */
    public interface ErrorCallback {
        void onError(int code, String message);
    }

    private StatusProvider statusProvider;
    private DispatchListener dispatchListener;
    private PositionCallback positionCallback;
    private ErrorCallback errorCallback;
    private boolean stopped;

    public static DriverController getInstance() {
        return INSTANCE;
    }

    public void setStatusProvider(StatusProvider statusProvider) {
        this.statusProvider = statusProvider;
        stopped = false;
    }

    public void setDispatchListener(DispatchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }

    public void setOnPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    public void setOnErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public DispatchListener getDispatchListener() {
        return dispatchListener;
    }

    /** One tick: the status to send, or null when there is none (stopped, no provider). */
    public DriverStatus upload() {
        if (stopped || statusProvider == null) {
            return null;
        }
        DriverStatus status = statusProvider.getStatus();
        if (status != null && positionCallback != null) {
            positionCallback.onPosition(status);
        }
        return status;
    }

    public void stop() {
        stopped = true;
        statusProvider = null;
        dispatchListener = null;
    }
}
