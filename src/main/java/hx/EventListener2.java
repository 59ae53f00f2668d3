package hx;

/** Hears an event of the ASR event hub: its name, its data as JSON text and a slice of attached bytes. */
public interface EventListener2 {

    void onEvent(String name, String data, byte[] attach, int offset, int len);
}
