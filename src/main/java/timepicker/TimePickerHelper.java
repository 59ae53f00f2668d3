/*
 * Builds the day, hour and minute label lists for a time picker and decides which instants may be
 * chosen, within a daily window from startHour:startMinute to endHour:endMinute over dayCount
 * days. Every calculation starts from roundedNowMillis, which adds minuteOffset to the clock and
 * rounds up to the next minuteStep boundary. getNextValidMillis then moves that instant into the
 * window, either to today's start or to the next day's start. The public fields and setters are
 * shared state that every call reads afresh, so they should be set before labels are built or
 * instants are checked.
 */
package timepicker;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.ProductControllerStyleManager;

/**
 * 选取时间器
 */
@Deprecated
public class TimePickerHelper {
    public static final int MINUTES_IN_HOUR = 60;
    public static final int HOURS_IN_DAY = 24;
    /**
     * When true, isDisabled treats a timestamp of 0 as an accepted "no value".
     */
    public boolean emptyAllowed;
    // 最小时
    public static final int MIN_HOUR = 0;
    // 默认分步
    public static final int DEFAULT_MINUTE_STEP = 10;
    // 分步
    public int minuteStep = 10;
    // 最小分钟
    public static final int MIN_MINUTE = 0;
    // 默认最大时
    public static final int MAX_HOUR = 24;
    // 最大时
    public int maxHour = HOURS_IN_DAY;
    // 最大分钟
    public int maxMinute = MINUTES_IN_HOUR;
    // 天数
    public int dayCount = 3;
    // 起始时分
    public int startHour = MIN_HOUR;
    public int startMinute = MIN_MINUTE;
    // 结束时分，结束手动变更
    public int endMinute = MIN_MINUTE;
    /**
     * The default equals maxHour, which getEndCalendar reads as midnight at the end of the day
     * rather than as an hour on the same day.
     */
    public int endHour = HOURS_IN_DAY;
    // 本地化语种
    public Locale locale = ProductControllerStyleManager.getInstance().getLocaleDelegate().getLocale();
    // 分钟偏差
    public int minuteOffset;
    public static final int DEFAULT_OFFSET = 0;

