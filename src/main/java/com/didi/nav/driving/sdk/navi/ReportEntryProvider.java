/*
 * Supplies the report window with a session id from the current nav presenter and a log list from
 * UgcLogUploadManager. It reaches the presenter through the ReportClickListener that created it.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.sdk.keyreport.ReportEntry;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;

public class ReportEntryProvider implements ReportEntry.ReportInfoProvider {
    public final ReportClickListener outer;

    public ReportEntryProvider(ReportClickListener reportClickListener) {
        this.outer = reportClickListener;
    }

    @Override
    public String getSessionId() {
        // Returns an empty session id when there is no nav presenter.
        if (SelfNaviPresenter.getNavPresenter(this.outer.outer.presenter) == null) {
            return "";
        }
        return SelfNaviPresenter.getNavPresenter(this.outer.outer.presenter).getSessionId();
    }

    @Override
    public String getLogId() {
        return UgcLogUploadManager.getInstance().getLogList();
    }
}
