/*
 * Tests going online and offline through OnlineStateBusinessService against an in-process
 * BackendServer. A registered listener turns each callback into a word in heard, and the tests
 * check that list along with the app's and the server's online flags. Intercept and intervene
 * replies are queued on OnlineStatusEndpoint before the call that should receive them, and the
 * dialogs they raise are found through Robolectric's shown-dialog list or KfDialog. Each test
 * begins with the driver offline at the server. tearDown unregisters the listener and sets the app
 * side offline again.
 */
package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.EndOffParams;
import com.didi.sdk.business.core.home.component.widgets.bottom.StartOffBtn;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.didi.sdk.business.view.dialog.InterceptDialog;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.OnlineStatusEndpoint;

/**
 * Going online and offline from home's start-off button, through OnlineStateBusinessService (the
 * registry's OnlineStateBusinessServiceProviderImpl, CarStatusManager, dSetOnlineStatus on the
 * backend stand-in); and the intercept dialogs the server's answer can bring up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoOnlineOfflineTest {

    private BackendServer backend;
    private ActivityController<BaseRawActivity> page;
    /**
     * A copy-on-write list, so a callback adding a word while the test thread runs contains on it
     * causes no ConcurrentModificationException.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Turns each callback into the word the tests look for. A refused start is "online refused"
     * and a refused stop is "offline refused".
     */
    private final OnlineStateBusinessServiceProvider.OnlineStateListener2 listener =
            new OnlineStateBusinessServiceProvider.OnlineStateListener2() {
                @Override
                public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
                    heard.add("online");
                }

                @Override
                public void onEndOff(boolean triggeredBySetOnline, Bundle extras) {
                    heard.add("offline");
                }

                @Override
                public void onStartOn(boolean triggeredBySetOnline) {
                    heard.add("online refused");
                }

                @Override
                public void onEndOn(boolean triggeredBySetOnline) {
                    heard.add("offline refused");
                }
            };

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        backend.getState().driver.online = false;
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // Registered before any test step, so no callback is missed.
        OnlineStateBusinessService.getInstance().registerListener(listener);
    }

    @After
    public void tearDown() {
        OnlineStateBusinessService.getInstance().unregisterListener(listener);
        // Sets the app-side flag directly, with no request to the server.
        CarStatusManager.getInstance().setOnline(false);
        // later tests start from a driver who is offline at the server
        backend.getState().driver.online = false;
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void homesStartOffButtonGoesOnlineAndOfflineAtTheServer() {
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        StartOffBtn button = new StartOffBtn(page.get());
        // The button is made the page's whole content, so its views are laid out and clickable.
        page.get().setContentView(button);
        TextView label = button.findViewById(com.didi.sdk.business.core.home.R.id.home_v2_btn_text);
        assertEquals("Start taking orders", label.getText().toString());

        // A tap long after any earlier one (the button drops double taps).
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        button.findViewById(com.didi.sdk.business.core.home.R.id.home_v2_btn).performClick();
        // The listener's word shows that the start has finished, so the flags and the sub-label
        // can then be checked.
        waitFor(() -> heard.contains("online"));
        assertTrue(backend.getState().driver.online);
        assertTrue(OnlineStateBusinessService.getInstance().isOnline());
        assertEquals("Tap to stop taking orders", ((TextView) button.findViewById(
                com.didi.sdk.business.core.home.R.id.home_v2_btn_sub_text)).getText().toString());

        // The second tap must come after the first by enough time, or the button drops it as a
        // double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        button.findViewById(com.didi.sdk.business.core.home.R.id.home_v2_btn).performClick();
        waitFor(() -> heard.contains("offline"));
        assertFalse(backend.getState().driver.online);
        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
        // The same label view, now back to its offline text.
        assertEquals("Start taking orders", label.getText().toString());
    }

    @Test
    public void atStartTheServersOnlineStateIsTaken() {
        backend.getState().driver.online = true;
        // start() takes the server's flag. Flipping the server's flag and calling it again checks
        // both directions.
        OnlineStateBusinessService.getInstance().start();
        waitFor(() -> OnlineStateBusinessService.getInstance().isOnline());

        backend.getState().driver.online = false;
        OnlineStateBusinessService.getInstance().start();
        waitFor(() -> !OnlineStateBusinessService.getInstance().isOnline());
    }

    @Test
    public void withNotificationsOffNoRequestIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With no page to ask on, the permission is refused at once.
        OnlineStateBusinessService.getInstance().startOff();
        waitFor(() -> !heard.isEmpty());
        // Only the refusal is heard, and the server's flag shows that no request went out.
        assertEquals("online refused", heard.get(0));
        assertFalse(backend.getState().driver.online);
    }

    @Test
    public void anEndOffInterceptAsksAndConfirmGoesOffline() {
        // goOnline clears heard, so later checks see only this test's callbacks.
        goOnline();
        Map<String, Object> intercept = new LinkedHashMap<>();
        intercept.put("type", 1);
        intercept.put("title", "An order is waiting for you");
        intercept.put("content", "Going offline now cancels it.");
        intercept.put("confirm_text", "Go offline");
        intercept.put("cancel_text", "Stay online");
        // The queued reply makes the next online-status request come back intercepted with this
        // content.
        OnlineStatusEndpoint.INSTANCE.queueAnswer(1001, "intercepted", intercept);

        OnlineStateBusinessService.getInstance().endOff(EndOffParams.create());
        waitFor(() -> interceptDialog() != null);
        Dialog dialog = interceptDialog();
        assertEquals("An order is waiting for you", text(dialog, R.id.dialog_title));
        assertEquals("Go offline", text(dialog, R.id.dialog_confirm));
        // While the dialog is open the server still has the driver online: the stop waits on the
        // driver's answer.
        assertTrue(backend.getState().driver.online);

        dialog.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> heard.contains("offline"));
        assertFalse(backend.getState().driver.online);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aStartOffInterceptRefusesAndConfirmTriesAgain() {
        // A page is built so the dialog has an activity to show on.
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        Map<String, Object> intercept = new LinkedHashMap<>();
        intercept.put("type", 2);
        intercept.put("title", "Your documents expire soon");
        intercept.put("confirm_text", "Go online anyway");
        intercept.put("cancel_text", "Later");
        OnlineStatusEndpoint.INSTANCE.queueAnswer(2001, "intercepted", intercept);

        OnlineStateBusinessService.getInstance().startOff();
        waitFor(() -> interceptDialog() != null);
        Dialog dialog = interceptDialog();
        assertEquals("Your documents expire soon", text(dialog, R.id.dialog_title));
        assertFalse(backend.getState().driver.online);

        dialog.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> heard.contains("online"));
        // The first attempt was refused by the intercept, and confirm sent a second one that
        // succeeded, so both words are heard.
        assertTrue(heard.contains("online refused"));
        assertTrue(backend.getState().driver.online);
    }

    @Test
    public void anInterveneAnswerShowsTheInterveneDialog() {
        goOnline();
        Map<String, Object> intercept = new LinkedHashMap<>();
        intercept.put("type", 4);
        // This reply type carries a JSON string as its content. Its left_button text is shown on
        // the dialog's confirm view.
        intercept.put("content", "{\"title\":\"Orders are plentiful nearby\",\"content\":\"Stay a little longer?\","
                + "\"left_button\":\"Keep listening\",\"right_button\":\"Go offline\"}");
        OnlineStatusEndpoint.INSTANCE.queueAnswer(1002, "intervene", intercept);

        OnlineStateBusinessService.getInstance().endOff(EndOffParams.create());
        // This dialog is found through KfDialog's current dialog, not the shown-dialog scan.
        waitFor(() -> KfDialog.getCurrentDialog() instanceof EndOffInterveneDialog);
        Dialog dialog = KfDialog.getCurrentDialog();
        assertEquals("Orders are plentiful nearby", text(dialog, R.id.dialog_title));
        assertEquals("Keep listening", text(dialog, R.id.dialog_confirm));
        assertTrue(backend.getState().driver.online);

        // the driver keeps listening: the dialog closes, the driver stays online
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // One idle runs the dismissal queued by the tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(backend.getState().driver.online);
    }

    /**
     * Builds a page and goes online, then empties heard so that only later callbacks count.
     */
    private void goOnline() {
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
        OnlineStateBusinessService.getInstance().startOff();
        waitFor(() -> heard.contains("online"));
        heard.clear();
    }

    /**
     * Robolectric keeps every dialog ever shown, so dismissed ones are skipped. It returns the
     * first InterceptDialog still showing, or null.
     */
    private static Dialog interceptDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof InterceptDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between checks, and fails
     * after 20 seconds.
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
