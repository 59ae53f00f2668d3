/*
 * Completion listener for an operation with no success value; a failure reports only an int type
 * code.
 */
package f70;

public interface VoidCallback {
    public void onSuccess();
    public void onFailed(int failType);
}
