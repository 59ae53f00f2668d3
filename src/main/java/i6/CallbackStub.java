/*
 * Offers start, stop and status-change hooks that all do nothing.
 */
package i6;

public class CallbackStub {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onStatusChanged(int status) {

    }

}
