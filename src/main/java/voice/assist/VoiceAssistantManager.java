/*
 * Drives an in-app voice assistant: it owns the recognition session, the record source, a small
 * state machine and the context sent to the server with each request. `setupInternal` wires an
 * `AsrListener`, a `DidiVoiceListener` and a `DidiVoiceAssistant` together, registers for EventBus
 * events and prefetches listening text for the current page. The start, stop, pause, cancel and
 * wake calls forward to the session and the record source, then move the state through `setState`.
 * `requestAction` sends recognized text, plus page JSON built by `buildPageProperty`, to
 * `ApiClient`, and every outcome reaches the weakly held `ActionExecutor` through
 * `notifyActionResult`. `configure`, `setSelfDrivingPageInfo` and the config must be set before
 * setup or requests, because `buildCommonParam` and `requestAction` dereference `driverInfo`,
 * `orderInfo`, `mSelfDrivingPageInfo` and `config` without null checks.
 */
package voice.assist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.map.sdk.assistant.business.AssistantController;
import com.didi.map.sdk.assistant.business.AssistantReporter;
import com.didi.map.sdk.assistant.business.WakeSceneHost;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.CommonParam;
import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.action.LocalErrorActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.recordsource.RecordSource;
import com.didi.map.sdk.assistant.recordsource.RecordSourceFlag;
import com.didi.map.sdk.assistant.recordsource.RecordTimeout;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import session.SessionManager;
import network.ApiCallback;
import i6.DisplayUtils2;
import j6.DidiVoiceAssistant;
import j6.DidiVoiceListener;
import logging.Logger;
import host.ActionExecutor;
import host.DriverInfo;
import host.OrderInfo;
import host.SelfDrivingPageInfo;
import api.ApiClient;
import b0.EmptyUtils;
import b6.ServiceLocator;
import c6.BroadcastResultState;
import c6.IdleState;
import c6.ListeningState;
import c6.ParseIntentState;
import c6.ProcessIntentState;
import c6.ReadyToListenState;
import c6.StateHandler;
import c6.StateTransition;
import events.ActionExecutedEvent;
import events.MultiTurnEvent;
import recognize.RecognizeFailedEvent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared as one instance through `getInstance`; the anonymous callbacks below reach back into it
 * through the static accessors at the end of the class.
 */
public class VoiceAssistantManager implements VoiceAssistant {

    public static final String TAG = "NaviAssistManager";

    /**
     * Default text that `getGuideTip` returns whenever the feature toggle is off or gives no
     * usable `guide_tip` value.
     */
    public static final String WELCOME_WORD = "在呢";

    public Context appContext;

    /**
     * Current assistant state; written by the constructor and by `setState`, and read by the
     * `requestAction` callbacks to decide whether a late response still applies.
     */
    public State state;

    public PhoneStateListener phoneStateListener;

    /**
     * UI-side listener supplied to `setupInternal`; `startVoiceAssistant` calls it without a null
     * check, so setup must run before any start.
     */
    public AsrListener asrListener;

    /**
     * Held weakly so this long-lived manager does not keep the executor alive; `destroy` clears
     * it, and `notifyActionResult` drops results while it is null or has been collected.
     */
    public WeakReference<ActionExecutor> actionExecutorRef;

    /**
     * Recognition session created in `setupInternal`; while it is null, most control methods skip
     * the session and record-source calls.
     */
    public j6.VoiceAssistant voiceSession;

    public DriverInfo driverInfo;
    public OrderInfo orderInfo;

    public SelfDrivingPageInfo mSelfDrivingPageInfo;

    public VoiceConfig config;

    /**
     * Handler built in `setupInternal` from this manager and the `AsrListener`; it receives typed
     * text in `manualRecordResult` and is told to stop or cancel alongside the session.
     */
    public DidiVoiceListener speechHandler;

    /**
     * Callback handed to `asrListener.onWakeUp`; when playback of the wake prompt ends it routes
     * back into `handlePlayDone`.
     */
    public AssistantSession playDone;

    /**
     * Lazily created by `getInstance`; every later call returns this same object, whatever context
     * it is given.
     */
    public static VoiceAssistantManager instance;

    /**
     * Audio source created and initialized at the end of `setupInternal`; it is started,
     * cancelled, stopped or destroyed next to `voiceSession` in the control methods.
     */
    public RecordSource recordSource;

    /**
     * Bound to the main looper, so `mapReleaseTask` runs on the UI thread; `unInitVoiceAssistant`
     * clears every pending callback on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted with a delay by `notifyMapReleaseRecorder`. It acts only if `VoiceManager` reports
     * that it removed the voice view and restarted. It then logs the outer-record flag, reports an
     * error when that flag is false, and finishes the record source.
     */
    public Runnable mapReleaseTask = new Runnable() {
        @Override
        public void run() {
            if (VoiceManager.getInstance().removeVoiceViewAndRestart(false)) {
                boolean isRecording = RecordSourceFlag.isOuterUseRecord;
                Logger.getInstance().log(TAG, "notifyMapReleaseRecorder recording=" + isRecording);
                if (!isRecording) {
                    AssistantReporter.reportError(2, "no outer record");
                }
                getRecordSource(VoiceAssistantManager.this).finish();
            }
        }
    };

