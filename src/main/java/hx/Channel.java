package hx;

import org.json.JSONObject;

/**
 * One end of the older ASR pipeline's links (BaseProcessor, ModuleRouter): attached to the next end,
 * it takes an event with its JSON data and a slice of bytes (offset, len) of the attached audio.
 */
public interface Channel {

    void disconnect();

    void send(String event, JSONObject data, byte[] attach, int offset, int len) throws Exception;

    void attach(Channel next);
}
