package start;

import testsupport.LocationFixes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import backend.BackendServer;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.home.MainActivity;

import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see the README): runs the app under Robolectric from the launcher activity that
 * the manifest names, as Android starts it, and follows it as a driver would: the privacy agreement on
 * a first start, then agree (the app restarts and goes on along its main route) or reject (the guest
 * home). Each screen it reaches is printed (activity, visible texts) and saved as a PNG under
 * target/screens/. Each run is a fresh install in a JVM of its own (AppStartAgree, AppStartReject).
 * Not a test: surefire runs these only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppStart {

    private static final long WAIT_MS = 5000;
    protected final List<Activity> started = new ArrayList<>();
    protected final Map<Activity, ActivityController<? extends Activity>> controllers = new IdentityHashMap<>();
    private int shot;
    protected String run;

    // Launch as Android does: the manifest's MAIN/LAUNCHER activity, with the backend stand-in up.
    protected Activity launch() throws Exception {
        System.out.println("== backend stand-in at " + BackendServer.start().getBaseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        main.setComponent(new ComponentName(context, found.get(0).activityInfo.name));
        return start(main);
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        started.add(activity);
        controllers.put(activity, controller);
        settle();
        return activity;
    }

    /** Starts, one by one, the activities that the app asked Android to start, and shows each. */
    protected void followStartedActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return;
            }
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            if (info == null) {
                System.out.println("== started, but nothing in the app takes it: " + next);
                continue;
            }
            next.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            Activity activity;
            try {
                activity = start(next);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + info.activityInfo.name + " is not in the build yet");
                continue;
            }
            show(activity);
        }
    }

    /**
     * The agreement ends the process (the launcher calls System.exit after scheduling a restart). The
     * exit is caught here, and the restart alarm is fired as Android would, in the same JVM.
     */
    @SuppressWarnings("removal")
    protected void restartAfterExit() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        } catch (SecurityException | IllegalStateException e) {
            System.out.println("== the process ended (" + e.getMessage() + ")");
        } finally {
            System.setSecurityManager(previous);
        }
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        if (alarm == null) {
            System.out.println("== no restart was scheduled");
            return;
        }
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        System.out.println("== restart alarm fires: " + restart.getComponent().getClassName());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // activities asked for before the process ended are gone with it
        }
        show(start(restart));
    }

    /**
     * A fresh install signs in (the steps of AppStartLogin): past the privacy agreement the login
     * screen takes a phone number, refuses a wrong code, takes the one the backend stand-in texted,
     * and the start page sends the driver home, which is shown once its data from the backend is there.
     */
    protected MainActivity signIn(String cell) throws Exception {
        launch();
        click(awaitDialog(), "dialog_confirm");
        System.out.println("== tapped Agree");
        restartAfterExit();
        followStartedActivities();
        OneLoginActivity login = (OneLoginActivity) started.get(started.size() - 1);
        // the number is a registered driver's (a new account would see the registration page at home)
        BackendServer.get().getState().driver.registered = 1;

        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText(cell);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_law)).setChecked(true);
        login.findViewById(R.id.btn_next).performClick();
        System.out.println("== typed " + cell + " and tapped Next");
        waitFor(() -> BackendServer.get().getState().sms.containsKey(cell) && login.findViewById(R.id.et_code) != null);
        show(login);

        String code = BackendServer.get().getState().sms.get(cell);
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((android.widget.EditText) login.findViewById(R.id.et_code)).setText(wrong);
        System.out.println("== typed a wrong code " + wrong);
        waitFor(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("   toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");

        ((android.widget.EditText) login.findViewById(R.id.et_code)).setText(code);
        System.out.println("== typed the code from the SMS " + code);
        waitFor(login::isFinishing);
        System.out.println("== signed in: " + DriverInfoProvider.getInstance().isLogin()
                + ", driver " + DriverInfoProvider.getInstance().getId());
        followStartedActivities();

        // the start page sends the signed-in driver home
        Activity front = started.get(started.size() - 1);
        if (!(front instanceof MainActivity)) {
            throw new AssertionError("signed in, but not home: " + front);
        }
        waitFor(() -> front.findViewById(com.peltelin.driver.R.id.header_bottom) instanceof ViewGroup
                && ((ViewGroup) front.findViewById(com.peltelin.driver.R.id.header_bottom)).getChildCount() > 0, 30000);
        System.out.println("== home with the driver's data from the backend stand-in");
        show(front);
        return (MainActivity) front;
    }

    /** Taps a view of the screen as a driver does, a moment after the last tap (taps in quick succession count once). */
    protected void tap(Activity activity, int id) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows no " + activity.getResources().getResourceEntryName(id));
        }
        System.out.println("== tapped " + activity.getResources().getResourceEntryName(id)
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        view.performClick();
        settle();
    }

    /** Runs the main looper for a while of the app's time (animations, delays). */
    protected void pause(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    /**
     * Runs the screen's frames for a while: Robolectric draws nothing by itself, and what moves as
     * it is drawn (a drawer sliding out) would stand still.
     */
    protected void frames(Activity activity, long millis) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        settle();
    }

    /** The id a layout gives a view, by its name. */
    protected static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Home's start-off button: the driver goes online at the backend stand-in (home opened the push
     * connection when it showed).
     */
    protected void goOnline(MainActivity home) throws Exception {
        tap(home, com.peltelin.driver.R.id.home_v2_btn);
        waitFor(() -> BackendServer.get().getState().driver.online
                && com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService.getInstance().isOnline());
        pause(500);
        System.out.println("== online at the server: " + BackendServer.get().getState().driver.online);
        show(home);
    }

    /**
     * The backend stand-in broadcasts an order, which comes by push; the app opens the grab page and
     * the driver grabs it: the order is the driver's and the serving page opens.
     */
    protected Activity grabPushedOrder(String oid, String from, String to) throws Exception {
        return grabPushedOrder(oid, from, to, new java.util.LinkedHashMap<>());
    }

    /** The same, with more of the order's fields (its points' positions, ...). */
    protected Activity grabPushedOrder(String oid, String from, String to, java.util.Map<String, Object> order) throws Exception {
        order.put("oid", oid);
        order.put("push_token", "t-" + oid);
        order.put("pull_type", 1);
        order.put("title", "From " + from);
        order.put("play_txt", "New order from " + from + " to " + to);
        order.put("t_wait", 15);
        order.put("from_name", from);
        order.put("to_name", to);
        order.put("nick_name", "Ann");
        order.put("travel_id", "travel-" + oid);
        System.out.println("== the backend broadcasts order " + oid);
        backend.endpoints.BroadOrderEndpoint.broadcast(BackendServer.get().getState(), order);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        followStartedActivities();
        Activity grab = front();
        tap(grab, id(grab, "btn_grab"));
        waitFor(grab::isFinishing);
        waitFor(() -> com.didi.sdk.business.api.OrderTrackRecord.getInstance().contains(oid));
        System.out.println("== the order is the driver's: " + BackendServer.get().getState().orders.get(oid).fields.get("driver_id"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        followStartedActivities();
        return front();
    }

    /** The activity the app started last that is still open. */
    protected Activity front() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing() && !started.get(i).isDestroyed()) {
                return started.get(i);
            }
        }
        throw new AssertionError("no screen open");
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 20000);
    }

    protected static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper and waits for background work that posts back to it. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Dialog awaitDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog on the first start");
    }

    protected void click(Dialog dialog, String idName) throws InterruptedException {
        View root = dialog.getWindow().getDecorView();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = root.findViewById(id);
        if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
            android.text.Spanned text = (android.text.Spanned) ((TextView) view).getText();
            android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
            System.out.println("== tapped the link \"" + text + "\"");
            links[0].onClick(view);
        } else {
            view.performClick();
        }
        settle();
    }

    // Printing and pictures.

    /** Prints and saves the screen; returns the window on top that it shows. */
    protected View show(Activity activity) throws Exception {
        shot++;
        String name = String.format("%s-%02d-%s", run, shot, activity.getClass().getSimpleName());
        System.out.println();
        System.out.println("== screen " + name + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ownedBy(dialog, activity)) {
                windows.add(dialog.getWindow().getDecorView());
                System.out.println("   dialog: " + dialog.getClass().getName());
            }
        }
        // The picture is of the window on top (a dialog covers the page): its texts are printed, and each
        // must show, none drawn over another.
        View top = windows.get(windows.size() - 1);
        List<TextView> texts = new ArrayList<>();
        printTexts(top, "   ", texts);
        assertTextsShow(name, texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        int w = Math.max(1, top.getWidth());
        int h = Math.max(1, top.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        top.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
        return top;
    }

    private static boolean ownedBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && context != activity) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /** Prints the texts on the screen: not those scrolled or paged away, nor those under an open drawer. */
    private void printTexts(View view, String indent, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getScaleX() == 0f || view.getScaleY() == 0f) {
            // scaled to nothing (an animation's way of taking a view away): it draws nothing
            return;
        }
        if (view instanceof android.webkit.WebView) {
            System.out.println(indent + "web page: " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0 && !outsideScreen((TextView) view)) {
                System.out.println(indent + "\"" + text + "\"");
                texts.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View openDrawer = openDrawer(group);
            if (openDrawer != null) {
                // an open drawer covers the page under it
                printTexts(openDrawer, indent, texts);
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent, texts);
            }
        }
    }

    /**
     * A text laid out wholly outside the screen, or cut by the edge of a page or list that scrolls, is
     * scrolled or paged away: it is not on the screen.
     */
    private static boolean outsideScreen(TextView view) {
        android.graphics.Rect visible = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return view.getWidth() > 0 && view.getHeight() > 0;
        }
        return !firstLineShows(view, visible) && inScroller(view);
    }

    /** Whether a page or list that holds the view scrolls: what it cuts off is scrolled or paged away. */
    protected static boolean inScroller(View view) {
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            View scroller = (View) parent;
            if (scroller.canScrollVertically(1) || scroller.canScrollVertically(-1)
                    || scroller.canScrollHorizontally(1) || scroller.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    private static boolean firstLineShows(TextView text, android.graphics.Rect visible) {
        android.graphics.Rect box = textBox(text);
        int firstLineBottom = box.top + (text.getLayout() != null ? text.getLayout().getLineBottom(0) : text.getLineHeight());
        return visible.top <= box.top && visible.bottom >= firstLineBottom && visible.width() >= 2;
    }

    /** The drawer of the group that is open, or null. */
    protected static View openDrawer(ViewGroup group) {
        if (group instanceof androidx.drawerlayout.widget.DrawerLayout) {
            androidx.drawerlayout.widget.DrawerLayout drawers = (androidx.drawerlayout.widget.DrawerLayout) group;
            for (int i = 0; i < drawers.getChildCount(); i++) {
                View child = drawers.getChildAt(i);
                if (((androidx.drawerlayout.widget.DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0
                        && drawers.isDrawerOpen(child)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Each printed text shows its first line whole on the screen, and no two are drawn over each other. */
    private static void assertTextsShow(String screen, List<TextView> texts) {
        List<android.graphics.Rect> shown = new ArrayList<>();
        for (TextView text : texts) {
            android.graphics.Rect visible = new android.graphics.Rect();
            if (!text.getGlobalVisibleRect(visible) || !firstLineShows(text, visible)) {
                throw new AssertionError(screen + ": \"" + text.getText() + "\" has no room on the screen (" + visible + ")");
            }
            android.graphics.Rect box = textBox(text);
            box.intersect(visible);
            for (int i = 0; i < shown.size(); i++) {
                android.graphics.Rect both = new android.graphics.Rect();
                if (both.setIntersect(box, shown.get(i)) && both.width() > 2 && both.height() > 2) {
                    throw new AssertionError(screen + ": \"" + text.getText() + "\" is drawn over \"" + texts.get(i).getText() + "\"");
                }
            }
            shown.add(box);
        }
    }

    /** Where a text view draws its text: inside its padding, at its gravity. */
    private static android.graphics.Rect textBox(TextView text) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int top = at[1] + text.getTotalPaddingTop();
        int height = text.getLayout() != null ? text.getLayout().getHeight() : text.getLineHeight();
        return new android.graphics.Rect(at[0] + text.getTotalPaddingLeft(), top,
                at[0] + text.getWidth() - text.getTotalPaddingRight(), Math.min(top + height, at[1] + text.getHeight()));
    }

    /**
     * Signs the driver in with the cell, puts the car at (39.9, 116.39), goes online and grabs the pushed
     * order oid from Station (39.9087, 116.3975) to Airport (39.923, 116.41): its serving page.
     */
    protected Activity servingOrder(String cell, String oid) throws Exception {
        return servingOrder(cell, oid, new java.util.LinkedHashMap<>());
    }

    /** The same, the order carrying the fields given too. */
    protected Activity servingOrder(String cell, String oid, Map<String, Object> points) throws Exception {
        MainActivity home = signIn(cell);
        goOnline(home);
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);
        points.put("from_lat", 39.9087);
        points.put("from_lng", 116.3975);
        points.put("to_lat", 39.9230);
        points.put("to_lng", 116.4100);
        return grabPushedOrder(oid, "Station", "Airport", points);
    }

    /** The serving page's pick-up trip presenter, once its map drew the backend's route to the pick-up. */
    protected static r9.PickupTripPresenter pickupTrip(Activity serving) throws InterruptedException {
        MapRouterView map = findMap(serving.getWindow().getDecorView());
        waitFor(() -> !map.getMap().polylines.isEmpty(), 20_000);
        return (r9.PickupTripPresenter) map.presenter.dispatcher.presenters.get(map.presenter.sceneId);
    }

    static MapRouterView findMap(View view) {
        if (view instanceof MapRouterView) {
            return (MapRouterView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapRouterView map = findMap(((ViewGroup) view).getChildAt(i));
                if (map != null) {
                    return map;
                }
            }
        }
        return null;
    }

    /** The driver slides the serving page's bottom bar (the slider with the id) to its end, a moment after the last slide. */
    protected void slideBottomBar(Activity page, String sliderId) throws InterruptedException {
        pause(1500);
        com.peltelin.driver.order_serving.serving.view.SliderBottom slider = null;
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            View found = fragment.getView() == null ? null : fragment.getView().findViewById(id(page, sliderId));
            if (found instanceof com.peltelin.driver.order_serving.serving.view.SliderBottom && found.isShown()) {
                slider = (com.peltelin.driver.order_serving.serving.view.SliderBottom) found;
            }
        }
        if (slider == null) {
            slider = page.findViewById(id(page, sliderId));
        }
        System.out.println("== slid \"" + slider.getSliderText() + "\"");
        View layout = slider.slideLayout;
        float y = Math.max(1, layout.getHeight() / 2f);
        float start = 2;
        float end = Math.max(layout.getWidth(), 100) - 2;
        long down = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, start, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20, android.view.MotionEvent.ACTION_MOVE, start + (end - start) * i / 5, y, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 120, android.view.MotionEvent.ACTION_UP, end, y, 0));
        pause(1000);
    }
}
