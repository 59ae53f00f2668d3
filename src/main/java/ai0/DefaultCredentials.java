package ai0;

/**
 * Default user ID and token values, empty unless set.
 */
public abstract class DefaultCredentials {
    public static String defaultUserId = "";

    public static String defaultToken = "";
}
