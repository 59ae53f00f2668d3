/*
 * Holds the state for one-key reporting and bridges a ReportSource to OneKeyReport. setSource
 * installs a static DeviceWrapper whose getters read the current source on every call. finish
 * releases the ReportEntry against the source's activity and clears the entry and the activity.
 * destroy does the same, then drops the source and the listener. getInstance creates the shared
 * instance lazily.
 */
package report;

import android.app.Activity;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.DeviceWrapper;
import com.didichuxing.map.maprouter.sdk.base.OneKeyReport;

public class ReportManager {
    public final static String TAG = "ReportManager";
    public static volatile ReportManager mInstance = null;

    public static final int REPORT_PAGE_HOTMAP = 3;
    public static final int REPORT_PAGE_ORDER = 5;
    public int reportPage = REPORT_PAGE_HOTMAP;
    public static final int REPORT_STATUS_PICKUP = 1;
    public static final int REPORT_STATUS_TRIP = 2;
    public static final int REPORT_STATUS_END = 3;
    public int reportStatus = REPORT_STATUS_PICKUP;
    public ReportEntry entry;
    public Activity activity;
    public boolean enabled = true;
    public ReportSource source;

    /**
     * A null source clears the field and detaches any listener installed earlier from
     * OneKeyReport.
     */
    public void setSource(final ReportSource source) {
        this.source = source;
        OneKeyReport.onekeyReportListener = null;
        if (source != null) {
            // The wrapper reads ReportManager.this.source on each call instead of capturing the
            // parameter, so a later setSource call changes what it returns.
            OneKeyReport.onekeyReportListener = new DeviceWrapper() {
                @Override
                public Activity getActivity() {
                    return ReportManager.this.source.getActivity();
                }

                @Override
                public String getOrderID() {
                    return ReportManager.this.source.getOrderID();
                }

                @Override
                public int getOrderType() {
                    return ReportManager.this.source.getOrderType();
                }

                @Override
                public String getTravelID() {
                    return ReportManager.this.source.getTravelID();
                }

                @Override
                public String getPageName() {
                    return ReportManager.this.source.getPageName();
                }

                @Override
                public FixInfo getFixInfo() {
                    return ReportManager.this.source.getFixInfo();
                }

                @Override
                public String getExtraInfo() {
                    return ReportManager.this.source.getExtraInfo();
                }

                @Override
                public String getUserId() {
                    return ReportManager.this.source.getUserId();
                }
            };
        }
    }

    /**
     * Double-checked creation; mInstance is volatile, so a fully constructed instance is
     * published.
     */
    public static ReportManager getInstance() {
        if (null == mInstance) {
            synchronized (ReportManager.class) {
                if (null == mInstance) {
                    mInstance = new ReportManager();
                }
            }
        }
        return mInstance;
    }

    public void finish() {
        // release needs the source's activity, so with no source the entry is not released but is
        // still dropped below.
        if (source != null && this.entry != null) {
            this.entry.release(source.getActivity());
        }
        this.entry = null;
        this.activity = null;
    }

    /**
     * 释放
     */
    public void destroy() {
        finish();
        source = null;
        // Without this, OneKeyReport could call the old wrapper, whose getters would throw
        // NullPointerException on the now-null source.
        OneKeyReport.onekeyReportListener = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the reporting page (the source's activity) is shown in landscape. */
    public boolean isHorizontal() {
        // With no source, the activity field is used instead. For example, if there is no source
        // and activity is null, page is null and the result is false.
        Activity page = source != null ? source.getActivity() : activity;
        return page != null && page.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

}
