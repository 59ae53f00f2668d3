/*
 * Route-preference values as distinct powers of two, so several combine into one int with bitwise
 * OR; 0 means no preference.
 */
package w6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PathPreferenceTypes {

    public static final int Unknown = 0;


    public static final int AutoRecommend = 1;

    public static final int AvoidCharge = 2;

    public static final int TimeFirst = 4;

    public static final int HighWayFirst = 8;

    public static final int AvoidJam = 16;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PreferenceType {
    }
}
