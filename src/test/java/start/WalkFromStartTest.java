package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import bh.PushProxy;
import testsupport.LocationFixes;

/**
 * The ways in from the start, on a phone of 360 by 740 dp, by touch: the privacy agreement, the
 * login's number and code pages, home, its message box, person center and order mode, going online,
 * the pushed order's grab page and the serving page. On each screen every control that shows has a
 * size, lies on the screen and is the one a touch at its middle reaches; each step is a touch there.
 */
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest extends AppStart {

    @Test
    public void eachControlOnTheWayInShowsAndTakesATouch() throws Exception {
        run = "walk";
        Activity launcher = launch();
        Dialog agreement = awaitDialog();
        touch(agreement.findViewById(id(launcher, "dialog_confirm")));
        restartAfterExit();
        followStartedActivities();

        OneLoginActivity login = (OneLoginActivity) front();
        BackendServer.get().getState().driver.registered = 1;
        String cell = "13800138031";
        ((EditText) login.findViewById(com.didi.one.unifylogin.login.R.id.et_phone)).setText(cell);
        touch(login.findViewById(com.didi.one.unifylogin.login.R.id.cb_law));
        touch(login.findViewById(com.didi.one.unifylogin.login.R.id.btn_next));
        waitFor(() -> login.findViewById(com.didi.one.unifylogin.login.R.id.et_code) != null);
        controlsShow(login);
        ((EditText) login.findViewById(com.didi.one.unifylogin.login.R.id.et_code)).setText(BackendServer.get().getState().sms.get(cell));
        waitFor(login::isFinishing);
        followStartedActivities();

        MainActivity home = (MainActivity) front();
        waitFor(() -> ((ViewGroup) home.findViewById(R.id.header_bottom)).getChildCount() > 0, 30000);
        touch(home.findViewById(R.id.msg_center_btn));
        followStartedActivities();
        Activity messages = front();
        touch(((com.peltelin.driver.msg.msgbox.MsgBoxActivity) messages).getTitleBar().getBackView());
        waitFor(messages::isFinishing);

        touch(home.findViewById(R.id.personal_center_btn));
        frames(home, 1000);
        controlsShow(home);
        DrawerLayout drawer = home.findViewById(R.id.home_v2_drawer_layout_view);
        touchAt(home.getWindow().getDecorView(), drawer.getWidth() - 10, drawer.getHeight() / 2f);
        frames(home, 1000);

        touch(home.findViewById(R.id.jin_gang_item_view2));
        Dialog mode = ShadowDialog.getLatestDialog();
        touch(mode.findViewById(id(home, "mode_setting_back")));
        waitFor(() -> !mode.isShowing());

        touch(home.findViewById(R.id.home_v2_btn));
        waitFor(() -> BackendServer.get().getState().driver.online);
        pause(500);
        controlsShow(home);

        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);
        Map<String, Object> order = new java.util.LinkedHashMap<>(Map.of("oid", "o-31", "push_token", "t-o-31",
                "pull_type", 1, "title", "From Station", "t_wait", 15, "from_name", "Station", "to_name", "Airport",
                "from_lat", 39.9087, "from_lng", 116.3975));
        order.putAll(Map.of("to_lat", 39.9230, "to_lng", 116.4100, "travel_id", "travel-o-31"));
        backend.endpoints.BroadOrderEndpoint.broadcast(BackendServer.get().getState(), order);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        followStartedActivities();
        Activity grab = front();
        touch(grab.findViewById(id(grab, "btn_grab")));
        waitFor(grab::isFinishing);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        followStartedActivities();
        pause(1000);
        controlsShow(front());
    }

    /** The other tests share this JVM: the app's push connection, its server and its driver end here. */
    @After
    public void endTheRun() {
        PushProxy.getInstance().stopPush();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
        LoginStore.getInstance().clear();
    }

    /** Checks the screen in front, then touches the view's middle as a finger does. */
    private void touch(View view) throws Exception {
        controlsShow(front());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touchAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private void touchAt(View window, float x, float y) throws InterruptedException {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Prints and saves the screen (the window on top), then checks each control on it that shows:
     * it has a size, it lies on the screen (or in a list or page that scrolls it there), and a touch at
     * the middle of what shows of it reaches it.
     */
    private void controlsShow(Activity activity) throws Exception {
        View window = show(activity);
        List<View> controls = new ArrayList<>();
        collectControls(window, controls);
        Rect screen = new Rect(0, 0, window.getWidth(), window.getHeight());
        for (View control : controls) {
            String name = describe(control);
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                throw new AssertionError(run + ": " + name + " is 0 px (" + control.getWidth() + "x" + control.getHeight() + ")");
            }
            Rect shows = new Rect();
            if (!control.getGlobalVisibleRect(shows) || !shows.intersect(screen)) {
                if (inScroller(control)) {
                    continue;
                }
                throw new AssertionError(run + ": " + name + " is off the screen");
            }
            View reached = hit(window, shows.exactCenterX(), shows.exactCenterY());
            if (!within(reached, control)) {
                throw new AssertionError(run + ": a touch on " + name + " reaches " + (reached == null ? "nothing" : describe(reached)));
            }
        }
    }

    /** The views that take a touch and show: under an open drawer, only the drawer's. */
    private static void collectControls(View view, List<View> controls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && view.isEnabled()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup && openDrawer((ViewGroup) view) != null) {
            collectControls(openDrawer((ViewGroup) view), controls);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectControls(((ViewGroup) view).getChildAt(i), controls);
            }
        }
    }

    /** The view a touch at (x, y) of the window goes to: the topmost one under it that takes touches. */
    private static View hit(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect box = new Rect();
        if (!view.getGlobalVisibleRect(box) || !box.contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View found = hit(children.get(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String id = "";
        try {
            id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id made in code
        }
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
