/*
 * Computes the choices for a booking time picker in the configured time zone: the earliest
 * bookable time, the day labels, and the hour and minute columns. getRoundedTime adds leadMinutes
 * to now and rounds up to minuteStep. getNextTime then clamps that into the daily min/max window
 * and caches it in nextCalendar, which getDayOffset, getLastDay and getNextCalendar read.
 * buildTimeOptions joins caller-supplied day labels with dates from fillDateList so the list
 * covers dayCount days from the earliest bookable day. Configuration setters should run before the
 * first getNextTime call, since the cached value is not recomputed.
 */
package app.picker;

import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * 确定预约时间选择器里面时间使用的生成器
 * <p>
 *
 */
public class DateTimeSlots {
    public static final int DEFAULT_LEAD_MINUTES = 30;
    /**
     * 预约时间顺延默认延长的时间
     */
    public int leadMinutes = DEFAULT_LEAD_MINUTES;

    /**
     * 当前容许的最小预约时间
     */
    public Calendar nextCalendar;

    public static final int DEFAULT_MINUTE_STEP = 10;
    /**
     * 分钟的级数 default 10
     */
    public int minuteStep = DEFAULT_MINUTE_STEP;

    /**
     * 最小预约时间（通常是：00:00）
     */
    public int minHour = 0;
    public int minMinute = 0;

    /**
     * 最大预约时间（默认是24:00）
     */
    public static final int HOURS_IN_DAY = 24;
    public int maxHour = HOURS_IN_DAY;
    public static final int MINUTES_PER_HOUR = 60;
    public int maxMinute = MINUTES_PER_HOUR;

    /**
     * 天的个数包括今天(文案)
     */
    public int dayCount = 3;

    /**
     * 国际化，用于时间的格式化
     */
    public Locale locale = com.kf.universal.pay.onecar.view.loadingview.loadingdialog.ProductControllerStyleManager.getInstance().getLocaleDelegate().getLocale();

    /**
     * 根据不同城市的时区调整让时间为城市时间
     */
    public TimeZone timeZone = TimeZone.getDefault();

    /**
     * 日期列表
     */
    public final void fillDateList(Resources res, List<String> output, int offset) {
        // offset 小于4时日期从三天后开始，否则从 offset 对应的那天开始
        int dayOffsetPositive = 3;
        int dayOffset = dayCount;
        // With offset below 4, the labels already in output cover up to today+2, so only
        // dayCount-(4-offset) dates are added, starting at today+3. Example with dayCount 3:
        // offset 2 adds one date (today+3) and offset 1 adds none. With offset 4 or more, dayCount
        // dates start at today+(offset-1).
        if (offset < 4) {
            dayOffset = dayCount - (4 - offset);
        } else {
            dayOffsetPositive = offset - 1;

        }


        Calendar cal = Calendar.getInstance(timeZone);
        cal.add(Calendar.DAY_OF_MONTH, dayOffsetPositive);
        for (int c = 0; c < dayOffset; c++) {
            output.add(formatDate(res, cal, false));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A negative count, for example dayCount 1 with offset 1 giving -2, adds nothing above.
        // Instead it drops that many entries from the end of output, stopping once output is
        // empty.
        if (dayOffset < 0) {
            dayOffset = dayOffset * -1;
            for (int i = 0; i < dayOffset; i++) {
                int index = output.size() - 1;
                if (index >= 0) {
                    output.remove(index);
                }
            }

        }

    }

    /**
     * 最大预约时间
     *
     * @return Maximal acceptable time, default: 24'00
     */
    public final Calendar getMaxTime(long timeInMillis) {
        Calendar now = Calendar.getInstance(timeZone);
        now.setTimeInMillis(timeInMillis);
        // maxHour 24 means the window ends at 00:00 of the following day; otherwise it ends at
        // maxHour:maxMinute on the same day. Seconds and milliseconds are kept from timeInMillis.
        if (maxHour == HOURS_IN_DAY) {
            now.add(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
        } else {
            now.set(Calendar.HOUR_OF_DAY, maxHour);
            now.set(Calendar.MINUTE, maxMinute);
        }

        return now;
    }

    /**
     * 最小预约时间
     *
     * @return Earliest acceptable time, default 00'00
     */
    public final Calendar getMinTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, minHour);
        calendar.set(Calendar.MINUTE, minMinute);
        return calendar;
    }


