package start;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import backend.Endpoints;
import watermark.WatermarkInitializer;

/**
 * The start command's run of the screenshot watermark: with its remote switch on, the app's start
 * (the SDK initializer after the privacy agreement) sets the watermark up; the signed-in driver's home
 * page gets the watermark that the security server (the backend stand-in) gives for the driver, and a
 * screenshot taken of it is reported with the watermark's short code and the page.
 */
public class AppStartWatermark extends AppStart {

    @Test
    public void homeShowsTheDriversWatermarkAndAScreenshotIsReported() throws Exception {
        run = "watermark";
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"" + WatermarkInitializer.APOLLO_KEY + "\": {\"allow\": true,"
                + " \"params\": {\"min_height_diff\": 48}}}").getBytes(StandardCharsets.UTF_8));
        String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        try {
            MainActivity home = signIn("13800138041");
            waitFor(() -> watermarkOn(home) != null, 20_000);
            // the watermark is asked once, by the first page the signed-in driver sees, and moves onto each page after
            if (Endpoints.WATERMARK.byShortCode.size() != 1) {
                throw new AssertionError("watermarks given: " + Endpoints.WATERMARK.byShortCode);
            }
            String code = Endpoints.WATERMARK.byShortCode.keySet().iterator().next();
            Map<String, String> asked = Endpoints.WATERMARK.byShortCode.get(code);
            if (!String.valueOf(com.didi.sdk.business.api.DriverInfoProvider.getInstance().getUid()).equals(asked.get("uid"))) {
                throw new AssertionError("not the driver's watermark: " + asked);
            }
            System.out.println("== home shows the watermark " + code + ", which the security server gave for " + asked);
            show(home);

            System.out.println("== the driver takes a screenshot (a picture saved to the phone's pictures)");
            Uri shot = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5101");
            RuntimeEnvironment.getApplication().getContentResolver().notifyChange(shot, null);
            waitFor(() -> screenshotReport() != null);
            Map<String, Object> report = screenshotReport();
            if (!code.equals(report.get("short_code")) || !"MainActivity".equals(report.get("page_id"))) {
                throw new AssertionError("the screenshot is not reported with the watermark's code and the page: " + report);
            }
            System.out.println("== reported: " + report);
        } finally {
            if (oldSettings == null) {
                System.clearProperty(Apollo.SETTINGS_PROPERTY);
            } else {
                System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
            }
            Apollo.reload();
            settings.delete();
        }
    }

    private static Map<String, Object> screenshotReport() {
        Map<String, Object> report = null;
        for (Omega.Event event : Omega.getTrackedEvents()) {
            if ("tech_watermark_takescreen_en".equals(event.id)) {
                report = event.attrs;
            }
        }
        return report;
    }

    private static View watermarkOn(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getSimpleName().equals("WatermarkView")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }
}
