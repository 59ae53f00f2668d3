package start;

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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import backend.BackendServer;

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
import java.util.List;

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

    /** Runs the main looper and waits for background work that posts back to it. */
    private void settle() throws InterruptedException {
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

    protected void show(Activity activity) throws Exception {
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
        for (View window : windows) {
            printTexts(window, "   ");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        View top = windows.get(windows.size() - 1);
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
    }

    private static boolean ownedBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && context != activity) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            System.out.println(indent + "web page: " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + "\"" + text + "\"");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
