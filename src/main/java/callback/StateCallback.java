/*
 * Callback contract with two no-argument hooks, one for readiness and one for completion.
 */
package callback;

public interface StateCallback {

    void onReady();

    void onFinished();
}
