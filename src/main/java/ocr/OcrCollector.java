/*
 * Wraps CollectSdk for OCR card collection: four entry points build an SDK parameter object from a
 * JSON map or an OcrSettings.Params, start collection, and route the SDK result either to a server
 * submission or straight back to the caller. They differ mainly in where results go: the static
 * resultCallback read at delivery time, a JsonResultCallback argument, a CollectResultListener, or
 * an OcrSettings.ResultListener, the last two receiving CollectResultBean. Each one filters in the
 * same order: a DEGRADE result is dropped unless the card list names EID_S1 and no backup card
 * came back. Then, with submission, code 100000 triggers an RPC over the map SafetyHttp shares,
 * and codes strictly between 700000 and 800000 are dropped. Without submission, codes are remapped
 * by buildResultJson. Helpers split comma lists, choose the camera permission text, and ask an
 * Apollo toggle whether a card and business code pair is allowed.
 */
package ocr;

import android.content.Context;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import callback.JsonResultCallback;

import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import config.OcrSettings;

import debug.DebugEnv;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import log.ExceptionLogger;

import message.MessageListener;

import model.CollectResultBean;
import model.CollectResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import result.CollectCallback;
import result.CollectResultCode;

import sdk.CollectSdk;

import task.TaskListener;

public class OcrCollector {
    /**
     * Key read from the SDK result object during a DEGRADE result; any non-empty value there makes
     * the entry points drop that result.
     */
    public static final String BACKUP_CARD = "backupCard";
    /**
     * Card name tested by substring in the DEGRADE check and by exact list element in
     * isInWhiteList, where it allows the pair without consulting the toggle.
     */
    public static final String CARD_EID = "EID_S1";
    /**
     * Name of the Apollo toggle whose experiment parameters hold the card and business code allow
     * lists used by isInWhiteList.
     */
    public static final String TOGGLE_NAME = "OneSDK_Ocr";
    /**
     * The four debug fields are public and mutable, and they are read each time a collection
     * starts with debug set, so changing them beforehand changes what DebugEnv.configure receives.
     */
    public static String debugVersion = "14C1800";
    public static String debugHost = "testeidcloudread.veltefen.com";
    public static int debugPort = 26814;
    public static int debugTimeout = 9989;
    /**
     * Shared by every startCollect call and read only when a result is delivered, so one
     * setResultCallback call affects all pending collections at once.
     */
    public static JsonResultCallback resultCallback;

    /**
     * 设置采集任务监听
     */
    public static void setListener(final MessageListener listener) {
        // Only string results are forwarded; a null listener is captured as is and checked on each
        // message, so strings are then silently dropped.
        CollectSdk.setTaskListener(new TaskListener() {

            @Override
            public void onStringResult(String result) {
                if (listener != null) {
                    listener.onMessage(result);
                }
            }

            // JSON results from the task listener are ignored here.
            @Override
            public void onJsonResult(JSONObject jsonObject) {
            }
        });
    }

    /**
     * 初始化环境
     */
    public static void initialize(Context context) {
        // Call before any start method so CollectSdk has a context.
        CollectSdk.initialize(context);
    }


