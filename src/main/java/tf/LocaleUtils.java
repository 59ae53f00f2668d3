/*
 * Turns a tag such as "en" or "en-US" into a Locale by splitting on hyphens; null, empty, or
 * three-or-more-part strings give the default locale.
 */
package tf;

import java.util.Locale;

public class LocaleUtils {
    public LocaleUtils () {
    }

    public static Locale parseLocale(String localeString) {
        if (localeString == null || localeString.isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = localeString.split("-");
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        } else {
            return Locale.getDefault();
        }
    }
}
