/*
 * Gson-mapped app-update response: the data object carries the new version string, a force flag as
 * an int, the update URL, and the title, message and button texts for the update prompt.
 */
package com.peltelin.driver.other.upgrade;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 新版本更新
 */
public class NAppUpdateResponse extends BaseNetResponse {

    @SerializedName("data")
    public UpdateData mData;

    /**
     * Each field is bound by its SerializedName key, so renaming the Java fields does not change
     * the JSON mapping.
     */
    public class UpdateData {
        /**
         * 版本号
         */
        @SerializedName("version")
        public String mVersion;

        /**
         * 是否需要强制更新
         */
        @SerializedName("is_force")
        public int mIsForce;

        /**
         * 应用更新url
         */
        @SerializedName("update_url")
        public String mUpdateurl;

        /**
         * 更新提示title
         */
        @SerializedName("update_title")
        public String mUpdateTitle;

        /**
         * 更新信息描述
         */
        @SerializedName("update_msg")
        public String mUpdateMsg;

        /**
         * 更新按钮文字
         */
        @SerializedName("update_btn")
        public String mUpdateBtn;

        /**
         * 不更新按钮文字
         */
        @SerializedName("ignore_btn")
        public String mIgnoreBtn;

    }
}
