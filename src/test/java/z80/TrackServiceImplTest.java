/*
 * Checks the track service that the registry hands out. The analytics setup gives the event
 * tracker a track context holding the application. The app's page events and thrown errors reach
 * the Omega class's recorded events with their attributes. Page types are looked up by activity
 * and fragment class, with "unknown" as the default. Events are sent on a worker thread, so each
 * check counts the events that existed before it acts and scans only newer ones.
 */
package z80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.TrackApi;
import com.didi.sdk.business.api.TrackService;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.view.msglist.MsgListFragment;
import com.peltelin.driver.util.TrackEventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import n90.OmegaSetup;
import registry.ComponentRegistry;
import ri.SideBarFragment;

/**
 * The track service as the registry hands it out under TrackService: the app's analytics start
 * (OmegaSetup) starts it, and the app's events reach the analytics SDK (Omega's stand-in) through it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackServiceImplTest {

    /** Waits for the first event after {@code from} with this id and this attribute value (the service sends on a worker). */
    private static Omega.Event awaitEvent(int from, String id, String key, Object value) throws InterruptedException {
        // Rescans from the starting index every 20 ms, since the list only grows. After 10 s it
        // throws an AssertionError naming the missing id and attribute.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            List<Omega.Event> events = Omega.getTrackedEvents();
            for (Omega.Event event : events.subList(from, events.size())) {
                // equals is called on the expected value, so an event without the attribute (null)
                // simply does not match.
                if (event.id.equals(id) && value.equals(event.attrs.get(key))) {
                    return event;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no event " + id + " with " + key + "=" + value);
    }

    @Test
    public void theAppsPageViewGoesThroughTheRegistrysTrackServiceToOmega() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OmegaSetup.setup(app);
        assertNotNull(EventTracker.getInstance().getTrackContext());
        assertSame(app, EventTracker.getInstance().getTrackContext().getApplication());

        // The event count taken before acting is where awaitEvent starts scanning.
        int before = Omega.getTrackedEvents().size();
        TrackEventUtil.trackDriverPageShow("home", null);

        Omega.Event shown = awaitEvent(before, "hh_dri_pg_sw", "page", "home");
        // the tracker's global parameter, the app's identity the service gave Omega, and the service's empty label
        assertEquals(2, shown.attrs.get("source_type"));
        assertEquals("com.example.driver.fictitious", shown.attrs.get("s_app_name"));
        assertEquals("", shown.attrs.get("label"));
    }

    @Test
    public void pagesAreTrackedUnderTheirTypes() throws Exception {
        TrackApi service = (TrackApi) ComponentRegistry.load(TrackService.class).get();
        // get() without setup builds the activity without running its lifecycle; only its class
        // decides the page type.
        Activity msgBox = Robolectric.buildActivity(MsgBoxActivity.class).get();
        Activity other = Robolectric.buildActivity(Activity.class).get();

        assertEquals("msg_list", service.getActivityPageType(msgBox));
        assertEquals("unknown", service.getActivityPageType(other));
        assertEquals("home_side_page", service.getFragmentPageType(SideBarFragment.newInstance()));
        // The message list fragment maps to the same page type as the message box activity.
        assertEquals("msg_list", service.getFragmentPageType(MsgListFragment.newInstance(1)));
        assertEquals("unknown", service.getFragmentPageType(new Fragment()));

        int before = Omega.getTrackedEvents().size();
        // Tracking a fragment page sends the page-show event with page set to the fragment's page
        // type.
        service.trackFragmentPage(SideBarFragment.newInstance());
        awaitEvent(before, "hh_dri_pg_sw", "page", "home_side_page");
    }

    @Test
    public void aThrowableIsTrackedAsAnErrorNamedByItsClassAndMessage() throws Exception {
        TrackService service = ComponentRegistry.load(TrackService.class).get();
        OmegaSetup.setup(RuntimeEnvironment.getApplication());
        // The service is initialised with the tracker's context before it tracks anything.
        service.initialize(EventTracker.getInstance().getTrackContext());

        int before = Omega.getTrackedEvents().size();
        service.trackThrowable("home", new IllegalStateException("no order"));

        // The event id is omg_error_ followed by the throwable's toString, that is the class name,
        // ": " and the message; label holds the class name alone.
        Omega.Event error = awaitEvent(before, "omg_error_java.lang.IllegalStateException: no order", "page", "home");
        assertEquals("java.lang.IllegalStateException", error.attrs.get("label"));
    }
}
