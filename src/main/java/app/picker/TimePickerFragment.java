/*
 * Picks a day, hour and minute in three weighted columns and turns the choice into epoch
 * milliseconds. prepareItems reshapes the item tree it is given. It skips a first day with no
 * times left by setting dayOffset and rebuilding, then it can prepend a "now" row. toMillis undoes
 * those shifts through dayOffset and getNowOffset, and it returns 0 for "now". Optional top and
 * bottom views are added around the picker in onViewCreated and removed again in onDestroyView.
 */
package app.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.NumberUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TimePickerFragment extends BasePickerFragment{
    /**
     * When this is true, prepareItems adds a leading "now" row and getNowOffset returns 1.
     */
    public boolean hasNowOption = false;
    /**
     * Set these before the view is created, because onViewCreated adds them to their containers.
     */
    public View topView, bottomView;
    public FrameLayout topContainer, bottomContainer;

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
    }

    public void setHasNowOption(boolean hasNowOption) {
        this.hasNowOption = hasNowOption;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        topContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_top);
        bottomContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_bottom);
        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }
    }

    @Override
    public List<PickerNode<TextPickerItem>> prepareItems(List<PickerNode<TextPickerItem>> items) {
        // first day has no times left: add an extra day and drop the first one
        if (!items.isEmpty() && (items.get(0).pointList == null || items.get(0).pointList.isEmpty())) {
            // Example: a first day with no remaining slots and a count of 3 is rebuilt with 4
            // days. The empty first day is then removed, leaving 3 days that start one day later.
            // dayOffset of 1 records that shift for toMillis.
            dayOffset = 1;
            setDayCount(timeHelper.getDayCount() + 1);
            items = createItems();
            items.remove(0);
        }

        // The now row gets a single "--" hour with a single "--" minute, so each column still has
        // exactly one entry. Those strings fail the numeric checks in toMillis.
        if (hasNowOption) {
            List<PickerNode<TextPickerItem>> minutes =
                    Collections.singletonList(new PickerNode<TextPickerItem>(new TextPickerItem("--")));
            List<PickerNode<TextPickerItem>> hours =
                    Collections.singletonList(new PickerNode<TextPickerItem>(new TextPickerItem("--"), minutes));
            items.add(0, new PickerNode<>(new TextPickerItem(getResources().getString(R.string.now)), hours));
        }
        return items;
    }

    @Override
    public int getNowOffset() {
        return hasNowOption ? 1 : 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day column is twice as wide as the hour and minute columns. Only the hour and minute
        // columns carry units and digit-only patterns.
        setPickerConfig(new PickerConfig.Builder().setColumnWeights(2, 1, 1)
                .setColumnUnits("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setColumnPatterns("", "^[0-9]*$", "^[0-9]*$")
                .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // topView and bottomView outlive the view. Detaching them here lets the next onViewCreated
        // add them again, since an Android View can have only one parent.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    @Override
    public int getPickerId() {
        return R.id.time_picker;
    }

    @Override
    public long toMillis(Calendar calendar, List<TextPickerItem> selected, int[] indexes) {
        // "now" selected
        if (hasNowOption && indexes[0] == 0) {
            // A return value of 0 stands for the "now" choice rather than a real timestamp.
            return 0;
        }
        // Example: with the now row and dayOffset 1, index 1 gives 1 + 1 - 1 = 1, which is one day
        // after the calendar's date. With neither shift, index 0 means the calendar's own day.
        calendar.add(Calendar.DATE, indexes[0] + dayOffset - getNowOffset());
        // Hour and minute are parsed from the item text, not from the indexes, and are skipped
        // when the text is not numeric. Seconds and milliseconds keep whatever the passed calendar
        // holds.
        if (selected.size() > 1 && NumberUtil.isNumeric(selected.get(1).getData())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(selected.get(1).getData()));
        }
        if (selected.size() > 2 && NumberUtil.isNumeric(selected.get(2).getData())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(selected.get(2).getData()));
        }
        return calendar.getTimeInMillis();
    }
}
