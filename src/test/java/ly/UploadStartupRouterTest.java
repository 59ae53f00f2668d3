/*
 * Calls the router's handler directly with parsed links and reads the results back from the app's
 * default shared preferences. clear() runs before and after each test. It drops the uploader's
 * context and wipes that preferences file, so every test starts from the no-context case.
 */
package ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import s40.DeviceInfo;
import util.SharedPrefs;

/**
 * The start-up time link's handler as the router calls it: before the uploader has a context the
 * link stores nothing; after, it stores the job, the upload switch and the app's version and build.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadStartupRouterTest {

    /**
     * The query carries job_id and flag; flag 1 switches upload on and 0 switches it off.
     */
    private static final String LINK = "onetravel://mcloud_patch/upload_startup_time";

    @Before
    @After
    public void clear() {
        // Removes the uploader's context so the first handle() below finds none.
        StartupTimeUploader.getInstance().setContext(null);
        Application app = RuntimeEnvironment.getApplication();
        // Wipes the file named after the package plus "_preferences", opened in private mode (0).
        // commit writes synchronously, before the test goes on.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().clear().commit();
    }

    @Test
    public void linkStoresTheJobOnceTheUploaderHasAContext() {
        Application app = RuntimeEnvironment.getApplication();
        UploadStartupRouter handler = new UploadStartupRouter();

        // No context yet, so this link must leave job_id unset.
        handler.handle(new Request(Uri.parse(LINK + "?job_id=41&flag=1")), new Result());
        assertNull(SharedPrefs.get(app).getString("job_id", null));

        StartupTimeUploader.getInstance().setContext(app);
        handler.handle(new Request(Uri.parse(LINK + "?job_id=42&flag=1")), new Result());
        SharedPrefs prefs = SharedPrefs.get(app);
        assertEquals("42", prefs.getString("job_id", null));
        assertTrue(prefs.getBoolean("enable_upload_flag", false));
        assertEquals(DeviceInfo.getAppVersion(), prefs.getString("app_version", null));
        // build_version is stored as the version code in decimal.
        assertEquals(String.valueOf(DeviceInfo.getAppVersionCode()), prefs.getString("build_version", null));

        // A later link overwrites both job id and flag. The read below defaults to true, so
        // getting false proves false was stored.
        handler.handle(new Request(Uri.parse(LINK + "?job_id=43&flag=0")), new Result());
        assertFalse(SharedPrefs.get(app).getBoolean("enable_upload_flag", true));
        assertEquals("43", SharedPrefs.get(app).getString("job_id", null));
    }
}
