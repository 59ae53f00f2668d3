/*
 * Connects the full-navigation page to the voice assistant. Lifecycle callbacks register the page
 * as "navi_page", start wakeup, and pause or resume the assistant. onVoiceReady builds the
 * executor that carries out each recognized voice action and reports its outcome. Inherited
 * voice-ready, paused and hidden flags gate this work, so pause, hide, resume and show touch the
 * assistant only between onVoiceReady and onDestroy. The assistantController field answers the
 * assistant's queries about page, scene, driver and location, and forwards stop, speaking, pause
 * and wakeup events to the listener.
 */
package x5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.AssistantController;
import com.didi.map.sdk.assistant.business.AssistantTracker;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.ActionReporter;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.orange.OrangeCallback;
import com.didi.map.sdk.assistant.orange.OrangeListener;
import com.didi.map.sdk.assistant.orange.OrangePresenter;
import com.didi.map.setting.sdk.NavBroadcastSettings;
import com.didi.map.setting.sdk.NavSettings;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import b6.EventReporter;
import gd0.SessionManager;

import voice.assist.AssistantSession;
import voice.assist.VoiceWakeupManager;

import s40.DeviceInfo;

import v5.ActionExecutor;
import v5.SceneMapper;

/**
 * Presenter for the full-navigation page. Most state (listener, context, handler, flags, executor)
 * lives in BaseOrangePresenter; this class only reads and sets it.
 */
