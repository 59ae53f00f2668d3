/*
 * Listener given a running count of consumed bytes, or an int failure type when the work fails.
 */
package f70;

public interface ProgressCallback {
    public void onProgress(long consumeBytes);
    public void onFailed(int failType);
}
