package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The price line of an order in the trip detail and trip end lists. */
public class PriceInfo implements Serializable {

    @SerializedName("price_text")
    public String priceText;

    public String getPriceText() {
        return priceText;
    }
}
