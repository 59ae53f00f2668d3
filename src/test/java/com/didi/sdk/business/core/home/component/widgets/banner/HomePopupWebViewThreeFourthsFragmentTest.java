/*
 * Drives HomePopupWebViewThreeFourthsFragment inside a BaseRawActivity against a BackendServer
 * started for each test, with the driver offline at the start. The single test adds the fragment
 * and checks that its WebView loads the given URL inside the web layout. It also checks that the
 * layout slides in until its translation reaches zero. It then switches the online state through
 * OnlineStateBusinessService and counts reloads on the ShadowWebView. Finally it feeds a load
 * error through the fragment's WebViewClient, taps the empty view's close button, and checks that
 * the fragment is removed and that exactly one RefreshEvent reached this class through EventBus.
 */
package com.didi.sdk.business.core.home.component.widgets.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Home's three-fourths web pop-up: it slides its page in from the stand-in's web host, reloads the
 * page once the driver has gone online (not offline), shows its empty view when the page fails, and a
 * close takes it off and tells the growth system card to refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePopupWebViewThreeFourthsFragmentTest {

    private BackendServer backend;
    private ActivityController<BaseRawActivity> page;
    /**
     * Events are added on whatever thread posts them, under EventBus's default posting mode, while
     * the test thread reads the size; the copy-on-write list tolerates that.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();

    /**
     * Active only between the register call in setUp and the unregister call in tearDown; each
     * RefreshEvent posted in that window is recorded once.
     */
    @Subscribe
    public void onRefresh(HomeHeaderGrowthSystemView.RefreshEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Starting offline makes startOff a real change to online, which is what the reload count
        // depends on.
        backend.getState().driver.online = false;
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // Must be paired with the unregister call in tearDown; otherwise the default EventBus
        // would keep this test object and its list after the test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The driver flag lives in the backend state, so it is reset even when the test failed
        // while the driver was online.
        backend.getState().driver.online = false;
        // page stays null when the test failed before the activity was built.
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void popupShowsItsPageReloadsOnOnlineChangeAndCloses() {
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        String url = backend.getBaseUrl() + "/h5/popup";
        // newInstance is called on a throwaway instance, and its return value is the fragment that
        // gets added.
        HomePopupWebViewThreeFourthsFragment popup = new HomePopupWebViewThreeFourthsFragment().newInstance(url);
        // commitNow runs the transaction at once, so requireView and getWebView work on the very
        // next lines.
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, popup).commitNow();

        View webLayout = popup.requireView().findViewById(R.id.layout_web_view);
        WebView web = popup.getWebView();
        assertNotNull(web);
        ShadowWebView shadow = shadowOf(web);
        // The URL is the backend base URL plus a path, so the first load is compared as an exact
        // string.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(isInside(web, webLayout));
        // The slide-in advances as main-looper work; waitFor keeps idling the looper until the
        // translation is back to zero.
        waitFor(() -> webLayout.getTranslationY() == 0f);
        assertEquals(View.VISIBLE, webLayout.getVisibility());

        // the driver goes online: the page is loaded again
        OnlineStateBusinessService.getInstance().startOff();
        waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());
        // Reloads are counted on the shadow; going from offline to online gives exactly one.
        waitFor(() -> shadow.getReloadInvocations() == 1);
        // and offline: only a change to online reloads it
        OnlineStateBusinessService.getInstance().startEndOff(null, null);
        waitFor(() -> !OnlineStateBusinessService.getInstance().isOnline());
        // Idles once more so that any reload queued by going offline has run before the count is
        // checked; it must still be one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadow.getReloadInvocations());

        // the page fails: the empty view with its own close takes the page's place
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, popup.requireView().findViewById(R.id.layout_empty_view).getVisibility());
        assertEquals(View.GONE, webLayout.getVisibility());

        popup.requireView().findViewById(R.id.iv_empty_close).performClick();
        // Idles so that work queued by the close runs before isAdded and the event count are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
        assertEquals(1, posted.size());
    }

    /**
     * Walks up the parent chain from view and stops at the first parent that is not a View; it
     * returns true only when parent is met, and view itself is not counted.
     */
    private static boolean isInside(View view, View parent) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls the condition for up to 20 seconds of wall time, idling the main looper and sleeping
     * 20 ms on each pass; an interrupt is turned into an assertion failure.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
