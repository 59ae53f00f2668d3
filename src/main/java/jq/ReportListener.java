/*
 * Two callbacks that an implementer receives when work starts and when it finishes.
 */
package jq;

public interface ReportListener {
    void onStart();
    void onFinish();
}
