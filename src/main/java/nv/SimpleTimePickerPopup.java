/*
 * Shows a popup with day, hour and minute wheels for choosing a time within the next three days,
 * and reports the choice as epoch milliseconds. setupViews wires the wheels in a chain: a day
 * change rebuilds the hour labels and then runs the hour listener, which rebuilds the minute
 * labels. Each listener also refreshes the picker's accessibility description. On the first day
 * the hour wheel starts with a "now" entry, and confirming it reports 0. Title and preset time are
 * read during setupViews, so their setters must run before it; the other setters feed the shared
 * TimePickerHelper, which builds the hour and minute lists.
 */
package nv;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.timepicker.TimePickerView;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import app.picker.BasePickerFragment;
import com.peltelin.driver.other.lang.LanguageManager;
import jv.BasePopup;
import timepicker.TimePickerHelper;

/**
 * 时间选择器
 */
@Deprecated
public class SimpleTimePickerPopup extends BasePopup {
    /**
     * Latest lists built by updateHourData and updateMinuteData; hourList carries an extra "now"
     * entry at index 0 while the first day is selected.
     */
    public List<String> hourList;
    public List<String> minuteList;

    public Wheel dayWheel;
    public Wheel hourWheel;
    public Wheel minuteWheel;

    public TextView titleText;
    public TextView confirmText;
    public CharSequence title;

    public CommonPopupTitleBar titleBar;
    public View rootView;
    public String[] dayLabels;

    public TimePickerView timePicker;
    public Wheel.OnItemSelectedListener hourListener;
    public Wheel.OnItemSelectedListener dayListener;
    public Wheel.OnItemSelectedListener minuteListener;

    /**
     * getDays sets this to the moment it ran plus 30 minutes; it stays null until then, and
     * confirm falls back to the current time when it is null.
     */
    public Calendar minimumCalendar = null;
    public BasePickerFragment.OnTimeSelectedListener callback;

    /**
     * Epoch milliseconds to preselect; 0 means none, and selectPresetTime then keeps the initial
     * selection.
     */
    public long presetTime;

    /**
     * The setters below write into this helper, and it builds every hour and minute list, so its
     * settings shape what the wheels offer.
     */
    public TimePickerHelper helper = new TimePickerHelper();

    @Override
    public int getLayoutId() {
        return R.layout.global_timepicker_popup;
    }

    /**
     * Finds the views, installs the listeners and fills the wheels. The order matters:
     * dayListener.onItemChanged(0) near the end needs hourListener assigned and the day data set,
     * and selectPresetTime needs all three wheels filled.
     */
    @Override
    public void setupViews() {
        timePicker = (TimePickerView) view.findViewById(R.id.time_picker);
        dayWheel = (Wheel) view.findViewById(R.id.day_picker);
        hourWheel = (Wheel) view.findViewById(R.id.hour_picker);
        minuteWheel = (Wheel) view.findViewById(R.id.minute_picker);
        titleBar = (CommonPopupTitleBar) view.findViewById(R.id.title_bar);

        titleText = (TextView) view.findViewById(R.id.title_bar2);
        rootView = view.findViewById(R.id.rl_root);
        confirmText = (TextView) view.findViewById(R.id.tv_confirm2);

        // Shows the alternate title row with its own close icon and confirm text, while the
        // CommonPopupTitleBar stays hidden.
        view.findViewById(R.id.containertitle_bar).setVisibility(View.VISIBLE);
        rootView.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);
        titleBar.setVisibility(View.GONE);
        confirmText.setVisibility(View.VISIBLE);

        hourWheel.setSuffix(getString(R.string.time_picker_hour));
        minuteWheel.setSuffix(getString(R.string.time_picker_min));

        titleText.setText(title);

