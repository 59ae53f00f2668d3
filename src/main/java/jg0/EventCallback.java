/*
 * Receives a named event with optional data and a byte slice.
 */
package jg0;

public interface EventCallback {
    void onEvent(String msgName, String msgData, byte[] bytes, int offset, int len);
}
