/*
 * Holds two string constants: a tag and a file name.
 */
package ag;

public class SecurityConstants {
    public static final String TAG = "AccessSecurity";
    public static final String SP_FILE = "access_security_prefs";
}
