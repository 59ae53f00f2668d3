package app.picker;

import java.util.List;

/**
 * One entry of a cascading picker: its item and the entries of the next column that go with it
 * (a day and its hours, an hour and its minutes). A null or empty pointList leaves the next column empty.
 */
public class PickerNode<T extends PickerData> {
    public T data;
    public List<PickerNode<T>> pointList;

    public PickerNode(T data) {
        this(data, null);
    }

    public PickerNode(T data, List<PickerNode<T>> pointList) {
        this.data = data;
        this.pointList = pointList;
    }
}
