package keyreport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.didi.sdk.keyreport.tools.ReportLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a screenshot of a page: its window drawn into a picture, saved under the app's cache
 * ("didi_report"); the listener gets the file's uri, or null when the page could not be drawn or saved.
 */
public class ScreenshotTaker {
    private final Activity activity;

    public interface ScreenshotListener {
        void onScreenshot(Uri uri);
    }

    public ScreenshotTaker(Activity activity) {
        this.activity = activity;
    }

    public void capture(ScreenshotListener listener) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            listener.onScreenshot(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(activity.getCacheDir(), "didi_report");
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("no folder " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (IOException e) {
            ReportLog.error("ScreenshotTaker", e, "screenshot not saved");
            listener.onScreenshot(null);
            return;
        } finally {
            bitmap.recycle();
        }
        listener.onScreenshot(Uri.fromFile(file));
    }
}
