package bf;

import events.ResultEvent;

/**
 * Receives the final sign result or a cancel.
 */
public interface SignListener {
    void onResult(ResultEvent.Data result);

    void onCancel();
}
