/*
 * Single-method callback that passes a text message to its implementer.
 */
package app.eid;

public interface TextCallback {
    void onText(String msg);
}
