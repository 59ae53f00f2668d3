/*
 * Requests a scene from a remote service for the given Bundle and turns the reply into one result
 * on a ComponentCallback. Code 0 comes with a null payload; code 4 comes with a JSON object or
 * null. A request is sent through an RPC service, and the reply is checked first by its error
 * number, then by the code inside its data. Some replies re-send the request, up to a retry limit.
 * Others pass on to doBrick, which starts a SceneComponentManager while the activity is still
 * alive. Each reply also passes the shared requestParams map to
 * hundredthirteenwmoimkg_2.hundredthirteenfhsyc.
 */
package component;

import android.app.Activity;
import android.os.Bundle;

import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didi.greatwall.frame.http.hundredthirteenwmoimkg_2;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import callback.ComponentCallback;
import log.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentManagerService {

    public Activity activity;

    public Logger logger = Logger.getInstance("ComponentManagerService");


    /**
     * Retry counter kept on the instance, so it counts across every requestScene call made on this
     * object.
     */
    public int retryCount;

    /**
     * Collects the values passed to hundredthirteenwmoimkg_2.hundredthirteenfhsyc. It keeps
     * growing across calls, and later puts overwrite earlier ones.
     */
    public Map<String, Object> requestParams = new HashMap<>();

    public ComponentManagerService(Activity activity) {
        this.activity = activity;
        SystemUtil.init(activity.getApplicationContext());
    }

    /**
     * 从网络获取某个任务的具体详情
     */
    public void requestScene(final Bundle bundle, final ComponentCallback callback) {
        final GreatWallHttp.hundredthirteenpcuaoppbf_2 sceneService = new RpcServiceFactory(activity).createService(GreatWallHttp.hundredthirteenpcuaoppbf_2.class, GreatWallHttp.HOST);
        final HashMap<String, Object> params = new HashMap<>();
        // Only params, the plain copy of the bundle, is sent to the service. requestParams gets
        // the same entries plus "cmd", the bundle as JSON and, once a reply arrives, "code".
        copyBundle(bundle, params);
        requestParams.putAll(params);
        requestParams.put("cmd", "REQCOMP");
        requestParams.put("params", bundleToJson(bundle));
        sceneService.a0(params, new RpcService.Callback<GreatWallResponse<StartSceneResponseData>>() {
            @Override
            public void onSuccess(GreatWallResponse<StartSceneResponseData> value) {
                logger.info("init scene success,retryCount = " + retryCount + ",value = " + value);

                // A missing reply or missing data ends the request with code 4 and no JSON.
                if (value == null || value.hundredthirteengomzpfq() == null) {
                    if (callback != null) {
                        callback.onResult(4, null);
                    }
                } else {
                    int errorNo = value.hundredthirteenwmoimkg();
                    StartSceneResponseData responseData = value.hundredthirteengomzpfq();
                    requestParams.put("code", responseData.hundredthirteenwmoimkg());
                    // Built once from the data's code and message, then handed to every failure
                    // callback below. If the put fails, it stays empty.
                    final JSONObject resultJson = new JSONObject();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", responseData.hundredthirteenwmoimkg());
                        jsonObject.put("msg", responseData.hundredthirteenpcuaoppbf());
                        resultJson.put("result", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GreatWallHttp.HttpAction action = GreatWallHttp.hundredthirteengomzpfq(errorNo);
                    if (action == GreatWallHttp.HttpAction.SUCCESS) {
                        final GreatWallHttp.HttpAction status = GreatWallHttp.hundredthirteenpcuaoppbf(responseData.hundredthirteenwmoimkg());
                        // For example, data code 100003 skips this branch even when its status is
                        // not SUCCESS, then goes through the execute branch into doBrick.
                        if (status != GreatWallHttp.HttpAction.SUCCESS && responseData.hundredthirteenwmoimkg() != 100003 && responseData.hundredthirteenwmoimkg() != 100001) {
                            //不执行任务的状态码
                            if (status == GreatWallHttp.HttpAction.RETRY) {
                                // With the counter at 0 and then 1, the request is re-sent. At 2
                                // the callback gets code 4, so at most three requests go out in
                                // total.
                                if (retryCount++ < 2) {
                                    requestScene(bundle, callback);
                                } else {
                                    if (callback != null) {
                                        callback.onResult(4, resultJson);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(4, resultJson);
                                }
                            }
                        } else {
                            //执行任务的状态码
                            StartSceneResponseData data = value.hundredthirteengomzpfq();
                            if (callback != null) {
                                if (data == null) {
                                    callback.onResult(4, resultJson);
                                } else {
                                    if (data.hundredthirteenwmoimkg() == 100000) {
                                        callback.onResult(0, null);
                                    } else {
                                        doBrick(bundle, callback, data);
                                    }
                                }
                            }
                        }
                    } else {
                        if (action == GreatWallHttp.HttpAction.RETRY) {
                            if (retryCount++ < 2) {
                                requestScene(bundle, callback);
                            } else {
                                if (callback != null) {
                                    callback.onResult(4, resultJson);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(4, resultJson);
                            }
                        }
                    }
                }
                // Runs after every success path, including one that has just re-sent the request,
                // so each reply is passed on with the latest "code".
                hundredthirteenwmoimkg_2.hundredthirteenfhsyc(requestParams);
            }

            @Override
            public void onFailure(IOException e) {
                logger.error("init scene onFailure", e);
                if (callback != null) {
                    callback.onResult(4, null);
                }
                // -1 marks a transport failure in the reported params, as opposed to a code
                // returned by the server.
                requestParams.put("code", -1);
                hundredthirteenwmoimkg_2.hundredthirteenfhsyc(requestParams);
            }
        });
    }

    public final void doBrick(Bundle bundle, ComponentCallback callback, StartSceneResponseData data) {
        boolean isFinishing = activity.isFinishing();
        logger.debug("begin doBrick....... activity finish = " + isFinishing);
        // A finishing activity ends the flow here, and the callback is never invoked.
        if (isFinishing) {
            return;
        }
        int bc = data.hundredthirteenwmoimkg();
        if (bc == 100000) {
            if (callback != null) {
                callback.onResult(0, null);
            }
        } else if (bc == 100003) {
            // Codes 100003 and 100001 both start a new SceneComponentManager. Any other code
            // besides 100000 invokes no callback.
            new SceneComponentManager().start(activity, bundle, callback, data);
        } else if (bc == 100001) {
            new SceneComponentManager().start(activity, bundle, callback, data);
        }
    }

    /**
     * bundle 转换为 json
     */
    public static JSONObject bundleToJson(Bundle bundle) {
        // A null bundle gives an empty object. A key whose put throws is printed and left out, and
        // the other keys are still added.
        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object o = bundle.get(key);
                try {
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * 把bundle里面的参数复制到map里
     */
    public static void copyBundle(Bundle source, Map<String, Object> target) {
        // A null argument or an empty bundle leaves target as it was. Keys already in target are
        // overwritten by the bundle's values.
        if (source == null || target == null || source.isEmpty()) {
            return;
        }
        for (String key : source.keySet()) {
            Object value = source.get(key);
            target.put(key, value);
        }
    }
}
