/*
 * Checks that a go-online request the backend refuses ends in a custom toast that carries the
 * server's message. The test starts the backend with the driver offline, attaches the app context,
 * installs networking and builds a page, then queues a refusal on the online-status endpoint.
 * startOff sends the request, and waitFor idles the main looper until a toast appears. The toast's
 * view, its message text, its hidden icon and its short duration are then checked.
 */
package com.didi.sdk.business.view.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.OnlineStatusEndpoint;

/**
 * The app's toasts (ToastHelper2 -> the registry's ToastApi, ToastImpl -> ToastUtil): a server that
 * refuses going online is told to the driver in the app's toast view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilTest {

    /**
     * Kept so tearDown can take the page through pause, stop and destroy; it stays null if the
     * test fails before the page is built.
     */
    private ActivityController<BaseRawActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aRefusedGoOnlineShowsTheServersReasonInTheAppsToast() throws Exception {
        BackendServer backend = BackendServer.start();
        // The driver starts offline, so the go-online request made by startOff is the one the
        // queued answer refuses.
        backend.getState().driver.online = false;
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        // Queued before startOff so the next online-status request gets this answer; only its
        // message is checked, and it must appear word for word in the toast.
        OnlineStatusEndpoint.INSTANCE.queueAnswer(3003, "Your car inspection is overdue", null);

        OnlineStateBusinessService.getInstance().startOff();
        // Returns once any toast has been shown, which can only happen after the main looper has
        // run the refusal's callback.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        assertNotNull(view);
        // The message sits in the custom layout's tv_msg view, so getView must return the app's
        // own toast view and not a bare text toast.
        assertEquals("Your car inspection is overdue", ((TextView) view.findViewById(R.id.tv_msg)).getText().toString());
        // a plain toast: no icon
        assertEquals(View.GONE, view.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }

    /**
     * Polls condition every 20 ms and idles the main looper between checks, so work posted to the
     * main thread (callbacks, toasts) runs on the test thread; throws AssertionError after about
     * 20 seconds, or if interrupted; a condition that already holds returns at once without
     * idling.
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
