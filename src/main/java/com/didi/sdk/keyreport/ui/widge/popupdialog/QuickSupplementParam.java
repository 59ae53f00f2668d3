/*
 * Serializable parameter holder for a popup of selectable report items. Callers fill the public
 * fields directly, and the selection callback is reached only through its setter and getter.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickSupplementParam implements Serializable {
    /**
     * Starts as an empty list rather than null, so readers can iterate it without a null check
     * unless a caller assigns null.
     */
    public ArrayList<ItemShowInfo.EventItemInfo> report_list = new ArrayList<>();
    private SubPopSelectedListener subPopSelectedListener;

    public void setSubPopSelectedListener(SubPopSelectedListener subPopSelectedListener) {
        this.subPopSelectedListener = subPopSelectedListener;
    }

    public SubPopSelectedListener getSubPopSelectedListener() {
        return subPopSelectedListener;
    }

    public String currentPageId;
    public String appId;
    public String lang;
    public String extendParam;
    /**
     * Explicitly false; isDriverClient below is also false by default, as an unset boolean field.
     */
    public boolean isNightMode = false;
    public String mDialogTitilValue;
    public boolean isDriverClient;
    public String userId;
    public String orderId;

    /**
     * Callback pair: onItemSelected receives an int together with the chosen EventItemInfo, and
     * onCancel carries no data.
     */
    public interface SubPopSelectedListener {
        public void onItemSelected(int paramInt, ItemShowInfo.EventItemInfo param);

        public void onCancel();
    }

    @Override
    public String toString() {
        // Prints every field, including the listener through its own toString, and the list
        // through ArrayList's element-by-element format.
        return "QuickSupplementParam{" +
                "report_list=" + report_list +
                ", subPopSelectedListener=" + subPopSelectedListener +
                ", currentPageId='" + currentPageId + '\'' +
                ", appId='" + appId + '\'' +
                ", lang='" + lang + '\'' +
                ", extendParam='" + extendParam + '\'' +
                ", isNightMode=" + isNightMode +
                ", mDialogTitilValue='" + mDialogTitilValue + '\'' +
                ", isDriverClient='" + isDriverClient + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
