package logging;

/** The voice assistant's log lines (tag, message) into the app's log. */
public final class VoiceLogger {
    private static final VoiceLogger INSTANCE = new VoiceLogger();

    public static VoiceLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Logger.getInstance().d(tag, message);
    }
}
