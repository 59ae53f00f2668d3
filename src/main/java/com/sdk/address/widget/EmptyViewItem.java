package com.sdk.address.widget;

/**
 * A row of the empty view's list: type 1 and 3 rows hand their address on when tapped, type 2 rows
 * act as the empty view's own tap.
 */
public class EmptyViewItem<T> {
    public int emptyViewType;
    public String text;
    public T address;

    public EmptyViewItem(int emptyViewType, String text, T address) {
        this.emptyViewType = emptyViewType;
        this.text = text;
        this.address = address;
    }

    @Override
    public String toString() {
        return text;
    }
}
