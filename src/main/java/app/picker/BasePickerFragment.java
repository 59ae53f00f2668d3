package app.picker;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.view.picker.SimplePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A time picker in a dialog: the wheels day, hour and minute built from timeHelper (the days from
 * today, the hours and minutes from the earliest slot on), placed in the container getPickerId of
 * the layout. On notifySelection the listener gets the picked time from toMillis (0 for "now").
 */
public abstract class BasePickerFragment extends SimplePicker<TextPickerItem> {
    public DateTimeSlots timeHelper = new DateTimeSlots();
    /** The days dropped from the front of the items, which toMillis adds back. */
    public int dayOffset;
    private OnTimeSelectedListener timeListener;

    public interface OnTimeSelectedListener {
        void onTimeSelected(long timeInMillis);
    }

    public abstract int getPickerId();

    public abstract long toMillis(Calendar calendar, List<TextPickerItem> selected, int[] indexes);

    public List<PickerNode<TextPickerItem>> prepareItems(List<PickerNode<TextPickerItem>> items) {
        return items;
    }

    public int getNowOffset() {
        return 0;
    }

    public void setDayCount(int dayCount) {
        timeHelper.setDayCount(dayCount);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener timeListener) {
        this.timeListener = timeListener;
    }

    /** One node per day from today; days before the earliest slot have no hours. */
    public List<PickerNode<TextPickerItem>> createItems() {
        Resources res = getResources();
        Calendar day = timeHelper.getStartCalendar();
        Calendar next = Calendar.getInstance(timeHelper.timeZone);
        next.setTimeInMillis(timeHelper.getNextTime());
        int nextDay = timeHelper.getDayOffset() - 1;
        List<PickerNode<TextPickerItem>> days = new ArrayList<>();
        for (int i = 0; i < timeHelper.getDayCount(); i++) {
            List<PickerNode<TextPickerItem>> hours = new ArrayList<>();
            if (i >= nextDay) {
                int firstHour = i == nextDay ? next.get(Calendar.HOUR_OF_DAY) : timeHelper.minHour;
                for (String hour : timeHelper.buildHours(firstHour)) {
                    boolean first = i == nextDay && Integer.parseInt(hour) == firstHour;
                    List<PickerNode<TextPickerItem>> minutes = new ArrayList<>();
                    for (String minute : timeHelper.buildMinutes(first ? next.get(Calendar.MINUTE) : timeHelper.minMinute)) {
                        minutes.add(new PickerNode<>(new TextPickerItem(minute)));
                    }
                    if (!minutes.isEmpty()) {
                        hours.add(new PickerNode<>(new TextPickerItem(hour), minutes));
                    }
                }
            }
            days.add(new PickerNode<>(new TextPickerItem(timeHelper.formatDate(res, day, i == 0)), hours));
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setItems(prepareItems(createItems()));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        ((ViewGroup) rootView.findViewById(getPickerId())).addView(pickerView);
    }

    @Override
    public void notifySelection() {
        super.notifySelection();
        if (timeListener != null) {
            timeListener.onTimeSelected(toMillis(timeHelper.getStartCalendar(), getSelectedItems(), getSelectedIndexes()));
        }
    }
}
