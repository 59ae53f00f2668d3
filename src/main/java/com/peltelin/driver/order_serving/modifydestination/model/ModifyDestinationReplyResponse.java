package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of dUpdateDestReply: the destination change as it stands after the driver's reply. */
public class ModifyDestinationReplyResponse extends BaseNetResponse implements Serializable {

    @SerializedName("data")
    public ModifyDestinationResultModel data;
}
