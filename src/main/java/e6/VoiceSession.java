package e6;

/**
 * A conversation with the voice assistant on a page, as a wake scene follows it: whether a
 * multi-turn conversation is going on, whether the session is over, and its state changes.
 */
public interface VoiceSession {

    /** Hears the session's states, with the text view that shows them. */
    interface Listener {
        void onListening(VoiceTextView textView);

        void onThinking(VoiceTextView textView);

        void onResult(VoiceTextView textView);

        void onStateChanged(VoiceTextView textView, int state);
    }

    /** What runs after the welcome is played; null for nothing. */
    void setWelcomeCallback(Runnable callback);

    boolean isMultiTurnActive();

    boolean isReleased();

    void addListener(Listener listener);
}
