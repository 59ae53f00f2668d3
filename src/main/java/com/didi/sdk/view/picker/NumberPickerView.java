package com.didi.sdk.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * One wheel of a picker (the picker_wheel layout): shows a column of texts and the selected one.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** The texts of the column; the selection moves to the first one when it is out of the new range. */
    public void setData(List<String> items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
    }

    public void setSelectedIndex(int index) {
        setValue(index);
    }

    public int getSelectedIndex() {
        return getValue();
    }
}
