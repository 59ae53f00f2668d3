package injection;

/**
 * The switch of the speech SDK's PCM injection for automated tests: on when the system property
 * debug.speech.inject is "true" (adb shell setprop debug.speech.inject true). While it is on, the
 * SDK's recognition takes its audio from audio.AudioInput, which the injector fills, instead of the
 * microphone.
 */
public final class InjectionConfig {
    public static final String PROPERTY = "debug.speech.inject";

    private InjectionConfig() {
    }

    public static boolean isEnabled() {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, PROPERTY, "false");
            return "true".equals(value);
        } catch (Exception e) {
            return false;
        }
    }
}
