/*
 * A picker entry that wraps one string and returns it from both getData and toString.
 */
package app.picker;

public class TextPickerItem implements PickerData {
    private String mData;

    public TextPickerItem(String data) {
        mData = data;
    }

    /**
     * Two items are equal when the other object is a TextPickerItem holding an equal string. A
     * wrong type, a null argument or a null mData throws inside the try and yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        try {
            TextPickerItem p = (TextPickerItem)o;
            return this.mData.equals(p.getData());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getData() {
        return mData;
    }

    @Override
    public String toString() {
        return mData;
    }
}
