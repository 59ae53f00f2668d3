/*
 * Parses and formats dates with the fixed pattern HMSS, keeping one formatter per thread.
 */
package jh0;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 简单SimpleDataFormat 封装
 *
 */
public class DateUtils {

    public static final String HMSS = "yyyy_MM_dd-HH:mm:ss";

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread lazily gets its own instance
     * rather than sharing one.
     */
    public static ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat(HMSS);
        }
    };

    public static Date parse(String string) throws ParseException {
        return dateFormat.get().parse(string);
    }

    public static String format(Date date) {
        return dateFormat.get().format(date);
    }
}
