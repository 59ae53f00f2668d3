/*
 * Receives a report.ReportInfo together with an Android Context.
 */
package c20;

import android.content.Context;

public interface ReportCallback {

    public void report(Context context, report.ReportInfo reportItem);

}
