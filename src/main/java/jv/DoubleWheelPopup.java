/*
 * Shows a two-column wheel picker in a popup, where the second column lists the children of the
 * item picked in the first column, looked up in childrenMap by its raw value. Callers use the
 * setters to store the values, childrenMap, preset indices, title, message, listeners and callback
 * before setupViews runs, because setupViews reads those fields. setupViews finds the wheels in
 * the layout, wires the title bar, links the wheels and then restores the preset selection.
 * Scrolling the first wheel reloads the second wheel and replaces secondValues, so the result
 * lookup follows the list that is currently shown. The right button reports both selections to the
 * callback and dismisses the popup, while the left button only dismisses it.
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
import java.util.HashMap;
import java.util.List;

/** 双列滚轮选择框 */
public class DoubleWheelPopup extends BasePopup {

    public Wheel firstWheel;
    public Wheel secondWheel;

    /** 可见的数据列表 */
    public List<String> firstDisplayValues;
    /**
     * Raw values, used for results and as childrenMap keys; firstDisplayValues has the same size
     * but may carry a prefix or suffix.
     */
    public List<String> firstValues;
    public List<String> secondValues;

    /**
     * -1 means no preset; restoreSelection ignores any index that is out of range.
     */
    public int firstIndex = -1;
    public int secondIndex = -1;
    /** 一级二级数据对应的关系表 */
    public HashMap<String, List<String>> childrenMap;
    public SimpleWheelPopup.DataSource dataSource;
    public DoubleResultCallback callback;

    public CommonPopupTitleBar titleBar;

    public String title;
    public String message;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;


    private void setupTitleBar() {
        titleBar = (CommonPopupTitleBar) view.findViewById(R.id.title_bar);

        titleBar.setTitle(title);

        // The message is shown only when a title is set as well.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                dismiss();
            }
        });

        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                if (callback != null) {
                    // The selection is read from the wheels at click time, not from firstIndex or
                    // secondIndex.
                    int sel1 = firstWheel.getSelectedIndex();
                    int sel2 = secondWheel.getSelectedIndex();

                    if (firstValues != null) {
                        if (secondValues != null) {
                            callback.onResult(sel1, firstValues.get(sel1), sel2, secondValues.get(sel2));
                        } else {
                            callback.onResult(sel1, firstValues.get(sel1), 0, null);
                        }
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.double_wheel_popup;
    }

    @Override
    public void setupViews() {
        firstWheel = (Wheel) view.findViewById(R.id.wheel_first);
        // The wheel shows display strings, but its index is used directly on firstValues because
        // both lists have the same length.
        firstWheel.setData(firstDisplayValues);
        secondWheel = (Wheel) view.findViewById(R.id.wheel_second);

        // Order matters: bindWheels loads the children of item 0, then restoreSelection replaces
        // them with the children of the preset item; swapping the two calls would overwrite the
        // restored data.
        setupTitleBar();
        bindWheels();
        restoreSelection();
    }

    public int getFirstIndex() {
        return firstWheel.getSelectedIndex();
    }

    public String getFirstSelectedValue() {
        return firstValues.get(getFirstIndex());
    }

    public int getSecondIndex() {
        return secondWheel.getSelectedIndex();
    }

    public String getSecondSelectedValue() {
        // Returns an empty string rather than failing when no second list is loaded.
        if (secondValues == null) {
            return "";
        }
        return secondValues.get(getSecondIndex());
    }

    public final void bindWheels() {
        firstWheel.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            @Override
            public void onItemChanged(int index) {
                // Example: with firstValues ["A","B"] and childrenMap {"A":["a1","a2"]}, picking
                // "B" finds no entry, so the second wheel gets the single item [""] instead of
                // keeping the children of "A".
                String firstValue = firstValues.get(index);
                List<String> data = childrenMap.get(firstValue);
                if (data == null) {
                    data = new ArrayList<>();
                    data.add("");
                }
                secondWheel.setData(data);
                secondValues = data;
                // 可访问性设置
                firstWheel.setContentDescription(DoubleWheelPopup.this.getFirstSelectedValue());
                firstWheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        });

        // Requires a non-empty firstValues and a set childrenMap; the second column starts with
        // the children of the first item.
        String firstValue = firstValues.get(0);
        List<String> firstChildren = childrenMap.get(firstValue);
        secondWheel.setData(firstChildren);

        secondValues = firstChildren;
        secondWheel.setOnItemSelectedListener(new Wheel.OnItemSelectedListener() {
            @Override
            public void onItemChanged(int index) {
                // 可访问性设置
                secondWheel.setContentDescription(DoubleWheelPopup.this.getSecondSelectedValue());
                secondWheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        });
    }

    // 必须要有

    public void setFirstValues(@NonNull List<String> values) {
        this.firstValues = values;
        this.firstDisplayValues = values;
    }

    /**
     * Example: values ["1","2"] with suffix "km" display as ["1km","2km"], while results still
     * report "1" and "2"; with both affixes empty, the display list is the same list as values.
     */
    public void setFirstValuesWithAffixes(@NonNull List<String> values, String prefix, String suffix) {
        this.firstValues = values;

        if (TextUtil.isEmpty(prefix) && TextUtil.isEmpty(suffix)) {
            firstDisplayValues = values;
        } else if (values != null) {
            firstDisplayValues = new ArrayList<>(values.size());
            // A null affix becomes "" so that only one affix needs to be given; otherwise the
            // concatenation would insert the text "null".
            prefix = prefix == null ? "" : prefix;
            suffix = suffix == null ? "" : suffix;

            for (int i = 0; i < values.size(); i++) {
                firstDisplayValues.add(i, prefix + values.get(i) + suffix);
            }
        }
    }

    /**
     * Copies getItem(i) for every i from 0 to count-1 into a new list, which becomes both the raw
     * and the display values.
     */
    public void setDataSource(@NonNull SimpleWheelPopup.DataSource source) {
        this.dataSource = source;

        int count = source.getCount();
        List<String> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            values.add(i, source.getItem(i));
        }
        setFirstValues(values);
    }

    public void setChildrenMap(HashMap<String, List<String>> childrenMap) {
        this.childrenMap = childrenMap;
    }

    // 可选设置参数

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    public void setCallback(DoubleResultCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Values are passed as Object; the second value is null when there is no second list.
     */
    public interface DoubleResultCallback {
        void onResult(int firstSelectedIndex, Object firstSelectedValue,
                int secondSelectedIndex, Object secondSelectValue);
    }

    /**
     * 恢复之前选择的项
     */
    public final void restoreSelection() {
        // An out-of-range firstIndex is skipped, which leaves both wheels as bindWheels set them.
        if (firstValues != null && firstIndex >= 0 && firstIndex < firstValues.size()) {
            firstWheel.setSelectedIndex(firstIndex);
            String firstValue = firstValues.get(firstIndex);
            secondValues = childrenMap.get(firstValue);
            secondWheel.setData(secondValues);
        }

        // secondIndex is checked against the list that is actually loaded, either the children of
        // the restored item or those of item 0.
        if (secondValues != null && secondIndex >= 0 && secondIndex < secondValues.size()) {
            secondWheel.setSelectedIndex(secondIndex);
        }
    }
}
