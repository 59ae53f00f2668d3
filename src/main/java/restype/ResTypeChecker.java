package restype;

/** Tells the speech resource types apart by their name: "tts..." and "assistant...". */
public final class ResTypeChecker {

    private ResTypeChecker() {
    }

    public static boolean isTtsRes(String resType) {
        return resType != null && resType.toLowerCase(java.util.Locale.ROOT).startsWith("tts");
    }

    public static boolean isAssistantRes(String resType) {
        return resType != null && resType.toLowerCase(java.util.Locale.ROOT).startsWith("assistant");
    }
}
