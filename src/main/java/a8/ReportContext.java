package a8;

import report.ReportInfo;

/**
 * What a map problem report says about the trip it is filed from (set by the page that shows the
 * report entry).
 */
public class ReportContext {
    private static final ReportContext SHARED = new ReportContext();

    private volatile ReportInfo reportInfo;

    public static ReportContext getSharedInstance() {
        return SHARED;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }
}
