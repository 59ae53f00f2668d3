/*
 * Runs the slider check through VerifyManager against a local BackendServer, which is started and
 * stopped around each test. Its CAPTCHA_APPID endpoint records each issued token together with the
 * key it was issued for. A first start fetches a token and launches HMSliderVerifyAct. A second
 * start during the check is refused with REENTRY, and leaving the page reports USER_CANCEL. A
 * later start reuses the cached token with no new request, and prefetchToken caches a token for
 * another scene. Token fetches finish off the test thread, so waitFor polls while idling the main
 * looper.
 */
package c40;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyAct;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Endpoints;

/**
 * The slider check: a start asks the risk gateway (the backend stand-in) for a token and opens the check's
 * page with it; a second start while one runs is refused; leaving the page tells the caller the user
 * cancelled; the next start reuses the token; a prefetch (the manager's preload handler) keeps a scene's token.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyManagerTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Cleared so that the issued count starts at zero, since the endpoint's map outlives a
        // single test.
        Endpoints.CAPTCHA_APPID.issued.clear();
    }

    @After
    public void tearDown() {
        // The host property is cleared after stopping, so later tests are not sent to a stopped
        // server.
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Test
    public void aCheckGetsItsTokenFromTheGatewayOpensThePageAndEndsOnBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VerifyManager.init(app);
        HMSliderVerifyParam param = new HMSliderVerifyParam();
        param.bizAppId = "driver";
        param.sceneId = "login";
        param.lang = "en";
        List<HMSliderVerifyData> results = new ArrayList<>();

        // The token is issued for the key bizAppId_sceneId, here driver_login, and exactly one
        // request reaches the server.
        VerifyManager.startVerify(param, results::add);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HMSliderVerifyAct.class.getName(), page.getComponent().getClassName());
        assertEquals(1, Endpoints.CAPTCHA_APPID.issued.size());
        String token = Endpoints.CAPTCHA_APPID.issued.keySet().iterator().next();
        assertEquals("driver_login", Endpoints.CAPTCHA_APPID.issued.get(token));

        List<HMSliderVerifyData> refused = new ArrayList<>();
        // No waiting here: the refusal reaches the callback within startVerify itself.
        VerifyManager.startVerify(param, refused::add);
        assertEquals(ResultCodes.REENTRY, refused.get(0).code);

        // Leaving the page ends the first check, and its callback gets a single USER_CANCEL
        // result.
        leave(page);
        assertEquals(1, results.size());
        assertEquals(ResultCodes.USER_CANCEL, results.get(0).code);

        // No waitFor here: with a token cached under driver_login the page starts within
        // startVerify, and the issued count stays at one.
        VerifyManager.startVerify(param, results::add);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertNotNull("the cached token opens the page at once", again);
        assertEquals(1, Endpoints.CAPTCHA_APPID.issued.size());
        leave(again);
        assertEquals(2, results.size());

        // A copy of the parameters with sceneId withdraw. The prefetched token is cached under
        // driver_withdraw, and the server issued that same token for the same key.
        HMSliderVerifyParam withdraw = new HMSliderVerifyParam(param);
        withdraw.sceneId = "withdraw";
        VerifyManager.prefetchToken(withdraw);
        waitFor(() -> VerifyManager.getTokenCache().containsKey("driver_withdraw"));
        assertEquals("driver_withdraw", Endpoints.CAPTCHA_APPID.issued.get(VerifyManager.getTokenCache().get("driver_withdraw")));
    }

    /**
     * Builds the page from the captured intent and checks the URL its first WebView loaded. For
     * example, with token t the URL is VerifyUrls.H5 followed by "?appid=t&userLanguage=en". It
     * then presses back, checks that the page is finishing, and runs it through destroy.
     */
    private static void leave(Intent page) {
        ActivityController<HMSliderVerifyAct> controller = Robolectric.buildActivity(HMSliderVerifyAct.class, page).setup();
        String token = page.getStringExtra("hm_verify_token");
        String loaded = shadowOf(firstWebView(controller.get().getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(VerifyUrls.H5 + "?appid=" + token + "&userLanguage=en", loaded);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * A depth-first search of the view tree that returns the first WebView found in child order,
     * or null if there is none.
     */
    private static WebView firstWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = firstWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round. It then asserts
     * the condition, so a timeout fails with a message instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("waited for the check", condition.getAsBoolean());
    }
}