    /**
     * 返回当前可选小时列表
     */
    public List<String> buildHours(int nextHour) {
        List<String> output = new ArrayList<String>();
        if (nextHour < minHour) {
            nextHour = minHour;
        }
        // Yields hours from max(nextHour, minHour) to maxHour-1. For example, nextHour 22 with
        // maxHour 24 gives "22","23", and a nextHour at or past maxHour gives an empty list.
        for (int i = nextHour; i < maxHour; i++) {
            output.add(String.valueOf(i));
        }
        return output;
    }

    /**
     * 返回当前可选分钟列表
     */
    public List<String> buildMinutes(int nextMinute) {
        List<String> output = new ArrayList<String>();
        if (nextMinute < minMinute) {
            nextMinute = minMinute;
        }
        // Rounding up after clamping keeps every entry on the minuteStep grid: with step 10, 43
        // gives only "50", while 0 gives "00" through "50".
        nextMinute = roundMinute(nextMinute);

        for (int i = nextMinute; i < maxMinute; i += minuteStep) {
            output.add(String.format(locale, "%02d", i));
        }
        return output;
    }

    /**
     * 返回最后一天的最大容许时间
     */
    public Calendar getLastDay() {
        // Requires getNextTime to have filled nextCalendar; cloning leaves the cache unchanged.
        // Example: with dayCount 3 and next on day D, this returns getMaxTime of D+2, which with
        // maxHour 24 is 00:00 of D+3.
        Calendar now = (Calendar) nextCalendar.clone();
        if (dayCount > 1) {
            now.add(Calendar.DAY_OF_MONTH, dayCount - 1);
        }
        return getMaxTime(now.getTimeInMillis());
    }

    /**
     * 格式化日期
     */
    public String formatDate(Resources res, Calendar cal, boolean isFirst) {

        String monthName = cal.getDisplayName(Calendar.MONTH,
                Calendar.SHORT, locale);

        int theDayNumber = cal.get(Calendar.DAY_OF_MONTH);

        // The weekday is abbreviated only when locale is the very Locale.US object; the first
        // entry shows the today string instead.
        final int dayOfWeekFormat = Locale.US == locale ? Calendar.SHORT : Calendar.LONG;
        String dayName = cal.getDisplayName(Calendar.DAY_OF_WEEK,
                dayOfWeekFormat, locale);
        String today = res.getString(R.string.today);
        return res.getString(R.string.time_picker_date_format, monthName,
                theDayNumber, isFirst ? today : dayName);
    }

    public String formatDateNoWeek(Resources res, Calendar cal) {
        String monthName = cal.getDisplayName(Calendar.MONTH,
                Calendar.SHORT, locale);

        int theDayNumber = cal.get(Calendar.DAY_OF_MONTH);

        return res.getString(R.string.time_picker_without_week,
                monthName, theDayNumber);
    }

    /**
     * 生成可供预约的日期列表
     */
    public List<String> buildTimeOptions(Resources resources, String[] defaltDayOptions) {
        // A four-entry array always puts its first entry at the front; with any other length the
        // copy start shifts down by one.
        boolean hasNow = false;
        if (defaltDayOptions.length == 4) {
            hasNow = true;
        }

        final List<String> output = new ArrayList<String>();
        int currentDayIndex = getDayOffset();
        // 当前天不在可选天数中
        if (currentDayIndex == -1) {
            return null;
        }

        if (hasNow) {
            output.add(defaltDayOptions[0]);
        }
        //当前展示3天的时间搜索
        if (currentDayIndex < 4) {
            int start = currentDayIndex;
            if (!hasNow) {
                start = currentDayIndex - 1;
            }
            for (int i = start; i < defaltDayOptions.length; i++) {
                output.add(defaltDayOptions[i]);
            }
        }
        fillDateList(resources, output, currentDayIndex);

        return output;
    }

    /**
     * 获取next时间相对今天的天数序号（今天为1），找不到返回-1
     */
    public final int getDayOffset() {
        Calendar next = Calendar.getInstance(timeZone);
        next.setTimeInMillis(getNextTime());

        Calendar cur = Calendar.getInstance(timeZone);
        // Walks forward from today, which is 1, comparing only the day of month, so the first date
        // with the same day number matches.
        for (int i = 1; i < 100; i++) {
            if (cur.get(Calendar.DAY_OF_MONTH) == next
                    .get(Calendar.DAY_OF_MONTH)) {
                return i;
            }
            cur.add(Calendar.DAY_OF_MONTH, 1);
        }
        return -1;
    }

