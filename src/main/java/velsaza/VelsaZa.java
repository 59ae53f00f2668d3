/*
 * Entry point, held as a single shared instance, that sets up networking and lifecycle modules,
 * starts a component flow or a parameter-fetch-then-collection flow, and reports an integer result
 * code to a VelsaZaCallback. init runs its setup once per cycle, stores the application context
 * and calls onInit on each registered ModuleLifecycle; destroy ends the cycle and calls onDestroy
 * on the same listeners. startBrick fetches parameters for the request's greatId, reports the
 * returned status and then passes the business code and id to startCollect. startBrick stores its
 * request in config.SdkConfig.PARAMS, and startCollect later reads the greatId from it.
 */
package velsaza;

import a2.BrickLauncher;
import a2.ComponentRequest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import component.ComponentCallback;

import com.didi.greatwall.business.GreatWallModule;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.data.ParamResult;
import com.didi.onehybrid.FusionEngine;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.dfbasesdk.data.NewBaseResult;

import f00.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入口
 *
 */
public class VelsaZa {
    public static VelsaZa instance =
            new VelsaZa();
    /**
     * Application context set by init; it is null before the first init, so startBrick then falls
     * back to the request's application context.
     */
    public Context context;
    /**
     * Set during init and reset by destroy; while true, init returns at once, so the setup runs
     * once per cycle.
     */
    public boolean initialized;
    public String host;
    /**
     * Weak references, so a listener held only here can be collected; destroy therefore checks
     * each one for null.
     */
    public List<WeakReference<lifecycle.ModuleLifecycle>> listeners =
            new ArrayList<>();
    public logging.VelsaZaLogger logger =
                            logging.VelsaZaLogger.getInstance();

    public static VelsaZa getInstance() {
        return instance;
    }

    /**
     * Writes a static config field, so the host applies to every caller in the process, not only
     * this instance.
     */
    public void setCustomHost(String host) {
        config.SdkConfig.custom_host = host;
    }

    public synchronized void destroy() {
        initialized = false;
        for (WeakReference<lifecycle.ModuleLifecycle> listenerReference : listeners) {
            lifecycle.ModuleLifecycle listener = listenerReference.get();
            if (null != listener) {
                try {
                    // Each listener's exception is logged and caught, so the remaining listeners
                    // still receive onDestroy.
                    listener.onDestroy(context);
                } catch (Exception e) {
                    logger.logException("destroy " + listener + "  exception,", e);
                }
            } else {
                logger.warn(listener + "  is null,maybe gc by jvm...");
            }
            // The reference is cleared but stays in the list.
            listenerReference.clear();
        }
    }

    /**
     * 方法用于按逗号切割
     */
    public final List<String> split(String val) {
        if (val == null) {
            return new LinkedList<>();
        }

        String[] arr = val.split(",");
        if (arr == null || arr.length <= 0) {
            return new LinkedList<>();
        }

        // Example: "a, ,b " splits into "a", " " and "b "; trimming drops the blank entry and
        // yields [a, b].
        List<String> deps = new LinkedList<>();
        for (String item : arr) {
            item = item.trim();
            if (!TextUtils.isEmpty(item)) {
                deps.add(item);
            }
        }
        if (arr.length == 0) {
            deps.add(val);
        }

        return deps;
    }

    /**
     * 塔砖接口
     */
    public void launchBrick(@NonNull ComponentRequest params,
                                    @NonNull final VelsaZaCallback callback) {
        // When params is null, REQUEST_ERROR is sent; if that callback throws, it is called once
        // more with the same code, and a second exception propagates.
        if (params == null) {
            if (callback == null) {
                return;
            }
            try {
                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
            } catch (Exception e) {
                logger.error("VelsaZa brick 2 => " + e.getMessage());
                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
            }
            return;
        }
        try {
            logger.info("VelsaZa brick " + params.toString());
            // Setup happens before launching so the HTTP layer and module listeners are ready;
            // after the first call this returns at once.
            init(params.getContext());
            BrickLauncher.launch(params, new ComponentCallback() {
                @Override
                public void onResult(int status, JSONObject data) {
                    // Delivery is skipped when the callback is an Activity that is already
                    // finishing.
                    if (callback != null && !(callback instanceof Activity && ((Activity) callback).isFinishing())) {
                        logger.info("brick finish,,callback = " + callback +  ",code = "  + status +",result = " + data);
                        callback.onFinish(status, data);
                    } else {
                        logger.warn("callback = " + callback + ",if is activity,may be finish by caller,not execute onFinish");
                    }
                }


            });
        } catch (Exception e) {
            // Only exceptions thrown directly by init or launch reach here; they end in
            // REQUEST_ERROR.
            logger.error("VelsaZa brick 2 => " + e.getMessage());
            if (callback != null) {
                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
            }
        }
    }

