/*
 * Each wheel stands for one level of the PickerNode tree, and the number of wheels is the depth of
 * that tree. onCreateView inflates rootView, creates an unattached pickerView, builds and fills
 * the wheels, and only then calls onViewCreated. fill shows one list of nodes in a wheel, stores
 * it in columns, and recurses into the next wheel with the children of the first entry. A value
 * change on a wheel refills every wheel after it. The selection getters read columns and wheels
 * together by index.
 */
package com.didi.sdk.view.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.List;

import app.picker.PickerConfig;
import app.picker.PickerData;
import app.picker.PickerNode;
import app.picker.SelectionCallback;

/**
 * A bottom dialog with cascading wheels: the first wheel shows the items, each next wheel the
 * entries of the item selected in the wheel before it. The layout (getLayoutId) is inflated as
 * rootView; the wheels are pickerView, which a subclass places in its layout from onViewCreated.
 * notifySelection tells the listener the item and index selected in each non-empty wheel.
 */
public abstract class SimplePicker<T extends PickerData> extends DialogFragment {
    public View rootView;
    public LinearLayout pickerView;
    /**
     * It starts as a default config and setPickerConfig never stores null, so the reads of
     * padding, weights, units and patterns need no null check on the config itself.
     */
    private PickerConfig pickerConfig = new PickerConfig();
    private List<PickerNode<T>> items = new ArrayList<>();
    private final List<NumberPickerView> wheels = new ArrayList<>();
    /**
     * For each wheel, this holds the node list it shows, in the same order, so a wheel's selected
     * index picks the node at that index; it has one entry per wheel.
     */
    private final List<List<PickerNode<T>>> columns = new ArrayList<>();
    private SelectionCallback<T> listener;

    public abstract int getLayoutId();

    /** Called once rootView and pickerView exist. */
    public void onViewCreated() {
    }

    public void setPickerConfig(PickerConfig pickerConfig) {
        // Padding is read only in onCreateView; weights, units and patterns are read when wheels
        // are built or refilled, so a config set later shows only on the next build or fill.
        this.pickerConfig = pickerConfig != null ? pickerConfig : new PickerConfig();
    }

    public void setItems(List<PickerNode<T>> items) {
        this.items = items != null ? items : new ArrayList<PickerNode<T>>();
        // Before onCreateView, pickerView is null, so the items are only stored and the wheels are
        // built from them in onCreateView.
        if (pickerView != null) {
            buildWheels();
        }
    }

    public void setOnSelectedListener(SelectionCallback<T> listener) {
        this.listener = listener;
    }

    public List<NumberPickerView> getWheels() {
        return wheels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.PopDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // pickerView is not added to rootView here; a subclass has to place it from onViewCreated.
        pickerView = new LinearLayout(inflater.getContext());
        pickerView.setOrientation(LinearLayout.HORIZONTAL);
        pickerView.setPadding(0, pickerConfig.paddingTop, 0, pickerConfig.paddingBottom);
        // The wheels are built and filled before the onViewCreated hook, so a subclass already
        // finds them populated.
        buildWheels();
        onViewCreated();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // The window sits at the bottom, spans the full width and takes its height from the
            // content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void buildWheels() {
        pickerView.removeAllViews();
        wheels.clear();
        columns.clear();
        // Example: with items [A, C], where A has children [B] and B and C have none, depth gives
        // 2, so two wheels are built.
        int count = depth(items);
        for (int i = 0; i < count; i++) {
            final int column = i;
            NumberPickerView wheel = new NumberPickerView(pickerView.getContext());
            // A column with no weight given, or past the end of the array, gets weight 1.
            int weight = pickerConfig.columnWeights != null && i < pickerConfig.columnWeights.length
                    ? pickerConfig.columnWeights[i] : 1;
            pickerView.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            // column is a final copy of i for the lambda; a change on this wheel refills the
            // wheels after it, each starting again at its first entry.
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(column + 1, childrenOf(column)));
            wheels.add(wheel);
            columns.add(new ArrayList<PickerNode<T>>());
        }
        fill(0, items);
    }

    private int depth(List<PickerNode<T>> nodes) {
        int deepest = 0;
        if (nodes == null) {
            return 0;
        }
        for (PickerNode<T> node : nodes) {
            deepest = Math.max(deepest, depth(node.pointList));
        }
        // A null or empty list counts as 0 levels; otherwise the list adds one level to its
        // deepest child.
        return nodes.isEmpty() ? 0 : deepest + 1;
    }

    private List<PickerNode<T>> childrenOf(int column) {
        List<PickerNode<T>> nodes = columns.get(column);
        int index = wheels.get(column).getSelectedIndex();
        // An empty column still reports index 0, which is not below size 0, so the result is null;
        // fill turns null into an empty, invisible wheel.
        return index < nodes.size() ? nodes.get(index).pointList : null;
    }

    /** Shows nodes in the wheel at column, selects its first entry and fills the wheels after it. */
    private void fill(int column, List<PickerNode<T>> nodes) {
        // The recursion stops once it passes the last wheel.
        if (column >= wheels.size()) {
            return;
        }
        List<PickerNode<T>> shown = nodes != null ? nodes : new ArrayList<PickerNode<T>>();
        columns.set(column, shown);
        List<String> texts = new ArrayList<>();
        for (PickerNode<T> node : shown) {
            texts.add(label(column, node.data.getData()));
        }
        NumberPickerView wheel = wheels.get(column);
        wheel.setData(texts);
        wheel.setSelectedIndex(0);
        // INVISIBLE, unlike GONE, keeps the empty wheel's weighted space in the row.
        wheel.setVisibility(shown.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        fill(column + 1, childrenOf(column));
    }

    private String label(int column, String text) {
        String unit = pickerConfig.columnUnits != null && column < pickerConfig.columnUnits.length
                ? pickerConfig.columnUnits[column] : null;
        String pattern = pickerConfig.columnPatterns != null && column < pickerConfig.columnPatterns.length
                ? pickerConfig.columnPatterns[column] : null;
        // The unit is appended only when one is set and, if a pattern is set, the whole text
        // matches it; with unit "h" and pattern "\\d+", "9" becomes "9h" while "now" stays "now".
        if (TextUtils.isEmpty(unit) || (!TextUtils.isEmpty(pattern) && !text.matches(pattern))) {
            return text;
        }
        return text + unit;
    }

    /** The item selected in each wheel that has entries, from the first wheel on. */
    public List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        // The loop stops at the first empty column, because every wheel after an empty one is
        // filled with an empty list too.
        for (int i = 0; i < wheels.size() && !columns.get(i).isEmpty(); i++) {
            selected.add(columns.get(i).get(wheels.get(i).getSelectedIndex()).data);
        }
        return selected;
    }

    public int[] getSelectedIndexes() {
        // The length comes from getSelectedItems, so the indexes line up with the items given to
        // the listener.
        int[] indexes = new int[getSelectedItems().size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = wheels.get(i).getSelectedIndex();
        }
        return indexes;
    }

    public void notifySelection() {
        if (listener != null) {
            // Without a listener, nothing is reported.
            listener.onSelected(getSelectedItems(), getSelectedIndexes());
        }
    }
}
