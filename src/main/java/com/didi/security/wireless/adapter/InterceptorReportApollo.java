/*
 * Keeps a set of report URLs that comes from a remote Apollo toggle and is cached in an
 * app-private file. init loads the cached file on the single background executor, then after five
 * seconds posts to the main thread, which queues updateFromApollo on that same executor, so the
 * initial load runs before the fetch. A fetched comma-separated list is wrapped in JSON under the
 * key wsg_adapter_report_config and written out, and readConfigFromFile plus parseUrls reverse
 * that.
 */
package com.didi.security.wireless.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class InterceptorReportApollo {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks queued here run one at a time in submission order, so a load and a fetch queued by
     * this class never overlap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The same string serves as the file name under the files directory and as the JSON key inside
     * that file.
     */
    public static final String REPORT_CONFIG_FILE = "wsg_adapter_report_config";

    /**
     * Starts empty, so getReportUrls never returns null before the first load; volatile lets other
     * threads see the set swapped in by loadReportConfig.
     */
    public static volatile Set<String> reportUrls = Collections.emptySet();

    /**
     * Every early return leaves the cached file untouched, so a missing or disallowed toggle, no
     * experiment or an empty url_list keeps the previous list on disk.
     */
    public static void updateFromApollo(Context context) {
        IToggle toggle = Apollo.getToggle("wsg_collect_auto_send_switcher", false);
        if (toggle == null) {
            return;
        }

        if (!toggle.allow()) {
            return;
        }

        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return;
        }

        String urls = experiment.getStringParam("url_list", "");
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        // Only writes the file; reportUrls picks up the new list the next time loadReportConfig
        // runs.
        saveConfig(context, urls, REPORT_CONFIG_FILE);
    }

    public static void init(Context context) {
        final Context application = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadReportConfig(application);
            }
        });

        // The fetch waits 5000 ms, then is queued on the executor behind the initial load.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleUpdate(application);
            }
        }, 5000);
    }

    public static void loadReportConfig(Context application) {
        // A thrown error keeps the previous reportUrls, while an empty or unparsable file gives
        // null from readConfigFromFile and therefore an empty set.
        try {
            reportUrls = parseUrls(readConfigFromFile(application, REPORT_CONFIG_FILE));
        } catch (Throwable ignore) {
        }
    }

    public static void deleteReportConfig(Context application) {
        try {
            File file = new File(application.getFilesDir(), REPORT_CONFIG_FILE);
            // reportUrls itself is not cleared here.
            file.delete();
        } catch (Throwable ignore) {
        }
    }

    public static void scheduleUpdate(final Context application) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                updateFromApollo(application);
            }
        });
    }

    /**
     * Returns null for an empty file or invalid JSON, and "" when the key is absent;
     * {"wsg_adapter_report_config":"a.com, b.com"} returns "a.com, b.com".
     */
    public static String readConfigFromFile(Context mContext, String fileName) {
        String jsonData = AdapterFileUtil.readFile(mContext, fileName);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONObject jsonBody = new JSONObject(jsonData);
            return jsonBody.optString("wsg_adapter_report_config", "");
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * Splits on commas, trims and drops blanks, so " a , ,b,a" becomes {a, b}; order is not kept
     * and an empty string gives an empty set.
     */
    public static Set<String> parseUrls(String value) {
        if (value == null) {
            return Collections.emptySet();
        }

        String[] split = value.split(",");
        if (split == null || split.length == 0) {
            return Collections.emptySet();
        }

        final Set<String> ret = new HashSet<>(split.length);
        for (String uri : split) {
            final String trim = uri.trim();
            if (!TextUtils.isEmpty(trim)) {
                ret.add(trim);
            }
        }
        return ret;
    }

    public static void saveConfig(Context context, String jsonString, String fileName) {
        try {
            JSONObject json = new JSONObject();
            json.put("wsg_adapter_report_config", jsonString);
            AdapterFileUtil.writeFile(context, fileName, json.toString());
        } catch (Throwable e) {
            // ignore
        }
    }

    public static Set<String> getReportUrls() {
        return reportUrls;
    }
}
