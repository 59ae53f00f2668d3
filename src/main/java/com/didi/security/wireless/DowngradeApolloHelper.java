/*
 * Keeps four downgrade switches taken from a remote toggle and its experiment parameters, cached
 * as JSON in a private app file. scheduleRefresh loads the cached file into the static config,
 * then 5 s later fetches the toggle on a one-shot timer thread and overwrites the file. Fresh
 * values reach config only on a later scheduleRefresh, since nothing else assigns it. The is*
 * getters read config and return false until it has been loaded. deleteCacheFile removes the same
 * file that writeFile creates, so the next load yields all false.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * wsg sdk降级配置
 */
public class DowngradeApolloHelper {

    public static final String CONFIG_FILE = "wsg_downgrade_apollo";

    /**
     * Volatile because it is written on the caller's thread and read from others, such as the
     * fetch thread in DowngradeConfigHelper; it is null until scheduleRefresh runs.
     */
    public static volatile DowngradeApolloConfig config;

    public static void scheduleRefresh(final Context context) {
        DowngradeApolloConfig local = loadConfig(context, CONFIG_FILE);
        config = local;

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    IToggle toggle = Apollo.getToggle("wsg_sdk_downgrade_new", false);
                    buildAndSave(context, toggle, CONFIG_FILE);
                } finally {
                    // Cancelling in finally ends the timer's thread after this single run, even if
                    // the fetch or save throws.
                    timer.cancel();
                }
            }
        }, 5000L);
    }

    public static void save(Context context, IToggle toggle, String file) {
        boolean wsgDowngrade = false;        // 是否降级wsg api
        boolean log = false;                // 是否开启降级时上报
        boolean report = false;
        boolean collect = false;

        try {
            // A null toggle or a disallowed one writes all four flags as false; the three
            // sub-flags are only read when the toggle allows.
            if (toggle != null) {
                wsgDowngrade = toggle.allow();
                if (wsgDowngrade) {
                    IExperiment experiment = toggle.getExperiment();
                    if (experiment != null) {
                        // Only the exact integer 1 turns a flag on; 0, a missing parameter or any
                        // other number gives false.
                        log = 1 == experiment.getIntParam("downgrade_log_new", 0);
                        report = 1 == experiment.getIntParam("report_log_new", 0);
                        collect = 1 == experiment.getIntParam("collect_log_new", 0);
                    }
                }
            }

            // Example: when the toggle allows and only downgrade_log_new is 1, the file holds
            // wsg_sdk_downgrade_new true, downgrade_log_new true, report_log_new false and
            // collect_log_new false.
            JSONObject data = new JSONObject();
            data.put("wsg_sdk_downgrade_new", wsgDowngrade);
            data.put("downgrade_log_new", log);
            data.put("report_log_new", report);
            data.put("collect_log_new", collect);
            writeFile(context, file, data.toString());
        } catch (Throwable ignore) {
            // ignore
        }
    }

    public static void  buildAndSave(Context context, IToggle toggle, String file) {
        save(context, toggle, file);
    }


    public static void deleteCacheFile(Context context) {
        try {
            // Context.openFileOutput stores files under getFilesDir, so this targets the file
            // written by save.
            File file = new File(context.getFilesDir(), CONFIG_FILE);
            file.delete();
        } catch (Throwable ignore) {
            // ignore
        }
    }

    public static DowngradeApolloConfig loadConfig(Context context, String file) {
        DowngradeApolloConfig ret = new DowngradeApolloConfig();

        String content = readFile(context, file);
        // A missing or unreadable file gives an empty string, and malformed JSON is swallowed;
        // either way every flag stays false.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject data = new JSONObject(content);
                ret.wsg_sdk_downgrade = data.optBoolean("wsg_sdk_downgrade_new", false);
                ret.downgrade_log = data.optBoolean("downgrade_log_new", false);
                ret.report_log = data.optBoolean("report_log_new", false);
                ret.collect_log = data.optBoolean("collect_log_new", false);
            } catch (Throwable ignore) {
                // ignore
            }
        }
        return ret;
    }

    public static boolean isDowngradeEnabled() {
        // A null config reads as false; the three getters below follow the same rule.
        return config == null ? false : config.wsg_sdk_downgrade;
    }

    public static boolean isDowngradeLog() {
        return config == null ? false : config.downgrade_log;
    }

    public static boolean isReportLog() {
        return config == null ? false : config.report_log;
    }

    public static boolean isCollectLog() {
        return config == null ? false : config.collect_log;
    }

    public static void writeFile(Context context, String name, String content) {
        FileOutputStream os = null;

        try {
            // MODE_PRIVATE replaces any previous content rather than appending to it.
            os = context.openFileOutput(name, Context.MODE_PRIVATE);
            os.write(content.getBytes());
        } catch (Throwable ignore) {
            // ignore
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable ignore) {
                    // ignore
                }
            }
        }
    }

    public static String readFile(Context context, String name) {
        StringBuilder builder = new StringBuilder();

        FileInputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            is = context.openFileInput(name);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            String tmp;
            while ((tmp = br.readLine()) != null) {
                // Lines are rejoined with a trailing newline each, which the JSON parser ignores
                // as whitespace.
                builder.append(tmp);
                builder.append("\n");
            }
            is.close();
        } catch (Throwable ignore) {
            // ignore
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable ignore) {
                    // ignore
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable ignore) {
                    // ignore
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Throwable ignore) {
                    // ignore
                }
            }
        }
        return builder.toString();
    }

    /**
     * Plain holder for the four JSON keys, named without the _new suffix; a fresh instance means
     * no downgrade.
     */
    public static class DowngradeApolloConfig {
        public boolean wsg_sdk_downgrade = false;
        public boolean downgrade_log = false;
        public boolean report_log = false;
        public boolean collect_log = false;
    }
}
