/*
 * Callback that reports only whether an operation succeeded or failed.
 */
package m6;

public interface BoolCallback {

    void onResult(boolean success);

}
