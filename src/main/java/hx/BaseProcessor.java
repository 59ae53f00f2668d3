/*
 * Forms one stage of a channel chain: a subclass implements process, which run executes, and
 * results move downstream to the linked next channel through dispatchMessage and dispatchEvent. If
 * process throws, run sends an "error" message downstream instead.
 */
package hx;

import org.json.JSONObject;

public abstract class BaseProcessor implements Channel, Runnable {

    public static final String REQ_START = "start";
    public static final String REQ_STOP = "stop";
    public static final String REQ_CANCEL = "cancel";
    public static final String START_CALLING = "start-calling";
    public static final String START_CALLED = "start-called";
    public static final String STOP_CALLING = "stop-calling";
    public static final String STOP_CALLED = "stop-called";
    public static final String DATA = "data";
    public Channel next; // downstream


    /**
     * Clears next before telling the peer, so a peer that calls back into disconnect finds null
     * and stops instead of recursing.
     */
    public void disconnect() {
        if (next != null) {
            Channel tmp = next;
            next = null;
            tmp.disconnect();
        }
    }


    public void dispatchEvent(String event, JSONObject data, byte[] attach, int offset, int len) throws Exception {
        next.send(event, data, attach, offset, len);
    }

    public void dispatchMessage(String event) throws Exception {
        dispatchMessage(event, null);
    }

    public void attach(Channel next) {
        // Only the first link is kept. When the peer is also a BaseProcessor, its attach links
        // back, and the re-entrant call here returns because next is already set.
        if (this.next == null) {
            this.next = next;
            next.attach(this);
        }
    }


    public void dispatchMessage(String event, JSONObject msg) throws Exception {
        dispatchEvent(event, msg, null, 0, 0);

    }

    public void run() {
        try {
            process();
        } catch (Exception e) {
            try {
                dispatchMessage("error", new JSONObject().put("desc", e.getMessage()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    public abstract void process() throws Exception;

}
