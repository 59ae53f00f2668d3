/*
 * Builds a full-width dialog pinned to the screen bottom that shows one scrolling wheel per data
 * column and reports the confirmed pick. onCreateView either inflates a subclass layout and puts a
 * horizontal row of wheels in its R.id.time_picker view, or stacks header, wheels and footer in a
 * vertical column; both paths then call fillWheels. fillWheels turns the setData collection, or
 * else each data provider's output, into two lists kept in step: columns and NumberPickerView
 * wheels. onConfirm reads each wheel's index, looks up the items in those columns and hands them
 * to notifySelectedItem, which forwards them to the setLeftClickListener callback.
 */
package app.picker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.view.picker.NumberPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A bottom dialog with a header, one picker wheel per data column (R.id.time_picker holds them) and a
 * footer. Subclasses give the columns (setDataProviders, or setData and notifyDataChanged) and hear the
 * selection on confirm (notifySelectedItem, which by default tells the callback of setLeftClickListener).
 * A subclass with its own layout (getLayoutId) gets it as rootView, the wheels in its R.id.time_picker,
 * and adds its bars in initViews (addTitleBar, addBottomBar).
 */
public abstract class BaseDialogFragment<T extends PickerData> extends DialogFragment {

    private View headerView;
    private View footerView;
    /**
     * Never null, because the setter swaps null for a default. Only its background and padding are
     * read here, and only on the default layout path.
     */
    private PickerConfig pickerConfig = new PickerConfig();
    private final List<ListFilter<T>> dataProviders = new ArrayList<>();
    /**
     * Kept in step with pickerViews: index i of both lists describes the same wheel. fillWheels
     * clears and refills them together, and onConfirm relies on that.
     */
    private final List<List<T>> columns = new ArrayList<>();
    private final List<NumberPickerView> pickerViews = new ArrayList<>();
    protected View contentView;
    protected View rootView;
    /**
     * When non-null it wins over dataProviders in fillWheels. It is kept as given, so later
     * changes to the collection show up at the next rebuild.
     */
    private Collection<? extends List<T>> data;
    /**
     * Null until onCreateView creates it. notifyDataChanged checks it to tell whether views exist
     * yet.
     */
    private LinearLayout wheels;
    private SelectionCallback<T> selectionCallback;

    /** The dialog's own layout; 0 builds header, wheels and footer in a plain column. */
    public int getLayoutId() {
        return 0;
    }

    /** Called once rootView and the wheels exist. */
    public void initViews() {
    }

    public void addTitleBar(View titleBar) {
        // Needs rootView, so call it from initViews or later. The layout must hold a view with
        // this id.
        addDetached((ViewGroup) rootView.findViewById(R.id.picker_title_bar), titleBar);
    }

    public void addBottomBar(View bottomBar) {
        addDetached((ViewGroup) rootView.findViewById(R.id.picker_bottom_bar), bottomBar);
    }

    /** The columns' items, in place of the data providers. */
    public void setData(Collection<? extends List<T>> data) {
        // Does not rebuild the wheels; the new data shows at onCreateView or after
        // notifyDataChanged.
        this.data = data;
    }

    public void notifyDataChanged() {
        // Before onCreateView there are no wheels to refill; onCreateView fills them itself.
        if (wheels != null) {
            fillWheels();
        }
    }