    /**
     * 启动OCR采集，结果通过 resultCallback 回调
     */
    public static void startCollect(final JSONObject params, final boolean isNeedSubmit, String bizType) {
        // optInt gives 0 for a missing or non-numeric bizCode, and optString gives an empty string
        // for missing keys. Only the exact text "1" enables the backloaded flag: an integer 1
        // becomes "1" through optString and counts, while true or "yes" do not.
        OneSdkParam.hundredthirteenjwxtmua_2 builder = new OneSdkParam.hundredthirteenjwxtmua_2()
                .hundredthirteenfmwxzjpv(params.optString("token"))
                .hundredthirteenjwxtmua(params.optInt("bizCode"))
                .hundredthirteenngqmsqts(params.optString("keeperId"))
                .hundredthirteengomzpfq(BIZ_TYPE.TYPE_OCR)
                .hundredthirteenfhsyc(splitCardArray(params.optString("cardArray")))
                .hundredthirteenkgwxvmefm(getCameraInstructions(params.optString("cameraPermissionInstructions")))
                .hundredthirteengwpxe("1".equals(params.optString("cameraPermissionBackloaded")));
        // In debug mode the endpoint is only set when debugEnv is non-empty, and the host key is
        // ignored.
        if (params.optBoolean("debug")) {
            //调试，环境参数配置
            DebugEnv.configure(debugVersion, debugHost, debugPort, debugTimeout);
            if (!TextUtils.isEmpty(params.optString("debugEnv"))) {
                builder.hundredthirteenrhgysb(params.optString("debugEnv"));
            }

        } else {
            // Outside debug mode, a non-empty host wins, otherwise the value in
            // OcrSettings.customUrl is used.
            if (!TextUtils.isEmpty(params.optString("host"))) {
                builder.hundredthirteenrhgysb(params.optString("host"));
            } else {
                builder.hundredthirteenrhgysb(OcrSettings.customUrl);
            }
        }
        builder.hundredthirteenbndoas(bizType);

        // The anonymous callback keeps params and isNeedSubmit, so the decision to submit is fixed
        // when collection starts.
        CollectSdk.collect(builder.hundredthirteenwmoimkg(), new CollectCallback() {
            @Override
            public void onResult(CollectResult result) {

                // A DEGRADE result can still go on down the normal path, but only when cardArray
                // contains EID_S1 and the SDK supplied no backup card. Example: cardArray
                // "IDCARD,EID_S1" with no backupCard key continues, since optString then gives an
                // empty string; the same array with backupCard "X" stops.
                if (CollectResultCode.DEGRADE.code == result.code) {
                    String cardArray = params.optString("cardArray");
                    JSONObject jsonObject = result.result;
                    String backupCard = null;
                    if (jsonObject != null) {
                        backupCard = jsonObject.optString(BACKUP_CARD);
                    }

                    // 降级结果仅在含EID且无备用证件时继续处理
                    if (cardArray == null || !cardArray.contains(CARD_EID) || !TextUtils.isEmpty(backupCard)) {
                        // Returning here delivers nothing to the callback, so the caller gets no
                        // result for this collection.
                        return;
                    }
                }
                // With submission, only code 100000 goes to the server; all other codes are
                // handled locally below without any network call.
                if (isNeedSubmit) {
                    if (result.code == 100000) {

                        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(AppContextHolder.getContext());
                        // SafetyHttp is prepared with the app context before the shared map is
                        // filled and the service is built; every entry point keeps this order.
                        SafetyHttp.hundredthirteenpkuiepyax(AppContextHolder.getContext());
                        // These four values are written into the shared map returned by SafetyHttp
                        // before the request that reads it, so they must be put before service.k is
                        // called; a concurrent collect using the same map could overwrite them.
                        SafetyHttp.hundredthirteenjwxtmua().put("keeperId", params.optString("keeperId"));
                        SafetyHttp.hundredthirteenjwxtmua().put("bizCode", params.optInt("bizCode"));
                        SafetyHttp.hundredthirteenjwxtmua().put("cardArray", params.optString("cardArray"));
                        SafetyHttp.hundredthirteenjwxtmua().put("token", params.optString("token"));
                        // A new RpcServiceFactory and service are created for each successful
                        // collection rather than reused.
                        SafetyHttp.hundredthirteenwmoimkg_2 service = rpcServiceFactory.createService(SafetyHttp.hundredthirteenwmoimkg_2.class, SafetyHttp.hundredthirteenwmoimkg());
                        // The result arrives asynchronously. The "data" object of the response is
                        // passed on when present, otherwise the whole response; a body that is not
                        // JSON or an IOException in onFailure is reported as an error object.
                        service.k(SafetyHttp.hundredthirteenjwxtmua(), SafetyHttp.hundredthirteenkgwxvmefm(), new RpcService.Callback<String>() {
                            @Override
                            public void onSuccess(String s) {

                                try {
                                    // A body that parses but has no "data" object is delivered
                                    // whole, so callers must handle both shapes.
                                    JSONObject response = new JSONObject(s);
                                    JSONObject data = response.optJSONObject("data");
                                    // This reads the static callback when the response
                                    // arrives, not when collection started, so a later
                                    // setResultCallback call redirects this result. A null
                                    // callback here drops the result.
                                    if (getResultCallback() != null) {
                                        getResultCallback().onCallBack(data != null ? data : response);
                                    }
                                } catch (JSONException e) {
                                    ExceptionLogger.log(e);
                                    if (getResultCallback() != null) {
                                        // Parse failures are reported with PARSE_JSON_EXCEPTION,
                                        // which has only code and message keys.
                                        getResultCallback().onCallBack(errorJson(CollectResultCode.PARSE_JSON_EXCEPTION.code, CollectResultCode.PARSE_JSON_EXCEPTION.message));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(IOException e) {
                                if (getResultCallback() != null) {
                                    getResultCallback().onCallBack(errorJson(CollectResultCode.NET_EXCEPTION.code, CollectResultCode.NET_EXCEPTION.message));
                                }
                            }
                        });
                    } else {

                        // Bounds are exclusive: 700001 and 799999 are dropped, while 700000 and
                        // 800000 are delivered.
                        if ((result.code > 700000) && (result.code < 800000)) {
                            // 7xxxxx 区间的结果不回调
                        } else {
                            if (getResultCallback() != null) {
                                // This local path passes the raw SDK code through unchanged,
                                // unlike the non-submit path, which remaps codes via
                                // buildResultJson.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("code", result.code);
                                    jsonObject.put("message", result.message);
                                    jsonObject.put("result", result.result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The object is delivered even if a put failed, so some keys may
                                // be absent; a null result.result leaves no "result" key because
                                // org.json removes keys put with null.
                                getResultCallback().onCallBack(jsonObject);
                            }
                        }
                    }
                } else {




                    // Without submission every code, 100000 and the 7xxxxx range included, is
                    // remapped and delivered.
                    if (getResultCallback() != null) {
                        getResultCallback().onCallBack(toResultJson(result));
                    }

                }
            }
        });
    }

    /**
     * Returns the shared static callback, which may be null until setResultCallback runs.
     */
    public static JsonResultCallback getResultCallback() {
        return resultCallback;
    }


    /**
     * 启动OCR采集，结果通过传入的 callback 回调
     */
    public static void startCollectWithCallback(final JSONObject params, final JsonResultCallback callback, final boolean isNeedSubmit, String bizType) {
        // Here the endpoint is set from host, or customUrl, before the debug check, so in debug
        // mode without debugEnv that value stays instead of leaving the endpoint unset as in
        // startCollect.
        OneSdkParam.hundredthirteenjwxtmua_2 builder = new OneSdkParam.hundredthirteenjwxtmua_2()
                .hundredthirteenfmwxzjpv(params.optString("token"))
                .hundredthirteenjwxtmua(params.optInt("bizCode"))
                .hundredthirteenngqmsqts(params.optString("keeperId"))
                .hundredthirteengomzpfq(BIZ_TYPE.TYPE_OCR)
                .hundredthirteenrhgysb(TextUtils.isEmpty(params.optString("host")) ? OcrSettings.customUrl : params.optString("host"))
                .hundredthirteenfhsyc(splitCardArray(params.optString("cardArray")))
                .hundredthirteenkgwxvmefm(getCameraInstructions(params.optString("cameraPermissionInstructions")))
                .hundredthirteengwpxe("1".equals(params.optString("cameraPermissionBackloaded")));
        // A non-empty debugEnv replaces the endpoint chosen above.
        if (params.optBoolean("debug")) {
            //调试，环境参数配置
            DebugEnv.configure(debugVersion, debugHost, debugPort, debugTimeout);
            if (!TextUtils.isEmpty(params.optString("debugEnv"))) {
                builder.hundredthirteenrhgysb(params.optString("debugEnv"));
            }
        }
        builder.hundredthirteenbndoas(bizType);
        // Results go only to the callback argument captured here; the static resultCallback is
        // never read.
        CollectSdk.collect(builder.hundredthirteenwmoimkg(), new CollectCallback() {
            @Override
            public void onResult(CollectResult result) {

                // Same DEGRADE rule as startCollect: continue only with EID_S1 in cardArray and an
                // empty backup card.
                if (CollectResultCode.DEGRADE.code == result.code) {
                    String cardArray = params.optString("cardArray");
                    JSONObject jsonObject = result.result;
                    String backupCard = null;
                    if (jsonObject != null) {
                        backupCard = jsonObject.optString(BACKUP_CARD);
                    }


                    // 降级结果仅在含EID且无备用证件时继续处理
                    if (cardArray == null || !cardArray.contains(CARD_EID) || !TextUtils.isEmpty(backupCard)) {
                        return;
                    }
                }
                // Submission follows the same request order as startCollect, with the shared map
                // filled before service.k.
                if (isNeedSubmit) {
                    if (result.code == 100000) {

                        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(AppContextHolder.getContext());
                        SafetyHttp.hundredthirteenpkuiepyax(AppContextHolder.getContext());
                        SafetyHttp.hundredthirteenjwxtmua().put("keeperId", params.optString("keeperId"));
                        SafetyHttp.hundredthirteenjwxtmua().put("bizCode", params.optInt("bizCode"));
                        SafetyHttp.hundredthirteenjwxtmua().put("cardArray", params.optString("cardArray"));
                        SafetyHttp.hundredthirteenjwxtmua().put("token", params.optString("token"));
                        SafetyHttp.hundredthirteenwmoimkg_2 service = rpcServiceFactory.createService(SafetyHttp.hundredthirteenwmoimkg_2.class, SafetyHttp.hundredthirteenwmoimkg());
                        service.k(SafetyHttp.hundredthirteenjwxtmua(), SafetyHttp.hundredthirteenkgwxvmefm(), new RpcService.Callback<String>() {
                            @Override
                            public void onSuccess(String s) {

                                try {
                                    JSONObject response = new JSONObject(s);
                                    JSONObject data = response.optJSONObject("data");
                                    // Unlike startCollect, a response without a "data" object
                                    // delivers nothing.
                                    if (data != null) {
                                        // Like the local branch, a null callback drops the result.
                                        if (callback != null) {
                                            callback.onCallBack(data);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON is only logged, and the callback is
                                    // not invoked.
                                    ExceptionLogger.log(e);
                                }
                            }

                            @Override
                            public void onFailure(IOException e) {
                                if (callback != null) {
                                    callback.onCallBack(errorJson(CollectResultCode.NET_EXCEPTION.code, CollectResultCode.NET_EXCEPTION.message));
                                }
                            }
                        });
                    } else {

                        // Codes strictly between 700000 and 800000 produce no callback.
                        if ((result.code > 700000) && (result.code < 800000)) {
                            // 7xxxxx 区间的结果不回调
                        } else {
                            if (callback != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("code", result.code);
                                    jsonObject.put("message", result.message);
                                    jsonObject.put("result", result.result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onCallBack(jsonObject);
                            }
                        }
                    }
                } else {




                    // The remapped code and message from buildResultJson are delivered.
                    if (callback != null) {
                        callback.onCallBack(toResultJson(result));
                    }

                }
            }
        });
    }

    /**
     * Only delegates to buildResultJson; a null result yields the UNKNOWN_EXCEPTION object.
     */
    public static JSONObject toResultJson(CollectResult collectResult) {
        JSONObject jsonObject = buildResultJson(collectResult);
        return jsonObject;
    }

    /**
     * Picks the first non-empty text from three sources. Example: null custom text with an empty
     * OcrSettings text returns the built-in default, while "Scan ID" is returned as given.
     */
    public static String getCameraInstructions(String customText) {
        String text = customText;
        if (TextUtils.isEmpty(text)) {

            // Used only when the caller supplied null or empty text.
            text = OcrSettings.getCameraPermissionText();
        }
        if (TextUtils.isEmpty(text)) {

            // Last fallback, so the method never returns null or empty text.
            text = "用于拍摄证件，识别证件信息";
        }
        return text;
    }

    /**
     * Returns a new mutable LinkedList on every call, empty for null input. Example: " EID_S1,
     * ,IDCARD " gives [EID_S1, IDCARD]; blanks are trimmed and empty pieces dropped.
     */
    public static List<String> splitCardArray(String cardArraystr) {
        if (cardArraystr == null) {
            return new LinkedList<>();
        }
        // The comma is treated as a regular expression by String.split, and trailing empty pieces
        // are removed.
        String[] arr = cardArraystr.split(",");
        // An input of only commas splits into a zero-length array and lands here; split never
        // returns null.
        if (arr == null || arr.length <= 0) {
            return new LinkedList<>();
        }
        List<String> result = new LinkedList<>();
        // Order and duplicates are kept, so "A,A" gives two entries.
        for (String s : arr) {
            String card = s.trim();
            if (!TextUtils.isEmpty(card)) {
                result.add(card);
            }
        }
        return result;
    }


    /**
     * Allows a card and business code pair. EID_S1 passes at once; every other case needs the
     * toggle on, an experiment, every requested card in a non-empty card allow list, and bizCode
     * in a non-empty business code allow list.
     */
    public static boolean isInWhiteList(String cardArray, int bizCode) {
        // Exact element match, unlike the substring test in the DEGRADE checks.
        List<String> cardArrayList = splitCardArray(cardArray);
        if (cardArrayList.contains(CARD_EID)) {
            return true;
        }
        // Any missing toggle, disabled toggle or missing experiment ends the check with false.
        IToggle toggle = Apollo.getToggle(TOGGLE_NAME, true);
        if (toggle == null) {
            return false;
        }
        if (!toggle.allow()) {
            return false;
        }
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return false;
        }
        // Missing parameters default to an empty string, which splits into an empty list and
        // denies the pair.
        List<String> allowCardArray = splitCardArray(experiment.getParam("cardArray_WhiteList", ""));
        if (allowCardArray.isEmpty()) {
            return false;
        }
        // An empty requested list passes this loop, leaving the decision to the business code
        // list. Example: cards "IDCARD" with allow list "IDCARD,DRIVING" passes; "IDCARD,PASSPORT"
        // fails.
        for (String card: cardArrayList) {
            if (!allowCardArray.contains(card)) {
                return false;
            }
        }
        // Business codes use the same comma splitting, and bizCode is matched as text. Example:
        // allow list "12,34" accepts 34 and rejects 35.
        List<String> allowBizCode = splitCardArray(experiment.getParam("bizCode_WhiteList", ""));
        if (allowBizCode.isEmpty()) {
            return false;
        }
        if (!allowBizCode.contains(String.valueOf(bizCode))) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the shared callback for all pending and future startCollect results; null makes
     * them drop results.
     */
    public static void setResultCallback(JsonResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * Builds an object with only code and message and no result key, for network and parse
     * failures.
     */
    private static JSONObject errorJson(int code, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A fresh bean with the NET_EXCEPTION code and message is built for each failure.
     */
    private static CollectResultBean netErrorBean() {
        CollectResultBean bean = new CollectResultBean();
        try {
            bean.setCode(CollectResultCode.NET_EXCEPTION.code);
            bean.setMessage(CollectResultCode.NET_EXCEPTION.message);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 启动OCR采集，结果以 CollectResultBean 回调给 listener
     */
    public static void startCollectWithListener(final JSONObject params, final CollectResultListener listener, final boolean isNeedSubmit, String bizType) {
        // Builds the same parameters as startCollect, including the debug and host rules for the
        // endpoint.
        OneSdkParam.hundredthirteenjwxtmua_2 builder = new OneSdkParam.hundredthirteenjwxtmua_2()
                .hundredthirteenfmwxzjpv(params.optString("token"))
                .hundredthirteenjwxtmua(params.optInt("bizCode"))
                .hundredthirteenngqmsqts(params.optString("keeperId"))
                .hundredthirteengomzpfq(BIZ_TYPE.TYPE_OCR)
                .hundredthirteenfhsyc(splitCardArray(params.optString("cardArray")))
                .hundredthirteenkgwxvmefm(getCameraInstructions(params.optString("cameraPermissionInstructions")))
                .hundredthirteengwpxe("1".equals(params.optString("cameraPermissionBackloaded")));
        if (params.optBoolean("debug")) {
            //调试，环境参数配置
            DebugEnv.configure(debugVersion, debugHost, debugPort, debugTimeout);
            if (!TextUtils.isEmpty(params.optString("debugEnv"))) {
                builder.hundredthirteenrhgysb(params.optString("debugEnv"));
            }

        } else {
            if (!TextUtils.isEmpty(params.optString("host"))) {
                builder.hundredthirteenrhgysb(params.optString("host"));
            } else {
                builder.hundredthirteenrhgysb(OcrSettings.customUrl);

            }
        }
        builder.hundredthirteenbndoas(bizType);

        // The listener receives CollectResultBean objects instead of JSON.
        CollectSdk.collect(builder.hundredthirteenwmoimkg(), new CollectCallback() {
            @Override
            public void onResult(CollectResult result) {

                // Same DEGRADE rule: continue only with EID_S1 in cardArray and no backup card.
                if (CollectResultCode.DEGRADE.code == result.code) {
                    String cardArray = params.optString("cardArray");
                    JSONObject jsonObject = result.result;
                    String backupCard = null;
                    if (jsonObject != null) {
                        backupCard = jsonObject.optString(BACKUP_CARD);
                    }


                    // 降级结果仅在含EID且无备用证件时继续处理
                    if (cardArray == null || !cardArray.contains(CARD_EID) || !TextUtils.isEmpty(backupCard)) {
                        return;
                    }
                }
                // Code 100000 is submitted to the server; other codes are converted into beans
                // locally.
                if (isNeedSubmit) {
                    if (result.code == 100000) {

                        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(AppContextHolder.getContext());
                        SafetyHttp.hundredthirteenpkuiepyax(AppContextHolder.getContext());
                        SafetyHttp.hundredthirteenjwxtmua().put("keeperId", params.optString("keeperId"));
                        SafetyHttp.hundredthirteenjwxtmua().put("bizCode", params.optInt("bizCode"));
                        SafetyHttp.hundredthirteenjwxtmua().put("cardArray", params.optString("cardArray"));
                        SafetyHttp.hundredthirteenjwxtmua().put("token", params.optString("token"));
                        SafetyHttp.hundredthirteenwmoimkg_2 service = rpcServiceFactory.createService(SafetyHttp.hundredthirteenwmoimkg_2.class, SafetyHttp.hundredthirteenwmoimkg());
                        service.k(SafetyHttp.hundredthirteenjwxtmua(), SafetyHttp.hundredthirteenkgwxvmefm(), new RpcService.Callback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    CollectResultBean bean = new CollectResultBean();
                                    JSONObject response = new JSONObject(s);
                                    // getInt and getString throw when code or message is missing,
                                    // so such a response goes to the catch below and the listener
                                    // is not called.
                                    bean.setCode(response.getInt("code"));
                                    bean.setMessage(response.getString("message"));
                                    JSONObject data = response.optJSONObject("data");
                                    if (data != null) {
                                        bean.setData(data);
                                    }
                                    // Like the local branches below, a null listener drops the
                                    // result.
                                    if (listener != null) {
                                        listener.onResult(bean);
                                    }
                                } catch (JSONException e) {
                                    ExceptionLogger.log(e);
                                }
                            }

                            @Override
                            public void onFailure(IOException e) {
                                if (listener != null) {
                                    // A network failure yields a bean with the NET_EXCEPTION code
                                    // and message and no data.
                                    listener.onResult(netErrorBean());
                                }
                            }
                        });
                    } else {

                        // Codes strictly between 700000 and 800000 give no listener call.
                        if ((result.code > 700000) && (result.code < 800000)) {
                            // 7xxxxx 区间的结果不回调
                        } else {
                            if (listener != null) {
                                // The raw SDK code is copied without remapping, and the bean is
                                // still delivered if a setter throws.
                                CollectResultBean bean = new CollectResultBean();
                                try {
                                    bean.setCode(result.code);
                                    bean.setMessage(result.message);
                                    bean.setData(result.result);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                listener.onResult(bean);
                            }
                        }
                    }
                } else {




                    // The non-submit path reuses buildResultJson and copies its code, message and
                    // result into a bean.
                    if (listener != null) {
                        CollectResultBean bean = new CollectResultBean();
                        // For a null result, the JSON has no "result" key, so optJSONObject gives
                        // null data.
                        JSONObject jsonObject = toResultJson(result);
                        try {
                            bean.setCode(jsonObject.getInt("code"));
                            bean.setMessage(jsonObject.getString("message"));
                            bean.setData(jsonObject.optJSONObject("result"));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        listener.onResult(bean);
                    }

                }
            }
        });
    }

    /**
     * 按配置对象启动OCR采集
     */
    public static void startCollectWithConfig(final OcrSettings.Params config, final OcrSettings.ResultListener listener, final boolean isNeedSubmit, String bizType) {
        // Params values are used directly instead of JSON keys, and the builder is given no
        // backloaded flag.
        OneSdkParam.hundredthirteenjwxtmua_2 builder = new OneSdkParam.hundredthirteenjwxtmua_2()
                .hundredthirteenfmwxzjpv(config.getToken())
                .hundredthirteenjwxtmua(config.getBizCode())
                .hundredthirteenngqmsqts(config.getKeeperId())
                .hundredthirteengomzpfq(BIZ_TYPE.TYPE_OCR)
                .hundredthirteenfhsyc(splitCardArray(config.getCardArray()))
                .hundredthirteenkgwxvmefm(getCameraInstructions(config.getCameraPermissionInstructions()));
        // In debug mode only debugEnv sets the endpoint; otherwise host wins over customUrl.
        if (config.isDebug()) {
            //调试，环境参数配置
            DebugEnv.configure(debugVersion, debugHost, debugPort, debugTimeout);
            if (!TextUtils.isEmpty(config.getDebugEnv())) {
                builder.hundredthirteenrhgysb(config.getDebugEnv());
            }

        } else {
            if (!TextUtils.isEmpty(config.getHost())) {
                builder.hundredthirteenrhgysb(config.getHost());
            } else {
                builder.hundredthirteenrhgysb(OcrSettings.customUrl);
            }
        }
        builder.hundredthirteenbndoas(bizType);

        CollectSdk.collect(builder.hundredthirteenwmoimkg(), new CollectCallback() {
            @Override
            public void onResult(CollectResult result) {

                if (CollectResultCode.DEGRADE.code == result.code) {
                    // getCardArray may return null, which the null check below treats as no EID_S1
                    // and drops the DEGRADE result.
                    String cardArray = config.getCardArray();
                    JSONObject jsonObject = result.result;
                    String backupCard = null;
                    if (jsonObject != null) {
                        backupCard = jsonObject.optString(BACKUP_CARD);
                    }


                    // 降级结果仅在含EID且无备用证件时继续处理
                    if (cardArray == null || !cardArray.contains(CARD_EID) || !TextUtils.isEmpty(backupCard)) {
                        return;
                    }
                }
                if (isNeedSubmit) {
                    if (result.code == 100000) {

                        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(AppContextHolder.getContext());
                        SafetyHttp.hundredthirteenpkuiepyax(AppContextHolder.getContext());
                        // The shared map is filled from the Params object before service.k reads
                        // it.
                        SafetyHttp.hundredthirteenjwxtmua().put("keeperId", config.getKeeperId());
                        SafetyHttp.hundredthirteenjwxtmua().put("bizCode", config.getBizCode());
                        SafetyHttp.hundredthirteenjwxtmua().put("cardArray", config.getCardArray());
                        SafetyHttp.hundredthirteenjwxtmua().put("token", config.getToken());
                        SafetyHttp.hundredthirteenwmoimkg_2 service = rpcServiceFactory.createService(SafetyHttp.hundredthirteenwmoimkg_2.class, SafetyHttp.hundredthirteenwmoimkg());
                        service.k(SafetyHttp.hundredthirteenjwxtmua(), SafetyHttp.hundredthirteenkgwxvmefm(), new RpcService.Callback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    CollectResultBean bean = new CollectResultBean();
                                    JSONObject response = new JSONObject(s);
                                    // A missing code or message throws, so the error is only
                                    // logged and the listener gets nothing.
                                    bean.setCode(response.getInt("code"));
                                    bean.setMessage(response.getString("message"));
                                    JSONObject data = response.optJSONObject("data");
                                    if (data != null) {
                                        bean.setData(data);
                                    }
                                    if (listener != null) {
                                        listener.onResult(bean);
                                    }
                                } catch (JSONException e) {
                                    ExceptionLogger.log(e);
                                }
                            }

                            @Override
                            public void onFailure(IOException e) {
                                if (listener != null) {
                                    listener.onResult(netErrorBean());
                                }
                            }
                        });
                    } else {

                        // Same exclusive 7xxxxx range: these codes give no listener call.
                        if ((result.code > 700000) && (result.code < 800000)) {
                            // 7xxxxx 区间的结果不回调
                        } else {
                            if (listener != null) {
                                CollectResultBean bean = new CollectResultBean();
                                try {
                                    bean.setCode(result.code);
                                    bean.setMessage(result.message);
                                    bean.setData(result.result);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                listener.onResult(bean);
                            }
                        }
                    }
                } else {



                    // The remapped result from buildResultJson is converted into a bean for the
                    // listener.
                    if (listener != null) {
                        CollectResultBean bean = new CollectResultBean();
                        JSONObject jsonObject = toResultJson(result);
                        try {
                            bean.setCode(jsonObject.getInt("code"));
                            bean.setMessage(jsonObject.getString("message"));
                            bean.setData(jsonObject.optJSONObject("result"));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        listener.onResult(bean);
                    }

                }
            }
        });
    }

    /**
     * Maps SDK result codes to the codes callers see and always returns an object. A null result
     * gets UNKNOWN_EXCEPTION code and message with no result key; a failure during building
     * returns what was put so far.
     */
    public static JSONObject buildResultJson(CollectResult result) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (result != null) {
                int resultCode = result.code;

                String resultMessage = result.message;
                // Success passes through with its own message; every other code is checked first
                // against named SDK codes and then against the numeric table below.
                if (CollectResultCode.SUCCESS.code != resultCode) {
                    //SDK结果码映射为对外结果码
                    if (CollectResultCode.CAMERA_UNAVAILABLE.code == resultCode) {
                        // Named codes are compared in this order, and the first match wins, so the
                        // numeric switch runs only when none of them matched.
                        resultCode = 109;
                        resultMessage = "相机不可用";

                    } else if (CollectResultCode.INVALID_PARAM.code == resultCode) {
                        resultCode = 108;
                        resultMessage = "调用入参不符合要求";
                    } else if (CollectResultCode.USER_CANCEL.code == resultCode
                            || CollectResultCode.EID_USER_CANCEL.code == resultCode) {
                        // Both cancel codes collapse to 100 with the message "Cancel".
                        resultCode = 100;
                        resultMessage = "Cancel";
                    } else if (CollectResultCode.NO_NET.code == resultCode ||
                            CollectResultCode.NET_EXCEPTION.code == resultCode ||
                            CollectResultCode.PARSE_JSON_EXCEPTION.code == resultCode) {
                        // Network, no-network and parse failures all become 110, the same code
                        // used for 100001.
                        resultCode = 110;
                        resultMessage = "init失败";
                    } else {
                        // Codes missing from this table keep their original value and message.
                        // Example: 100009 becomes 104, while 100099 goes out unchanged.
                        switch (resultCode) {
                            case 100010:
                                resultCode = 105;
                                resultMessage = "车型申诉中";
                                break;
                            case 100009:
                                resultCode = 104;
                                resultMessage = "车型不符合规则，换车绑定";
                                break;
                            case 100005:
                            // 100005 and 100008 both map to 102.
                            case 100008:
                                resultCode = 102;
                                resultMessage = "准入规则不通过";
                                break;
                            case 100004:
                                resultCode = 101;
                                resultMessage = "ocr字段缺失";
                                break;
                            case 100011:
                                resultCode = 106;
                                resultMessage = "暂不支持公司车辆";
                                break;
                            case 100001:
                                resultCode = 110;
                                resultMessage = "init失败";
                                break;
                            case 100012:
                                resultCode = 111;
                                resultMessage = "vin码不一致";
                                break;
                            case 100013:
                            // 100013 and 100014 map to 113, which uses the same message text as
                            // 102 but a different code.
                            case 100014:
                                resultCode = 113;
                                resultMessage = "准入规则不通过";
                                break;
                        }
                    }
                }
                jsonObject.put("code", resultCode);
                jsonObject.put("message", resultMessage);
                // A null result.result removes the key instead of storing null, as org.json does
                // with null values.
                jsonObject.put("result", result.result);
            } else {
                jsonObject.put("code", CollectResultCode.UNKNOWN_EXCEPTION.code);
                jsonObject.put("message", CollectResultCode.UNKNOWN_EXCEPTION.message);
            }
        } catch (Throwable e) {
            // Any error is printed and swallowed, so callers may get an object missing some keys.
            e.printStackTrace();
        }
        return jsonObject;
    }


    public interface MessageCallback {
        void onMessage(String s);
    }
}
