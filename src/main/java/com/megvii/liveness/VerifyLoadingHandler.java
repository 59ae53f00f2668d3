package com.megvii.liveness;

/**
 * Told that a page waits, after a passed detection, until the host's verification is done; the
 * stopper ends the wait.
 */
public interface VerifyLoadingHandler {

    /** Ends a page's wait. */
    interface LoadingStopper {
    }

    void onResult(LoadingStopper result);
}
