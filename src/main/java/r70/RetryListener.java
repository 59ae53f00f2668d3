/*
 * Single-method callback for a retry action, usable as a lambda.
 */
package r70;

public interface RetryListener {

    void onRetry();
}
