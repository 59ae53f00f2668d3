/*
 * Reacts to a finished screenshot capture using the collaborators given at construction. On the UI
 * thread it hides the loading overlay if one was shown, then logs the returned URI. For a non-null
 * URI it records the path on the report item, then on the UI thread either asks for more input or
 * submits the report through the dialog callback.
 */
package keyreport;

import android.app.Activity;
import android.net.Uri;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.ReportLog;
import com.didi.sdk.keyreport.ui.widge.BitmapUtils;
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didichuxing.foundation.rpc.RpcService;

import jq.KeyReportConstants;
import submit.ReportSubmitter;

/**
 * 截图完成回调：隐藏加载提示，保存截图路径后补充信息或直接提交
 */
public class ScreenshotCaptureListener implements ScreenshotTaker.ScreenshotListener {
	public final Activity activity;
	public final boolean shouldWait;
	public final BitmapUtils bitmapUtils;
	public final ReportItem item;
	public final MoreInfoCallback listener;
	public final PopupDialog.DialogCallback dialogCallback;
	public final FixInfo info;
	public final ReportSubmitter submitter;
	public final RpcService.Callback callback;
	
	public ScreenshotCaptureListener(final Activity activity, final boolean shouldWait, final BitmapUtils bitmapUtils,
							  final ReportItem item, final MoreInfoCallback listener, final PopupDialog.DialogCallback dialogCallback,
							  final FixInfo info, final ReportSubmitter submitter, final RpcService.Callback callback) {
		this.activity = activity;
		this.shouldWait = shouldWait;
		this.bitmapUtils = bitmapUtils;
		this.item = item;
		this.listener = listener;
		this.dialogCallback = dialogCallback;
		this.info = info;
		this.submitter = submitter;
		this.callback = callback;
	}
	
	@Override
	public void onScreenshot(final Uri uri) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The overlay is hidden only when the caller showed it, which shouldWait signals.
				if (shouldWait && bitmapUtils != null) {
					bitmapUtils.hide();
				}
			}
		});
		
		if (KeyReportConstants.DEBUG_MODE) {
			ReportLog.debug("ReportAlex", "Taken pic:%s", uri);
		} else {
			ReportLog.info("ReportAlex", "Takxen pic:%s", uri);
		}
		// A null URI means no image came back: the overlay is still hidden, but nothing is stored
		// or submitted.
		if (null != uri) {
			// Storing the path makes ScreenshotReportHelper.needsScreenshot return false for this
			// item from now on.
			item.extraInfo.mScreenShotImagePath = uri.getPath();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Extra input is asked for only when a listener exists and the item requests
					// it; otherwise the report is submitted at once.
					if (listener != null && item.extraInfo.needMoreInfo ){
						listener.onNeedMoreInfo(uri);
					} else {
						dialogCallback.onSubmit(activity, item, info, submitter, callback);
					}
				}
			});
		}
	}
	
	
}
