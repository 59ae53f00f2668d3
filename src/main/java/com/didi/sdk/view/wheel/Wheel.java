package com.didi.sdk.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of texts (the popups' and pickers' column): its data, the selected index and
 * value, a suffix shown after each text, and a listener told of each change of the selection.
 */
public class Wheel extends NumberPicker {

    /** Told of the index the wheel stopped at. */
    public interface OnItemSelectedListener {
        void onItemChanged(int index);
    }

    private List<String> data = new ArrayList<>();

    private String suffix = "";

    public Wheel(Context context) {
        this(context, null);
    }

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setData(null);
    }

    public void setData(List<String> values) {
        data = values == null ? new ArrayList<>() : new ArrayList<>(values);
        int index = Math.min(getValue(), Math.max(0, data.size() - 1));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(displayed());
        setValue(index);
    }

    public List<String> getData() {
        return data;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        setDisplayedValues(displayed());
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < data.size()) {
            setValue(index);
        }
    }

    public int getSelectedIndex() {
        return getValue();
    }

    /** The selected text, null while the wheel has none. */
    public String getSelectedValue() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null : (picker, oldValue, newValue) -> listener.onItemChanged(newValue));
    }

    private String[] displayed() {
        if (data.isEmpty()) {
            return new String[] {""};
        }
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = data.get(i) + suffix;
        }
        return texts;
    }
}
