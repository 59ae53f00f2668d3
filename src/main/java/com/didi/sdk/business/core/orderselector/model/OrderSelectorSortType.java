package com.didi.sdk.business.core.orderselector.model;

import com.google.gson.annotations.SerializedName;

import app.picker.PickerData;

/** One way to sort the order list (type sent with the request, name shown in the sort dialog). */
public class OrderSelectorSortType implements PickerData {

    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;

    public OrderSelectorSortType() {
    }

    public OrderSelectorSortType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public String getData() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
