package app.webview;

/** A page that shows the web client's debug log: each message under its key. */
public interface DebugLogHost {

    void updateUI(String key, String message);
}
