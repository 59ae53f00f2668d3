/*
 * Formats epoch milliseconds as a year.month.day hour:minute:second.millisecond string using the
 * default time zone.
 */
package ag;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");
        Date date = new Date();
        date.setTime(time);
        String dateStr = format.format(date);
        return dateStr;
    }

}
