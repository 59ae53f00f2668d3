/*
 * Drives the home red envelope card in a Robolectric activity against a local backend server whose
 * waiting-subsidy endpoint is told which stages to hand out. Setup starts or reuses that server
 * and marks its driver online under a fixed ticket. It stores the same ticket as the app's login,
 * then pauses the choreographer so animations advance only when the tests idle the main looper.
 * Teardown destroys the page, releases the endpoint's held stages and restores the driver record,
 * stopping the server only if setup started it. The helpers idle the looper either in fixed steps
 * or until a condition holds.
 */
package redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.redenvelope.HomeRedEnvelopeView;
import com.didi.sdk.business.core.home.component.widgets.redenvelope.RedEnvelopeHideView;
import com.didi.sdk.business.core.home.model.WaitSubsidy;
import com.didi.unifylogin.store.LoginStore;
import com.google.gson.Gson;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.WaitSubsidyEndpoint;

/**
 * Home's red envelope wait card against the backend stand-in's waiting subsidy: the card shows the
 * stage the driver waits in and counts it down; the stage pays and the next begins; closed, the card
 * folds to the small one, whose tap opens it again with its stages built anew; offline, it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitRedEnvelopeTest {

    /**
     * Records whether a server was already running, so teardown leaves a shared server up and
     * stops only one this class started.
     */
    private boolean backendWasUp;
    /**
     * The driver ticket found before setup, put back in teardown.
     */
    private String ticket;
    /**
     * Set by each test that opens a page and null otherwise, so teardown skips destroying it.
     */
    private ActivityController<AppCompatActivity> page;

    @Before
    public void signInOnline() throws Exception {
        backendWasUp = BackendServer.get() != null;
        // start() is called either way; its state holds the driver record changed below.
        BackendState state = BackendServer.start().getState();
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // The record is changed under its own lock, as teardown and the offline step also do.
        synchronized (state) {
            ticket = state.driver.ticket;
            state.driver.ticket = "ticket-7001";
            state.driver.online = true;
        }
        // Stores the same ticket the server was given, with the matching driver id 7001, so the
        // app's requests belong to that online driver.
        LoginStore.getInstance().saveLoginInfo("ticket-7001", "13800137001", 7001, 1);
        // the stages are animations of a minute and more: their frames follow the test's clock
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void signOut() {
        if (page != null) {
            // Runs the activity lifecycle to its end before the choreographer is unpaused and the
            // login cleared.
            page.pause().stop().destroy();
        }
        ShadowChoreographer.setPaused(false);
        WaitSubsidyEndpoint.INSTANCE.release();
        LoginStore.getInstance().clear();
        BackendState state = BackendServer.get().getState();
        synchronized (state) {
            state.driver.ticket = ticket;
            state.driver.online = false;
        }
        if (!backendWasUp) {
            BackendServer.stop();
            System.clearProperty(BackendServer.HOST_PROPERTY);
        }
    }

    @Test
    public void theCardCountsTheStagesDownFoldsAndGoesOffline() throws Exception {
        // Two stages: the first lasts 60 s and pays 3, the second lasts 120 s and pays 5, as the
        // title texts below show.
        WaitSubsidyEndpoint.INSTANCE.hold(new int[] {60, 120}, new int[] {3, 5});
        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        HomeRedEnvelopeView card = new HomeRedEnvelopeView(page.get());
        page.get().setContentView(card);
        // The card's first child is the large card and its second the folded one; the assertions
        // depend on that order.
        View big = card.getChildAt(0);
        View small = card.getChildAt(1);

        card.load();
        waitFor(() -> text(big, R.id.ktv_progress_tip).endsWith("to the next red envelope"));
        assertEquals("Wait 60 s more for 3 yuan", text(big, R.id.ktv_title));
        assertEquals("3 yuan", text(big, R.id.ktv_red_price));
        // One child per held stage in the progress row.
        assertEquals(2, ((ViewGroup) big.findViewById(R.id.ll_progress_red_container)).getChildCount());

        // 62 s of clock in 100 ms steps: the 60 s first stage runs out with 2 s to spare, so the
        // title moves on to the second stage.
        idle(62000);
        assertEquals("Wait 120 s more for 5 yuan", text(big, R.id.ktv_title));
        assertEquals("5 yuan", text(big, R.id.ktv_red_price));

        big.findViewById(R.id.iv_close).performClick();
        // Closing hides the large card and shows the small one once its countdown text is set.
        waitFor(() -> big.getVisibility() == View.GONE && small.getVisibility() == View.VISIBLE
                && !text(small, R.id.ktv_time_down).isEmpty());

        idle(1000);
        small.performClick();
        // Reopening shows the first stage's 60 s again, so the stages were rebuilt from the start
        // rather than resumed.
        waitFor(() -> big.getVisibility() == View.VISIBLE && small.getVisibility() == View.GONE
                && text(big, R.id.ktv_title).startsWith("Wait 60 s"));
        assertEquals(2, ((ViewGroup) big.findViewById(R.id.ll_progress_red_container)).getChildCount());

        // Going offline on the server and then reloading makes the card hide both of its forms.
        synchronized (BackendServer.get().getState()) {
            BackendServer.get().getState().driver.online = false;
        }
        card.load();
        waitFor(() -> big.getVisibility() == View.GONE);
        assertFalse(small.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSecondShowRevealsTheSmallEnvelopeOnlyAfterItsOwnDelay() {
        page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RedEnvelopeHideView small = new RedEnvelopeHideView(page.get());
        page.get().setContentView(small);
        // Info parsed from JSON with a 1000 ms delay, one stage of 60 and an animation URL served
        // by the same backend.
        WaitSubsidy.WaitSubsidyInfo info = new Gson().fromJson("{\"delay_millis\": 1000, \"anim_info\": {\"url\": \""
                + BackendServer.get().getState().baseUrl + "/" + WaitSubsidyEndpoint.ANIMATION
                + "?name=envelope\"}, \"stages\": [{\"title\": \"{60 s}\", \"amount\": 60}]}", WaitSubsidy.WaitSubsidyInfo.class);

        small.show(info);
        idle(500);
        // Second show at 500 ms; its own 1000 ms delay starts over from here.
        small.show(info);
        idle(800);
        // 800 ms after the second show (1300 ms after the first) the text is still empty, so the
        // first show's delay no longer counts.
        assertEquals("", text(small, R.id.ktv_time_down));
        idle(500);
        // Another 500 ms puts the second show at 1300 ms, past its 1000 ms delay.
        assertFalse(text(small, R.id.ktv_time_down).isEmpty());
    }

    private static String text(View view, int id) {
        // String.valueOf turns a null text into "null" rather than throwing.
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /** Runs the app's clock on in steps of frames. */
    private static void idle(long millis) {
        // Whole 100 ms steps: 62000 runs 620 steps, and any remainder rounds up to a full step, so
        // 50 runs one step of 100.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 20 s deadline is real time, not the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper clock 50 ms and then sleeps 20 ms of real time, so
            // results produced off the main looper can arrive and post their work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
