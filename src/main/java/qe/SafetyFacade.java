/*
 * Collects identity-check settings, stores global SDK state in static fields, and starts a session
 * through ResultBridge. The init methods run initSdk, and only initWithConfig and initCustom also
 * set geoPoint, which isInitialized and getConfigValue depend on. The start method turns a
 * SafetyConfig into a JSONObject, while collect passes an Options object straight to the bridge.
 * The message listener is stored here and also handed to ResultBridge, and notifyMessage forwards
 * to the same stored listener.
 */
package qe;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bg.Callback;
import bg.Result;

import com.didi.onehybrid.FusionEngine;
import com.didi.safety.god.fusion.SafetyGodModule;

import f00.Checks;
import f00.DebugLog;
import f00.SdkInit;

import org.json.JSONException;
import org.json.JSONObject;

import ve.ResultBridge;

public class SafetyFacade {
    public static final int SAFETY_STYLE_HH = 4;
    public static final int SAFETY_STYLE_KF = 1;
    /**
     * Set only by initWithConfig, and through it by initCustom; a non-null value is what
     * isInitialized reports as initialized.
     */
    public static ke.GeoPoint2 geoPoint;
    public static int customStyle;
    public static ke.MessageListener messageListener;

    public static String getClientAppInfo() {
        return clientAppInfo;
    }

    public static String clientAppInfo;
    public static String customUrl;

    /**
     * Plain settings holder; each static setter assigns a field on the given instance and returns
     * the value it was given, so a null options argument throws NullPointerException.
     */
    public static class Options {


        public String getKeeperId() {
            return keeperId;
        }


        public int getStyle() {
            return style;
        }


        public String getBizCode() {
            return bizCode;
        }

        public int getDebug() {
            return debug;
        }

        public String getCardArray() {
            return cardArray;
        }


        public String getToken() {
            return token;
        }


        public String getDebugEnv() {
            return debugEnv;
        }

        public boolean isEnableScreenRecord() {
            return enableScreenRecord;
        }

        public String getCameraPermissionInstructions() {
            return cameraPermissionInstructions;
        }

        /**
         * client 校权token
         */
        public String token;
        public int debug;
        public String debugEnv;


        public static String setToken(Options options, String token) {
            options.token = token;
            return token;
        }

        public static String setCardArray(Options options, String cardArray) {
            options.cardArray = cardArray;
            return cardArray;
        }

        public static int setDebug(Options options, int debug) {
            options.debug = debug;
            return debug;
        }

        public static String setDebugEnv(Options options, String debugEnv) {
            options.debugEnv = debugEnv;
            return debugEnv;
        }

        public static boolean setEnableScreenRecord(Options options, boolean enableScreenRecord) {
            options.enableScreenRecord = enableScreenRecord;
            return enableScreenRecord;
        }

        public static String setBizCode(Options options, String bizCode) {
            options.bizCode = bizCode;
            return bizCode;
        }

        public static String setKeeperId(Options options, String keeperId) {
            options.keeperId = keeperId;
            return keeperId;
        }

        public static int setStyle(Options options, int style) {
            options.style = style;
            return style;
        }

        public static String setCameraPermissionInstructions(Options options, String cameraPermissionInstructions) {
            options.cameraPermissionInstructions = cameraPermissionInstructions;
            return cameraPermissionInstructions;
        }


        public String cardArray;
        public boolean enableScreenRecord;
        public String cameraPermissionInstructions;

        /**
         * Defaults to 0, which is neither SAFETY_STYLE_HH (4) nor SAFETY_STYLE_KF (1).
         */
        public int style = 0;
        public String keeperId;
        /**
         * CP 业务缩写
         */
        public String bizCode;


    }


    public static class ConfigBuilder {
        /**
         * One Options instance per builder; each setter writes into it and returns this so calls
         * can be chained.
         */
        public Options options = new Options();

        public ConfigBuilder setCardArray(String cardArray) {
            Options.setCardArray(options, cardArray);
            return this;
        }

        public ConfigBuilder setToken(String token) {
            Options.setToken(options, token);

            return this;
        }

        public ConfigBuilder setBizCode(String bizCode) {
            Options.setBizCode(options, bizCode);
            return this;

        }

        public ConfigBuilder setDebug(int debug) {
            Options.setDebug(options, debug);
            return this;

        }


        public ConfigBuilder setKeeperId(String keeperId) {
            Options.setKeeperId(options, keeperId);
            return this;

        }

        public ConfigBuilder setDebugEnv(String env) {
            Options.setDebugEnv(options, env);
            return this;
        }

