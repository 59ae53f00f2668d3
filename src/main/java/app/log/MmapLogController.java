/*
 * Lazily created singleton that turns log calls into action objects and places them in a queue
 * that is shared with a LogWriteScheduler. Each write method rejects empty input, fills an action
 * and passes it to enqueueAction, which drops it once 1024 actions are pending and otherwise asks
 * the scheduler to run. init() must run first: it reads the stored switch into enabled and creates
 * the scheduler only when enabled is true. Switch changes arrive through toggle listeners and are
 * only written to SharedPreferences, so they take effect at the next init().
 */
package app.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggingSwitch;
import com.didi.sdk.logging.logger2.action.BytesAction;
import com.didi.sdk.logging.logger2.action.HeaderAction;
import com.didi.sdk.logging.logger2.action.LoggerAction;
import com.didi.sdk.logging.logger2.action.MapAction;
import com.didi.sdk.logging.logger2.action.SimpleAction;
import com.didi.sdk.logging.logger2.action.TextAction;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import util.DebugLog;
import util.StatusReporter;
import util.SwitchConfig;
import util.TextTruncator;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MmapLogController {
    private static final String SP_NAME = "logging_switch";
    private static final String KEY_MMAP_ENABLED = "mmap_switch";

    /**
     * Upper bound on pending actions in cacheQueue that enqueueAction checks.
     */
    public final long maxCacheSize = 1024;

    public final ConcurrentLinkedQueue<LoggerAction> cacheQueue = new ConcurrentLinkedQueue<>();

    public static MmapLogController instance;
    public LogWriteScheduler writeScheduler;

    public Context context;
    public boolean enabled = true;

    public final String switchKey = "mmap_switch";
    public boolean lastSwitch = true;
    public SharedPreferences prefs;

    /**
     * Adds the header action straight to the queue without the capacity check used by
     * enqueueAction.
     */
    public void writeHeaderRecord() {
        if (enabled && LoggingSwitch.isEnabled()) {
            HeaderAction action = new HeaderAction();
            cacheQueue.add(action);

            if (writeScheduler != null) {
                writeScheduler.schedule();
            }
        }
    }

    public void init(Context context) {
        this.context = context;
        initSwitch();
        initScheduler();
    }

    public final void initSwitch() {
        prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        enabled = prefs.getBoolean(KEY_MMAP_ENABLED, true);
        // The stored value is read first and then overwritten with true, so a stored false turns
        // writing off for this init only, unless syncSwitch stores false again.
        prefs.edit().putBoolean(KEY_MMAP_ENABLED, true).apply();

        // 延迟3秒后上报开关状态
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusReporter.setSwitch(enabled ? 1 : 0);
            }
        }, 3000);

        DebugLog.print("initSwitch is mmap: " + enabled);

        Apollo.addCacheLoadedListener(new OnCacheLoadedListener() {
            @Override
            public void hundredthirteengwpxe() {
                syncSwitch();
            }
        });

        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                syncSwitch();
            }
        });
    }

    /**
     * Synchronized because both listeners can call it. lastSwitch starts as true, so a first
     * reading of true stores nothing, and only a change from the last seen value is persisted. The
     * enabled field is not changed here.
     */
    public final synchronized void syncSwitch() {
        if (prefs == null) return;

        boolean currentSwitch = SwitchConfig.getBoolean(SwitchConfig.logging_mmap_write);
        if (lastSwitch == currentSwitch) return;

        lastSwitch = currentSwitch;
        DebugLog.print("setOnOffChanged Apollo data: " + currentSwitch);

        prefs.edit().putBoolean(KEY_MMAP_ENABLED, currentSwitch).apply();
    }

    public final void initScheduler() {
        // Without a scheduler, actions still queue up to the cap but schedule() is never called
        // for them.
        if (writeScheduler != null || !enabled) return;
        writeScheduler = new LogWriteScheduler(cacheQueue);
    }

    public void writeBytes(byte[] data, String mode) {
        if (data == null || data.length == 0) return;

        BytesAction action = new BytesAction();
        action.bytes = data;
        action.buffer = mode;
        enqueueAction(action);
    }

    public void writeTextLog(String module, String tag, Level level, String content, Object[] args) {
        if (TextUtils.isEmpty(module)) return;

        TextAction action = new TextAction();
        action.setLevel(level);
        action.log = module;
        action.time = System.currentTimeMillis();
        action.setTag(tag);
        // The module argument is stored in log and the content argument goes to setModule,
        // matching writeSimpleLog.
        action.setModule(content);
        action.pid = Process.myPid();
        action.tid = Process.myTid();
        // The thread name is passed through TextTruncator with the limits 20 and 4 before being
        // stored.
        action.tnm = TextTruncator.truncate(Thread.currentThread().getName(), 20, 4);
        action.args = args;
        enqueueAction(action);
    }

    public void writeMap(Map<?, ?> data, String tag, Level level, String content) {
        if (data == null || data.isEmpty()) return;

        MapAction action = new MapAction();
        action.setLevel(level);
        action.map = data;
        action.setTag(tag);
        action.setModule(content);
        enqueueAction(action);
    }

    public void writeSimpleLog(String module, String tag, Level level, String content) {
        if (TextUtils.isEmpty(module)) return;

        SimpleAction action = new SimpleAction();
        action.setLevel(level);
        action.log = module;
        action.setTag(tag);
        action.setModule(content);
        enqueueAction(action);
    }

    public final void enqueueAction(LoggerAction action) {
        DebugLog.print("addWriteAction mCacheLogQueue.size(): " + cacheQueue.size());
        // Null actions and any action that arrives while 1024 are pending are dropped without
        // notice.
        if (action == null || cacheQueue.size() >= maxCacheSize) return;

        cacheQueue.add(action);
        if (writeScheduler != null) {
            writeScheduler.schedule();
        }
    }

    /**
     * Returns null when the cache directory is missing or cannot be listed. Keys are the directory
     * path plus "/" plus the entry name, and values are File.length() in bytes.
     */
    public Map<String, Long> getCacheFileSizes() {
        File cacheDir = getCacheDir();
        if (!cacheDir.exists()) return null;

        File[] files = cacheDir.listFiles();
        if (files == null) return null;

        Map<String, Long> sizes = new HashMap<>();
        for (File file : files) {
            try {
                String path = cacheDir.getPath() + "/" + file.getName();
                sizes.put(path, file.length());
            } catch (NumberFormatException ignored) {
            }
        }
        return sizes;
    }

    public void clearCache() {
        File cacheDir = getCacheDir();
        if (!cacheDir.exists()) return;

        File[] files = cacheDir.listFiles();
        if (files == null) return;

        // Deletes only the entries directly inside the directory and ignores each delete result,
        // so non-empty subdirectories stay.
        for (File file : files) {
            file.delete();
        }
    }

    public File getCacheDir() {
        return CacheDirManager.getInstance().getDir();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Creates the single instance on first use, checking again under the class lock so that
     * concurrent first callers share one object.
     */
    public static MmapLogController getInstance() {
        if (instance == null) {
            synchronized (MmapLogController.class) {
                if (instance == null) {
                    instance = new MmapLogController();
                }
            }
        }
        return instance;
    }

    public static void reportWriteStatus(String module, int status) {
        // The three listed codes are skipped; any other code is reported with its module and
        // printed to the debug log.
        switch (status) {
            case -4010:
            case -2010:
            case -1010:
                break;
            default:
                StatusReporter.report(status, module);
                DebugLog.print("onListenerLogWriteStatus： cmd: " + module + " code: " + status);
        }
    }
}
