package bf;

import events.ResultEvent;

/**
 * Receives the final sign result or a cancel.
 */
public interface SignListener {
    void onResult(ResultEvent.Data result);

    void onCancel();

    /** A capture step's recording for the sign started (cf/CollectPresenter.recordVideo). */
    default void onStart() {
    }

    /** That recording ended with its video and picture. */
    default void onSuccess(detect.RecordCallback.Result result) {
    }
}
