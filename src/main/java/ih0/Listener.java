/*
 * Receives an event with the same arguments that Channel.send takes.
 */
package ih0;

public interface Listener {

    void onEvent(String event, String data, byte[] payload, int reallen, int action);
}