    public void setLeftClickListener(SelectionCallback<T> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /** The confirm button's action: the selection goes to notifySelectedItem. */
    public void getRightClickListener() {
        // Runs the confirmation at once and returns nothing.
        onConfirm();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setPickerConfig(PickerConfig pickerConfig) {
        this.pickerConfig = pickerConfig != null ? pickerConfig : new PickerConfig();
    }

    /** One provider per column; each gives the column's items. */
    @SafeVarargs
    public final void setDataProviders(ListFilter<T>... providers) {
        // Clearing first makes each call replace the providers rather than add to them.
        dataProviders.clear();
        dataProviders.addAll(Arrays.asList(providers));
    }

    public View getContentView() {
        return contentView;
    }

    public List<NumberPickerView> getPickerViews() {
        return pickerViews;
    }

    /** The selected index of each column. */
    public int[] getSelectedIndices() {
        // Length 0 before the wheels are built, so onConfirm then finds no columns.
        int[] indices = new int[pickerViews.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = pickerViews.get(i).getSelectedIndex();
        }
        return indices;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Custom layout path: header, footer, background, padding and adjustPickerHeight are not
        // used here. The wheels are filled before initViews, so getPickerViews already has them
        // there.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            wheels = new LinearLayout(inflater.getContext());
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            contentView = rootView.findViewById(R.id.time_picker);
            ((ViewGroup) contentView).addView(wheels, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fillWheels();
            initViews();
            return rootView;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A resource of 0 means unset, which gives a white background.
        if (pickerConfig.backgroundResource != 0) {
            root.setBackgroundResource(pickerConfig.backgroundResource);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        root.setPadding(0, pickerConfig.paddingTop, 0, pickerConfig.paddingBottom);
        // The order of addView calls sets the top-to-bottom order: header, then wheels, then
        // footer.
        addDetached(root, headerView);

        FrameLayout pickerFrame = new FrameLayout(inflater.getContext());
        // Uses the same id as a custom layout's container, so
        // rootView.findViewById(R.id.time_picker) finds the wheel area on both paths.
        pickerFrame.setId(R.id.time_picker);
        wheels = new LinearLayout(inflater.getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        pickerFrame.addView(wheels, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(pickerFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fillWheels();
        addDetached(root, footerView);
        contentView = root;
        rootView = root;
        // Runs after fillWheels, so the hook can measure the built pickers.
        adjustPickerHeight();
        return root;
    }

    private void fillWheels() {
        // Rebuilds from scratch: the old wheel views are dropped and new ones are created for
        // every column.
        wheels.removeAllViews();
        columns.clear();
        pickerViews.clear();
        Collection<? extends List<T>> given = data;
        // Each provider gets a fresh empty list, and its return value becomes one column; three
        // providers give three wheels.
        if (given == null) {
            List<List<T>> provided = new ArrayList<>();
            for (ListFilter<T> provider : dataProviders) {
                provided.add(provider.filter(new ArrayList<>()));
            }
            given = provided;
        }
        for (List<T> column : given) {
            // A null column becomes an empty wheel, so the column count still matches the input
            // and indices stay aligned.
            if (column == null) {
                column = new ArrayList<>();
            }
            columns.add(column);
            List<String> texts = new ArrayList<>();
            for (T item : column) {
                texts.add(item.getData());
            }
            NumberPickerView picker = new NumberPickerView(wheels.getContext());
            picker.setData(texts);
            pickerViews.add(picker);
            // Zero width with weight 1 splits the row equally; for example, three columns each get
            // a third.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment isn't shown as a dialog. The transparent window
        // lets the root's own background show, and bottom gravity with full width makes a bottom
        // sheet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A view that already has a parent cannot be added again, so it is removed from its old parent
     * first. A null header or footer is simply skipped.
     */
    private static void addDetached(ViewGroup root, View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Called once the wheels are built, to size the picker area. */
    public void adjustPickerHeight() {
    }

    /** The driver confirmed: the selected item and index of each column go to notifySelectedItem. */
    public void onConfirm() {
        // For example, indices {2, 0} on columns of sizes 3 and 5 select two items, and the
        // selection is sent. If any index is out of range, such as -1 or a pick on an empty
        // column, that item is skipped, the sizes differ and nothing is sent. With no columns, an
        // empty selection is still sent.
        int[] indices = getSelectedIndices();
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < indices.length; i++) {
            List<T> column = columns.get(i);
            if (indices[i] >= 0 && indices[i] < column.size()) {
                selected.add(column.get(indices[i]));
            }
        }
        if (selected.size() == indices.length) {
            notifySelectedItem(selected, indices);
        }
    }

    /** The items selected (one per column) and their indices. */
    public void notifySelectedItem(List<T> columnData, int[] columnIndex) {
        // With no callback set, the selection is dropped; subclasses that override this replace
        // the forwarding.
        if (selectionCallback != null) {
            selectionCallback.onSelected(columnData, columnIndex);
        }
    }
}
