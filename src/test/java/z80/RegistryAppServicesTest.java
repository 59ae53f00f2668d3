/*
 * Loads each service from the component registry by its interface type and checks it as the app
 * uses it. Page links start the web activity, the sensor collector reports the build's identity
 * strings, the context provider follows activity lifecycles, and the process controller relays app
 * state and reacts to signing out. Started intents are read back one at a time from the
 * application's shadow, which returns null once none is left.
 */
package z80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.ProcessController;
import com.didi.sdk.business.api.PageJumpService;
import com.didi.sdk.business.api.SensorCollector;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import registry.ComponentRegistry;
import w80.ActivityLifecycleManager;

/**
 * The app's facts, its context, its page links and its process controls as the registry hands them
 * out under the types their annotations name (SensorCollector, AppContextProvider, PageJumpService,
 * ProcessController).
 */
@RunWith(RobolectricTestRunner.class)
public class RegistryAppServicesTest {

    /**
     * Takes the oldest activity intent the app started and not yet read, or null if none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageLinksOpenWebPagesAndTheAppsOwnPages() {
        PageJumpService service = ComponentRegistry.load(PageJumpService.class).get();

        // The HTTP type opens the URL in the web activity, with the title passed as an extra.
        service.openUrl("https://help.example/faq", PageJumpServiceImpl.TYPE_HTTP, "Help");
        Intent web = nextStarted();
        assertEquals(HybridActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example/faq", web.getStringExtra(HybridActivity.EXTRA_URL));
        assertEquals("Help", web.getStringExtra(HybridActivity.EXTRA_TITLE));

        // A link is the scheme plus the host "web", with the target URL percent-encoded as its url
        // query parameter. openPage decodes that parameter and passes the result as the web
        // activity's URL.
        String link = service.buildDefaultUrl("web") + "?url=" + Uri.encode("https://help.example/rules");
        assertEquals("unidriver://web?url=https%3A%2F%2Fhelp.example%2Frules", link);
        assertTrue(service.canOpenUri(Uri.parse(link)));
        service.openPage(link);
        assertEquals("https://help.example/rules", nextStarted().getStringExtra(HybridActivity.EXTRA_URL));

        // A bare scheme with no host cannot be opened, and openPage starts nothing for it.
        assertFalse(service.canOpenUri(Uri.parse("unidriver://")));
        service.openPage("unidriver://");
        assertNull(nextStarted());
    }

    @Test
    public void aWebLinkOpensItsUrlAsGiven() {
        PageJumpService service = ComponentRegistry.load(PageJumpService.class).get();
        // The target already contains %20; decoding the link once must give it back with %20
        // intact rather than turning it into a space.
        String url = "https://help.example/search?q=fare%20rules";
        service.openPage(service.buildDefaultUrl("web") + "?url=" + Uri.encode(url));
        assertEquals(url, nextStarted().getStringExtra(HybridActivity.EXTRA_URL));
    }

    @Test
    public void theUserAgentTellsTheBuild() throws Exception {
        SensorCollector info = ComponentRegistry.load(SensorCollector.class).get();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

        // versionName may be null here; the user agent then starts with an empty string before the
        // parenthesised version code.
        String version = pkg.versionName == null ? "" : pkg.versionName;
        assertEquals(version + "(" + pkg.versionCode + ")-hundredthirteen64-release-0-bizType(0)-appId(driver)"
                + "-companyId(1)-msgGateType(0)-wxKey(YOUR_WECHAT_APP_ID)-passportChannel(0)", info.getUserAgent());
        assertEquals("9007", info.getProductId());
        assertEquals("unidriver", info.getPageJumpUriScheme());
        assertEquals("", info.getOptionalAppId());
        assertFalse(info.isMultiBrandApp());
    }

    @Test
    public void theContextFollowsTheAppsActivities() {
        AppContextProvider provider = ComponentRegistry.load(AppContextProvider.class).get();
        assertTrue(provider instanceof ContextProviderImpl);

        // setup runs the activity through create, start and resume, and the provider learns of it
        // through those lifecycle callbacks.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertSame(page.get(), provider.getCurrentActivity());
        assertTrue(((ContextProviderImpl) provider).getActivityStack().contains(page.get()));

        // After destroy there is no current activity and the stack has dropped the page, while the
        // application is still returned.
        page.pause().stop().destroy();
        assertNull(provider.getCurrentActivity());
        assertFalse(((ContextProviderImpl) provider).getActivityStack().contains(page.get()));
        assertSame(RuntimeEnvironment.getApplication(), provider.getApplication());
    }

    @Test
    public void theProcessFollowsTheAppsStateAndSigningOut() {
        // Location permissions are granted so that startLocate below can actually begin locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppProcessController controller = (AppProcessController) ComponentRegistry.load(ProcessController.class).get();
        try {
            List<Integer> states = new ArrayList<>();
            // The listener receives every state the lifecycle manager is set to, in order; they
            // arrive as the values 1 and then 2.
            controller.addListener(states::add);
            ActivityLifecycleManager.getInstance().setState(ActivityLifecycleManager.StateListener.ACTIVE);
            ActivityLifecycleManager.getInstance().setState(ActivityLifecycleManager.StateListener.INACTIVE);
            assertEquals("[1, 2]", states.toString());

            // it hears the sign-in state once it has registered, 150 ms after it is made
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            // Location is started and confirmed, so the effect of signing out can be seen.
            LocationProvider.getInstance().startLocate();
            assertTrue(LocationProvider.getInstance().isLocating());
            // The current upload thread object is kept, so a different one after signing out shows
            // it was replaced.
            Object uploads = UploadServiceController.getUploadThread();
            // Reporting a signed-out state stops location and replaces the upload thread.
            LoginManager.getInstance().notifyLoginStateChanged(false);
            assertFalse(LocationProvider.getInstance().isLocating());
            assertNotSame(uploads, UploadServiceController.getUploadThread());
        } finally {
            // Both registrations are on global singletons, so finally removes them and the
            // controller hears nothing from later tests.
            LoginManager.getInstance().removeLoginStateListener(controller);
            ActivityLifecycleManager.getInstance().removeStateListener(controller);
        }
    }
}
