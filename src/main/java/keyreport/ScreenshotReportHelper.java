/*
 * Checks a report item's screenshot state and starts a capture. reportWithScreenshot acts only
 * when extraInfo is present and a screenshot is mandatory. It shows a loading overlay when the
 * activity cannot capture directly, then hands every collaborator to a ScreenshotCaptureListener,
 * which continues the report once the image arrives.
 */
package keyreport;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.ui.widge.BitmapUtils;
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.File;

import submit.ReportSubmitter;

/**
 * 上报截图助手
 */
public class ScreenshotReportHelper {
	/**
	 * True only when a screenshot is mandatory and no image path has been recorded yet, as before
	 * ScreenshotCaptureListener stores one.
	 */
	public static boolean needsScreenshot(ReportItem reportItem) {
		return reportItem.extraInfo.mustScreenShot && TextUtils.isEmpty(reportItem.extraInfo.mScreenShotImagePath);
	}
	
	/**
	 * A screenshot counts as valid only when it is mandatory, the path is non-empty and a file
	 * exists at that path.
	 */
	public static boolean isScreenshotValid(final ReportItem reportItem, String path) {
		return reportItem.extraInfo.mustScreenShot && !TextUtils.isEmpty(path) && new File(path).exists();
	}
	
	/**
	 * 上报截图
	 */
	public static void reportWithScreenshot(final Activity act, final ReportItem reportItem, final MoreInfoCallback moreInfoCallback,
											final FixInfo fix, final ReportSubmitter reportSubmitter,
											final RpcService.Callback<ReportResult> reportCb, final PopupDialog.DialogCallback callback) {
		// 需要截图
		if (reportItem.extraInfo != null && reportItem.extraInfo.mustScreenShot) {
			final BitmapUtils bitmapUtils = new BitmapUtils(act.getApplication());

			// 是否显示了加载提示，截图完成后需要隐藏
			final boolean needInvisible = !CommonUtil.canCaptureDirectly(act);

			// needInvisible is passed on as shouldWait, so the listener hides exactly the overlay
			// shown here.
			if (needInvisible) {
				bitmapUtils.showLoading(true, act.getResources().getString(R.string.report_shooting_desc));
			}

			new ScreenshotTaker(act).capture(new ScreenshotCaptureListener(act, needInvisible, bitmapUtils,
					reportItem, moreInfoCallback, callback, fix, reportSubmitter, reportCb));
		}
	}

}