        public ConfigBuilder setStyle(int style) {
            Options.setStyle(options, style);
            return this;
        }

        public ConfigBuilder setCameraPermissionInstructions(String cameraPermissionInstructions) {
            Options.setCameraPermissionInstructions(options, cameraPermissionInstructions);
            return this;
        }


        public ConfigBuilder setEnableScreenRecord(boolean enableScreenRecord) {
            Options.setEnableScreenRecord(options, enableScreenRecord);
            return this;
        }


        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change the returned Options.
         */
        public Options build() {
            return options;
        }


    }

    /**
     * Order of steps: environment setup with the context, SDK init, registering SafetyGodModule
     * with FusionEngine under that exact name, then ResultBridge init.
     */
    @Deprecated
    public static void initSdk(Context context) {
        oz.SdkEnvironment.init(context);
        SdkInit.init();
        FusionEngine.registerModule("SafetyGodModule", SafetyGodModule.class);
        ResultBridge.init(context);
    }

    /**
     * Drops the message when no listener is set or the value is null or empty, because
     * TextUtils.isEmpty covers both cases.
     */
    public static void notifyMessage(String value) {
        if (messageListener == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        messageListener.onMessage(value);
    }

    /**
     * Sets customUrl before init but leaves geoPoint unset, so isInitialized stays false after
     * this call alone.
     */
    public static void initWithUrl(Context context, String url) {
        customUrl = url;
        initSdk(context);
    }

    public static void initWithConfig(Context context, @NonNull ke.GeoPoint2 geoPoint2) {
        initSdk(context);
        // geoPoint is assigned after initSdk, so isInitialized turns true only once initSdk has
        // finished.
        geoPoint = geoPoint2;
    }

    /**
     * Stores style and url first, then goes through initWithConfig, which runs initSdk and sets
     * geoPoint.
     */
    public static void initCustom(Context context, @NonNull ke.GeoPoint2 geoPoint2, String url, int style) {
        customStyle = style;
        customUrl = url;
        initWithConfig(context, geoPoint2);

    }


    public static void logDebug(String msg) {
    }

    public static void setClientAppInfo(String appInfo) {
        clientAppInfo = appInfo;
    }

    public static String getConfigValue() {
        // Guarded by isInitialized because the next line dereferences geoPoint.
        Checks.check(isInitialized(), "clientAppInfo==null!!!");
        return geoPoint.getValue();
    }

    public static boolean isInitialized() {
        return geoPoint != null;
    }

    /**
     * The same listener is kept here for notifyMessage and also registered with ResultBridge.
     */
    public static void setMessageListener(@NonNull ke.MessageListener listener) {
        messageListener = listener;
        ResultBridge.setListener(messageListener);
    }


    public static void start(@NonNull Context context, @NonNull SafetyConfig config, @NonNull Callback callback) {
        // A null context or config throws only when DebugLog.isDebug is true; otherwise start
        // returns without calling the callback.
        if (context == null) {
            if (DebugLog.isDebug()) {
                throw new NullPointerException(" context should not be null");
            } else {
                return;
            }
        }
        if (config == null) {
            if (DebugLog.isDebug()) {
                throw new NullPointerException(" config should not be null");

            } else {
                return;
            }
        }
        // JSONObject.put with a null value removes the key, so a null keeperId, token or other
        // string field is absent from the JSON rather than set to null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keeperId", config.getKeeperId());
            jsonObject.put("bizCode", config.getBizCode());
            jsonObject.put("token", config.getToken());
            jsonObject.put("cardArray", config.getCardArray());
            jsonObject.put("debug", config.getDebug());
            jsonObject.put("debugEnv", config.getDebugEnv());
            jsonObject.put("style", config.getStyle());
            jsonObject.put("enableScreenRecord", config.isEnableScreenRecord());
            jsonObject.put("cameraPermissionInstructions", config.getCameraPermissionInstructions());

            // Unlike the typed fields above, this flag is sent as the string "1" for true and "0"
            // for false.
            jsonObject.put("cameraPermissionBackloaded", config.isCameraPermissionBackloaded() ? "1" : "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResultBridge.startWithJson(jsonObject, callback, false, "1");
    }

    public static void collect(Options builder, ResultListener resultListener) {
        // Hands the Options object to the bridge directly, without the JSON conversion and null
        // checks done in start.
        ResultBridge.startWithOptions(builder, resultListener, false, "1");
    }

    /**
     * Callback type for collect; each session result arrives through onResult.
     */
    public interface ResultListener {
        void onResult(Result result);

    }
}
