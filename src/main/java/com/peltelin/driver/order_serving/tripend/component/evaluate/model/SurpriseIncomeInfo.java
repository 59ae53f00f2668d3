package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An extra income the trip earned the driver (a reward), shown as a card on the trip end page. */
public class SurpriseIncomeInfo implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("highlight_color")
    public String highlightColor;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
