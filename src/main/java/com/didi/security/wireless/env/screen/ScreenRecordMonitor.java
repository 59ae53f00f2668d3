/*
 * Watches display additions and removals, keeps a snapshot of the latest virtual or secondary
 * display event, and fires a report for each one. init runs once, keeps the Application context
 * and schedules checkAndRegister through PermissionHelper.postDelayed. If the config switch is 1,
 * that registers a DisplayManager listener on the main looper and then scans the displays that
 * already exist. Listener events go to the executor, which builds a DiDisplayInfo by reflecting on
 * hidden Display fields and stores it in the volatile recordingInfo before calling
 * SecurityManager.report. getRecordJson serializes that shared snapshot together with its offset
 * from initTime.
 */
package com.didi.security.wireless.env.screen;

import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.didi.security.utils.ConfigUtils;
import com.didi.security.utils.PermissionHelper;
import com.peltelin.driver.util.SystemServiceUtil;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import wv.Log2;
import reflection.ReflectHelper;

public class ScreenRecordMonitor {
    public Context context;
    /**
     * Flipped once by init so that later init calls do nothing; nothing resets it.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Listener events run on this pool of five threads, so adds and removes can run at the same
     * time and in any order; recordingInfo keeps whichever write lands last.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Written by pool threads and by markRecordingDisplays, read by getRecordJson; volatile so a
     * reader sees the newest reference.
     */
    public volatile DiDisplayInfo recordingInfo = null;
    /**
     * Epoch millis of the first successful init; it stays 0 before that, so ScreenRecord2StartTime
     * then equals the raw event time.
     */
    public static long initTime = 0;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            // compareAndSet lets exactly one caller through, even when init is called from several
            // threads at once.
            if (ScreenRecordMonitor.getInstance().started.compareAndSet(false, true)) {
                ScreenRecordMonitor.getInstance().context = context;
                initTime = System.currentTimeMillis();
                Application app = null;
                if (context instanceof Application) {
                    app = (Application) context;
                } else {
                    Context appContext = context.getApplicationContext();
                    if (appContext instanceof Application) {
                        app = (Application) appContext;
                    }
                }
                // Replaces the raw context with the resolved Application; if neither the context
                // nor its application context is an Application, context becomes null and
                // markRecordingDisplays returns early.
                ScreenRecordMonitor.getInstance().context = app;

                PermissionHelper.postDelayed(
                        () -> {
                            ScreenRecordMonitor.checkAndRegister();
                        },
                        3L);
            }
        } catch (Throwable t) {
        }
    }

    public static void checkAndRegister() {
        ScreenRecordMonitor.getInstance().checkConfigAndRegister();
    }

    public static ScreenRecordMonitor getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first initialized, which is on the first
     * getInstance call, and JVM class initialization makes that happen only once.
     */
    public static class Holder {
        public static final ScreenRecordMonitor INSTANCE = new ScreenRecordMonitor();

        private Holder() {}

        public static ScreenRecordMonitor getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Each virtual display found overwrites recordingInfo with status "recording", so with several
     * virtual displays the last one in the array wins; nothing is reported from here.
     */
    public void markRecordingDisplays() {
        if (this.context == null) return;
        DisplayManager dm =
                (DisplayManager) SystemServiceUtil.getSystemService(context, Context.DISPLAY_SERVICE);
        Display[] displays = dm.getDisplays();
        if (displays == null) return;
        for (Display display : displays) {
            if (display == null) continue;
            DiDisplayInfo info = buildDisplayInfo(display);
            if (info.isVirtual) {
                info.status = "recording";
                info.checkTime = System.currentTimeMillis();
                recordingInfo = info;
            }
        }
    }

    public final void onDisplayEvent(int displayId, Display display, long dateTime, boolean start) {
        // Id 0 is Display.DEFAULT_DISPLAY, the built-in screen, so it never produces an event.
        if (displayId == 0) {
            return;
        }
        // For a removed display, DisplayManager.getDisplay returns null when no display has that
        // id, so this yields the defaults with isVirtual false and the event takes the else branch
        // below.
        DiDisplayInfo simpDisplayInfo = buildDisplayInfo(display);
        simpDisplayInfo.checkTime = dateTime;
        if (start) {
            simpDisplayInfo.status = "start";
        } else {
            simpDisplayInfo.status = "end";
        }
        // Both branches report. The else branch writes displayId into id because a null or
        // unreadable display leaves id at -1; for example, removing display 7 reports id 7, type
        // -1, status "end".
        if (simpDisplayInfo.isVirtual) {
            reportDisplayInfo(simpDisplayInfo);
        } else {
            Log2.log("onDisplayAdded private: " + displayId);
            simpDisplayInfo.id = displayId;
            reportDisplayInfo(simpDisplayInfo);
        }
    }

    /**
     * Example: checkTime 10000 and initTime 4000 give ScreenRecord2StartTime 6000 alongside the
     * stored status, package, type, flags and id.
     */
    public String getRecordJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            DiDisplayInfo info = recordingInfo;
            // With no event yet, or a checkTime of 0, the result is the empty object "{}".
            if (info != null && info.checkTime > 0) {
                jsonObject.put("ScreenRecordTime", info.checkTime);
                jsonObject.put("ScreenRecord2StartTime", info.checkTime - initTime);
                jsonObject.put("status", info.status);
                jsonObject.put("pkgName", info.pkgName);
                jsonObject.put("type", info.type);
                jsonObject.put("flags", info.flags);
                jsonObject.put("id", info.id);
            }

        } catch (Exception ignored) {

        }
        return jsonObject.toString();
    }

    /**
     * On API 28 and above the hidden fields are looked up with ReflectHelper.getField on
     * Display.class; below that, getDeclaredField is used on the runtime class. A null display
     * returns all defaults.
     */
    public final DiDisplayInfo buildDisplayInfo(Display display) {
        DiDisplayInfo simpDisplayInfo = new DiDisplayInfo();
        if (display == null) {
            return simpDisplayInfo;
        }
        try {
            simpDisplayInfo.id = display.getDisplayId();
            // Flags sit in their own try, so a failure there only leaves flags at -1 and the type
            // is still read.
            try {
                Field flagsField;
                if (Build.VERSION.SDK_INT >= 28) {
                    flagsField = ReflectHelper.getField(Display.class, "mFlags");
                } else {
                    flagsField = display.getClass().getDeclaredField("mFlags");
                }
                flagsField.setAccessible(true);
                simpDisplayInfo.flags = (int) (flagsField.get(display));
            } catch (Exception e) {

            }
            // A failure reading mType escapes to the outer catch and leaves type -1, isVirtual
            // false and pkgName "unknown".
            Field typeField;

            if (Build.VERSION.SDK_INT >= 28) {
                typeField = ReflectHelper.getField(Display.class, "mType");
            } else {
                typeField = display.getClass().getDeclaredField("mType");
            }
            typeField.setAccessible(true);
            simpDisplayInfo.type = (int) (typeField.get(display));

            // 5 is the hidden Display.TYPE_VIRTUAL
            if (5 == simpDisplayInfo.type) {
                simpDisplayInfo.isVirtual = true;
                // The owner package is read only for virtual displays, so other displays keep
                // "unknown".
                try {
                    Field mOwnerPackageNameField;
                    if (Build.VERSION.SDK_INT >= 28) {
                        mOwnerPackageNameField =
                                ReflectHelper.getField(Display.class, "mOwnerPackageName");
                    } else {
                        mOwnerPackageNameField =
                                display.getClass().getDeclaredField("mOwnerPackageName");
                    }
                    mOwnerPackageNameField.setAccessible(true);
                    simpDisplayInfo.pkgName = (String) mOwnerPackageNameField.get(display);
                } catch (Exception e) {

                }
            }

        } catch (Throwable e) {

        }
        return simpDisplayInfo;
    }

    public final void registerDisplayListener() {
        Log2.log("regDisplayListener");
        DisplayManager displayManager =
                (DisplayManager)
                        SystemServiceUtil.getSystemService(context, Context.DISPLAY_SERVICE);
        // Callbacks arrive on the main looper (see the Handler below) and hand off to the executor
        // at once, so reflection and reporting run off the main thread.
        DisplayManager.DisplayListener displayListener =
                new DisplayManager.DisplayListener() {
                    @Override
                    public void onDisplayAdded(int displayId) {
                        Log2.log("onDisplayAdded: " + displayId);
                        PermissionHelper.execute(
                                ScreenRecordMonitor.getInstance().executor,
                                () -> {
                                    handleDisplayAdded(displayId, displayManager);
                                });
                    }

                    public final void handleDisplayAdded(int displayId, DisplayManager displayManager) {
                        Display display = displayManager.getDisplay(displayId);
                        long dateTime = System.currentTimeMillis();
                        onDisplayEvent(displayId, display, dateTime, true);
                    }

                    @Override
                    public void onDisplayRemoved(int displayId) {
                        Log2.log("onDisplayRemoved: " + displayId);
                        PermissionHelper.execute(
                                ScreenRecordMonitor.getInstance().executor,
                                () -> {
                                    handleDisplayRemoved(displayId, displayManager);
                                });
                    }

                    public final void handleDisplayRemoved(
                            int displayId, DisplayManager displayManager) {
                        Display display = displayManager.getDisplay(displayId);
                        long dateTime = System.currentTimeMillis();
                        onDisplayEvent(displayId, display, dateTime, false);
                    }

                    @Override
                    public void onDisplayChanged(int displayId) {}
                };
        displayManager.registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
        // Scanning after registration picks up virtual displays that already existed, because the
        // listener only announces later additions.
        markRecordingDisplays();
    }

    /**
     * Every event, start or end, replaces recordingInfo and then fires "record_update" with an
     * empty payload.
     */
    public final void reportDisplayInfo(DiDisplayInfo simpDisplayInfo) {
        Log2.log("onDisplayAdded report: " + simpDisplayInfo.toString());
        recordingInfo = simpDisplayInfo;
        com.didi.security.wireless.SecurityManager.report("record_update", "");
    }

    public final void checkConfigAndRegister() {
        // The default 0 means a missing setting leaves the listener unregistered; only exactly 1
        // enables it.
        int enable = ConfigUtils.getInt("wsg_screenshot_noti_enabled", "record", 0);
        if (1 == enable) {
            registerDisplayListener();
        }
    }

    /**
     * Mutable inner holder whose -1 and "unknown" defaults mark fields that were never read.
     */
    public class DiDisplayInfo {
        public int id = -1;
        public int type = -1;
        public int flags = -1;
        public boolean isVirtual = false;
        public String pkgName = "unknown";
        public String status = "unknown";
        public long checkTime = 0;

        @Override
        public String toString() {
            return "DiDisplayInfo{"
                    + "id="
                    + id
                    + ", type="
                    + type
                    + ", flags="
                    + flags
                    + ", isVirtual="
                    + isVirtual
                    + ", pkgName='"
                    + pkgName
                    + '\''
                    + ", status='"
                    + status
                    + '\''
                    + ", checkTime="
                    + checkTime
                    + '}';
        }
    }
}
