package o3;

/**
 * What the guidance engine is created with: the order and its stage, the yaw settings, the voice
 * package and play mode, the page the guidance serves and the accident option.
 */
public class NavigationParams {
    private boolean dolphin;
    private String orderId = "";
    private boolean forceYaw;
    private String voicePkgPath = "";
    private boolean multiYaw;
    private int orderStage;
    private PageType pageType = PageType.NAVI;
    private AccidentOption accidentOption;
    private int voicePlayMode;

    public boolean isDolphin() {
        return dolphin;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isForceYaw() {
        return forceYaw;
    }

    public String getVoicePkgPath() {
        return voicePkgPath;
    }

    public boolean isMultiYaw() {
        return multiYaw;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public PageType getPageType() {
        return pageType;
    }

    public AccidentOption getAccidentOption() {
        return accidentOption;
    }

    public int getVoicePlayMode() {
        return voicePlayMode;
    }

    /** The page the guidance serves; its order is the engine's page number. */
    public enum PageType {
        NAVI
    }

    /** Whether the jam and accident bubbles are on. */
    public static class AccidentOption {
        private final boolean enabled;

        public AccidentOption(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
