/*
 * Wraps one heap-monitoring object from the koom library behind a static singleton; each instance
 * method forwards to a single call on that object. init sets a global config, marks the wrapper
 * initialized, builds the shared instance if it is absent and starts it.
 */
package koom;

import android.app.Application;

import com.kwai.koom.javaoom.KOOMProgressListener;
import com.kwai.koom.javaoom.analysis.HeapAnalysisTrigger;
import com.kwai.koom.javaoom.common.hundredthirteenzmkrpemfe_2;
import com.kwai.koom.javaoom.dump.HeapDumpTrigger;
import com.kwai.koom.javaoom.report.hundredthirteenpcuaoppbf_2;

public class KoomWrapper {

    public static final String TAG = "koom";

    public com.kwai.koom.javaoom.hundredthirteenwmoimkg_2 koom;
    /**
     * Set by init before the shared instance is built, so the constructor called inside init does
     * not call init again.
     */
    public static boolean initialized;
    public static KoomWrapper instance;

    public KoomWrapper() {}

    public KoomWrapper(Application context) {
        // On a first construction this runs init, which builds and starts a separate shared
        // instance; this object then still creates its own koom object, so two of them exist.
        if (!initialized) {
            init(context);
        }
        koom = new com.kwai.koom.javaoom.hundredthirteenwmoimkg_2(context);
    }

    /**
     * Returns null until init has run.
     */
    public static KoomWrapper getInstance() {
        return instance;
    }

    public static void init(Application context) {
        // Runs before the initialized check, so the global config is set again on every call.
        hundredthirteenzmkrpemfe_2.hundredthirteenpcuaoppbf(new hundredthirteenzmkrpemfe_2.hundredthirteenwmoimkg_2());
        if (initialized) {
            hundredthirteenzmkrpemfe_2.hundredthirteengomzpfq(TAG, "already init!");
            return;
        }
        initialized = true;
        if (instance == null) {
            instance = new KoomWrapper(context);
        }
        // Starts the shared instance even when it already existed before this call.
        instance.start();
    }

    public void setConfig(hundredthirteenzmkrpemfe_2.hundredthirteenjwxtmua_2 config) {
        hundredthirteenzmkrpemfe_2.hundredthirteenpcuaoppbf(config);
    }

    public void setOptions(com.kwai.koom.javaoom.common.hundredthirteenjwxtmua_2 options) {
        koom.belrotec(options);
    }

    public void addReportListener(hundredthirteenpcuaoppbf_2 listener) {
        koom.hundredthirteenfmwxzjpv(listener);
    }

    public void addProgressListener(KOOMProgressListener listener) {
        koom.hundredthirteensuvgzn(listener);
    }

    public void setHeapDumpTrigger(HeapDumpTrigger trigger) {
        koom.hundredthirteenagvtnveg(trigger);
    }

    public void setHeapAnalysisTrigger(HeapAnalysisTrigger trigger) {
        koom.hundredthirteenbndoas(trigger);
    }

    public void start() {
        koom.hundredthirteenvcvcv();
    }

    public void stop() {
        koom.hundredthirteencrelsxy();
    }

    public void restart() {
        koom.hundredthirteenngqmsqts();
    }

    public void clear() {
        koom.hundredthirteenwhktimx();
    }

    public String getHeapDumpPath() {
        return koom.hundredthirteencjtqtfcj();
    }

    public String getReportPath() {
        return koom.hundredthirteenqqemtdfe();
    }

    public boolean hasReport(String id) {
        return koom.hundredthirteenpjjmcln(id);
    }

    public void saveReport(com.kwai.koom.javaoom.report.hundredthirteenzmkrpemfe_2 report) {
        koom.hundredthirteenbsjun(report);
    }

}
