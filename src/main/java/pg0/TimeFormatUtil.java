/*
 * Formats and parses dates with the HMSS pattern. A ThreadLocal gives each thread its own
 * SimpleDateFormat, because that class is not thread-safe.
 */
package pg0;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {
    public static final String HMSS = "yyyy-MM-dd HH:mm:ss:SS";
    public static ThreadLocal<DateFormat> FORMATTER = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            // Locale.US keeps digits and separators the same whatever the device locale is.
            return new SimpleDateFormat(TimeFormatUtil.HMSS, Locale.US);
        }
    };

    public static Date parse(String dateTime) throws ParseException {
        return FORMATTER.get().parse(dateTime);
    }

    public static String format(Date dateTime) {
        return FORMATTER.get().format(dateTime);
    }
}
