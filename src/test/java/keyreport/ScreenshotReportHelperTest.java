/*
 * Checks the screenshot step of reporting on a visible Robolectric activity, using native graphics
 * so a real picture can be drawn and written to a file. Three items go through
 * reportWithScreenshot with a stub submitter that records the item it receives. The first needs a
 * screenshot, the second needs one plus more info, and the third has neither flag. The main looper
 * is idled after the first two calls before their results are checked.
 */
package keyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.didi.sdk.keyreport.unity.ReportItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * A report type that must carry a screenshot of the page: the page is shot, the picture's path kept
 * on the item, and the item goes to the dialog's submit, or to the more-info step when its type asks
 * for more; a type without a screenshot is not shot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotReportHelperTest {

    @Test
    public void aTypeThatMustHaveAScreenshotGoesOnWithThePagesPicture() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ReportItem item = new ReportItem();
        item.extraInfo.mustScreenShot = true;
        assertTrue(ScreenshotReportHelper.needsScreenshot(item));
        final ReportItem[] submitted = new ReportItem[1];
        ScreenshotReportHelper.reportWithScreenshot(page, item, null, null, null, null,
                (activity, reportItem, info, submitter, callback) -> submitted[0] = reportItem);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertSame(item, submitted[0]);
        // The saved path must name an existing file that passes the validity check, and once it
        // does the item no longer needs a shot.
        assertTrue(new File(item.extraInfo.mScreenShotImagePath).exists());
        assertTrue(ScreenshotReportHelper.isScreenshotValid(item, item.extraInfo.mScreenShotImagePath));
        assertFalse(ScreenshotReportHelper.needsScreenshot(item));

        ReportItem needsMore = new ReportItem();
        needsMore.extraInfo.mustScreenShot = true;
        needsMore.extraInfo.needMoreInfo = true;
        final Uri[] askedMore = new Uri[1];
        submitted[0] = null;
        // With needMoreInfo set, the picture's Uri goes to the more-info callback and the
        // submitter is never called.
        ScreenshotReportHelper.reportWithScreenshot(page, needsMore, uri -> askedMore[0] = uri, null, null, null,
                (activity, reportItem, info, submitter, callback) -> submitted[0] = reportItem);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(submitted[0]);
        assertEquals(needsMore.extraInfo.mScreenShotImagePath, askedMore[0].getPath());

        ReportItem plain = new ReportItem();
        // A plain item leaves mustScreenShot unset, so no picture path is set and nothing is
        // submitted.
        ScreenshotReportHelper.reportWithScreenshot(page, plain, null, null, null, null,
                (activity, reportItem, info, submitter, callback) -> submitted[0] = reportItem);
        assertNull(plain.extraInfo.mScreenShotImagePath);
        assertNull(submitted[0]);
    }
}
