/*
 * Shows a single-column wheel picker in a popup. Callers supply the values, either directly, with
 * affixes or from a DataSource, plus an optional title, message, button texts, listeners, preset
 * index and callback, before setupViews reads them. setupViews loads the display strings into the
 * wheel, restores the preset index and wires the title bar. The right button reports the selected
 * index and value, taken from DataSource.getValue when a source is set and from values otherwise,
 * and then dismisses the popup; the left button dismisses it after running its listener.
 */
package jv;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

/** 单列滚轮选择框 */
public class SimpleWheelPopup extends BasePopup {

    public Wheel wheel;
    /**
     * -1 means no preset selection.
     */
    public int selectedIndex = -1;
    /** 必须设置的参数 */
    public List<String> values;
    public List<String> displayValues;
    public DataSource source;
    public SingleResultCallback callback;
    /** 可选设置参数 */
    public String title;
    public String message;
    public String leftText;
    public String rightText;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;

    public CommonPopupTitleBar titleBar;

    /**
     * 获取有效的选中index
     *
     * @return index
     */
    public final int getValidSelectedIndex() {
        // Example: with 3 values, selectedIndex 3 gives -1 and selectedIndex 2 gives 2.
        return (values != null && selectedIndex >= 0 && selectedIndex < values.size())
                ? selectedIndex
                : -1;
    }

    /**
     * 恢复之前选择的项
     */
    private void restoreSelection() {
        if (getValidSelectedIndex() > -1) {
            // The wheel is null until setupViews has found it.
            if (wheel != null) {
                wheel.setSelectedIndex(selectedIndex);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_wheel_popup;
    }

    @Override
    public void setupViews() {
        wheel = (Wheel) view.findViewById(R.id.wheel_simple);
        // The wheel shows displayValues, whose indices match those of values.
        wheel.setData(displayValues);
        restoreSelection();

        titleBar = (CommonPopupTitleBar) view.findViewById(R.id.title_bar);

        titleBar.setTitle(title);

        // Unlike the two-column popup, the message is shown even when there is no title.
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        wheel.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            @Override
            public void onItemChanged(int currentIndex) {
                // 可访问性设置
                wheel.setContentDescription(wheel.getSelectedValue());
                wheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        });

        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                dismiss();
            }
        });

        if (!TextUtil.isEmpty(leftText)) {
            titleBar.setLeftText(leftText);
        }
        if (!TextUtil.isEmpty(rightText)) {
            titleBar.setRightText(rightText);
        }

        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                if (callback != null) {
                    int selIndex = wheel.getSelectedIndex();
                    // A DataSource takes priority, so the reported value may be any Object from
                    // getValue rather than the displayed string.
                    if (source != null) {
                        callback.onResult(selIndex, source.getValue(selIndex));
                    } else if (values != null) {
                        callback.onResult(selIndex, values.get(selIndex));
                    }
                }
                dismiss();
            }
        });
    }

    public int getSelectedIndex2() {
        // Before setupViews the preset index is returned, or 0 when none is set; for example,
        // selectedIndex -1 gives 0. The preset is not range-checked here.
        return wheel != null
                ? wheel.getSelectedIndex()
                : selectedIndex > -1 ? selectedIndex : 0;
    }

    public String getSelectedValue2() {
        // Looks up the raw value, not the affixed display string.
        return values.get(getSelectedIndex2());
    }

    public CommonPopupTitleBar getTitleBar() {
        return titleBar;
    }

    // 可选设置参数

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(SingleResultCallback callback) {
        this.callback = callback;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    // 必须设置的参数

    public void setValues(@NonNull List<String> values) {
        this.values = values;
        this.displayValues = values;
    }

    public void setValuesWithAffixes(@NonNull List<String> values, String prefix, String suffix) {
        this.values = values;

        // Same affix rule as the two-column popup: if both affixes are empty, the display list is
        // the same list as values; a null affix becomes "".
        if (TextUtil.isEmpty(prefix) && TextUtil.isEmpty(suffix)) {
            displayValues = values;
        } else if (values != null) {
            displayValues = new ArrayList<>(values.size());
            prefix = prefix == null ? "" : prefix;
            suffix = suffix == null ? "" : suffix;

            for (int i = 0; i < values.size(); i++) {
                displayValues.add(i, prefix + values.get(i) + suffix);
            }
        }
    }

    /**
     * getItem supplies the shown text, and getValue is later used for the result payload.
     */
    public void setDataSource(@NonNull DataSource source) {
        this.source = source;

        int count = source.getCount();
        List<String> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            values.add(i, source.getItem(i));
        }
        setValues(values);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * desc：单值回调接口
     */
    public interface SingleResultCallback {
        void onResult(int selectedIndex, Object selectedValue);
    }

    /**
     * desc: 数据源接口
     */
    public interface DataSource {

        /** count的获取 */
        int getCount();

        String getItem(int index);

        /**
         * Called with the wheel's selected index when the right button is pressed; the result can
         * differ from the text returned by getItem.
         */
        Object getValue(int index);
    }
}
