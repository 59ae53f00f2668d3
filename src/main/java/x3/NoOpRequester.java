/*
 * Tags the navigation params with event type 4 and otherwise does nothing: start, retry and result
 * are ignored, errors are never retried, and the retry cap is zero.
 */
package x3;

import androidx.annotation.NonNull;

import y3.NaviParams;
import y3.DriverParams;

public class NoOpRequester extends BaseRequester {

    public NoOpRequester(DriverParams params, NaviParams naviParams) {
        super(params, naviParams);
        this.naviParams.setEventType(4);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRetry(int retryCount) {

    }

    @Override
    public void onResult(@NonNull Result result) {

    }

    @Override
    public boolean shouldRetryOnError(int errorCode) {
        return false;
    }

    @Override
    public int getMaxRetry() {
        return 0;
    }

}
