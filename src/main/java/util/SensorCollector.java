package util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The file search's second test of a name (FileUtils): where the pattern does not cover the whole
 * name, a name that holds a match of it still counts.
 */
public final class SensorCollector {

    private SensorCollector() {
    }

    public static boolean matchesName(String name, String pattern) {
        if (name == null || pattern == null) {
            return false;
        }
        try {
            return Pattern.compile(pattern).matcher(name).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
