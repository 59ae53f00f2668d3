package com.peltelin.driver.order_serving.push;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the DMC push the server sends when it gets no location from the driver during an order:
 * the order it is about and the text to speak to the driver.
 */
public class ServingNoLocationDmcMsg {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("text")
    public String text;
}
