package app.picker;

import java.util.List;

/** Told of the confirmed selection: the item and the index picked in each column. */
public interface SelectionCallback<T extends PickerData> {
    void onSelected(List<T> selection, int[] indexes);
}
