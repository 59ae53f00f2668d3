package logging;

/**
 * The voice assistant's log, over the modules' {@link Logger}.
 */
public final class VoiceLogger {
    private static final VoiceLogger INSTANCE = new VoiceLogger();

    private VoiceLogger() {
    }

    public static VoiceLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Logger.log(tag, message);
    }
}
