/*
 * Drives the kit's floating-window decorator against a real float built over a Robolectric
 * activity, and checks the view state it sets for each call status and how it removes the float.
 * Each test builds a float through decorate and show under one tag, then finds it again through
 * OneFloat.findFloat. The decorator's tap callback counts into taps. Floats are process-wide state
 * keyed by the tag, so closePage dismisses any float still under it before the page is destroyed.
 */
package com.didiglobal.aivoiceagentkit.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;

import com.didi.onefloat.OneFloat;
import com.didiglobal.aivoiceagentkit.AIVoiceAgentKit;
import com.didiglobal.aivoiceagentkit.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import kotlin.Unit;

/**
 * The voice agent's floating call window as the floating-window SDK's host draws it: the kit's
 * decorator fills the float's builder (layout, type, page), shows the call's state on the float (the
 * online animation and the call's time while connected, the finished line once disconnected), hands a
 * tap to the kit, and takes the float of its own type away.
 */
@RunWith(RobolectricTestRunner.class)
public class AvaFloatingWindowDecoratorTest {

    /**
     * Every float here is built, found and dismissed under this one tag.
     */
    private static final String TAG = "one_float_web";

    private ActivityController<Activity> page;
    /**
     * Raised by the decorator's callback; returning Unit.INSTANCE satisfies the Kotlin function
     * type the constructor takes.
     */
    private int taps;
    private AvaFloatingWindowDecorator decorator;

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(Activity.class).setup();
        // This type string must appear in the float's extras, and dismiss compares against it, as
        // the third test shows with a decorator of another type.
        decorator = new AvaFloatingWindowDecorator("kefu_voip", () -> {
            taps++;
            return Unit.INSTANCE;
        });
    }

    @After
    public void closePage() {
        // A test may end with its float already gone, so findFloat can return null here.
        OneFloat.FloatHandle left = OneFloat.findFloat(TAG);
        if (left != null) {
            left.dismiss();
        }
        page.pause().stop().destroy();
    }

    private View show(String params) throws Exception {
        // decorate fills the builder from the JSON params and returns it, show puts the float up,
        // and getFloatView gives the root view the assertions search.
        return decorator.decorate(new JSONObject(params), new OneFloat.Builder(page.get(), TAG)).show().getFloatView();
    }

    @Test
    public void theFloatShowsTheCallsStateAndTimeAndHandsATapToTheKit() throws Exception {
        // The start time is 90 000 ms back, so the chronometer reads 90 s, shown as 01:30.
        View view = show("{\"status\":\"connected\",\"time\":" + (System.currentTimeMillis() - 90_000) + "}");
        OneFloat.FloatHandle handle = OneFloat.findFloat(TAG);
        assertNotNull(handle);
        assertEquals("kefu_voip", handle.extras().get("type"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.voip_online).getVisibility());
        Chronometer timer = view.findViewById(R.id.voip_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("01:30", timer.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.voip_finish).getVisibility());

        // update changes the view already shown, so the same view and timer references are checked
        // again.
        decorator.update(new JSONObject("{\"status\":\"disconnected\"}"));
        assertEquals(View.GONE, view.findViewById(R.id.voip_online).getVisibility());
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.voip_finish).getVisibility());
        // Disconnected gives the float's root a background, which the next connected status
        // clears.
        assertNotNull(view.getBackground());

        // connected again without a time: the call's start time is kept
        decorator.update(new JSONObject("{\"status\":\"connected\"}"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.voip_online).getVisibility());
        assertEquals("01:30", timer.getText().toString());
        assertNull(view.getBackground());

        // A click on the root view must reach the constructor's callback, taking taps from 0 to 1.
        view.performClick();
        assertEquals(1, taps);
    }

    @Test
    public void beforeTheCallStartsTheTimeStaysAtZero() throws Exception {
        // A calling status with no time still shows the timer, which reads 00:00.
        View view = show("{\"status\":\"calling\"}");
        Chronometer timer = view.findViewById(R.id.voip_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("00:00", timer.getText().toString());
    }

    @Test
    public void onlyTheDecoratorOfTheFloatsTypeTakesItAwayAndTheHostsDestroyDoesAtOnce() throws Exception {
        show("{\"status\":\"connected\"}");
        // A decorator of another type must leave this float in place.
        new AvaFloatingWindowDecorator("other", () -> Unit.INSTANCE).dismiss(new JSONObject());
        assertNotNull(OneFloat.findFloat(TAG));

        // With needDelay the float outlives the call and is gone only once the main looper's clock
        // has moved 300 ms on.
        decorator.dismiss(new JSONObject("{\"needDelay\":true}"));
        assertNotNull(OneFloat.findFloat(TAG));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(OneFloat.findFloat(TAG));

        show("{\"status\":\"connected\"}");
        // Once registered with the manager, the decorator is reached by the kit's destroy, and the
        // float is gone at once with no looper idling.
        AvaFloatingWindowManager.register(decorator);
        AIVoiceAgentKit.destroy();
        assertNull(OneFloat.findFloat(TAG));
    }
}
