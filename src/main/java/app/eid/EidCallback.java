/*
 * Receives eid authentication progress as step strings, and an outcome as integer status plus
 * message.
 */
package app.eid;

/**
 * eid认证结果回调
 */
public interface EidCallback {
    void onStep(String step);

    void onResult(int status, String msg);
}
