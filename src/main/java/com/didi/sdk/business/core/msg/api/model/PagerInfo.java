package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the new message center's message box (dMessageBox/index): its messages and its tabs,
 * as the message box's own page (com.peltelin.driver.msg.msgbox.model.PagerInfo) reads them.
 */
public class PagerInfo extends BaseNetResponse {

    @SerializedName("data")
    public PagerData data;

    public static class PagerData {
        @SerializedName("message_list")
        public List<HomeMsg> mList;

        @SerializedName("box_type_list")
        public List<com.peltelin.driver.msg.msgbox.model.PagerInfo.TabInfo> mTabDatas;
    }
}