    /**
     * 获取当前可接受的最早预约时间
     */
    public long getNextTime() {
        // cache the next calendar since we need this in other places
        if (nextCalendar != null)
            return nextCalendar.getTimeInMillis();

        // The rounded time goes into nextCalendar first and may then move, and the returned value
        // equals nextCalendar's time. Example with step 10, lead 30 and maxHour 22:00: at 21:45
        // the rounded 22:20 is not before the max, so the result is the next day at
        // minHour:minMinute. At 05:10 with minHour 8, 05:40 becomes 08:00 the same day.
        long roundedCurrentTimeInMillis = getRoundedTime();
        nextCalendar = Calendar.getInstance(timeZone);
        nextCalendar.setTimeInMillis(roundedCurrentTimeInMillis);
        Calendar min = getMinTime(roundedCurrentTimeInMillis);
        if (nextCalendar.compareTo(getMaxTime(roundedCurrentTimeInMillis)) >= 0) {
            nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
            nextCalendar.set(Calendar.HOUR_OF_DAY, minHour);
            nextCalendar.set(Calendar.MINUTE, minMinute);
            roundedCurrentTimeInMillis = nextCalendar.getTimeInMillis();
        } else if (nextCalendar.compareTo(min) < 0) {
            nextCalendar.set(Calendar.HOUR_OF_DAY, minHour);
            nextCalendar.set(Calendar.MINUTE, minMinute);
            roundedCurrentTimeInMillis = nextCalendar.getTimeInMillis();
        }

        return roundedCurrentTimeInMillis;
    }

    /**
     * 当前时间加上顺延时间，分钟按级数向上取整
     */
    public final long getRoundedTime() {
        long baseTimeInMillis = Calendar.getInstance(timeZone)
                .getTimeInMillis();
        // Example with step 10: 14:52:30 plus 30 minutes is 15:22:30; seconds are zeroed and
        // minute 22 rounds to 30, giving 15:30:00. A minute that rounds to 60 moves to the next
        // hour at :00.
        long roundedCurrentTimeInMillis = baseTimeInMillis + leadMinutes * 60 * 1000;
        Calendar roundedCalendar = Calendar.getInstance(timeZone);
        roundedCalendar.setTimeInMillis(roundedCurrentTimeInMillis);
        roundedCalendar.set(Calendar.SECOND, 0);
        roundedCalendar.set(Calendar.MILLISECOND, 0);
        int minute = roundedCalendar.get(Calendar.MINUTE);
        int nextMinute = roundMinute(minute);
        if (nextMinute == MINUTES_PER_HOUR) {
            roundedCalendar.add(Calendar.HOUR_OF_DAY, 1);
            roundedCalendar.set(Calendar.MINUTE, 0);
        } else {
            roundedCalendar.set(Calendar.MINUTE, nextMinute);
        }
        roundedCurrentTimeInMillis = roundedCalendar.getTimeInMillis();

        return roundedCurrentTimeInMillis;
    }

    /**
     * 分钟向上取整
     */
    public final int roundMinute(int minute) {
        // Ceiling to a multiple of minuteStep: 43 with step 10 gives remain 3 and parts 4, bumped
        // to 5, so the result is 50. Exact multiples are unchanged, and a minuteStep of 0 throws
        // ArithmeticException.
        int remain = minute % minuteStep;
        int parts = minute / minuteStep;
        if (remain != 0) {
            parts++;
        }
        return parts * minuteStep;
    }

    /**
     * Setters only store the value; a nextCalendar already cached by getNextTime is not
     * recalculated.
     */
    public void setLeadMinutes(int leadMinutes) {
        this.leadMinutes = leadMinutes;
    }

    public void setMinuteStep(int minuteStep) {
        this.minuteStep = minuteStep;
    }

    public void setMaxHour(int maxHour) {
        this.maxHour = maxHour;
    }

    public void setMinHour(int minHour) {
        this.minHour = minHour;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setMinMinute(int minMinute) {
        this.minMinute = minMinute;
    }

    public void setMaxMinute(int maxMinute) {
        this.maxMinute = maxMinute;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * Today at 00:00 in the city's time zone: the first day of the time pickers.
     */
    public Calendar getStartCalendar() {
        Calendar today = Calendar.getInstance(timeZone);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Returns a copy so callers cannot move the cached time; it is null until getNextTime has run.
     */
    public Calendar getNextCalendar() {
        if (nextCalendar != null) {
            return (Calendar) nextCalendar.clone();
        } else {
            return null;
        }
    }
}
