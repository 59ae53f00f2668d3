/*
 * Gson-mapped response whose data object carries a message list and a tab list, where each tab has
 * a request id, a display name, a badge count and an extra string.
 */
package com.peltelin.driver.msg.msgbox.model;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 返回信息
 */
public class PagerInfo extends BaseNetResponse {

    @SerializedName("data")
    public PagerData data;

    public static class PagerData {
        @SerializedName("message_list")
        public List<HHHomeMsg> mList;

        @SerializedName("box_type_list")
        public List<TabInfo> mTabDatas;
    }

    public static class TabInfo {
        @SerializedName("id")
        public int mTabRequestId;

        @SerializedName("text")
        public String mTabName;

        @SerializedName("num")
        public int mRedDotNumber;

        public String extra;
    }
}
