/*
 * Receives the outcome of a sync: an ApiStatus on success, an IOException on failure.
 */
package gf0;

import java.io.IOException;

public interface SyncCallback {

    void onSuccess(ApiStatus apiStatus);

    void onFailure(IOException ioE);
}
