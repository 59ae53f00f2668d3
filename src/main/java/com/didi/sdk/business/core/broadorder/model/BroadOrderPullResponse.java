package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of dPullOrder: the order to show, or (by errno) a wait, an end-off with its scene, or
 * an intercept page to show instead.
 */
public class BroadOrderPullResponse extends BaseNetResponse {
    @SerializedName("order")
    public BroadOrder mBroadOrder;
    @SerializedName("end_off_scene")
    public int mEndOffScene;
    @SerializedName("intercept_page_info")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;
}
