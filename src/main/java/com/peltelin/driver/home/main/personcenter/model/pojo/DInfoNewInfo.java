/*
 * Maps the person center's response body onto plain fields through Gson names. The data object
 * holds a driver_info object with name, avatar and edit-page URL, and a driver_tools list whose
 * entries each carry a key, title, icon, URL, H5 page title and type. ModifyInfo holds only the
 * edit-page URL and is built from a string, not parsed.
 */
package com.peltelin.driver.home.main.personcenter.model.pojo;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DInfoNewInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;


    /**
     * Data, DriverInfo and DInfoTool are inner classes, so each instance is tied to an enclosing
     * DInfoNewInfo; ModifyInfo is static and needs none.
     */
    public class Data {

        @SerializedName("driver_info")
        public DriverInfo mDriverInfo;
        @SerializedName("driver_tools")
        public List<DInfoTool> mTools;


    }

    public class DriverInfo {

        @SerializedName("name")
        public String mName;
        @SerializedName("info_url")
        public String mModifyDriverInfoUrl;
        @SerializedName("head_url")
        public String mHeaderUrl;
    }

    public class DInfoTool {

        @SerializedName("util_key")
        public String mToolKey;
        @SerializedName("util_title")
        public String mToolName;
        @SerializedName("util_icon")
        public String mToolIconUrl;
        @SerializedName("util_h5_title")
        public String mToolH5Name;
        @SerializedName("util_url")
        public String mToolUrl;
        @SerializedName("util_type")
        public String mToolType;

    }



    /**
     * The person center's edit-info entry: the page where the driver changes the info, taken from
     * driver_info.info_url.
     */
    public static class ModifyInfo {
        public String mModifyDriverInfoUrl;

        public ModifyInfo(String modifyDriverInfoUrl) {
            this.mModifyDriverInfoUrl = modifyDriverInfoUrl;
        }
    }
}
