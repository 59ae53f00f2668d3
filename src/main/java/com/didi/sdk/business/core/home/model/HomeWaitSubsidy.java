package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of dGetActivityInfo for the waiting-subsidy activity: the red envelope that the driver
 * earns by waiting online for orders (home's wait card, {@link WaitSubsidy.WaitSubsidyInfo}).
 */
public class HomeWaitSubsidy extends BaseNetResponse {

    @SerializedName("data")
    public WaitSubsidy.WaitSubsidyInfo data;
}
