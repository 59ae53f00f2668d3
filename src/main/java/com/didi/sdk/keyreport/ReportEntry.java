package com.didi.sdk.keyreport;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.ui.OneKeyReportActivity;
import com.didi.sdk.keyreport.unity.VerificationEventParam;

import com.didi.common.map.model.LatLng;

import cr.EntranceData;
import cr.OrderInfo;

import lr.MapVerifyDialog;
import lr.MapVerifyDialogListener;

/**
 * The one-key report entry of a page: the report flow it opens tells its caller how it ended.
 */
public class ReportEntry {

    /** What a report from the POI pages is about: a place to add, or a place that is wrong. */
    public enum DetailPageType {
        TYPE_ADD_NEW, TYPE_REPORT_ERROR
    }

    /** The entry whose report screen is open (the screen reads who reports and for which order). */
    public static ReportEntry showing;

    public Activity activity;
    /** Who reports and from which app. */
    public FixInfo fixInfo;
    /** The order (and route) the report is made for. */
    public OrderInfo orderInfo;
    /** The traffic event the report is opened from (none: null). */
    public EntranceData entranceData;
    /** The page and the place of a POI report (a new place or a wrong one), set by openDetailPage. */
    public DetailPageType detailPageType;
    public PoiEntity poiEntity;
    /** The guidance's verification mission to ask (setVerificationParam), and its dialog. */
    public VerificationEventParam verificationParam;
    public MapVerifyDialog missionDialog;

    public ReportEntry() {
    }

    public ReportEntry(Activity activity, FixInfo fixInfo, OrderInfo orderInfo) {
        this.activity = activity;
        this.fixInfo = fixInfo;
        this.orderInfo = orderInfo;
    }

    public FixInfo getFixInfo() {
        return fixInfo;
    }

    /** Opens the report screen over the entry's page: the driver picks what is wrong and reports it. */
    public void start() {
        showing = this;
        activity.startActivity(new Intent(activity, OneKeyReportActivity.class));
    }

    /** Told whether the report entry opened its flow. */
    /** Opens the report page for one place: a new place to add or a wrong one to correct. */
    public void openDetailPage(DetailPageType pageType, PoiEntity entity) {
        this.detailPageType = pageType;
        this.poiEntity = entity;
        start();
    }

    /** The place a POI report is about. */
    public static class PoiEntity {
        public String poiid;
        public String address;
        public String displayname;
        public LatLng latlng;
        public String locationType;
        public String entranceType;
        public String userid;
    }

    public interface EntryCallback {
        void onEntryResult(boolean opened);
    }

    /** What a report from the navigation carries besides the driver's input. */
    public interface ExtraInfoProvider {
        String getNavigationInfo();

        String getUgcLogs();
    }

    /** What the report window sends with a report: the navigation's session and the location log. */
    public interface ReportInfoProvider {
        String getSessionId();

        String getLogId();
    }

    public void setVerificationParam(VerificationEventParam param) {
        this.verificationParam = param;
    }

    /** Asks the driver the verification mission over the entry's page; the listener hears the answer. */
    public void showMission(MapVerifyDialogListener listener) {
        missionDialog = new MapVerifyDialog(activity, verificationParam);
        missionDialog.setListener(listener);
        missionDialog.show();
    }

    /** Lets the entry go when its page leaves. */
    public void release(Activity activity) {
        if (showing == this) {
            showing = null;
        }
        if (missionDialog != null && activity == this.activity) {
            missionDialog.dismiss();
            missionDialog = null;
        }
    }
}
