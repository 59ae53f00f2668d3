/*
 * Converts the current time from TimeServiceManager into GPS week and seconds of week.
 * getJulianDay builds a modified Julian day from UTC calendar fields. getWeekAndSecond subtracts
 * the epoch day from that value and splits the rest into whole weeks and seconds.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;

import java.util.Calendar;
import java.util.TimeZone;

public final class TimeUtil {
    /**
     * 计算出当前时刻 时间化为 GPS 时间
     *
     * @return 时间数组 double[0] 周数， double[1] 时间
     */
    public static double[] getWeekAndSecond() {
        double day = getJulianDay();

        //   1980.1.6  jd=2444244
        double alpha = day - 44244; //天数
        // For example, modified Julian day 44251.5 gives alpha 7.5, w 1, dn 0.5 and n 43200
        // seconds.
        double w = Math.floor(alpha / 7); //周数
        double dn = alpha - (7 * w);
        // Rounded to whole seconds, so any part of a second is lost in the second element.
        long n = Math.round(dn * 86400);

        return new double[] {w, n};
    }

    /**
     * 计算简化儒略日
     *
     * @return 简化儒略日
     */
    public static double getJulianDay() {
        long millis = TimeServiceManager.getInstance().getCurrentTimeMillis();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(millis);
        // 得到年(getYear()是其实年份减掉1900)
        int year = calendar.get(Calendar.YEAR);
        // 得到月(经查发现calendar实例中月份的值为该月份值-1，因此要的到该月份那个值，需要进行加1操作)
        int month = calendar.get(Calendar.MONTH) + 1;
        // 得到日期
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        double day = calendar.get(Calendar.DATE) + (hour * 3600 + minute * 60 + second) / 86400.0;

        double u, u1, u2;
        int y = year + 4800;
        int m = month;
        // January and February count as months 13 and 14 of the year before, so y takes year +
        // 4799.
        if (month <= 2) {
            m = month + 12;
            y = year + 4799;
        }
        u1 = Math.floor((m + 1) * 30.6);
        // y / 100 is already integer division, so floor does not change it.
        u2 = Math.floor(y / 100);
        // 1582年10月15日起为格里历
        if (year > 1582 || year == 1582 && (month > 10 || month == 10 && day >= 15)) {
            // From the Gregorian changeover the century term is floor(c/4 - c); dates before it
            // use the fixed -38.
            u = Math.floor(u2 / 4.0 - u2);
        } else {
            u = -38;
        }
        u = Math.floor(365.25 * y) + u1 + day + u - 32167.5;
        // The sum is a Julian day; subtracting 2400000.5 turns it into the modified Julian day.
        return u - 2400000.5;
    }
}
