/*
 * Runs a scene's server-configured components one at a time and reports the combined outcome to
 * the caller. start resolves each listed id to a component through the registry and initialises
 * only the first one. initComponent sends an init request and, when it succeeds, builds the
 * component's Bundle and calls onCreate. ComponentLifecycle waits until both the init response and
 * the component's own finish have arrived, then reports and syncs the result, saves any non-empty
 * result and moves on through startNext. After the last component the scene is closed and the
 * saved results are returned; every failure path and the scene end call resetScene to clear the
 * shared list, data map and saved states.
 */
package a2;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import registry.ComponentRegistry;
import log.Logger;
import module.Component;
import module.ComponentCallback;
import module.LifecycleComponent;
import provider.ParamsProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneComponentManager {
    public Logger logger = Logger.getInstance();
    /**
     * Copy of the launch arguments, used as the base of every request and event map; per-call maps
     * copy it rather than writing into it.
     */
    public Map<String, Object> params = new HashMap<>();
    public Context context;
    public String compId;
    public Bundle arguments;
    /**
     * Components in the order the server listed them; startNext finds the successor by position in
     * this list.
     */
    public List<Component> components = new LinkedList<>();
    /**
     * Non-empty component results keyed by sub-component id, in insertion order, merged into one
     * object when the scene ends.
     */
    public Map<String, JSONObject> savedStates = new LinkedHashMap<>();
    /**
     * Keyed by class, so two loaded components of the same class both see the data of the later
     * one.
     */
    public Map<Class<? extends Component>, ComponentData> componentDataByClass = new HashMap<>();

    /**
     * Expects non-null arguments carrying "compId"; every request and event of the scene reuses
     * that value.
     */
    public void start(final Context context, Bundle arguments, final ComponentCallback componentCallback, StartSceneResponseData responseData) {
        this.context = context;
        compId = arguments.getString("compId");
        this.arguments = arguments;
        ParamsUtils.copyBundle(arguments, params);
        Collections.unmodifiableMap(params);
        List<ComponentData> componentDataList = responseData.getComponentList();
        // An empty list and a list where no id resolves to a component both end with finish code
        // 4; in the first case onFinish runs here and start returns.
        if (componentDataList.isEmpty()) {
            componentCallback.onFinish(4, SceneErrors.emptyComponents(context));
            return;
        } else {
            for (ComponentData data : componentDataList) {
                // A registry lookup that yields null for an id is logged and skipped, so
                // components can hold fewer entries than the server list.
                Component component = ComponentRegistry.load(Component.class, data.getId()).get();
                if (component != null) {
                    components.add(component);
                    componentDataByClass.put(component.getClass(), data);
                    logger.info("add component " + component);
                } else {
                    logger.error("not found component,id = " + data.getId());
                }
            }
        }

        if (components.isEmpty()) {
            componentCallback.onFinish(4, SceneErrors.emptyComponents(context));
            return;
        }
        // Only the first component is initialised here; each later one is started by startNext
        // once its predecessor's result is synced.
        Component component = components.get(0);
        ComponentLifecycle callback = new ComponentLifecycle(component, componentCallback);
        initComponent(component, callback, callback);
    }

    public final void initComponent(final Component component, final InitCallback callback, final ComponentCallback componentCallback) {
        // A fresh copy per component, so provider extras and ids do not leak into params or into
        // the next component's request.
        Map<String, Object> data = new HashMap<>(params);
        ComponentData componentData = componentDataByClass.get(component.getClass());

        final String subCompId = componentData == null ? "" : componentData.getId();
        // An empty subCompId is used when no data was registered for the class, and the provider
        // lookup may then find nothing.
        final ParamsProvider paramsProvider = ComponentRegistry.load(ParamsProvider.class, subCompId).get();
        if (paramsProvider != null) {
            Map<String, Object> additionData = paramsProvider.getExtraParams(arguments);
            if (additionData != null) {
                data.putAll(additionData);
            }
        }
        data.put("subCompId", subCompId);
        data.put("compId", compId);
        logger.info("init component data,data = " + data);
        // Kept apart from the request data so the reported event carries the command and outcome
        // code but not provider extras.
        final Map<String, Object> httpParams = new HashMap<>();
        httpParams.putAll(params);
        httpParams.put("compId", compId);
        httpParams.put("subCompId", subCompId);
        httpParams.put("cmd", "COMPINIT");

        GreatWallHttp velsaZaHttp = new GreatWallHttp();
        velsaZaHttp.initComponent(context, data, new InitCallback() {
            // Collects the business fields for this one component; it is later nested in the
            // onCreate Bundle.
            public Bundle busiData = new Bundle();

            @Override
            public void onSuccess(ComponentInitResponse response) {
                logger.info(subCompId + " onCreate,onSuccess response = " + response);
                Map<String, Object> busiMsg = response.busiMsg;
                // Only logo, title, cont and button are copied, and only when the value is an
                // ArrayList; any other type is dropped.
                if (!busiMsg.isEmpty()) {
                    Object logo = busiMsg.get("logo");
                    if (logo != null && logo instanceof ArrayList) {
                        ArrayList<String> logoList = (ArrayList<String>) logo;
                        busiData.putStringArrayList("logo", logoList);
                    }

                    Object title = busiMsg.get("title");
                    if (title != null && title instanceof ArrayList) {
                        ArrayList<String> titleList = (ArrayList<String>) title;
                        busiData.putStringArrayList("title", titleList);
                    }

                    Object cont = busiMsg.get("cont");
                    if (cont != null && cont instanceof ArrayList) {
                        ArrayList<String> contList = (ArrayList<String>) cont;
                        busiData.putStringArrayList("cont", contList);
                    }

                    Object button = busiMsg.get("button");
                    if (button != null && button instanceof ArrayList) {
                        ArrayList<String> buttonList = (ArrayList<String>) button;
                        busiData.putStringArrayList("button", buttonList);
                    }
                }

                Map<String, Object> compParams = response.compParams;
                if (!compParams.isEmpty()) {
                    // Each component parameter is passed to BundleUtils.putValue, which decides
                    // how the value is stored in busiData.
                    for (Map.Entry<String, Object> entry : compParams.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        BundleUtils.putValue(busiData, key, value);
                    }
                }
                // Starts from a copy of the launch arguments and nests busiData under "key" plus
                // the id, so an id of 7 gives "key7".
                Bundle bundle = new Bundle(arguments);
                bundle.putBundle("key" + subCompId, busiData);
                if (paramsProvider != null) {
                    // The provider may return a different Bundle, and that one is what onCreate
                    // receives.
                    bundle = paramsProvider.transformBundle(bundle);
                }
                httpParams.put("code", 100000);
                com.didi.greatwall.frame.http.EventReporter.report(httpParams);
                logger.info("onCreate params = " + bundle);
                // onCreate runs before callback.onSuccess, so the component can already call
                // onFinish while the lifecycle still has succeeded set to false.
                component.onCreate(context, bundle, componentCallback);
                callback.onSuccess(response);
            }

            @Override
            public void onFail(int code, JSONObject data) {
                logger.info(subCompId + " onCreate,onFail code = " + code + ",data = " + data);
                // On failure the event records the code found in the server's JSON rather than the
                // fixed success code.
                httpParams.put("code", data.opt("code"));
                com.didi.greatwall.frame.http.EventReporter.report(httpParams);
                callback.onFail(code, data);
            }
        });
    }

    /**
     * Only per-scene state is cleared; params, context, compId and arguments keep their values.
     */
    public final void resetScene() {
        logger.info("clear data......");
        components.clear();
        componentDataByClass.clear();
        savedStates.clear();
    }

    /**
     * One instance per component, passed to initComponent as both its init callback and its
     * component callback.
     */
    public class ComponentLifecycle implements InitCallback, ComponentCallback {
        public final Component component;
        public final ComponentData data;
        public final ComponentCallback callback;
        /**
         * Both flags must be true before syncState runs, whichever of onSuccess and onFinish
         * arrives last.
         */
        public boolean succeeded, finished;
        public int code;
        public JSONObject result;

        public ComponentLifecycle(Component component, ComponentCallback callback) {
            this.component = component;
            this.callback = callback;
            // Looked up once here; syncState reads data's id and type, so the component must have
            // been registered during start.
            this.data = componentDataByClass.get(component.getClass());
        }

        @Override
        public synchronized void onSuccess(ComponentInitResponse response) {
            succeeded = true;
            logger.info(component + " onSuccess,success = " + succeeded + ",finish = " + finished);
            // Only LifecycleComponent instances get onStart and onResume, and only after the init
            // request has succeeded.
            if (component instanceof LifecycleComponent) {
                LifecycleComponent liveComponent = (LifecycleComponent) component;
                logger.info(liveComponent + " component start and resume");
                liveComponent.onStart();
                liveComponent.onResume();
            }
            if (succeeded && finished) {
                syncState(code, result);
            }
        }

        // The result is synced only once both the init request succeeded and the component finished.
        @Override
        public synchronized void onFinish(int code, JSONObject result) {
            finished = true;
            logger.info(component + " onFinish,success = " + succeeded + ",finish = " + finished);
            if (succeeded && finished) {
                syncState(code, result);
            } else {
                // Kept for onSuccess, which syncs them later when the component finishes before
                // the init response arrives.
                this.code = code;
                this.result = result;
            }
        }

        @Override
        public synchronized void onFail(int code, JSONObject data) {
            logger.info(component + " onCreate,onFail code = " + code + ",data = " + data);
            // onCreate never ran on this path, so no component teardown is needed; the scene is
            // cleared and the caller receives the failure unchanged.
            resetScene();
            callback.onFinish(code, data);
        }

        public final void startNext() {
            // With components [A, B], finishing A gives index 1 < 2, so B is initialised;
            // finishing B gives index 2, so the scene is closed.
            int index = components.indexOf(component) + 1;
            if (components.size() > index) {
                if (component instanceof LifecycleComponent) {
                    ((LifecycleComponent) component).onPause();
                }
                Component component = components.get(index);
                // The new lifecycle keeps the caller's callback, so the final result still reaches
                // whoever called start.
                ComponentLifecycle callback = new ComponentLifecycle(component, this.callback);
                initComponent(component, callback, callback);
                // The order is pause, start initialising the next component, then stop and destroy
                // the current one.
                if (this.component instanceof LifecycleComponent) {
                    ((LifecycleComponent) this.component).onStop();
                }
                this.component.onDestroy();
            } else {
                if (component instanceof LifecycleComponent) {
                    LifecycleComponent liveComponent = (LifecycleComponent) component;
                    liveComponent.onPause();
                    liveComponent.onStop();
                }
                component.onDestroy();
                final GreatWallHttp velsaZaHttp = new GreatWallHttp();
                velsaZaHttp.finishScene(context, new ComponentCallback() {
                    @Override
                    public void onFinish(final int code, final JSONObject data) {
                        // Copies the shared params, since a local of the same name shadows the
                        // field here.
                        final Map<String, Object> params = new HashMap<>(SceneComponentManager.this.params);
                        params.put("cmd", "CITGRP");
                        params.put("code", data.opt("code"));
                        params.put("compId", compId);
                        com.didi.greatwall.frame.http.EventReporter.report(params);
                        if (code == 0) {
                            try {
                                JSONObject r = new JSONObject();
                                // Builds one object with a key for each sub-component id whose
                                // saved result was non-empty; code 0 with nothing saved yields an
                                // empty object.
                                for (String key : savedStates.keySet()) {
                                    r.put(key, savedStates.get(key));
                                }
                                callback.onFinish(0, r);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A failure to build the merged object is reported as code 4 with
                                // the JSON error payload.
                                callback.onFinish(4, SceneErrors.jsonError(context));
                            }
                        } else {
                            callback.onFinish(code, data);
                        }
                        // The scene is cleared after the caller is notified, whatever the close
                        // outcome.
                        resetScene();
                    }
                }, params);
            }
        }

        @SuppressWarnings("unchecked")
        public final void syncState(final int code, final JSONObject result) {
            Map<String, Object> r = new HashMap<>();
            r.putAll(params);
            r.put("code", code);
            r.put("cmd", "COMPRET");
            r.put("subCompId", data.getId());
            r.put("compId", compId);
            com.didi.greatwall.frame.http.EventReporter.report(r);

            // Code 2 stops the scene through fail(2); type 1 with any other code moves on without
            // a server call; every other case syncs first.
            if (code != 2 && data.getType() != 1) {
                // This local shadows the data field, which is why ids below are read through
                // this.data.
                Map<String, Object> data = new HashMap<>(params);
                data.put("result", code);
                data.put("subCompId", this.data.getId());

                logger.info("sync state to server,data = " + data);

                final Map<String, Object> cmdParams = new HashMap<>(params);
                cmdParams.put("cmd", "CITCOMP");
                cmdParams.put("compId", compId);
                cmdParams.put("subCompId", this.data.getId());
                GreatWallHttp velsaZaHttp = new GreatWallHttp();
                velsaZaHttp.syncComponentResult(context, data, component, new RpcService.Callback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData value) {
                        logger.info("sync to server success,value = " + value);
                        cmdParams.put("code", value.code);
                        // Only 100000 advances; 100003 ends the scene with code 1 and any other
                        // server code with 4.
                        if (value.code == 100000) {
                            // Results that are null or have no keys are not stored, so they are
                            // absent from the final merged object.
                            if (result != null && result.keys().hasNext()) {
                                savedStates.put(ComponentLifecycle.this.data.getId(), result);
                            }
                            startNext();
                        } else {
                            JSONObject data = new JSONObject();
                            try {
                                data.put("code", value.code);
                                data.put("msg", value.msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (value.code == 100003) {
                                fail(1, data);
                            } else {
                                fail(4, data);
                            }

                        }
                        // The CITCOMP event is reported after the outcome is handled, carrying the
                        // server code or -1 on a transport failure.
                        com.didi.greatwall.frame.http.EventReporter.report(cmdParams);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        cmdParams.put("code", -1);
                        logger.info("sync to server fail,exception = " + e);
                        JSONObject data = new JSONObject();
                        try {
                            // The message holds the sub-component id and the exception text, or an
                            // empty string when no exception was passed.
                            data.put("msg", "[init component: " + ComponentLifecycle.this.data.getId() + "]  " + (e == null ? "" : e.getMessage()));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        fail(4, data);
                        com.didi.greatwall.frame.http.EventReporter.report(cmdParams);
                    }
                });
            } else {
                if (code == 2) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("msg", "component " + this.data.getId() + " stop");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fail(2, data);
                } else {
                    startNext();
                }
            }
        }

        /**
         * Tears down the current component (pause and stop for LifecycleComponent, then
         * onDestroy), clears the scene, and ends it with the given code.
         */
        public final void fail(int code, JSONObject data) {
            if (component instanceof LifecycleComponent) {
                LifecycleComponent liveComponent = (LifecycleComponent) component;
                liveComponent.onPause();
                liveComponent.onStop();
            }
            component.onDestroy();
            resetScene();
            callback.onFinish(code, data);
        }
    }
}