        view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        hourListener = new Wheel.OnItemSelectedListener() {

            @Override
            public void onItemChanged(int index) {
                // Index 0 on the first day is the "now" entry, so minutes are hidden. The index
                // argument is only used here; the minute rebuild below reads the wheel's own
                // selection.
                if (dayWheel.getSelectedIndex() == 0 && index == 0) {
                    minuteWheel.setVisibility(View.INVISIBLE);
                } else {
                    minuteWheel.setVisibility(View.VISIBLE);
                }

                // The base time is read through getBaseTime on every change rather than cached.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(getBaseTime());

                // On the first day, index 1 is the first real hour, so its minutes start from the
                // base minute. Index 0 gets the same list even though it is hidden, and every
                // later hour starts at minute 0.
                if (dayWheel.getSelectedIndex() == 0 && hourWheel.getSelectedIndex() == 0) {
                    updateMinuteData(cal.get(Calendar.MINUTE));
                } else if (dayWheel.getSelectedIndex() == 0 && hourWheel.getSelectedIndex() == 1) {
                    updateMinuteData(cal.get(Calendar.MINUTE));
                } else {
                    updateMinuteData(0);
                }
                minuteWheel.setData(minuteList);
                // The description is rebuilt and a hover event is sent, so accessibility services
                // pick up the new selection.
                timePicker.setContentDescription(getContentDescriptionText());
                timePicker.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        };

        dayListener = new Wheel.OnItemSelectedListener() {

            // Previous day index; it starts at 0 to match the initial selection.
            public int lastSelectIndex = 0;

            @Override
            public void onItemChanged(int index) {
                // Moving between later days keeps the hour list, since both start at hour 0. Only
                // leaving the first day rebuilds it from hour 0 and resets the minutes.
                if (index != 0) {
                    if (lastSelectIndex == 0) {
                        updateHourData(0);
                        hourWheel.setData(hourList);
                        hourListener.onItemChanged(0);
                    }
                } else {// index == 0
                    // Returning to the first day starts the hours at the base hour, and
                    // updateHourData puts the "now" label in front.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(getBaseTime());

                    int nowHour = cal.get(Calendar.HOUR_OF_DAY);
                    updateHourData(nowHour);
                    hourWheel.setData(hourList);
                    hourListener.onItemChanged(0);
                }
                lastSelectIndex = index;
                timePicker.setContentDescription(getContentDescriptionText());
                timePicker.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        };
        dayWheel.setOnItemSelectedListener(dayListener);
        hourWheel.setOnItemSelectedListener(hourListener);
        minuteListener = new Wheel.OnItemSelectedListener() {
            @Override
            public void onItemChanged(int index) {
                timePicker.setContentDescription(getContentDescriptionText());
                timePicker.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        };
        minuteWheel.setOnItemSelectedListener(minuteListener);

        String[] days = getDays();

        // Turns the day strings from getDays into wheel labels; calling getDays also sets
        // minimumCalendar, which confirm relies on.
        List<String> daysList = helper.buildDayLabels(getResources(), days, false);

        if (daysList != null) {
            dayWheel.setData(daysList);

        }
        dayWheel.setData(daysList);
        dayWheel.setSelectedIndex(0);

        // Fires the day listener by hand so the first hour and minute lists exist before any user
        // input.
        dayListener.onItemChanged(0);

        view.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long departureTime;
                // The "now" entry reports 0 instead of a timestamp.
                if (dayWheel.getSelectedIndex() == 0 && hourWheel.getSelectedIndex() == 0) {
                    departureTime = 0;
                    callback.onTimeSelected(departureTime);
                    return;
                }

                Calendar cal;
                if (minimumCalendar != null) {
                    // minimumCalendar is set by getDays to now plus 30 minutes, so the 30 minutes are
                    // taken back to reach the first day label before the chosen day offset is added;
                    // only hour and minute are then overwritten, and seconds and milliseconds stay
                    // from the base.
                    cal = (Calendar) minimumCalendar.clone();
                    cal.add(Calendar.MINUTE, -30);
                } else {
                    cal = Calendar.getInstance();
                }
                // The day offset follows the wheel index; for example, index 2 adds two days.
                cal.add(Calendar.DATE, dayWheel.getSelectedIndex());
                String minute = minuteWheel.getSelectedValue();
                String hour = hourWheel.getSelectedValue();
                // If either the hour or the minute label is not numeric, the confirm also reports
                // 0.
                if (TextUtil.isNumeric(minute) && TextUtil.isNumeric(hour)) {
                    cal.set(Calendar.MINUTE, Integer.valueOf(minute));
                    cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));

                    departureTime = cal.getTimeInMillis();
                } else {
                    departureTime = 0;
                }
                // callback is used without a null check, so setOnTimeSelectedListener must be
                // called before the user can confirm.
                callback.onTimeSelected(departureTime);
            }
        });
        // Runs last because it reselects among the filled wheels and fires the same listeners.
        selectPresetTime();
    }

    /**
     * Builds labels for today and the next two days, adding 86400000 ms (one day) per step from
     * the current clock. The first pass also stores the current moment plus 30 minutes in
     * minimumCalendar, which confirm later reads.
     */
    public final String[] getDays() {
        List<String> list = new LinkedList<String>();
        Calendar cal = Calendar.getInstance();

        for (int i = 0; i < 3; i++) { // 生成三天时间，如果今天，明天，后天
            cal.setTimeInMillis(System.currentTimeMillis() + i * 86400000);
            if (0 == i) {
                minimumCalendar = (Calendar) cal.clone();
                minimumCalendar.add(Calendar.MINUTE, 30);
            }
            String day = TimePickerHelper.formatDayLabel(getResources(), cal, LanguageManager.getInstance().getCurrentLocale(), 0 == i);
            list.add(day);
        }

        String[] arr = list.toArray(new String[list.size()]);

        return arr;
    }

    /**
     * Single source of the base moment used by the hour, minute and preset logic.
     */
    public long getBaseTime() {
        return helper.getNextValidMillis();
    }

    /**
     * Joins the day, hour and minute labels with the hour and minute units. For example, labels
     * "D", "9" and "30" with units "h" and "m" give "D9h30m". When the minute wheel is hidden, the
     * "h30m" part is cut out, leaving "D9".
     */
    public final String getContentDescriptionText() {
        StringBuilder builder = new StringBuilder();

        String day = dayWheel.getSelectedValue();
        String hour = hourWheel.getSelectedValue();
        String minute = minuteWheel.getSelectedValue();
        builder.append(day).append(hour)
                .append(getString(R.string.time_picker_hour))
                .append(minute).append(getString(R.string.time_picker_min));

        String value = builder.toString();
        if (minuteWheel.getVisibility() != View.VISIBLE) {
            value = value.replace(getString(R.string.time_picker_hour) + minute + getString(R.string.time_picker_min), "");
        }
        return value;
    }

    /**
     * 初始时选择最接近预约时间
     */
    public final void selectPresetTime() {
        // Without a preset, the initial first-day selection set up in setupViews stays.
        if (presetTime == 0)
            return;
        int dayIndex = 0;
        Calendar curCalendar = Calendar.getInstance();
        Calendar presetCalendar = Calendar.getInstance();
        presetCalendar.setTimeInMillis(presetTime);
        curCalendar.setTimeInMillis(getBaseTime());
        // Walks day by day from the base time and picks the first wheel index whose day of month
        // equals the preset's. Firing dayListener rebuilds the hours before the hour search; if no
        // day matches, the day selection is left unchanged.
        for (dayIndex = 0; dayIndex < dayWheel.getData().size(); dayIndex++) {
            if (curCalendar.get(Calendar.DAY_OF_MONTH) == presetCalendar.get(Calendar.DAY_OF_MONTH)) {
                dayWheel.setSelectedIndex(dayIndex);
                dayListener.onItemChanged(dayIndex);
                break;
            }
            curCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        int presetHour = presetCalendar.get(Calendar.HOUR_OF_DAY);
        int presetMin = presetCalendar.get(Calendar.MINUTE);
        int hourIndex;
        // Hour labels are compared with the preset hour written without padding, so 9 matches only
        // "9". Firing hourListener rebuilds the minutes for that hour before the minute search.
        for (hourIndex = 0; hourIndex < hourWheel.getData().size(); hourIndex++) {
            String hourStr = hourWheel.getData().get(hourIndex);

            if (hourStr.equals(presetHour + "")) {
                hourWheel.setSelectedIndex(hourIndex);
                hourListener.onItemChanged(hourIndex);
                if (hourIndex != 0)
                    minuteWheel.setVisibility(View.VISIBLE);
                break;
            }
        }
        int minuteIndex;
        // Rounds the preset minute down to a multiple of the helper's minute step to match the
        // minute wheel's entries, e.g. 47 gives 40 with a step of 10; if the wheel has no such
        // entry, the minute selection stays as it is.
        presetMin = presetMin % 100 / helper.minuteStep * helper.minuteStep;
        for (minuteIndex = 0; minuteIndex < minuteWheel.getData().size(); minuteIndex++) {
            String minStr = minuteWheel.getData().get(minuteIndex);
            if (minStr.equals(presetMin + "")) {
                minuteWheel.setSelectedIndex(minuteIndex);
                break;
            }
        }
    }

    /**
     * Replaces the hour list, starting at the given hour. On the first day the "now" label is
     * prepended, which shifts every real hour by one index; that is why the hour listener treats
     * index 1 there as the base hour.
     */
    public final void updateHourData(int hour) {
        hourList = helper.buildHourLabels(hour);
        if (dayWheel.getSelectedIndex() == 0) {
            hourList.add(0, getResources().getString(R.string.now));
        }
        hourWheel.setData(hourList);
    }

    /**
     * Replaces the minute list, starting at the given minute, with the labels the helper builds.
     */
    public final void updateMinuteData(int minute) {
        minuteList = helper.buildMinuteLabels(minute);
        minuteWheel.setData(minuteList);
    }

    /**
     * Zero and negative counts throw; any other count goes to the helper.
     */
    public void setAppointmentDay(int day) {
        if (day <= 0) {
            throw new IllegalArgumentException("appointmentDay can not negative");
        }
        helper.setDayCount(day);
    }

    /**
     * The start hour and start minute go to the helper without checks here; they affect only lists
     * built after the call.
     */
    public void setHour(int hour) {
        helper.setStartHour(hour);
    }

    public void setMinute(int minute) {
        helper.setStartMinute(minute);
    }

    /**
     * Zero is allowed and only negative deltas throw. The delta becomes the helper's minute
     * offset.
     */
    public void setEarliestDelta(int delta) {
        if (delta < 0) {
            throw new IllegalArgumentException("earliestDelta can not negative");
        }
        helper.setMinuteOffset(delta);
    }

    /**
     * Passed on as the helper's end hour, without checks here.
     */
    public void setLimit(int limit) {
        helper.setEndHour(limit);
    }


    /**
     * Read only by selectPresetTime at the end of setupViews, so it must be set before the views
     * are set up.
     */
    public void setPresetTime(long time) {
        presetTime = time;
    }

    public void setOnTimeSelectedListener(BasePickerFragment.OnTimeSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * Applied to the title text once, in setupViews; a later call does not change the title
     * already shown.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }
}
