/*
 * Keeps one static card-reader engine built by OcrEngineFactory from the static connection
 * settings, and passes its init result to one stored callback. A generation counter, raised by
 * each release, makes results from a released or replaced engine return with no effect. Call
 * configure before init, because the settings are read only when an engine is created.
 */
package y30;

import android.content.Context;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import e70.CardReader;

import e70.OcrEngineFactory;

import f70.VoidCallback;

public class EidManager {
    public static String appid = "YOUR_APP_ID";
    public static String ip = "eidcloudread.veltefen.com";
    public static int envCode = 52302;
    public static int port = 9989;



    public static CardReader eid;
    public static boolean initialized = false;
    public static VoidCallback callback;
    /**
     * Compared with the value captured in init; it differs once release has run since then.
     */
    private static int generation = 0;



    /**
     * @param context  上下文环境信息
     * @param callback 接口回调实例
     */

    public static void init(Context context, VoidCallback callback) {

        // A ready engine is reused and success is reported at once; a pending or failed one is
        // released and rebuilt.
        if (initialized && eid != null) {
            if (callback != null) {
                callback.onSuccess();
            }

        } else {
            release();
            // Example: release turns 0 into 1, so gen is 1; a release before the reply makes it 2
            // and the reply is dropped.
            final int gen = generation;
            EidManager.callback = callback;
            eid = OcrEngineFactory.create(new VeltefenInitParams(context, appid, ip, port, envCode), new VoidCallback() {
                @Override
                public void onSuccess() {
                    if (gen != generation) {
                        return;
                    }
                    setInitialized(true);
                    // Reads the static field, not the init argument, so a callback cleared by
                    // release is not called.
                    if (getCallback() != null) {
                        getCallback().onSuccess();
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    if (gen != generation) {
                        return;
                    }
                    setInitialized(false);
                    if (getCallback() != null) {
                        getCallback().onFailed(errorCode);
                    }
                }
            });
        }
    }

    public static VoidCallback getCallback() {
        return callback;
    }


    public static void release() {
        generation++;
        initialized = false;
        EidManager.callback = null;
        if (eid != null) {
            eid.release();
            eid = null;
        }
    }


    public static boolean setInitialized(boolean value) {
        initialized = value;
        return initialized;
    }


    public static void configure(String appid, String ip, int envCode, int port) {
        EidManager.appid = appid;
        EidManager.ip = ip;
        EidManager.envCode = envCode;
        EidManager.port = port;
    }


}
