/*
 * Receives a result either as a JSON string or an integer code.
 */
package yy;

public interface ResultListener {
    void onMessage(String json);
    void onCode(int code);
}