    /**
     * Returns the single shared manager and builds it on the first call; only that first context
     * is used, reduced to its application context by the constructor.
     */
    public static VoiceAssistantManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceAssistantManager(context);
        }
        return instance;
    }

    public boolean recordEnabled = false;

    /**
     * Keeps only the application context, so the shared instance does not hold on to an
     * `Activity`. The state is set directly to `NONE` rather than through `setState`, so no state
     * handler is entered at construction.
     */
    public VoiceAssistantManager(Context context) {
        this.appContext = context.getApplicationContext();
        state = State.NONE;
        playDone = new AssistantSession() {
            @Override
            public void onPlayDone() {
                handlePlayDone();
            }
        };
    }

    /**
     * Returns `this` for chaining; both values are later dereferenced by `buildCommonParam`, so
     * they must be non-null before setup or any fetch.
     */
    public VoiceAssistantManager configure(DriverInfo driverInfo, OrderInfo orderInfo) {
        this.driverInfo = driverInfo;
        this.orderInfo = orderInfo;
        return this;
    }

    /**
     * Returns `true` unless the special business type is active; in that case the answer is
     * whether the resource download provider reports the resources as downloaded.
     */
    public boolean checkRequirements(Context context) {
        boolean suc = true;
        if (DisplayUtils2.isSpecialBizType()) {
            suc = ServiceLocator.getInstance().getResDownloadProvider().isDownLoad(context.getApplicationContext());
        }
        return suc;
    }

    /**
     * Each call wraps the executor in a new `WeakReference`, replacing any earlier executor.
     */
    public VoiceAssistantManager setActionExecutor(ActionExecutor executor) {
        this.actionExecutorRef = new WeakReference<>(executor);
        return this;
    }

    public VoiceAssistantManager setSelfDrivingPageInfo(SelfDrivingPageInfo selfDrivingPageInfo) {
        this.mSelfDrivingPageInfo = selfDrivingPageInfo;
        return this;
    }

    /**
     * Runs after the wake prompt finishes playing. When `VoiceManager` is initialized and both
     * listener and session exist, it wakes the session, restarts recording and enters
     * `READYTOLISTEN`. When either is missing it falls back to `IDLE`. When `VoiceManager` is not
     * initialized it only logs and leaves the state alone.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void handlePlayDone() {
        if (VoiceManager.getInstance().isInitialized()) {
            if (asrListener != null && voiceSession != null) {
                voiceSession.wakeUp(null);
                if (recordSource != null) {
                    recordSource.restart(null);
                }
                setState(State.READYTOLISTEN);
            } else {
                setState(State.IDLE);
            }
        } else {
            Logger.getInstance().log(TAG, "playDone but is not voice assistant");
        }
    }

    /**
     * Picks one guide tip at random from the pipe-separated `guide_tip` toggle config. For
     * example, "A|B|C" splits into three entries, and `nextInt(3)` chooses index 0, 1 or 2. The
     * pipe is escaped because `split` takes a regular expression. Trailing empty pieces are
     * dropped by `split`, but an inner empty piece such as the middle of "A||B" remains eligible.
     */
    public String getGuideTip() {
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant");
        String guideTip = WELCOME_WORD;
        if (toggle.isEnable()) {
            String configTip = toggle.getConfig().getString("guide_tip", "");
            if (!TextUtils.isEmpty(configTip)) {
                String[] tip = configTip.split("\\|");
                if (!EmptyUtils.isEmpty(tip)) {
                    int index = new Random().nextInt(tip.length);
                    guideTip = tip[index];
                }
            }
        }
        return guideTip;
    }

    /**
     * Forces `IDLE` first, so the state handlers pass through the idle transition before the
     * permission check in `startVoiceAssistant` runs.
     */
    @Override
    public void restartVoiceAssistant() {
        Logger.getInstance().log(TAG, "restartVoiceAssistant");
        setState(State.IDLE);
        startVoiceAssistant();
    }

    /**
     * Chooses a command from the call and permission checks: it stays -1 when in a call, becomes 0
     * when recording permission is missing and 1 when it is granted. Only command 1, with a
     * session present, starts the session and the record source; the other branches just report to
     * the listener and enter `INCALLSTATE` or `PERMISSIONFORBIDDEN`.
     */
    public void startVoiceAssistant() {
        int command = -1;
        SystemPermissionChecker checker = new SystemPermissionChecker(appContext);
        boolean hasPermission = checker.hasRecordPermission();
        boolean nativeCall = isInCall();
        if (nativeCall) {
            asrListener.onAudioPermissionForbiddenInCallState(true);
            setState(State.INCALLSTATE);
        } else if (hasPermission) {
            asrListener.onAudioPermissionForbidden(false);
            setState(State.IDLE);
            command = 1;
        } else {
            asrListener.onAudioPermissionForbidden(true);
            setState(State.PERMISSIONFORBIDDEN);
            command = 0;
        }
        Logger.getInstance().log(TAG, "startVoiceAssistant hasRecordPermission=" + hasPermission);

        if (voiceSession != null && command == 1) {
            setState(State.IDLE);
            voiceSession.start(null);
            if (recordSource != null) {
                recordSource.start(null);
            }
        }
    }

    /**
     * Returns `false`, so `startVoiceAssistant` goes directly to the permission branch.
     */
    public boolean isInCall() {
        return false;
    }

    /**
     * Completes the session and destroys the record source, but only when a session exists. It
     * then enters `IDLE` and drops every pending main-thread callback, which also cancels a
     * scheduled `mapReleaseTask`.
     */
    @Override
    public void unInitVoiceAssistant() {
        Logger.getInstance().log(TAG, "unInitVoiceAssistent");
        if (voiceSession != null) {
            voiceSession.onComplete();
            if (recordSource != null) {
                recordSource.destroy();
            }
        }
        setState(State.IDLE);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Unregisters from EventBus first, so restart and multi-turn events posted afterwards no
     * longer reach this object. It then clears the executor so late results are dropped, and only
     * then stops and un-initializes the session.
     */
    @Override
    public void destroy() {
        Logger.getInstance().log(TAG, "destroy");
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        actionExecutorRef = null;
        stopVoiceAssistant();
        unInitVoiceAssistant();
    }

    public void releaseRecordSource() {
        if (recordSource != null) {
            recordSource.release();
        }
    }

    /**
     * Builds the page context as hand-written JSON text. The `main_page`, `poi_page` and
     * `rec_page` pages share one shape: optional `end_poi` plus `cur_poi_info`. The `navi_page`
     * page adds start and way points and raw scene fragments. A null page info or any other page
     * name yields `null`, which `requestAction` then leaves out.
     */
    public final String buildPageProperty() {
        String property = null;
        if (mSelfDrivingPageInfo != null) {
            String curPage = mSelfDrivingPageInfo.getCurPage();
            // The `appendPre` flag records whether a member was already written, so a comma is
            // placed only between members. For example, with no end point the result is
            // `{"cur_poi_info":{...}}`. If `getPointJsonString` returns null, `StringBuilder`
            // writes the text "null", giving `"end_poi":null`.
            if ("main_page".equals(curPage)) {
                StringBuilder mainPageProperty = new StringBuilder();
                mainPageProperty.append("{");
                boolean appendPre = false;
                RpcPoiBaseInfo endPoi = mSelfDrivingPageInfo.getEndPoi();
                if (endPoi != null) {
                    mainPageProperty.append("\"end_poi\"").append(":").append(getPointJsonString(endPoi));
                    appendPre = true;
                }
                String poi_info = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(poi_info)) {
                    if (appendPre) {
                        mainPageProperty.append(",");
                    }
                    mainPageProperty.append("\"cur_poi_info\"").append(":").append(poi_info);
                    appendPre = true;
                }
                mainPageProperty.append("}");
                property = mainPageProperty.toString();
            } else if ("poi_page".equals(curPage)) {
                StringBuilder poiPageProperty = new StringBuilder();
                poiPageProperty.append("{");
                boolean appendPre = false;
                RpcPoiBaseInfo endPoi = mSelfDrivingPageInfo.getEndPoi();
                if (endPoi != null) {
                    poiPageProperty.append("\"end_poi\"").append(":").append(getPointJsonString(endPoi));
                    appendPre = true;
                }
                String poi_info = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(poi_info)) {
                    if (appendPre) {
                        poiPageProperty.append(",");
                    }
                    poiPageProperty.append("\"cur_poi_info\"").append(":").append(poi_info);
                    appendPre = true;
                }
                poiPageProperty.append("}");
                property = poiPageProperty.toString();
            } else if ("rec_page".equals(curPage)) {
                StringBuilder recPageProperty = new StringBuilder();
                recPageProperty.append("{");
                boolean appendPre = false;
                RpcPoiBaseInfo endPoi = mSelfDrivingPageInfo.getEndPoi();
                if (endPoi != null) {
                    recPageProperty.append("\"end_poi\"").append(":").append(getPointJsonString(endPoi));
                    appendPre = true;
                }
                String poi_info = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(poi_info)) {
                    if (appendPre) {
                        recPageProperty.append(",");
                    }
                    recPageProperty.append("\"cur_poi_info\"").append(":").append(poi_info);
                    appendPre = true;
                }
                recPageProperty.append("}");
                property = recPageProperty.toString();
            } else if ("navi_page".equals(curPage)) {
                StringBuilder navPageProperty = new StringBuilder();
                navPageProperty.append("{");
                boolean appendPre = false;
                RpcPoiBaseInfo endPoi = mSelfDrivingPageInfo.getEndPoi();
                if (endPoi != null) {
                    navPageProperty.append("\"end_poi\"").append(":").append(getPointJsonString(endPoi));
                    appendPre = true;
                }
                RpcPoiBaseInfo startPoi = mSelfDrivingPageInfo.getStartPoi();
                if (startPoi != null) {
                    if (appendPre) {
                        navPageProperty.append(",");
                    }
                    navPageProperty.append("\"start_poi\"").append(":").append(getPointJsonString(startPoi));
                    appendPre = true;
                }

                List<RpcPoiBaseInfo> wayPoints = mSelfDrivingPageInfo.getWayPoints();
                if (!EmptyUtils.isEmpty(wayPoints)) {
                    if (appendPre) {
                        navPageProperty.append(",");
                    }
                    navPageProperty.append("\"way_poi\"").append(":").append(getWayPointsJsonString(wayPoints));
                    appendPre = true;
                }

                String poi_info = getCurrentPoiInfo();
                if (!TextUtils.isEmpty(poi_info)) {
                    if (appendPre) {
                        navPageProperty.append(",");
                    }
                    navPageProperty.append("\"cur_poi_info\"").append(":").append(poi_info);
                    appendPre = true;
                }

                // The wake scene parameters are appended verbatim, not as a keyed value, so that
                // text must already be a valid `"key":value` fragment or the object will not
                // parse.
                WakeScene wakeScene = VoiceManager.getInstance().getWakeScene();
                if (wakeScene != null) {
                    String wakeSceneText = wakeScene.getSceneParams();
                    if (!TextUtils.isEmpty(wakeSceneText)) {
                        if (appendPre) {
                            navPageProperty.append(",");
                        }
                        navPageProperty.append(wakeSceneText);
                        appendPre = true;
                    }
                }

                // The extra parameters from the wake-scene host are inserted raw in the same way;
                // an empty string adds nothing and no comma.
                WakeSceneHost controller = VoiceManager.getInstance().wakeSceneHost;
                if (controller != null) {
                    String sceneText = controller.buildExtraParams();
                    if (!TextUtils.isEmpty(sceneText)) {
                        if (appendPre) {
                            navPageProperty.append(",");
                        }
                        navPageProperty.append(sceneText);
                        appendPre = true;
                    }
                }

                navPageProperty.append("}");
                property = navPageProperty.toString();
            }
        }
        return property;
    }

    /**
     * Collects the location bearing, the session city id, the configured version, and the
     * assistant controller's selected point and link name into one JSON object. Each member is
     * skipped when its source is absent or below zero. With nothing available the result is "{}",
     * which is non-empty, so callers still add `"cur_poi_info":{}`. On `JSONException` it logs and
     * returns null, and callers then omit the member.
     */
    public final String getCurrentPoiInfo() {
        DIDILocation location = DIDILocationManager.getInstance(appContext).getLastLocation();
        String poi_info = null;
        try {
            JSONObject json = new JSONObject();
            if (location != null) {
                float direction = location.getBearing();
                json.put("direction", direction + "");
            }
            int currVersion = SessionManager.getInstance().getUserInfo().getCityId();
            if (currVersion > -1) {
                json.put("cur_urbo", currVersion + "");
            }
            int setVersion = ServiceLocator.getInstance().getVersion();
            if (setVersion > -1) {
                json.put("set_urbo", setVersion + "");
            }
            AssistantController controller = VoiceManager.getInstance().getAssistantController();
            if (controller != null) {
                Latlng latlng = controller.getLatLng();
                if (latlng != null) {
                    json.put("select_lng", latlng.lng);
                    json.put("select_lat", latlng.lat);
                }
                String linkName = controller.getLinkName();
                if (!TextUtils.isEmpty(linkName)) {
                    json.put("link_name", linkName);
                }
            }
            poi_info = json.toString();
        } catch (JSONException e) {
            Logger.getInstance().log(TAG, "getCurrentPoiInfo fail " + e.getMessage());
            poi_info = null;
        }
        return poi_info;
    }

    /**
     * Wraps one POI as `{"base_info":{...}}`, with `city_id` and `country_id` converted to
     * strings. `JSONObject.put` with a null value removes the key, so null string fields are
     * simply missing. A null info or a `JSONException` returns null.
     */
    public final String getPointJsonString(RpcPoiBaseInfo info) {
        String json = null;
        if (info != null) {
            try {
                JSONObject base_infoJson = new JSONObject();
                base_infoJson.put("poi_id", info.poi_id);
                base_infoJson.put("displayname", info.displayname);
                base_infoJson.put("address", info.address);
                base_infoJson.put("addressAll", info.addressAll);
                base_infoJson.put("lat", info.lat);
                base_infoJson.put("lng", info.lng);
                base_infoJson.put("srctag", info.srctag);
                base_infoJson.put("city_id", "" + info.city_id);
                base_infoJson.put("country_id", "" + info.countryId);
                base_infoJson.put("city_name", info.city_name);
                JSONObject pointJson = new JSONObject();
                pointJson.put("base_info", base_infoJson);
                json = pointJson.toString();
            } catch (JSONException e) {
                Logger.getInstance().log(TAG, "getPointJsonString fail " + e.getMessage());
                json = null;
            }
        }
        return json;
    }

    /**
     * Builds an array of flat POI objects, without the `base_info` wrapper used by
     * `getPointJsonString`. Here `city_id` is written as a number and only when greater than zero.
     * A null or empty list, or any `JSONException`, returns null, so one bad entry loses the whole
     * array.
     */
    public final String getWayPointsJsonString(List<RpcPoiBaseInfo> infos) {
        String json = null;
        if (!EmptyUtils.isEmpty(infos)) {
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject temp = null;
                for (RpcPoiBaseInfo info : infos) {
                    temp = new JSONObject();
                    temp.put("poi_id", info.poi_id);
                    temp.put("displayname", info.displayname);
                    temp.put("address", info.address);
                    temp.put("addressAll", info.addressAll);
                    temp.put("lat", info.lat);
                    temp.put("lng", info.lng);
                    temp.put("srctag", info.srctag);
                    if (info.city_id > 0) {
                        temp.put("city_id", info.city_id);
                    }
                    temp.put("city_name", info.city_name);
                    jsonArray.put(temp);
                }
                json = jsonArray.toString();
            } catch (JSONException e) {
                Logger.getInstance().log(TAG, "getWayPointsJsonString fail " + e.getMessage());
                json = null;
            }
        }
        return json;
    }

    /**
     * Starts the session and record source with the given parameters, skipping the permission
     * check and the state change done by the no-argument overload.
     */
    public void startVoiceAssistant(Map params) {
        Logger.getInstance().log(TAG, "startVoiceAssistant");
        if (voiceSession != null) {
            voiceSession.start(params);
            if (recordSource != null) {
                recordSource.start(params);
            }
        }
    }

    /**
     * With a listener, hands the wake-up to the UI together with `playDone`, so `handlePlayDone`
     * runs after playback. Without a listener it only enters `IDLE`.
     */
    @Override
    public void manualWakeUp(boolean force) {
        Logger.getInstance().log(TAG, "manualWakeUpVoiceAssistant");
        if (asrListener != null) {
            asrListener.onWakeUp(force, playDone);
        } else {
            setState(State.IDLE);
        }
    }

    @Override
    public void manualWakeUp() {
        manualWakeUp(true);
    }

    /**
     * Acts only while the `VoiceManager` presenter is showing and a speech handler exists. It
     * cancels the live session first, then feeds the given text into the handler's text-result
     * path.
     */
    public void manualRecordResult(String result) {
        if (VoiceManager.getInstance().isPresenterShowing()) {
            Logger.getInstance().log(TAG, "manualRecordResult");
            if (speechHandler != null) {
                if (voiceSession != null) {
                    voiceSession.cancel();
                }
                speechHandler.onTextResult(result);
            }
        }
    }

    /**
     * Wakes the existing session for another turn without replaying the wake prompt; with no
     * session it enters `IDLE` instead.
     */
    @Override
    public void multiTurnWakeUp() {
        Logger.getInstance().log(TAG, "multiTurnWakeUpVoiceAssistant");
        if (voiceSession != null) {
            voiceSession.wakeUp(null);
        } else {
            setState(State.IDLE);
        }
    }

    /**
     * Cancels recognition and recording at once, then schedules `mapReleaseTask` for `delayTime`
     * plus the `RecordTimeout` delay. For example, 500 plus 1000 runs it after 1500 ms. Removing
     * the task first means repeated calls keep a single pending task and restart its countdown.
     * Nothing is scheduled when there is no record source.
     */
    public void notifyMapReleaseRecorder(long delayTime) {
        Logger.getInstance().log(TAG, "notifyMapReleaseRecorder delayTime=" + delayTime);
        if (voiceSession != null) {
            voiceSession.cancel();
            if (recordSource != null) {
                recordSource.cancel();
            }
        }
        if (speechHandler != null) {
            speechHandler.cancelVoiceAssistant();
        }
        if (recordSource != null) {
            AssistantReporter.reportRecordRelease("notifyMapReleaseRecorder", RecordSourceFlag.isOuterUseRecord);
            mainHandler.removeCallbacks(mapReleaseTask);
            mainHandler.postDelayed(mapReleaseTask, delayTime + RecordTimeout.getDelayTime());
        }
    }

    /**
     * Calls the session's `onStart` and stops the record source, then stops the speech handler.
     * The state is left unchanged.
     */
    @Override
    public void stopVoiceAssistant() {
        Logger.getInstance().log(TAG, "stopVoiceAssistant");
        if (voiceSession != null) {
            voiceSession.onStart();
            if (recordSource != null) {
                recordSource.stop();
            }
        }
        if (speechHandler != null) {
            speechHandler.stopVoiceAssistant();
        }
    }

    /**
     * Cancels the session and recording, stops the speech handler and enters `BACKGROUND`; a later
     * start or restart is needed to listen again.
     */
    @Override
    public void pauseVoiceAssistant() {
        Logger.getInstance().log(TAG, "pauseVoiceAssistant");
        if (voiceSession != null) {
            voiceSession.cancel();
            if (recordSource != null) {
                recordSource.cancel();
            }
        }
        if (speechHandler != null) {
            speechHandler.stopVoiceAssistant();
        }
        setState(State.BACKGROUND);
    }

    /**
     * Cancels the session, recording and speech handler but keeps the current state, which is
     * logged for tracing.
     */
    @Override
    public void cancelVoiceAssistant() {
        Logger.getInstance().log(TAG, "cancelVoiceAssistant mCurrentState=" + state);
        if (voiceSession != null) {
            voiceSession.cancel();
            if (recordSource != null) {
                recordSource.cancel();
            }
        }
        if (speechHandler != null) {
            speechHandler.cancelVoiceAssistant();
        }
    }

    public void setConfig(VoiceConfig config) {
        this.config = config;
    }

    public State getCurrentState() {
        return state;
    }

    /**
     * Stores the new state, then looks up its handler. If one exists, `StateTransition.transition`
     * moves from the current handler to it and the returned handler becomes current. If none
     * exists, the current handler gets `onExit` and is cleared. So states without a handler, such
     * as `NONE` or `BACKGROUND` unless a handler reports them, leave no active handler.
     */
    public void setState(State state) {
        Logger.getInstance().log(TAG, "Current enter : " + (state != null ? state.name() : "null"));
        this.state = state;
        StateHandler next = handlerOf(state);
        if (next != null) {
            stateHandler = StateTransition.transition(stateHandler, next);
        } else if (stateHandler != null) {
            stateHandler.onExit();
            stateHandler = null;
        }
    }

    /** The handler of the state the assistant is in (none for the states that have no handler). */
    public StateHandler stateHandler;

    /**
     * Six handler instances, created once and reused for every transition, so any state they keep
     * lasts across visits.
     */
    public final StateHandler[] stateHandlers = {new IdleState(), new ReadyToListenState(), new ListeningState(),
            new ParseIntentState(), new ProcessIntentState(), new BroadcastResultState()};

    /**
     * Linear search returning the first handler whose `getState` equals the argument; if two
     * reported the same state, the earlier entry would win. No match gives null.
     */
    public final StateHandler handlerOf(State state) {
        for (StateHandler handler : stateHandlers) {
            if (handler.getState() == state) {
                return handler;
            }
        }
        return null;
    }

    /**
     * Sets up and starts listening at once.
     */
    public void setupVoiceAssistant(VoiceConfig config, AsrListener asrListener) {
        setupInternal(config, asrListener, true);
    }

    /**
     * Registers for EventBus only when not yet registered, since registering the same subscriber
     * twice makes EventBus throw. The session is built after the speech handler because it is
     * constructed around it. Listening text for the current page is fetched only when nothing is
     * stored for that page yet. `buildCurrentParam` here needs the page info, driver info, order
     * info and config already set.
     */
    public void setupInternal(VoiceConfig config, AsrListener asrListener, boolean startImmédiat) {
        this.config = config;

        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        this.asrListener = asrListener;
        this.speechHandler = new DidiVoiceListener(this, asrListener);

        voiceSession = new DidiVoiceAssistant(appContext, speechHandler);
        if (startImmédiat) {
            setState(State.IDLE);
            startVoiceAssistant();
        }
        final CommonParam param = buildCurrentParam();
        String content = SettingLogger.getInstance().getContent(param.curPage);
        if (TextUtils.isEmpty(content)) {
            ApiClient.getInstance(appContext).fetchListeningContent(param, new ApiCallback<ListeningContent>() {
                @Override
                public void onSuccess(ListeningContent result) {
                    Logger.getInstance().log(TAG, "assist ReadyToListening" + result.toString() + " param.curPage=" + param.curPage);
                    SettingLogger.getInstance().saveContent(param.curPage, result.texts);
                }

                @Override
                public void onFail(IOException e) {
                    Logger.getInstance().log(TAG, "assist ReadyToListening failed param.curPage=" + param.curPage);
                }
            });
        }

        recordSource = new RecordSource();
        recordSource.init(appContext);
    }

    /**
     * Serves cached bubble text when present. Otherwise it fetches from the server, caches the
     * whole list and passes one random entry to the callback. An empty list or a failed request
     * delivers null, and a null callback makes the method do nothing.
     */
    public void fetchBubbleContent(final BubbleCallback bubbleCallback) {
        if (bubbleCallback != null) {
            TextContent content = SettingLogger.getInstance().getCachedContent();
            if (content != null) {
                bubbleCallback.onBubble(content);
            } else {
                CommonParam param = buildCurrentParam();
                ApiClient.getInstance(appContext).fetchBubble(param, new ApiCallback<BubbleContent>() {
                    @Override
                    public void onSuccess(BubbleContent result) {
                        result.toString();
                        SettingLogger.getInstance().cacheContent(result.texts);
                        List<TextContent> textContents = result.texts;
                        if (!EmptyUtils.isEmpty(textContents)) {
                            Random random = new Random();
                            int index = random.nextInt(textContents.size());
                            bubbleCallback.onBubble(textContents.get(index));
                        } else {
                            bubbleCallback.onBubble(null);
                        }
                    }

                    @Override
                    public void onFail(IOException e) {
                        bubbleCallback.onBubble(null);
                    }
                });
            }
        }
    }

    /**
     * Refreshes the stored listening text for the current page unconditionally, unlike the
     * cache-guarded fetch in `setupInternal`.
     */
    public void fetchReadyToListening() {
        final CommonParam param = buildCurrentParam();
        ApiClient.getInstance(appContext).fetchListeningContent(param, new ApiCallback<ListeningContent>() {
            @Override
            public void onSuccess(ListeningContent result) {
                Logger.getInstance().log(TAG, "assist ReadyToListening" + result.toString() + " param.curPage=" + param.curPage);
                SettingLogger.getInstance().saveContent(param.curPage, result.texts);
            }

            @Override
            public void onFail(IOException e) {
                Logger.getInstance().log(TAG, "assist ReadyToListening fail");
            }
        });
    }

    /**
     * Same refresh as `fetchReadyToListening`, but for a caller-given page instead of the current
     * one.
     */
    public void fetchReadyToListeningFor(String curPage) {
        final CommonParam param = buildCommonParam(curPage);
        ApiClient.getInstance(appContext).fetchListeningContent(param, new ApiCallback<ListeningContent>() {
            @Override
            public void onSuccess(ListeningContent result) {
                Logger.getInstance().log(TAG, "assist ReadyToListening" + result.toString() + " param.curPage=" + param.curPage);
                SettingLogger.getInstance().saveContent(param.curPage, result.texts);
            }

            @Override
            public void onFail(IOException e) {
                Logger.getInstance().log(TAG, "assist ReadyToListening fail");
            }
        });
    }

    /**
     * Sends recognized text to the server and turns every outcome into an `ActionResult` for the
     * executor. Without network, or with empty text, it enters `PROCESSINTENT` and delivers a
     * local exception result synchronously; empty text is reported with reason 1. Failure reasons
     * reported later are 2 for a failed request and 3 for a response without an action.
     */
    public void requestAction(String rawText, String nlpRedult) {
        if (!isNetworkConnected(appContext)) {
            setState(State.PROCESSINTENT);
            ActionResult aResult = new ActionResult();
            aResult.action = "exception_net_unavailable";
            aResult.actionSkipTts = "请检查网络设置";
            notifyActionResult(aResult);
            Logger.getInstance().log(TAG, "getAction but network net connect");
            return;
        }

        if (TextUtils.isEmpty(rawText)) {
            setState(State.PROCESSINTENT);
            ActionResult aResult = new ActionResult();
            aResult.action = "exception";
            aResult.actionSkipTts = "好像出问题了，请稍后再试";
            notifyActionResult(aResult);
            AssistantReporter.reportExceptionReason(1, driverInfo != null ? driverInfo.getDriverId() : "nologin");
            return;
        }

        ActionParam param = new ActionParam();
        param.rawText = rawText;
        if (!TextUtils.isEmpty(nlpRedult)) {
            param.nlpRes = nlpRedult;
        }
        // Dereferences `mSelfDrivingPageInfo`, so the page info must be set before any request.
        param.curPage = mSelfDrivingPageInfo.getCurPage();
        String pageProperty = buildPageProperty();
        if (!TextUtils.isEmpty(pageProperty)) {
            param.pageProperty = pageProperty;
        }
        // Each driver field falls back to the session's user info when `driverInfo` holds an empty
        // value.
        param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? SessionManager.getInstance().getUserInfo().getUserId() : driverInfo.getDriverId();
        param.driverPhone = TextUtils.isEmpty(driverInfo.getPhone()) ? SessionManager.getInstance().getUserInfo().getPhone() : driverInfo.getPhone();
        param.driverToken = TextUtils.isEmpty(driverInfo.getToken()) ? SessionManager.getInstance().getUserInfo().getToken() : driverInfo.getToken();
        DIDILocation location = DIDILocationManager.getInstance(appContext).getLastLocation();
        if (location != null) {
            param.driverLocLat = location.getLatitude();
            param.driverLocLng = location.getLongitude();
        }
        param.productid = config.productId;
        param.accKey = config.accKey;
        param.requesterType = config.requestType;
        ApiClient.getInstance(appContext).requestAction(param, new ApiCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                Logger.getInstance().log(TAG, "result =" + result + " mCurrentState=" + state);
                // A successful response is used only while the state is `SENTTEXT`; in any other
                // state the response is only logged and dropped. A missing result or empty action
                // is replaced by the generic exception result.
                if (State.SENTTEXT == state) {
                    if (result != null && !TextUtils.isEmpty(result.action)) {
                        setState(State.PROCESSINTENT);
                        dispatchResult(VoiceAssistantManager.this, result);
                    } else {
                        setState(State.PROCESSINTENT);
                        ActionResult aResult = new ActionResult();
                        aResult.action = "exception";
                        aResult.actionSkipTts = "好像出问题了，请稍后再试";
                        dispatchResult(VoiceAssistantManager.this, aResult);
                        AssistantReporter.reportExceptionReason(3, getDriverInfo(VoiceAssistantManager.this) != null ? getDriverInfo(VoiceAssistantManager.this).getDriverId() : "nologin");
                    }
                } else {
                    Logger.getInstance().log(TAG, "ERROR,getAction Back but state error");
                }
            }

            @Override
            public void onFail(IOException e) {
                Logger.getInstance().log(TAG, "onFail = e" + e + " currentState=" + state);
                // A failed request is handled in `SENTTEXT` and also in `PROCESSINTENT`, so an
                // error result still reaches the executor if the state has already moved on to
                // processing.
                if (State.SENTTEXT == state || State.PROCESSINTENT == state) {
                    setState(State.PROCESSINTENT);
                    ActionResult aResult = new ActionResult();
                    aResult.action = "exception";
                    aResult.actionSkipTts = "好像出问题了，请稍后再试";
                    dispatchResult(VoiceAssistantManager.this, aResult);
                    AssistantReporter.reportExceptionReason(2, getDriverInfo(VoiceAssistantManager.this) != null ? getDriverInfo(VoiceAssistantManager.this).getDriverId() : "nologin");
                } else {
                    Logger.getInstance().log(TAG, "ERROR,getAction Back but state error");
                }
            }
        });
    }

    /**
     * Static bridge that lets the anonymous callbacks deliver results through
     * `notifyActionResult`.
     */
    public static void dispatchResult(VoiceAssistantManager manager, ActionResult aResult) {
        manager.notifyActionResult(aResult);
    }

    public final CommonParam buildCurrentParam() {
        String curPage = mSelfDrivingPageInfo.getCurPage();
        return buildCommonParam(curPage);
    }

    /**
     * Missing driver fields become empty strings, while the order id and location are left unset
     * when absent. `driverInfo`, `orderInfo` and `config` must be non-null here.
     */
    public final CommonParam buildCommonParam(String curPage) {
        CommonParam param = new CommonParam();
        param.curPage = curPage;
        param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo.getDriverId();
        param.driverPhone = TextUtils.isEmpty(driverInfo.getPhone()) ? "" : driverInfo.getPhone();
        param.driverId = TextUtils.isEmpty(driverInfo.getDriverId()) ? "" : driverInfo.getDriverId();
        param.driverToken = TextUtils.isEmpty(driverInfo.getToken()) ? "" : driverInfo.getToken();
        String orderId = orderInfo.getOrderId();
        if (!TextUtils.isEmpty(orderId)) {
            param.orderId = orderId;
        }
        DIDILocation location = DIDILocationManager.getInstance(appContext).getLastLocation();
        if (location != null) {
            param.driverLocLat = location.getLatitude();
            param.driverLocLng = location.getLongitude();
        }
        param.productid = config.productId;
        param.accKey = config.accKey;
        param.requesterType = config.requestType;
        return param;
    }

    /**
     * Checks the legacy `NetworkInfo` first. If it shows no connection, it looks at the active
     * network's capabilities and reports connected for Wi-Fi, cellular, Ethernet, VPN or Bluetooth
     * transport, or a validated network. A null context or no connectivity service returns
     * `false`.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Logger.getInstance().log(TAG, "isNetWorkConnectedV2 but context is null");
            return false;
        }

        boolean connected = false;

        ConnectivityManager connectivity = (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                connected = true;
            } else {
                // Fall back to the transports and validation state of the active network
                Network network = connectivity.getActiveNetwork();
                NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connected = true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connected = true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        connected = true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        connected = true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                        connected = true;
                    } else if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        connected = true;
                    }
                }
            }
        }

        return connected;
    }

    /**
     * Reports recording whenever a record source exists and is not idle; with no source it returns
     * `false`.
     */
    public boolean isRecording() {
        if (recordSource != null) {
            return !recordSource.isIdle();
        }
        return false;
    }

    /**
     * Caches the result in `VoiceManager` and passes it on only when the executor is still
     * reachable; otherwise the result is logged as undeliverable and discarded. A null result is
     * tolerated by the log line.
     */
    public final void notifyActionResult(ActionResult aResult) {
        Logger.getInstance().log(TAG, "result action =" + (aResult == null ? "null" : aResult.action));
        ActionExecutor realActionExecutor = getActionExecutor();
        if (realActionExecutor != null) {
            VoiceManager.getInstance().cacheActionResult(aResult);

            realActionExecutor.onResult(aResult);
        } else {
            Logger.getInstance().log(TAG, "realActionExecutor is null");
        }
    }

    /**
     * Returns null both when no executor was ever set and when the weakly held one has been
     * collected.
     */
    public final ActionExecutor getActionExecutor() {
        ActionExecutor realActionExecutor = null;
        if (actionExecutorRef != null) {
            realActionExecutor = actionExecutorRef.get();
        } else {
            Logger.getInstance().log(TAG, "mActionExecutorWeakRef is nulll");
        }
        return realActionExecutor;
    }

    /**
     * Enters `PROCESSINTENT` and builds a local error result: `errorCode` 2001 maps to the
     * net-unavailable action and is not reported. Any other code maps to the generic exception and
     * is reported with that code as the reason. The given tip becomes the skipped-TTS text.
     */
    public void executeException(int errorCode, String exceptionTip) {
        setState(State.PROCESSINTENT);
        LocalErrorActionResult result = new LocalErrorActionResult();
        result.errorCode = errorCode;
        if (errorCode == 2001) {
            result.action = "exception_net_unavailable";
        } else {
            result.action = "exception";
            AssistantReporter.reportExceptionReason(errorCode, driverInfo != null ? driverInfo.getDriverId() : "nologin");
        }
        result.actionSkipTts = exceptionTip;
        Logger.getInstance().log(TAG, "executeException result: " + result.toString());
        notifyActionResult(result);
    }

    /**
     * EventBus subscriber: after a recognition failure it restarts the assistant, but only when
     * the listener reports an active UI listener.
     */
    @Subscribe
    public void needRestart(RecognizeFailedEvent event) {
        Logger.getInstance().log(TAG, "try restart va");
        if (asrListener != null) {
            boolean listenerIsOn = asrListener.isUiListenerPresent();
            Logger.getInstance().log(TAG, "try restart va hasActiveUiListener=" + listenerIsOn);
            if (listenerIsOn) {
                restartVoiceAssistant();
            }
        } else {
            Logger.getInstance().log(TAG, "try restart va failed for no mUpdateVoiceViewCallback");
        }
    }

    /**
     * With an active UI listener and a showing presenter, it continues the conversation by waking
     * the session and showing the result's keep-listen tip. With no presenter showing it does a
     * full restart instead. `event.actionResult` must be non-null on the first path.
     */
    @Subscribe
    public void needMultiTurn(MultiTurnEvent event) {
        Logger.getInstance().log(TAG, "needMultiTurn");
        if (asrListener != null) {
            boolean listenerIsOn = asrListener.isUiListenerPresent();
            Logger.getInstance().log(TAG, "try restart va hasActiveUiListener=" + listenerIsOn);
            if (listenerIsOn) {
                if (VoiceManager.getInstance().isPresenterShowing()) {
                    multiTurnWakeUp();
                    String tipText = event.actionResult.keepListenTip;
                    VoiceManager.getInstance().updateTipsContent(tipText, false);
                } else {
                    restartVoiceAssistant();
                }
            }
        } else {
            Logger.getInstance().log(TAG, "try restart va failed for no mUpdateVoiceViewCallback");
        }
    }

    /**
     * Logs the executed action; the event causes no state change.
     */
    @Subscribe
    public void actionExecuteResult(ActionExecutedEvent event) {
        if (event != null && event.result != null) {
            Logger.getInstance().log(TAG, "actionExecuteResult event: " + event.result.action);
        }
    }

    /**
     * Static accessor used by the `requestAction` callbacks to read driver info for exception
     * reports.
     */
    public static DriverInfo getDriverInfo(VoiceAssistantManager manager) {
        return manager.driverInfo;
    }

    /**
     * Static accessor used by `mapReleaseTask`; it returns the field as is, which may be null
     * before setup.
     */
    public static RecordSource getRecordSource(VoiceAssistantManager manager) {
        return manager.recordSource;
    }

    public static State getStateOf(VoiceAssistantManager manager) {
        return manager.state;
    }
}