public class FullNavOrangePresenter extends BaseOrangePresenter implements
        OrangePresenter {

    /**
     * Returned as the log tag, and also the prefix of the pause reasons passed from onHide and
     * onPause, giving "FullNavOrange#onHide" and "FullNavOrange#onPause".
     */
    public static final String FULL_NAV_ORANGE = "FullNavOrange";

    @Override
    public String getLogTag() {
        return FULL_NAV_ORANGE;
    }

    public FullNavOrangePresenter(Context context, String
            pageName) {
        super(context, pageName);
    }

    /**
     * Returns null until a listener is set. assistantController.getEngineName delegates here, so
     * the assistant sees null in that window too.
     */
    public final String getEngineName() {
        OrangeCallback callback = this.listener;
        if (callback != null) {
            return callback.getEngineName();
        }
        return null;
    }

    @Override
    public void onCreate(OrangePresenter.Config
                                      config) {
        // The base class runs first, so the fields used below, such as keyboardHelper and context,
        // come from its setup.
        super.onCreate(config);
        // Registers the controller under "navi_page", the same id that the pause, resume and clear
        // calls use later.
        VoiceManager.getInstance().setCurPage("navi_page", assistantController);
        // SDK唤醒
        VoiceManager.getInstance().runOnWakeupReady(context, new Runnable() {
            @Override
            public void run() {
                VoiceWakeupManager.getInstance(context).startWakeup();
            }
        });
        // 设置Action执行器
        VoiceWakeupManager.getInstance(context).setActionExecutor(actionExecutor);

        // Entry tracking is sent only when keyboardHelper exists and reports the on-dir-park
        // state, so the boolean passed below is always true.
        boolean onDirPark = keyboardHelper != null && keyboardHelper
                .isOnDirPark();
        if (onDirPark) {
            DIDILocationManager locationManager = DIDILocationManager.getInstance(context
                    .getApplicationContext());
            DIDILocation
                    lastKnownLocation = locationManager.getLastKnownLocation();
            // With no last known fix, latitude and longitude go out as 0.0 rather than skipping
            // the event.
            AssistantTracker.trackEnter(SessionManager.getInstance().getUserInfo().getUserId(),
                    lastKnownLocation == null ? 0.0 : lastKnownLocation.getLatitude(),
                    lastKnownLocation == null ? 0.0 : lastKnownLocation.getLongitude(),
                    SceneMapper.getScene(pageName), onDirPark,
                    getTrackExtra());
        }
    }

    @Override
    public void onNaviStart() {
    }

    @Override
    public void onStartPoiChanged(RpcPoiBaseInfo info) {
    }

    @Override
    public void onEndPoiChanged(RpcPoiBaseInfo info) {
    }

    @Override
    public String getClientName() {
        // Fixed client name, whatever the page or engine.
        return "DolphinClient";
    }

    @Override
    public void onVoiceReady(boolean success) {
        super.onVoiceReady(success);
        // Set before the executor is built. From here on, onHide, onShow, onPause and onResume act
        // on the assistant.
        voiceReady = true;
        actionExecutor = new ActionExecutor() {
            @Override
            public void execute(ActionResult action) {
                // A null action, or one with an empty action name, is reported with status 2 and
                // nothing runs. The action passed to the reporter may be null here.
                if (action == null || TextUtils.isEmpty(action.action)) {
                    ActionExecResult result = new ActionExecResult();
                    result.exeStatus = 2;
                    ActionReporter.reportExecResult(result, action, VoiceManager.getInstance()
                            .mCurSessionId);
                    return;
                }
                // Dispatches on the action name. Most branches build an ActionExecResult, store it
                // on action.executResult, and report it with the current session id from
                // VoiceManager.
                switch (action.action) {
                    case "navi_broadcast_change":
                        ActionExecResult broadcastResult = new ActionExecResult();
                        broadcastResult.exeStatus = 0;
                        // The requested mode maps to broadcast setting 0 for "full" and 1 for
                        // "part". Example: "part" with current mode 0 writes 1 and reports 0.
                        // "part" with current mode 1 writes nothing and reports 1. Any other or
                        // empty mode reports 2.
                        String mode = action.getBroadcastMode();
                        if (TextUtils.isEmpty(mode)) {
                            broadcastResult.exeStatus = 2;
                        } else {
                            int currentMode = NavBroadcastSettings.getInstance(context).getBroadcastMode();
                            if (mode.equals("full")) {
                                if (currentMode == 0) {
                                    broadcastResult.exeStatus = 1;
                                } else {
                                    broadcastResult.exeStatus = 0;
                                    NavBroadcastSettings.getInstance(context).setBroadcastMode(0);
                                }
                            } else if (mode.equals("part")) {
                                if (currentMode == 1) {
                                    broadcastResult.exeStatus = 1;
                                } else {
                                    broadcastResult.exeStatus = 0;
                                    NavBroadcastSettings.getInstance(context).setBroadcastMode(1);
                                }
                            } else {
                                broadcastResult.exeStatus = 2;
                            }
                        }
                        action.executResult = broadcastResult;
                        ActionReporter.reportExecResult(broadcastResult, action, VoiceManager.getInstance().mCurSessionId);
                        break;
                    case "bright_change":
                        ActionExecResult result = new ActionExecResult();
                        result.exeStatus = 0;
                        // Each known direction hands the result object to a helper that may change
                        // its status. Empty or unknown directions report 2. "up" goes through
                        // checkAccessState rather than a brightness helper.
                        String direct = action.getBrightDirection();
                        if (TextUtils.isEmpty(direct)) {
                            result.exeStatus = 2;
                        } else {
                            switch (direct) {
                                case "up":
                                    checkAccessState(result);
                                    break;
                                case "down":
                                    brightnessDown(result);
                                    break;
                                case "max":
                                    brightnessMax(result);
                                    break;
                                case "min":
                                    brightnessMin(result);
                                    break;
                                default:
                                    result.exeStatus = 2;
                                    break;
                            }
                        }
                        action.executResult = result;
                        ActionReporter.reportExecResult(result, action, VoiceManager.getInstance().mCurSessionId);
                        break;
                    // Acknowledged with status 0; no other work is done.
                    case "chat_broadcast":
                        ActionExecResult ret = new ActionExecResult();
                        ret.exeStatus = 0;
                        action.executResult = ret;
                        ActionReporter.reportExecResult(ret, action, VoiceManager.getInstance()
                                .mCurSessionId);
                        break;
                    case "shutdown":
                        // Reported through the success-TTS path using the action's own success
                        // text, without building an ActionExecResult.
                        ActionReporter.reportWithSuccessTts(action, VoiceManager.getInstance()
                                .mCurSessionId, 1, action.actionSuccTts, 0, 1);
                        break;
                    case "ignore":
                    case "exception":
                        // Both names only send the action result and log; no ActionExecResult is
                        // built.
                        sendActionResult(action);
                        log("ignore|exception|nosupport");
                        break;
                    case "exception_net_unavailable":
                        // Uses the skip-TTS path with the action's skip text instead of an exec
                        // result.
                        ActionReporter.reportWithSkipTts(action, VoiceManager.getInstance()
                                        .mCurSessionId, 3,
                                action.actionSkipTts, 1);
                        break;
                    case "turn_on_voice_square":
                        ActionExecResult netExeption = new ActionExecResult();
                        // The square opens only when isMapSettingOff is true and context is
                        // non-null. Either check failing reports status 2 without starting
                        // anything.
                        if (isMapSettingOff()) {
                            if (context != null) {
                                netExeption.exeStatus = 0;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("OneTravel://router/page/speechsquare?from_page=assistant"));
                                // Limits the view intent to this app's own package, so the URI
                                // routes inside the app.
                                intent.setPackage(DeviceInfo.getPackageName(context));
                                context.startActivity(intent);
                            } else {
                                netExeption.exeStatus = 2;
                            }
                        } else {
                            netExeption.exeStatus = 2;
                        }
                        action.executResult = netExeption;
                        ActionReporter.reportExecResult(netExeption, action, VoiceManager.getInstance()
                                .mCurSessionId);
                        break;
                    case "volume_change":
                        ActionExecResult ere = new ActionExecResult();
                        ere.exeStatus = 0;
                        // Same pattern as brightness. Known directions pass the result to the
                        // volume helpers, and empty or unknown directions report 2.
                        String directvc = action.getVolumeDirection();
                        if (TextUtils.isEmpty(directvc)) {
                            ere.exeStatus = 2;
                        } else {
                            switch (directvc) {
                                case "up":
                                    volumeUp(ere);
                                    break;
                                case "down":
                                    volumeDown(ere);
                                    break;
                                case "max":
                                    volumeMax(ere);
                                    break;
                                case "min":
                                    volumeMin(ere);
                                    break;
                                default:
                                    ere.exeStatus = 2;
                                    break;
                            }
                        }
                        action.executResult = ere;
                        ActionReporter.reportExecResult(ere, action, VoiceManager.getInstance().mCurSessionId);
                        break;
                    case "navi_end_replace_ignore":
                        // With keep_listen equal to 1, status 0 is reported without storing the
                        // result on the action. Any other value falls into default.
                        if (action.keep_listen == 1) {
                            ActionExecResult ret1 = new ActionExecResult();
                            ret1.exeStatus = 0;
                            ActionReporter.reportExecResult(ret1, action, VoiceManager.getInstance()
                                    .mCurSessionId);
                            break;
                        }
                        // keep_listen off: handled like any other action below
                    default:
                        // Actions with no branch of their own go to fallbackHandler if one is set.
                        // A null handler, or a null result from it, falls back to
                        // sendActionResult.
                        if (null == fallbackHandler) {
                            sendActionResult(action);
                            break;
                        } else {
                            ActionExecResult result1 = fallbackHandler
                                    .handle(action);
                            if (null == result1) {
                                sendActionResult(action);
                                break;
                            } else {
                                ActionReporter.reportExecResult(result1, action, VoiceManager.getInstance()
                                        .mCurSessionId);
                                break;
                            }
                        }
                }
            }
        };
        // Re-registers the page now that voice is ready, so the controller is current when
        // initVoiceAssist runs.
        VoiceManager.getInstance().setCurPage("navi_page", assistantController);
        String driveID = SessionManager.getInstance().getUserInfo().getUserId();
        String mobile = SessionManager.getInstance().getUserInfo().getPhoneNumber();
        int businessID = SessionManager.getInstance().getUserInfo().getBusinessId();
        String accKey = SessionManager.getInstance().getUserInfo().getAccKey();
        log("initVoiceAssist userId="+driveID+" businessID="+businessID);
        // All user fields are read from SessionManager at this moment. The business id is passed
        // as text through concatenation, so 7 becomes "7". The freshly built executor and the
        // success flag go along with it.
        VoiceManager.getInstance().initVoiceAssist(context.getApplicationContext(),
                driveID, mobile,
                SessionManager.getInstance().getUserInfo()
                        .getToken(),
                "" + businessID, accKey, actionExecutor,success);
        // Replaces the executor given to the wakeup manager in onCreate with the one just built.
        VoiceWakeupManager.getInstance(context).setActionExecutor(actionExecutor);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Before voice is ready, hiding changes nothing. Afterwards it detaches the page UI
        // listener, reports usage, and pauses the assistant for "navi_page".
        if (voiceReady) {
            hidden = true;
            VoiceManager.getInstance().clearUiListener("navi_page");
            reportUsageEvent();
            VoiceManager.getInstance().pauseVoiceAssistantForPage(context, FULL_NAV_ORANGE +
                    "#onHide", "navi_page");
        }
    }

    @Override
    public void onReroute() {
    }

    @Override
    public void onGpsWeak() {
    }

    @Override
    public void onShow() {
        super.onShow();
        if (voiceReady) {
            hidden = false;
            // Resumes only when not paused as well, because onShow and onResume each clear just
            // their own flag. The executor is re-set either way.
            if (!isPaused) {
                VoiceManager.getInstance().setCurPage("navi_page", assistantController);
                if (VoiceWakeupManager.getInstance(context).checkRequirements(context)) {
                    VoiceManager.getInstance().resumeVoiceAssistant
                        (pageName);
                }
            }
            VoiceWakeupManager.getInstance(context).setActionExecutor
                    (actionExecutor);
        }
    }

    @Override
    public void onNaviStop() {
    }

    @Override
    public boolean isAssistantEnabled(Context context) {
        // Returns the enabled setting of the nav settings for the current user's business type;
        // the variable name aside, nothing here checks for a first login.
        boolean isFirstLogin = NavSettings.getInstance(context).forBizType(
                SessionManager.getInstance()
                        .getUserInfo().getBizType()).isEnabled();
        return isFirstLogin;
    }

    @Override
    public void onArrive() {
    }

    @Override
    public void setListener(OrangeListener listener) {
        super.setListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing voiceReady turns later onPause, onResume, onHide and onShow into no-ops on the
        // assistant.
        voiceReady = false;
        VoiceManager.getInstance().clearUiListener("navi_page");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onHide but sets isPaused, so the assistant stays down until both flags are
        // cleared.
        if (voiceReady) {
            isPaused = true;
            VoiceManager.getInstance().clearUiListener("navi_page");
            reportUsageEvent();
            VoiceManager.getInstance().pauseVoiceAssistantForPage(context, FULL_NAV_ORANGE +
                    "#onPause", "navi_page");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (voiceReady) {
            isPaused = false;
            // Example: after onPause then onHide, onResume clears isPaused, but hidden is still
            // true, so the assistant resumes only on the next onShow.
            if (!hidden) {
                VoiceManager.getInstance().setCurPage("navi_page", assistantController);
                if (VoiceWakeupManager.getInstance(context).checkRequirements(context)) {
                    VoiceManager.getInstance().resumeVoiceAssistant
                        (pageName);
                }
            }
            VoiceWakeupManager.getInstance(context).setActionExecutor(actionExecutor);
            // Runs only when voice is ready, after the executor has been re-set.
            afterResume();
        }

    }


    @Override
    public void onGpsRecover() {
    }

    /**
     * Handed to VoiceManager through setCurPage. Its callbacks reach the presenter's current
     * listener, and each is a no-op while the listener is null.
     */
    public AssistantController assistantController = new AssistantController() {
        @Override
        public void stopAssistant() {
            if (listener != null) {
                listener.onStopAssistant();
            }
        }

        @Override
        public void setSpeaking(boolean run) {
            if (listener != null) {
                listener.onSpeakingChanged(run);
            }
        }

        @Override
        public void setPaused(boolean pause) {
            if (listener != null) {
                listener.onPauseChanged(pause);
            }
        }

        @Override
        public String getPageId() {
            // Must match the "navi_page" id used with VoiceManager elsewhere in this class.
            return "navi_page";
        }

        @Override
        public String getScene() {
            // Maps the fixed page id, not the constructor's pageName, which onCreate uses for
            // tracking.
            return SceneMapper.getScene("navi_page");
        }

        @Override
        public String getEngineName() {
            return FullNavOrangePresenter.this.getEngineName();
        }

        @Override
        public Latlng getLatLng() {
            // Delegates to the inherited currentLatLng.
            return currentLatLng();
        }

        @Override
        public String getDriverId() {
            return SessionManager.getInstance().getUserInfo().getUserId();
        }

        @Override
        public RpcPoiBaseInfo getPoiInfo() {
            // Builds a point from the last known fix with only lat and lng filled. It returns null
            // when there is no fix.
            DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
            DIDILocation lastKnownLocation = locationManager.getLastKnownLocation();
            if (lastKnownLocation != null) {
                RpcPoiBaseInfo endPoint = new RpcPoiBaseInfo();
                endPoint.lat = (lastKnownLocation.getLatitude());
                endPoint.lng = (lastKnownLocation.getLongitude());
                return endPoint;
            } else {
                return null;
            }
        }

        @Override
        public void onWakeup(boolean needInterrupt, AssistantSession session) {
            // Wakeup handling is posted to the presenter's handler rather than run on the caller's
            // thread. Parameters used inside the Runnable must stay effectively final.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        log("wakeup return failed,mCallBack is null"
                        );
                        return;
                    }
                    // The listener decides whether the wakeup is accepted. Its answer only changes
                    // which message is logged.
                    if (listener.onWakeup(needInterrupt, session)) {
                        log("wakeup return success");
                    } else {
                        log("wakeup return failed");
                    }
                    // Reported on both outcomes, but skipped when the listener was null, because
                    // of the early return above.
                    EventReporter.getInstance().report(context, 5, getScene(),
                            0, "", null);
                }
            });
        }
    };
}
