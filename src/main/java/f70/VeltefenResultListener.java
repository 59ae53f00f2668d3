package f70;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

/**
 * Subclasses must handle a result and an error code; onStart and onStop are optional hooks.
 */
public abstract class VeltefenResultListener {

    public abstract void onResult(VeltefenResult result);

    public abstract void onError(int errorCode, String errorMessage);

    /**
     * Does nothing by default; overriding it is optional.
     */
    public void onStart() {

    }

    public void onStop() {

    }

    /** A command went to the card and the read goes on; does nothing by default. */
    public void onCommand() {
    }
}
