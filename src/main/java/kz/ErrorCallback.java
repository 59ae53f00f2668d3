/*
 * Callback interface that receives a Throwable from its caller.
 */
package kz;

public interface ErrorCallback {
    void onError(Throwable tr);
}
