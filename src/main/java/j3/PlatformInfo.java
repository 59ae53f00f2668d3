package j3;

/**
 * The platform the navigation runs on, as its route requests name it.
 */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static String getOsName() {
        return "android";
    }
}
