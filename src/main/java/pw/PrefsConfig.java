/*
 * Holds the name of a preferences file as one constant.
 */
package pw;

public class PrefsConfig {
    public static final String SP_FILE_NAME = "diface_prefs";
}
