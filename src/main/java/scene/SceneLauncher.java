/*
 * Runs a server-defined scene as a queue of components, one at a time, and reports one final
 * result code to the caller's ComponentCallback. startScene resolves each listed component through
 * ComponentRegistry. ComponentRunner then fetches init data for the queue head, calls its onCreate
 * with itself as callback, starts it, and proceedToNext pops it to make it current. When that
 * component reports back, the runner may sync the result to the server, stops it, and creates the
 * next one before destroying the old one. When the queue is empty, syncScene returns the collected
 * componentResults.
 */
package scene;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallResponse;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import component.Component;
import component.ComponentCallback;
import component.LifecycleComponent;
import customize.BundleCustomizer;
import log.Logger;
import registry.ComponentRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneLauncher {


    public Logger logger = Logger.getInstance();

    /**
     * 用于执行组件的 Runner
     */
    public ComponentRunner runner; // 组件执行 Runner

    /**
     * 场景中包含的所有组件
     */
    public List<Component> components = new LinkedList<>();

    /**
     * 组件类对应的组件数据
     */
    public Map<Class<? extends Component>, ComponentData> componentDataByClass = new HashMap<>();

    /**
     * 透传的参数
     */
    public Map<String, Object> params = new HashMap<>();

    /**
     * 上下文 context
     */
    public Context context;

    /**
     * 当前的 compId
     */
    public String compId;

    /**
     * 用于记录组件的结果
     */
    public Map<String, JSONObject> componentResults = new TreeMap<>();

    /**
     * 请求失败重试次数，当前默认为 2 次
     */
    public int requestRetryCount;

    /**
     * syncScene 方法的重试次数
     */
    public int retryCount;


    /**
     * 向服务器同步组件状态，带重试处理
     */
    public final void requestWithRetry(final Context context, final Map<String, Object> params,
                                  final Component component,
                                  final RpcService.Callback<BaseData> callback) {
        //noinspection ConstantConditions
        ComponentData componentData = componentDataByClass.get(component.getClass());
        // 类型为 1 时直接返回成功
        if (componentData.hundredthirteenjwxtmua() == 1) {
            // Type 1 needs no server round trip: success is reported at once with null data and no
            // request is sent.
            callback.onSuccess(null);
        } else {
            // Each attempt builds a fresh service and resends the same params. requestRetryCount
            // is a launcher field that every retry check below increments, so all three checks
            // draw on one shared budget.
            new RpcServiceFactory(context).createService(GreatWallHttp.hundredthirteenpcuaoppbf_2.class,
                    GreatWallHttp.HOST)
                    .hundredthirteencmihg(params,
                            new RpcService.Callback<GreatWallResponse<BaseData>>() {
                                @Override
                                public void onSuccess(GreatWallResponse<BaseData> response) {
                                    // The envelope status is checked first. Because of the
                                    // short-circuit, the counter rises only when the status is
                                    // RETRY. Trace: counts 0 and 1 pass (becoming 1 and 2), so a
                                    // third RETRY sees 2 and falls through to read the body.
                                    if (GreatWallHttp.hundredthirteengomzpfq(response.hundredthirteenwmoimkg()) == GreatWallHttp.HttpAction.RETRY
                                            && requestRetryCount++ < 2) {
                                        requestWithRetry(context, params, component, callback);
                                    } else {
                                        try {
                                            // Reached for every envelope status that is not
                                            // retried, including a RETRY whose budget is spent, so
                                            // the body is read without an envelope SUCCESS check.
                                            // A null body throws on the next line and lands in the
                                            // catch as a failure.
                                            BaseData baseData = response.hundredthirteengomzpfq();
                                            if (GreatWallHttp.hundredthirteenpcuaoppbf(baseData.code) == GreatWallHttp.HttpAction.SUCCESS) {
                                                callback.onSuccess(baseData);
                                            } else {
                                                // A body-level RETRY uses the same counter, so
                                                // retries already spent on envelope RETRY reduce the
                                                // ones left here.
                                                if (GreatWallHttp.hundredthirteenpcuaoppbf(baseData.code) == GreatWallHttp.HttpAction.RETRY
                                                        && requestRetryCount++ < 2) {
                                                    requestWithRetry(context, params, component, callback);
                                                } else {
                                                    // Body codes other than SUCCESS and RETRY, and RETRY
                                                    // with no budget left, fail with a null IOException.
                                                    callback.onFailure(null);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Exceptions from reading the response are turned into
                                            // a null-argument failure instead of escaping the RPC
                                            // callback.
                                            e.printStackTrace();
                                            callback.onFailure(null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(IOException error) {
                                    // Transport errors increment the counter on every call. Once
                                    // it has reached 2, the original IOException is passed on.
                                    if (requestRetryCount++ < 2) {
                                        requestWithRetry(context, params, component, callback);
                                    } else {
                                        callback.onFailure(error);
                                    }
                                }
                            });
        }
    }

    /**
     * 按顺序执行组件
     */
    public final void proceedToNext(ComponentCallback callback, JSONObject resultJSON) {
        // An empty queue here means no component is left to run, so the scene ends with the final
        // sync request.
        if (components.isEmpty()) {
            syncScene(callback, resultJSON);
        } else {
            // The head is removed only after initComponent has created it and startAndResume has
            // started it. Removing it makes it the runner's current component and exposes the
            // following one as the new head.
            Component component = components.remove(0);
            runner.setComponent(component);
        }
    }

    /**
     * 初始化接口 调用
     */
    public void startScene(Context context, Bundle bundle, final ComponentCallback callback,
                           final StartSceneResponseData data) {
        // context and compId are read later by syncScene and initComponent, so startScene must run
        // before either of them.
        this.context = context;
        this.compId = bundle.getString("compId");
        BundleParams.copyToMap(bundle, params);
        Collections.unmodifiableMap(params);

        List<ComponentData> componentDataList = data.hundredthirteenjwxtmua();

        // An empty component list counts as success: result 0, no data, and no init or sync
        // requests.
        if (componentDataList.isEmpty()) {
            callback.onResult(0, null);
        } else {
            for (ComponentData componentData : componentDataList) {
                // Each entry is resolved by the id in its data, and the lookup result is unwrapped
                // with get().
                Component component = (Component) ComponentRegistry.lookup(
                        Component.class,
                        componentData.hundredthirteenwmoimkg())
                        .get();

                // Ids with no registered component are skipped with a warning, so the scene runs
                // with fewer components than the server listed; if none remain, the scene ends
                // with result 4.
                if (component != null) {
                    components.add(component);
                    // Data is keyed by the component's runtime class, and every later lookup uses
                    // component.getClass(). This lets the runner find a component's type and
                    // sub-component id from the instance alone.
                    componentDataByClass.put(component.getClass(), componentData);
                    logger.info("add component " + component);
                } else {
                    logger.warn("not found component,id = " + componentData.hundredthirteenwmoimkg());
                }
            }

            if (components.isEmpty()) {
                callback.onResult(4, null);
                return;
            }

            // One runner serves the whole scene. The caller's callback is stored on it and
            // receives the final result through clearAndNotify or syncScene.
            runner = new ComponentRunner(context, bundle, callback);
            // Only the first component is initialised here. Each later one is initialised from
            // stopAndDeliver when its predecessor finishes.
            runner.initComponent(new ResultCallback() {
                @Override
                public void onResult(int result, JSONObject data) {
                    // An init failure before any component ran is passed straight to the caller,
                    // without going through clearAndNotify.
                    callback.onResult(result, data);
                }

                @Override
                public void onInit(ComponentInitResponse response) {
                    // initComponent has already called onCreate on the head, so it is started and
                    // resumed before proceedToNext pops it into the runner. The same create,
                    // start/resume, then become-current order is used in stopAndDeliver.
                    startAndResume();
                    proceedToNext(callback, null);
                }
            });
        }
    }

    /**
     * 组件执行完毕，清理组件并回调
     */
    public final void clearAndNotify(ComponentCallback callback, int result, JSONObject data) {
        // Emptying the queue stops further components. The current one is not destroyed here; the
        // sync-failure path calls onDestroy itself before coming here.
        components.clear();
        callback.onResult(result, data);
    }

    /**
     * Sends the final scene request with the shared params. Success answers 0 with a JSON object
     * holding each recorded result under its sub-component id; every failure answers 4.
     * retryCount++ <= 2 lets counts 0, 1 and 2 pass, so up to three retries (four requests) are
     * made.
     */
    public final void syncScene(final ComponentCallback callback, final JSONObject resultJSON) {
        GreatWallHttp.hundredthirteenpcuaoppbf_2 rpcService = new RpcServiceFactory(context).createService(
                GreatWallHttp.hundredthirteenpcuaoppbf_2.class,
                GreatWallHttp.HOST);
        rpcService.hundredthirteenpjjmcln(params,
                new RpcService.Callback<GreatWallResponse<BaseData>>() {
                    @Override
                    public void onSuccess(GreatWallResponse<BaseData> response) {
                        // A RETRY that arrives after the budget is spent matches neither this
                        // branch nor the SUCCESS branch, so it reaches the final else and answers
                        // 4.
                        if (GreatWallHttp.hundredthirteengomzpfq(response.hundredthirteenwmoimkg()) == GreatWallHttp.HttpAction.RETRY
                                && retryCount++ <= 2) {
                            syncScene(callback, resultJSON);
                        } else if (GreatWallHttp.hundredthirteengomzpfq(response.hundredthirteenwmoimkg()) == GreatWallHttp.HttpAction.SUCCESS) {
                            BaseData baseData = response.hundredthirteengomzpfq();

                            // A SUCCESS envelope with no body still ends the scene with 4.
                            if (baseData == null && callback != null) {
                                callback.onResult(4, null);
                            }
                            if (baseData != null && callback != null) {
                                if (GreatWallHttp.hundredthirteenpcuaoppbf(baseData.code) == GreatWallHttp.HttpAction.SUCCESS) {
                                    try {
                                        JSONObject value = new JSONObject();

                                        // componentResults is a TreeMap, so ids are visited in
                                        // sorted order. Only components that synced and returned
                                        // non-empty data appear.
                                        Set<String> set = componentResults.keySet();
                                        for (String key : set) {
                                            value.put(key, componentResults.get(key));
                                        }
                                        callback.onResult(0, value);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.onResult(4, null);
                                    }
                                } else {
                                    callback.onResult(4, null);
                                }
                            }

                        } else {
                            callback.onResult(4, null);
                        }
                    }

                    @Override
                    public void onFailure(IOException error) {
                        // Transport failures share the same counter as RETRY responses, so the two
                        // kinds together get at most three retries.
                        if (retryCount++ <= 2) {
                            syncScene(callback, resultJSON);
                        } else {
                            callback.onResult(4, null);
                        }
                    }
                });
    }

    /**
     * Acts on the queue head, which is the component initComponent has just created and
     * proceedToNext has not yet removed. A component that is not a LifecycleComponent gets no
     * start or resume call.
     */
    public final void startAndResume() {
        if (components.isEmpty()) {
            return;
        }
        Component component = components.get(0);
        if (component instanceof LifecycleComponent) {
            LifecycleComponent componentResumable = (LifecycleComponent) component;
            logger.info(componentResumable + " component start and resume");
            componentResumable.onStart();
            componentResumable.onResume();
        }
    }

    /**
     * Used for the init step. onInit carries a successful init response; onResult carries a
     * failure code, which fetchComponentInit always sets to 4.
     */
    public interface ResultCallback {
        void onResult(int result, JSONObject data);

        void onInit(ComponentInitResponse response);
    }


    /**
     * Passed as the ComponentCallback to each component's onCreate, so every component result
     * arrives at onResult. The component field tells which component is current.
     */
    public class ComponentRunner implements ComponentCallback {

        public Context context;
        public Component component;
        public Bundle bundle;
        /**
         * The scene caller's callback, reached again through clearAndNotify when the scene ends
         * early.
         */
        public ComponentCallback callback;
        /**
         * 获取组件初始化数据的重试次数，最多 2 次
         */
        public int retryCount;

        public ComponentRunner(Context context, Bundle bundle, ComponentCallback callback) {
            this.context = context;
            this.bundle = bundle;
            this.callback = callback;
        }

        @Override
        public void onResult(final int result, final JSONObject data) {
            // Looks up the data of the component that proceedToNext most recently set.
            final ComponentData componentData = componentDataByClass.get(component.getClass());

            // A per-call copy, so the result and subCompId added for this component stay out of
            // the shared params used by later requests.
            final Map<String, Object> params = new HashMap<>(SceneLauncher.this.params);
            // Trace: result 0 with type 2 sends params plus result=0 and subCompId. Result 2 with
            // type 2, or any result with type 1, goes straight to stopAndDeliver.
            if (result != 2
                    && componentData.hundredthirteenjwxtmua() == 2) {
                // 需要同步状态的组件
                params.put("result", result);
                params.put("subCompId", componentData.hundredthirteenwmoimkg());
                logger.info("sync state to server,data = " + params);
                requestWithRetry(context,
                        params, component, new RpcService.Callback<BaseData>() {

                            @Override
                            public void onSuccess(BaseData baseData) {
                                logger.info("sync to server success,value = " + baseData);

                                // Only non-empty JSON is recorded, keyed by sub-component id. A
                                // later result with the same id overwrites the earlier one.
                                if (data != null && data.keys().hasNext()) {
                                    componentResults.put(componentData.hundredthirteenwmoimkg(), data);
                                }
                                stopAndDeliver(result, data);
                            }

                            @Override
                            public void onFailure(IOException e) {
                                logger.info("sync to server fail,exception = " + e);
                                // 同步服务器状态失败，快速失败
                                component.onDestroy();
                                // A sync failure ends the scene with 4 whatever the component's
                                // own result was, and the component is destroyed before that.
                                clearAndNotify(callback,
                                        4, null);
                            }
                        });
            } else {
                // Results that are not synced keep their own code, and their data is never added
                // to componentResults.
                stopAndDeliver(result, data);
            }
        }

        /**
         * 设置组件
         */
        public void setComponent(Component component) {
            this.component = component;
        }

        /**
         * 结束当前组件：暂停并停止当前组件，随后初始化下一个组件或结束流程
         */
        public final void stopAndDeliver(final int result, final JSONObject data) {

            // Pause and stop run for every result, before the result code decides whether the
            // scene continues.
            if (component != null && component instanceof LifecycleComponent) {
                logger.info(component + " component pause and stop");

                ((LifecycleComponent) component).onPause();
                ((LifecycleComponent) component).onStop();
            }

            // Only 0 and 3 move on. Any other code, 2 included, ends the scene with that code and
            // data, and this path does not call onDestroy.
            if (result == 0
                    || result == 3) {
                if (!components.isEmpty()) { // 后面还有组件
                    // The next component is created before the current one is destroyed.
                    // initComponent reads components.get(0), which is still the next component
                    // because nothing has removed it yet.
                    initComponent(new ResultCallback() {
                        @Override
                        public void onResult(int code, JSONObject data) {
                            logger.info(component + " component destroy");
                            // component is still the finished one here, since setComponent has not
                            // run. A failure to initialise the next component ends the scene with
                            // the code it reported.
                            component.onDestroy();
                            clearAndNotify(callback, code, data);
                        }

                        @Override
                        public void onInit(ComponentInitResponse response) {
                            startAndResume();
                            logger.info(component + " component destroy");
                            // onDestroy must come before proceedToNext, because proceedToNext
                            // replaces the component field through setComponent. Swapping the two
                            // lines would destroy the component that was just started.
                            component.onDestroy();
                            proceedToNext(callback, data);
                        }
                    });
                } else {
                    // With no components left, the current component is destroyed and the scene
                    // sync runs.
                    logger.info(component + " component destroy");
                    component.onDestroy();
                    proceedToNext(callback, data);
                }
            } else {
                clearAndNotify(callback, result, data);
            }
        }

        /**
         * Fetches init data for the queue head, builds its creation Bundle, calls its onCreate,
         * then reports to callback.onInit. With an empty queue it returns without calling callback
         * at all.
         */
        public void initComponent(final ResultCallback callback) {
            if (!components.isEmpty()) {
                Map<String, Object> params = new HashMap<>(SceneLauncher.this.params);

                final Component component = components.get(0);
                ComponentData componentData = componentDataByClass.get(component.getClass());
                // If the head's class has no entry, an empty subCompId is sent instead of
                // throwing.
                String subCompId = componentData == null ? "" : componentData.hundredthirteenwmoimkg();
                params.put("subCompId", subCompId);
                params.put("compId", compId);
                final String subCompIdCopy = subCompId;
                logger.info("init component data,subCompId = "
                        + subCompId + ",compId = " + compId);
                fetchComponentInit(context, params, new ResultCallback() {
                    // One Bundle per initComponent call. Retries inside fetchComponentInit reuse
                    // this callback object, but onInit runs at most once, after a success.
                    public Bundle bundleInit = new Bundle();

                    @Override
                    public void onInit(ComponentInitResponse response) {
                        logger.info(subCompIdCopy + " onHeadCreate,onSuccess response = "
                                + response);

                        // A null busiMsg or compParams throws here. fetchComponentInit calls
                        // onInit inside its try block, so that exception, or one from onCreate or
                        // any later step, is caught there and reported as onResult(4, null).
                        Map<String, Object> busiMsg = response.busiMsg;

                        if (!busiMsg.isEmpty()) {
                            Object logo = busiMsg.get("logo");
                            // A value is copied only if it is an ArrayList instance. Any other
                            // type stored under these four keys is dropped.
                            if (logo != null && logo instanceof ArrayList) {
                                bundleInit.putStringArrayList("logo", (ArrayList<String>) logo);
                            }
                            Object title = busiMsg.get("title");
                            if (title != null && title instanceof ArrayList) {
                                bundleInit.putStringArrayList("title", (ArrayList<String>) title);
                            }
                            Object cont = busiMsg.get("cont");
                            if (cont != null && cont instanceof ArrayList) {
                                bundleInit.putStringArrayList("cont", (ArrayList<String>) cont);
                            }
                            Object button = busiMsg.get("button");
                            if (button != null && button instanceof ArrayList) {
                                bundleInit.putStringArrayList("button", (ArrayList<String>) button);
                            }
                        }

                        Map<String, Object> compParams = response.compParams;
                        if (!compParams.isEmpty()) {
                            for (Map.Entry<String, Object> entry : compParams.entrySet()) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                BundleValues.put(bundleInit, key, value);
                            }
                        }

                        // 按 subCompId 定制创建参数
                        Bundle copy = new Bundle(bundle);
                        // The scene bundle is copied so this component's init data is added only
                        // to its own creation bundle. Trace: for subCompId abc, the data sits
                        // under key keyabc, and the shared bundle stays unchanged for later
                        // components.
                        copy.putBundle("key" + subCompIdCopy, bundleInit);
                        BundleCustomizer customizeComponent = (BundleCustomizer) ComponentRegistry.lookup(BundleCustomizer.class,
                                subCompIdCopy)
                                .get();
                        // A customizer registered under the same sub-component id may return a
                        // different Bundle, and that Bundle replaces the copy entirely.
                        if (customizeComponent != null) {
                            copy = customizeComponent.customize(copy);
                        }
                        logger.info("onCreate params = " + copy);
                        // The runner is passed as the component's callback, which routes the
                        // component's result into ComponentRunner.onResult.
                        component.onCreate(context, copy, ComponentRunner.this);

                        // callback.onInit runs only after onCreate returns, so the start/resume
                        // step in the callers acts on a created component.
                        callback.onInit(response);
                    }

                    @Override
                    public void onResult(int result, JSONObject data) {
                        logger.info(subCompIdCopy + " onHeadCreate,onFail code = "
                                + result + ",data = " + data);
                        // Failure codes from the fetch are passed up unchanged, and onCreate is
                        // not called.
                        callback.onResult(result, data);
                    }
                });
            }
        }

        public final void fetchComponentInit(final Context context, final Map<String, Object> params,
                                        final ResultCallback callback) {
            new RpcServiceFactory(context).createService(
                    GreatWallHttp.hundredthirteenpcuaoppbf_2.class,
                    GreatWallHttp.HOST)
                    .Y(params,
                            new RpcService.Callback<GreatWallResponse<ComponentInitResponse>>() {

                                @Override
                                public void onSuccess(GreatWallResponse<ComponentInitResponse> response) {
                                    logger.info("init component data onSuccess,value = " + response);
                                    try {
                                        // There are two levels of status: the envelope first, then
                                        // the body's code, and either can ask for a retry. Both
                                        // RETRY checks use the runner's retryCount with a strict <
                                        // 2, so counts 0 and 1 pass and at most two retries
                                        // happen.
                                        if (GreatWallHttp.hundredthirteengomzpfq(response.hundredthirteenwmoimkg()) == GreatWallHttp.HttpAction.SUCCESS) {
                                            ComponentInitResponse initResponse = response.hundredthirteengomzpfq();
                                            if (GreatWallHttp.hundredthirteenpcuaoppbf(initResponse.code) == GreatWallHttp.HttpAction.SUCCESS) {
                                                callback.onInit(initResponse);
                                            } else if (GreatWallHttp.hundredthirteenpcuaoppbf(initResponse.code) == GreatWallHttp.HttpAction.RETRY
                                                    && retryCount++ < 2) {
                                                // A retry resends the same params with the same
                                                // callback, so the caller still gets exactly one
                                                // onInit or onResult.
                                                fetchComponentInit(context, params, callback);
                                            } else {
                                                if (callback != null) {
                                                    callback.onResult(4, null);
                                                }
                                            }
                                        } else if (GreatWallHttp.hundredthirteengomzpfq(response.hundredthirteenwmoimkg()) == GreatWallHttp.HttpAction.RETRY
                                                && retryCount++ < 2) {
                                            fetchComponentInit(context, params, callback);
                                        } else {
                                            if (callback != null) {
                                                callback.onResult(4, null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // The whole success chain, including callback.onInit and
                                        // the onCreate it calls, runs inside this try. Exceptions
                                        // from any of those steps therefore end the scene here
                                        // with 4.
                                        callback.onResult(4, null);
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(IOException exception) {
                                    logger.info("init component data onFailure,exception = " + exception);
                                    // Transport errors are not retried here, unlike in
                                    // requestWithRetry and syncScene; they fail at once with 4.
                                    if (callback != null) {
                                        callback.onResult(4, null);
                                    }
                                }
                            });
        }
    }
}