    /**
     * 日期格式化：月日 + (今天或周几)
     */
    @SuppressLint("StringFormatMatches")
    public static String formatDayLabel(Resources res, Calendar calendar, Locale locale,
                                        boolean isHighlight) {
        String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Locales are compared by identity, so only the Locale.US instance itself gets short
        // weekday names and all others get long ones. When isHighlight is set, the "today" string
        // replaces the weekday.
        int weekStyle = locale == Locale.US ? Calendar.SHORT : Calendar.LONG;
        String weekName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, weekStyle, locale);
        String today = res.getString(R.string.today);
        return String.format(locale, res.getString(R.string.time_picker_date_format),
            monthName, day, isHighlight ? today : weekName);
    }

    public void setStartHour(int hour) {
        startHour = hour;
    }

    public void setDayCount(int count) {
        dayCount = count;
    }

    public void setMinuteOffset(int offset) {
        minuteOffset = offset;
    }

    /**
     * Example with window 8:00–22:00 and step 10: at 21:53, rounding gives 22:00, which is not
     * before the end, so the result is 8:00 the next day. At 6:12 the result is 8:00 today.
     * Seconds and milliseconds are already zero from roundedNowMillis.
     */
    public long getNextValidMillis() {
        // 当前毫秒数
        long nowMillis = roundedNowMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        // 起始日历
        Calendar startCal = getStartCalendar(nowMillis);
        // 结束日历
        Calendar endCal = getEndCalendar(nowMillis);

        // 如果当前时间超出设定范围, 第二天开始
        if (now.compareTo(endCal) >= 0) {
            // 当前时间+1天
            now.add(Calendar.DAY_OF_MONTH, 1);
            // 时分默认开始时
            now.set(Calendar.HOUR_OF_DAY, startHour);
            now.set(Calendar.MINUTE, startMinute);
            // 获取第二天设置的起始时间毫秒数
            nowMillis = now.getTimeInMillis();
        } else {
            // 当前时间如果在范围内，小于起始时间，设置为起始时间
            if (now.compareTo(startCal) < 0) {
                // 获取设置起始时间的毫秒数
                now.set(Calendar.HOUR_OF_DAY, startHour);
                now.set(Calendar.MINUTE, startMinute);
                nowMillis = now.getTimeInMillis();
            }
        }
        return nowMillis;
    }

    /**
     * 设置日期文案
     */
    public final void fillDays(Resources res, ArrayList<String> days, int index) {
        // For index below 4, dates start three days ahead and the count shrinks by 4 - index,
        // because the fixed labels cover the earlier days. Otherwise dates start index - 1 days
        // ahead and the full dayCount is used. Example: dayCount 3 and index 2 give one date three
        // days out.
        int daysCount = index < 4 ? dayCount - (4 - index) : dayCount;
        index = index < 4 ? 3 : index - 1;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, index);
        // 第二天循环从index开始addDays
        for (int i = 0; i < daysCount; i++) {
            days.add(formatDayLabel(res, calendar, locale, false));
            calendar.add(Calendar.DATE, 1);
        }
        // A negative count removes that many trailing labels; for example, dayCount 2 and index 1
        // give -1 and drop the last one. Removal stops quietly once the list is empty.
        if (daysCount < 0) {
            int temp = daysCount * -1;
            for (int i = 0; i < temp; i++) {
                int lastSize = days.size() - 1;
                if (lastSize >= 0) {
                   days.remove(lastSize);
                }
            }
        }
    }

    /**
     * Counts from 1 for today, so 2 means tomorrow, stepping one day at a time toward the day of
     * getNextValidMillis. Only the day of month is compared, and -1 is returned after 100 steps
     * without a match.
     */
    public int daysUntilTarget() {
        // 目标时间
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(getNextValidMillis());
        // 迭代器
        Calendar iterator = Calendar.getInstance();
        // 天数
        int days = 1;
        // 最长偏移100天
        final int monthDays = 100;
        for (int i = 0; i < monthDays; i++) {
            // 当天
            if (iterator.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)) {
                return days;
            }

            days++;
            iterator.add(Calendar.DATE, 1);
        }
        return -1;
    }

    public void setStartMinute(int minute) {
        startMinute = minute;
    }

    public void setEndHour(int hour) {
        endHour = hour;
    }

    public int getStartHour() {
        return startHour;
    }

    /**
     * 计算当前时刻(包含偏差值)dayCount所有日期文案
     *
     * @return 日期文案
     */
    public List<String> buildDayLabels(Resources res,String[] daysEn,boolean hasToday) {
        ArrayList<String> dayLabels = new ArrayList<>();
        int index = daysUntilTarget();
        // 包含当天时先加入第一项
        if (hasToday) {
                dayLabels.add(daysEn[0]);
        }
        // Copying from daysEn starts at the target day's position, which is one lower without
        // hasToday because no today entry was added. For example, hasToday false with index 2
        // copies from element 1 on.
        if (index < 4) {
            int typeIndex = hasToday ? index : index - 1;
            for (; typeIndex < daysEn.length; typeIndex++) {
                dayLabels.add(daysEn[typeIndex]);
            }
        }
        // A -1 from daysUntilTarget yields null instead of a list.
        if (index == -1) {
            return null;
        }
        // 设置日期文案
        fillDays(res, dayLabels, index);
        return dayLabels;
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * Seconds are cleared before rounding, so 14:20:30 counts as 14:20. If the rounded minute
     * reaches maxMinute, the hour advances and the minute becomes 0, so 14:55 with step 10 becomes
     * 15:00. Calendar.add carries the hour over midnight into the next date.
     */
    public final long roundedNowMillis() {
        // 偏差毫秒数
        long tempMillis = System.currentTimeMillis() + minuteOffset * 60 * 1000;
        Calendar offsetCal = Calendar.getInstance();
        offsetCal.setTimeInMillis(tempMillis);
        // 秒
        offsetCal.set(Calendar.SECOND, 0);
        // 毫秒
        offsetCal.set(Calendar.MILLISECOND, 0);
        // 即分钟
        int minute = roundToStep(offsetCal.get(Calendar.MINUTE));
        if (minute == maxMinute) {
            // 小时
            offsetCal.add(Calendar.HOUR_OF_DAY, 1);
            offsetCal.set(Calendar.MINUTE, 0);
        } else {
            offsetCal.set(Calendar.MINUTE, minute);
        }
        return offsetCal.getTimeInMillis();
    }

    /**
     * 计算余数得到将要设置的分钟
     */
    public final int roundToStep(int minute) {
        // Rounds up to a multiple of minuteStep. With step 10, minute 23 gives remainder 3 and
        // quotient 2, which is bumped to 3, so the result is 30; 20 stays 20, and 55 gives 60. A
        // minuteStep of 0 makes the remainder throw.
        int offset = minute % minuteStep;
        int newMinute = minute / minuteStep;
        newMinute = offset != 0 ? (newMinute + 1) : newMinute;
        return newMinute * minuteStep;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setEmptyAllowed(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    public int getEndHour() {
        return endHour;
    }

    /**
     * 当前时刻起步(包含偏差值)分钟码表
     *
     * @return 码表
     */
    public List<String> buildMinuteLabels(int minute) {
        // Labels start at the rounded-up minute: minute 23 with step 10 yields "30", "40", "50",
        // while 55 rounds to 60 and yields an empty list.
        List<String> minutes = new ArrayList<>();
        // 步长分钟显示的数组
        int minRoundMinute = roundToStep(minute);
        // The loop advances by minuteStep, so the labels match the rounding.
        for (int i = minRoundMinute; i < maxMinute; i += minuteStep) {
            // 0显示为00
            String text = (i == 0) ? "00" : String.valueOf(i);
            minutes.add(text);
        }
        return minutes;
    }

    public int getEndMinute() {
        return endMinute;
    }

    /**
     * 当前时刻起步(包含偏差值)小时码表
     *
     * @param startHour 从哪一个小时开始显示
     * @return 码表
     */
    public List<String> buildHourLabels(int startHour) {
        List<String> hours = new ArrayList<>();
        // Either branch gives endHour, so labels run from the later of the field startHour and the
        // argument up to endHour, exclusive. With 6, 9 and 24 they are "9" through "23".
        int fineEndHour = endHour == maxHour ? maxHour : endHour;
        int fineStartHour = Math.max(this.startHour, startHour);
        for (int i = fineStartHour; i < fineEndHour; i++) {
            hours.add(String.valueOf(i));
        }
        return hours;
    }

    public int getMinuteOffset() {
        return minuteOffset;
    }

    public void setEndMinute(int minute) {
        endMinute = minute;
    }

    /**
     * 时间disable：无值可选返回false、早于最早可选时间&超出可选天数禁可选、超出当天起止时分禁可选
     *
     * @param millis 待校验时间戳
     * @return true:disable false:没有禁可选
     */
    public boolean isDisabled(long millis) {
        // The checks run in order: empty value, earlier than the first valid instant, past the
        // last day's window end, then outside the candidate's own daily window. The first one that
        // matches decides the result.
        if (emptyAllowed && millis == 0) {
            return false;
        }
        // 当前取值
        long nowMillis = getNextValidMillis();
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(millis);

        // 早于最早可选时间禁可选点击
        if (millis < nowMillis) {
            return true;
        }

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowMillis);
        // 当前日期+可选天数减一
        if (dayCount > 1) {
            // The last selectable day is dayCount - 1 days after the first valid instant. With
            // dayCount 3 and a first valid instant on Monday, anything after Wednesday's window
            // end is disabled.
            nowCal.add(Calendar.DAY_OF_MONTH, dayCount - 1);
        }
        // 所选日期超出可选天数禁可选点击
        long timeMillis = nowCal.getTimeInMillis();
        if (millis > getEndCalendar(timeMillis).getTimeInMillis()) {
            return true;
        }
        // 时分指针
        Calendar startCal = getStartCalendar(millis);
        // The window is placed on the candidate's own date, so 23:30 with an end of 22:00 is
        // disabled even on an allowed day.
        Calendar liveEndCal = getEndCalendar(millis);

        // 当前大于限定分钟，禁可选点击
        if (currentCal.after(liveEndCal)) {
            return true;
        }

        // 当前小于限定分钟，禁可选点击
        if (currentCal.before(startCal)) {
            return true;
        }

        return false;
    }

    /**
     * 计算结束时间日历
     */
    public final Calendar getEndCalendar(long millis) {
        // When endHour equals maxHour, the end is midnight of the following date. Seconds and
        // milliseconds stay as in the input, because only the date, hour and minute are changed.
        Calendar liveEndCal = Calendar.getInstance();
        liveEndCal.setTimeInMillis(millis);
        // 在24点说明到第二天
        if (endHour == maxHour) {
            liveEndCal.add(Calendar.DATE, 1);
            liveEndCal.set(Calendar.HOUR_OF_DAY, 0);
            liveEndCal.set(Calendar.MINUTE, 0);
        } else {
            liveEndCal.set(Calendar.HOUR_OF_DAY, endHour);
            liveEndCal.set(Calendar.MINUTE, endMinute);
        }
        return liveEndCal;
    }

    /**
     * 计算起始时间日历
     */
    public final Calendar getStartCalendar(long millis) {
        // Puts startHour:startMinute on the date of millis and keeps that instant's seconds and
        // milliseconds.
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(millis);
        startCal.set(Calendar.HOUR_OF_DAY, startHour);
        startCal.set(Calendar.MINUTE, startMinute);
        return startCal;
    }
}
