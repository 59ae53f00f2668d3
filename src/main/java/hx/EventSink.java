package hx;

/** The ASR event hub as its users see it (EventDispatcher.EventHub): listeners to tell, events to send it. */
public interface EventSink {

    void addListener(EventListener2 listener);

    void removeListener(EventListener2 listener);

    void send(String name, String data, byte[] attach, int offset, int len);
}