    /**
     * 塔砖接口
     */
    public void startBrick(@NonNull ComponentRequest params,
                              @NonNull final VelsaZaCallback callback) {
        if (params == null) {
            if (callback == null) {
                return;
            }
            try {
                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
            } catch (Exception e) {
                logger.error("VelsaZa brick 2 => " + e.getMessage());
                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
            }
            return;
        }

        try {
            // Must be set before a collection result arrives, because startCollect reads greatId
            // from it.
            config.SdkConfig.PARAMS = params;
            report.Reporter.getInstance().init(params.getContext(), params);
            // Uses the stored context when init has run, otherwise the request's application
            // context.
            gateway.VelsaZaRequesterProvider repo = gateway.VelsaZaRequesterProvider.getInstance(context == null ? params.getContext().getApplicationContext() : context);
            repo.getRequester().getParams(params.getGreatId(),
                    new LinkedList<String>(), 1, params.getData(),
                    new net.RequestCallback<NewBaseResult<ParamResult>, ParamResult>() {

                        @Override
                        public void onFailure(int e, String m) {
                            // The failure code is reported first, then the caller gets
                            // REQUEST_ERROR.
                            VelsaZa.this.reportStatus(e);
                            if (callback != null) {
                                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
                            }
                        }

                        @Override
                        public void onSuccess(ParamResult paramResult, int e, String m) {
                            VelsaZa.this.reportStatus(e);
                            // carBizCode is parsed with Integer.parseInt, so a non-numeric value
                            // throws NumberFormatException; an empty request host is replaced by a
                            // fixed default.
                            VelsaZa.this.startCollect(Integer.parseInt(paramResult.carBizCode)
                                    , params.getDomain(), TextUtils.isEmpty(params.getHost()) ? "https://security.example" : params.getHost(), paramResult.oneId, callback);
                        }
                    });
        } catch (Exception e) {
            logger.error("VelsaZa brick 2 => " + e.getMessage());
            if (callback != null) {
                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
            }
        }
    }

    /**
     * Synchronized with destroy, so an init and a destroy cannot interleave on the shared fields.
     */
    public synchronized void init(final Context c) {
        if (initialized) {
            return;
        }

        SystemUtil.init(c);

        //init http
        com.didi.greatwall.frame.http.HttpInitializer.initClient(c);
        com.didi.greatwall.frame.http.HttpInitializer.initCommonParams(c);

        //init others
        initialized = true;
        // initialized is already true here, so if a later step throws, further init calls still
        // skip the whole setup until destroy.
        GreatWallHttp.init(c);
        FusionEngine.registerModule("GreatWallModule", GreatWallModule.class);
        context = c.getApplicationContext();
        // Every ModuleLifecycle from the registry is stored weakly and gets onInit with the
        // application context; an exception from one does not stop the others.
        List<lifecycle.ModuleLifecycle> users = registry.ComponentRegistry.getAll(lifecycle.ModuleLifecycle.class);
        for (lifecycle.ModuleLifecycle service : users) {
            WeakReference<lifecycle.ModuleLifecycle> reference = new WeakReference<>(service);
            listeners.add(reference);
            try {
                service.onInit(context);
            } catch (Exception e) {
                logger.logException( "init " + service + "  exception,", e);
            }
        }
    }

    /**
     * 调用采集并把结果码转换为回调结果
     */
    public final void startCollect(int bizCode, String domain, String traceId, String oneId, VelsaZaCallback callback) {
        // The business type is fixed to car face and enabled to false; only the code, ids and
        // domain vary per call.
        OneSdkParam param = new OneSdkParam.Builder()
                .bizCode(bizCode)
                .oneId(oneId)
                .domain(domain)
                .bizType(BIZ_TYPE.TYPE_CAR_FACE)
                .enabled(false)
                .traceId(traceId)
                .build();
        rw.OneSdkBusiness.collect(param, result -> {
            JSONObject objResult = new JSONObject();
            try {
                objResult.put("code", result.code);
                objResult.put("msg", result.message);
                // If filling the JSON fails, the error is reported and the partly filled object is
                // still delivered.
                objResult.put("greatId", config.SdkConfig.PARAMS.getGreatId());
            } catch (Exception e){
                CrashReporter.report(e);
            }
            // Example: 100000 gives SUCCESS (0), 700001 gives STOP (2), 700004 or 700005 give
            // NEUTRAL (3), and any other code, such as 700002, gives FAIL (1).
            if (result.code == 100000) {
                callback.onFinish(VelsaZaCallback.SUCCESS, objResult);
            } else if (result.code == 700001) {
                callback.onFinish(VelsaZaCallback.STOP, objResult);
            } else if (result.code == 700004 || result.code == 700005) {
                callback.onFinish(VelsaZaCallback.NEUTRAL, objResult);
            } else {
                callback.onFinish(VelsaZaCallback.FAIL, objResult);
            }
        });
    }

    /**
     * Sends the status code as a report with event id "20".
     */
    public final void reportStatus(int e) {
        Map<String, Object> codeMap = new HashMap();
        codeMap.put("code", e);
        report.Reporter.getInstance().report("20", codeMap);
    }

    public interface Action {
        void run();
    }

    /**
     * 废弃接口
     */
    @Deprecated
    public void launch(Activity activity, Bundle params, final VelsaZaCallback callback) {
        // A null bundle does nothing and never calls the callback.
        try {
            if (params != null) {
                JSONObject object = new JSONObject();
                for (String key : params.keySet()) {
                    try {
                        // A value that JSONObject rejects is skipped with a printed stack trace,
                        // and the other keys are still forwarded to startBrick.
                        object.put(key, params.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                startBrick(new ComponentRequest.Builder(activity)
                        .setParams(object).build(), callback);
            }
        } catch (Exception e) {
            logger.error("VelsaZa brick 1 => " + e.getMessage());
            if (callback != null) {
                callback.onFinish(VelsaZaCallback.REQUEST_ERROR, null);
            }
        }
    }
}
