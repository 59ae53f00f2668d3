/*
 * Single-method callback that hands back a result as a string message.
 */
package rc;

public interface ShareCallback {
    void onResult(String msg);
}
