/*
 * Keeps one process-wide object that connects a voice assistant engine to the app's pages: it
 * stores a view presenter and an assistant controller per page name, and routes every engine
 * callback to the entry of the page named by curPage at call time. initVoiceAssistant must run
 * before most calls take effect; it builds and configures the engine, registers with EventBus and
 * the process lifecycle, and sets the initialized flag. Wake scenes are run through a single
 * WakeSceneHost that enterWakeScene creates and that the quit methods drop. A scene counter keeps
 * the engine alive while scenes are open, and releaseCallbacks empties the maps and drops the
 * singleton. Location, destination, flags and the session id are plain fields shared between these
 * paths.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.TextAttribute;
import com.didi.map.sdk.assistant.net.bubble.TextContent;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.OrangePresenter;
import com.didi.map.sdk.assistant.orange.PresenterFactory;
import com.didi.map.sdk.assistant.recordsource.RecordSourceFlag;
import com.didi.map.sdk.assistant.recordsource.RecordSourceManager;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import b6.ProgressNotifier;
import b6.ServiceLocator;
import e6.ClockSource;
import e6.DidiVoiceViewPresenter;
import presentation.VoicePresenter;
import i6.SelfDrivingPrefs;
import player.VoicePlayer;
import r5.WakeSceneDispatcher;
import recognize.RecognizeFailedEvent;
import events.LoginEvent;
import events.MultiTurnFinishEvent;
import logging.VoiceLogger;
import host.ActionExecutor;
import host.DriverInfo;
import host.OrderInfo;
import host.SelfDrivingPageInfo;
import provider.PageIdMapper;
import voice.assist.AsrListener;
import voice.assist.AssistantSession;
import voice.assist.BubbleCallback;
import voice.assist.VoiceAssistantManager;
import voice.assist.VoiceConfig;
import voice.assist.ResDownloadCallback;
import voiceassist.ClickTracker;
import voiceassist.SettingLogger;

/**
 * Receives recorder progress and release notices from ProgressNotifier; the constructor registers
 * each new instance there.
 */
public class VoiceManager implements ProgressNotifier.ProgressListener {
    public static final String TAG_TITLE = "voas_";
    public static final String TAG = TAG_TITLE + "VoiceManager";

    public static final String DING_PATH = "navi/voiceassist_activation.m4a";

    /**
     * Experiment parameters read once in the constructor; both stay null when the toggle does not
     * allow the experiment, and empty when a parameter is absent.
     */
    public String noParallelRoad;
    public String noBridgeRoad;
    public boolean mInitVoiceassist;
    public String orderId = "";
    public String mCurSessionId = "";

    /**
     * Name of the page all per-page lookups use; starts as "none" and is replaced by setCurPage.
     */
    public String curPage = "none";
    public ActionResult actionResult;

    public WakeSceneHost wakeSceneHost;
    /**
     * Page name to view presenter. Lookups with a page that has no entry give null, and every user
     * checks for that; the map itself is set to null by releaseCallbacks, so most methods also
     * check the map.
     */
    public HashMap<String, VoicePresenter> presenters;
    /**
     * Page name to assistant controller. clearUiListener stores null under the key instead of
     * removing it, so a cleared page counts as having no controller.
     */
    public HashMap<String, AssistantController> uiListeners;

    public VoiceManager() {
        ProgressNotifier.register(this);
        uiListeners = new HashMap<>();
        presenters = new HashMap<>();
        IToggle toggle = Apollo.getToggle("map_navi_hmi_didi_assistant");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            noParallelRoad = experiment.getParam("no_parallelroad", "");
            noBridgeRoad = experiment.getParam("no_bridgeroad", "");
            VoiceLogger.getInstance().log(TAG, "voice_no_parallelroad:" + noParallelRoad);
            VoiceLogger.getInstance().log(TAG, "voice_no_bridgeroad:" + noBridgeRoad);
        }
    }

    public String getNoParallelRoad() {
        return noParallelRoad;
    }

    public String getNoBridgeRoad() {
        return noBridgeRoad;
    }

    public boolean mIsOnSelfNavigation;
    /**
     * Number of entered voice scenes that have not yet been quit; the quit methods tear the
     * assistant down when it reaches zero.
     */
    public int mVoiceSceneCount;

    public boolean hasVoiceScene() {
        return mVoiceSceneCount > 0;
    }

    public static volatile VoiceManager instance;
    public VoiceAssistantManager assistant;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RpcPoiBaseInfo poiInfo;
    public RpcPoiBaseInfo destPoi;
    public boolean audioForbiddenInCall;
    public boolean audioPermissionForbidden;

    /**
     * This is double-checked locking on a volatile field, so other threads see the construction
     * as complete.
     */
    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Makes the page current and stores its controller under the new name, replacing any earlier
     * one, even with null.
     */
    public void setCurPage(String curPage, AssistantController listener) {
        logDebug("setCurPage:" + curPage);
        this.curPage = curPage;
        if (uiListeners != null) {
            logDebug("put uilistener :" + listener);
            uiListeners.put(this.curPage, listener);
        }
    }

    public void clearUiListener(String page) {
        logDebug("clearUiListener:" + page);
        if(uiListeners != null) {
            uiListeners.put(page, null);
        }
    }

    public String driverId;

    public void setLastLocation(RpcPoiBaseInfo poi) {
        this.poiInfo = poi;
    }

    public void setPoiInfo(RpcPoiBaseInfo poi) {
        this.poiInfo = poi;
    }

    public void updateLastLocation(double lat, double lng) {
        // The exact point (0, 0) is treated as "no fix" and ignored; an existing poi is kept as it
        // is, so only the first valid point is stored.
        if (lng == 0 && lat == 0)
            return;
        if (poiInfo == null) {
            poiInfo = new RpcPoiBaseInfo();
            poiInfo.lng = lng;
            poiInfo.lat = lat;
        }
    }

    public void setDestLocation(double lat, double lng) {
        // Same (0, 0) rule as above, but here an existing destination is reused and its
        // coordinates are overwritten.
        if (lng == 0 && lat == 0)
            return;
        if (destPoi == null) {
            destPoi = new RpcPoiBaseInfo();
        }
        destPoi.lng = lng;
        destPoi.lat = lat;
    }

    public void setDestPoi(RpcPoiBaseInfo dest) {
        this.destPoi = dest;
    }

    /**
     * True only when all three hold: keep_listen is 1, there is an execution result, and its
     * exeStatus is 0; for example keep_listen 1 with exeStatus 2 gives false.
     */
    public boolean isKeepListening(ActionResult actionResult) {
        if (actionResult == null)
            return false;

        if (actionResult.keep_listen != 1) {
            return false;
        }

        // A missing execution result counts as failure, so the method never reads exeStatus
        // through null.
        if (actionResult.executResult == null || actionResult.executResult.exeStatus != 0) {
            return false;
        }

        return true;
    }

    public void setPresenterText(String text) {

        if (presenters != null && presenters.get(curPage) != null)
            presenters.get(curPage).setText(text);
    }

    public void setPresenterHint(String hint) {

        if (presenters != null && presenters.get(curPage) != null)
            presenters.get(curPage).setHint(hint);
    }

    public void updateTipsContent(String tipsContent, boolean hasEffect) {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoicePresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                VoiceLogger.getInstance().log(TAG,"updateTipsContent content=" + tipsContent);
                presenter.updateTips(tipsContent, hasEffect);
            }
        }
    }

    /**
     * Set from the engine callbacks during setup; onAudioPermissionForbidden writes this flag too,
     * not only the in-call callback.
     */
    public boolean isAudioPermissionForbiddenInCallState() {
        return audioForbiddenInCall;
    }
    public boolean isWatchingWakeupWord() {
        logDebug("isWatchingWakeupWord state=" + getVoiceState());
        // True only when an engine exists and it reports IDLE; with no engine getVoiceState gives
        // NONE, so the check fails either way.
        return assistant != null && getVoiceState() == State.IDLE;
    }

    public boolean isInVoiceListeningThinking() {
        logDebug("isInVoiceListeningThinking state=" + getVoiceState());
        // Covers the three states between wake-up and an answer: ready to listen, listening, and
        // text sent.
        return assistant != null && (getVoiceState() == State.READYTOLISTEN || getVoiceState() == State.LISTENING || getVoiceState() == State.SENTTEXT);
    }

    public boolean isInVoiceSpeaking() {
        logDebug("isInVoiceSpeaking state=" + getVoiceState());
        return assistant != null && getVoiceState() == State.BROADCASTRESULT;
    }

    public final void logDebug(String message) {
        VoiceLogger.getInstance().log(TAG, message);
    }

    public void postLogout () {
        LoginEvent event = new LoginEvent();
        event.isLogin = false;
        EventBus.getDefault().post(event);
    }

    public void postLogin() {
        LoginEvent event = new LoginEvent();
        event.isLogin = true;
        EventBus.getDefault().post(event);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The orange presenter is looked up by the current page name; presenters of any other type
        // get nothing.
        OrangePresenter presenter = PresenterFactory.getPresenter(curPage);
        if (presenter instanceof BaseOrangePresenter) {
            ((BaseOrangePresenter) presenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void openVoiceAssistant(boolean broadcast) {
        VoiceLogger.getInstance().log(TAG, "openVoiceAssistant");
        if (assistant != null) {
            assistant.manualWakeUp(broadcast);
        }
    }

    /**
     * Pauses the engine, then, only if the current page has a presenter, reports a listen exit
     * with reason 4 and destroys that presenter.
     */
    public void pauseVoiceAssistant(Context context, String from) {
        VoiceLogger.getInstance().log(TAG, "pauseVoiceAssistant:" + from);
        if (assistant != null) {
            assistant.pauseVoiceAssistant();
        }
        if (presenters == null || presenters.get(curPage) == null)
            return;

        RpcPoiBaseInfo info = null;
        // The exit report carries the last device fix, or null coordinates when the location SDK
        // has none.
        DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
        if (location != null) {
            info = new RpcPoiBaseInfo();
            info.lat = location.getLatitude();
            info.lng = location.getLongitude();
        }
        AssistantReporter.reportListenExit(info, PageIdMapper.toPageId(curPage), driverId, mCurSessionId, 4);
        // The presenter is passed in as the object to find, so removal goes by identity through
        // removeDidiVoicePresenter.
        removeDidiVoicePresenter(presenters.get(curPage));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void removeDidiVoicePresenter(DidiVoiceViewPresenter presenter) {
        if (presenters == null) {
            return;
        }
        // Searches by identity because the caller holds the presenter, not its page name; if it is
        // stored under several pages, the last key in the map's iteration order is the one
        // removed.
        String pageName = null;
        for (String key : presenters.keySet()) {
            if (!TextUtils.isEmpty(key) && presenters.get(key) == presenter) {
                pageName = key;
            }
        }
        // Only the one matched entry is destroyed and removed; no match leaves the map untouched.
        if (!TextUtils.isEmpty(pageName)) {
            presenters.get(pageName).destroy();
            presenters.remove(pageName);
            logDebug("removeDidiVoicePresenter by presenter success");
        }
    }

    /** A voice session for a page's voice view that the manager hands the view (it shows it); registered by setDidiVoiceViewPresenter. */
    public VoicePresenter createPresenter(String source, DidiVoiceView didiVoiceView) {
        logDebug("createPresenter source=" + source + " didiVoiceView=" + didiVoiceView);
        if (didiVoiceView == null) {
            return null;
        }
        VoicePresenter presenter = new VoicePresenter(didiVoiceView, source, didiVoiceView.wakeScene);
        didiVoiceView.presenter = presenter;
        return presenter;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public VoicePresenter exchangePortraitAndLandscape(String mCurPage, DidiVoiceView didiVoiceView) {
        logDebug("exchangePortrailAndLandscape pageName=" + mCurPage + " didiVoiceView=" + didiVoiceView);
        if (didiVoiceView == null || TextUtils.isEmpty(mCurPage)) {
            return null;
        }
        VoicePresenter presenter = presenters.get(mCurPage);
        if (presenter == null) {
            return null;
        }
        didiVoiceView.attachPresenter(presenter);
        return presenter;
    }

    public boolean isOnSelfNavigation() {
        return mIsOnSelfNavigation;
    }

    /**
     * Reason 2 also stops the engine and plays the quit sound; every reason ends with a
     * listen-exit report for the current page and session.
     */
    public void closeVoiceAssistant(int reason, Context context) {
        VoiceLogger.getInstance().log(TAG, "closeVoiceAssistant:" + reason + "state=" + getVoiceState());
        if (reason == 2) {
            if (assistant != null) {
                assistant.cancelVoiceAssistant();

                // Cancel is always sent first; a full stop follows only while still ready or
                // listening, and other states are reported as error code 1 instead.
                if (getVoiceState() == State.READYTOLISTEN || getVoiceState() == State.LISTENING) {
                    assistant.stopVoiceAssistant();
                } else {
                    AssistantReporter.reportError(1, "cancelVoiceAssistant not is listenering");
                }
            }
            VoiceLogger.getInstance().log(TAG,"interruptMultiTurnDialogue for click");
            // The quit sound is played with no completion callback.
            VoicePlayer.getInstance().play(new AssistantMessage(0, "", "navi/voiceassist_quit.wav", ""), null);
        }

        RpcPoiBaseInfo info = null;
        // A null context skips the location lookup, so the report is sent with a null poi.
        if (context != null) {
            DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
            if (location != null) {
                info = new RpcPoiBaseInfo();
                info.lat = location.getLatitude();
                info.lng = location.getLongitude();
            }
        }

        AssistantReporter.reportListenExit(info, PageIdMapper.toPageId(curPage), driverId, mCurSessionId, reason);

    }

    public void clickOpenVoiceAssistant() {
        VoiceLogger.getInstance().log(TAG, "clickOpenVoiceAssistant");
        if (assistant != null) {
            assistant.manualWakeUp();
        }
    }

    /**
     * Cancels any running dialogue and hands the page's presenter, which may be null, to
     * WakeSceneDispatcher; the host it returns replaces the current one.
     */
    public void enterWakeScene(Context context, String pageName, WakeScene wakeScene,@Nullable AssistantMessage vaTtsText) {
        logDebug("enterWakeScene pageName=" + pageName + " wakeScene=" + wakeScene + " context="+context);
        // Missing page, scene or context leaves the current host unchanged.
        if(TextUtils.isEmpty(pageName) || wakeScene ==null || context ==null ){
            return;
        }
        if(presenters != null){
            VoicePresenter presenter = presenters.get(pageName);
            if (assistant != null) {
                assistant.cancelVoiceAssistant();
            }
            WakeSceneDispatcher.Params wkVaScene = null;
            // Scenes that need speech get TtsParams carrying the optional message; other scenes
            // get plain Params.
            if(wakeScene.needsTts()){
                WakeSceneDispatcher.TtsParams ttsScene = new WakeSceneDispatcher.TtsParams();
                wkVaScene = ttsScene;
                ttsScene.vaTtsText = vaTtsText;
            }else{
                wkVaScene = new WakeSceneDispatcher.Params();
            }
            wakeSceneHost = WakeSceneDispatcher.dispatch(context, pageName, wakeScene, wkVaScene, presenter);
        }
    }

    public WakeScene getWakeScene(){
        if (wakeSceneHost != null) {
            return wakeSceneHost.getActiveScene();
        }
        return null;
    }

    /**
     * The runnable runs only after a successful download; progress and failure are only logged, so
     * on failure the caller hears nothing back.
     */
    public void downloadVoiceRes(Context context, final Runnable runnable) {
        ServiceLocator.getInstance().getResDownloadProvider().downloadRes(context, new ResDownloadCallback() {
            @Override
            public void onSuccess(String path, String version) {
                logVoice(VoiceManager.this, "download res success");
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onProgress(long done, long total) {
                logVoice(VoiceManager.this, "download res l=" + done + " l1=" + total);
            }

            @Override
            public void onFailure(Exception e, int code) {
                logVoice(VoiceManager.this, "download res onFailure");
            }
        });
    }

    /**
     * Static accessors used by the anonymous listeners created in initVoiceAssistant, which read
     * and write the manager's fields through them.
     */
    public static void logVoice(VoiceManager voiceManager, String msg) {
        voiceManager.logDebug(msg);
    }

    public static RpcPoiBaseInfo getDestPoi(VoiceManager voiceManager) {
        return voiceManager.destPoi;
    }

    /**
     * Returns the stored value, so a caller can set the flag and use the result in one expression.
     */
    public static boolean setAudioForbiddenInCall(VoiceManager voiceManager, boolean value) {
        voiceManager.audioForbiddenInCall = value;
        return value;
    }

    public static String getOrderId(VoiceManager voiceManager) {
        return voiceManager.orderId;
    }

    public static Handler getMainHandler(VoiceManager voiceManager) {
        return voiceManager.mainHandler;
    }

    public static boolean setAudioPermissionForbidden(VoiceManager voiceManager, boolean value) {
        voiceManager.audioPermissionForbidden = value;
        return value;
    }

    public static RpcPoiBaseInfo getPoiInfo(VoiceManager voiceManager) {
        return voiceManager.poiInfo;
    }

    public static String getCurPage(VoiceManager voiceManager) {
        return voiceManager.curPage;
    }

    /**
     * True only when initialized, the page is current, and the host's scene is the same object as
     * the one given.
     */
    public boolean isInWakeScene(String pageName, WakeScene wakeScene) {

        if (!isInitialized()) {
            logDebug("isInWakeScene false for uninit");
            return false;
        }

        if (!TextUtils.equals(pageName, curPage)) {
            logDebug("isInWakeScene false for pageName=" + pageName + " mCurPage=" + curPage);
            return false;
        }
        boolean retValue = false;
        if (wakeSceneHost != null) {
            WakeScene scene = wakeSceneHost.getScene();
            if (scene != null && scene == wakeScene) {
                retValue = true;
            }
        }

        return retValue;
    }

    /**
     * Builds the bubble text and colors each attribute's range [location, location + length) with
     * its parsed color; for text "abcdef", location 2, length 3 and color "#FF0000", the
     * characters "cde" become red.
     */
    public SpannableStringBuilder buildBubbleContents(TextContent textContent) {
        // Null or empty text gives null, not an empty builder.
        if (textContent == null || TextUtils.isEmpty(textContent.text)) {
            VoiceLogger.getInstance().log(TAG,"getBubbleContents null");
            return null;
        }

        VoiceLogger.getInstance().log(TAG,"getBubbleContents:" + textContent.text + ", " + textContent.attributes);
        SpannableStringBuilder ssb = new SpannableStringBuilder(textContent.text);
        if (textContent.attributes != null) {
            TextAttribute currentTextAttribute;
            for (int index = 0; index < textContent.attributes.size(); index++) {
                currentTextAttribute = textContent.attributes.get(index);
                if (currentTextAttribute != null) {
                    VoiceLogger.getInstance().log(TAG,"textAttribute.location = " +
                            currentTextAttribute.location + ", textAttribute.length = " +
                            currentTextAttribute.length + ", textAttribute.color = " +
                            currentTextAttribute.color);

                    // A bad color string or a range beyond the text throws a RuntimeException from
                    // parseColor or setSpan; only that attribute is skipped, and the ones before
                    // and after still apply.
                    try {
                        int color = Color.parseColor(currentTextAttribute.color);
                        ssb.setSpan(new ForegroundColorSpan(color),
                                currentTextAttribute.location,
                                currentTextAttribute.location + currentTextAttribute.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (RuntimeException e) {
                        VoiceLogger.getInstance().log(TAG, "skip textAttribute: " + e);
                    }
                }
            }
        }

        return ssb;
    }

    public final State getVoiceState() {
        return assistant == null ? State.NONE : assistant.getCurrentState();
    }

    /**
     * Gravity of the orange icon for the current page, or 0 when its presenter is not a
     * BaseOrangePresenter.
     */
    public int getPresenterFlag() {
        OrangePresenter presenter = PresenterFactory.getPresenter(curPage);
        if (presenter instanceof BaseOrangePresenter) {
            return ((BaseOrangePresenter) presenter).getOrangeIconGravity();
        }
        return 0;
    }

    public String getPageTitle() {

        OrangePresenter presenter = PresenterFactory.getPresenter(curPage);
        if (presenter instanceof BaseOrangePresenter) {
            return ((BaseOrangePresenter) presenter).getPageName();
        }
        return "";
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isPresenterShowing() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoicePresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                return presenter.isShowing();
            }
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isInVoiceReportTraffic() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoicePresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                return presenter.isInReportTraffic();
            }
        }
        return false;
    }

    public String getCurrentPageName() {
        return curPage;
    }

    public String getPresenterText() {
        if (presenters != null && presenters.get(curPage) != null) {
            return presenters.get(curPage).getText();
        }
        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isAudioPermissionForbidden() {
        return audioPermissionForbidden;
    }

    /**
     * Sets up the engine once per initialization: stores the driver id, seeds the current poi,
     * configures the engine with suppliers for driver, order and page data, installs the ASR
     * listener, and observes the process lifecycle.
     */
    public void initVoiceAssistant(Context mContext, String driverId, String orderId, String cityId, String productId, String accKey, ActionExecutor config, boolean isFakeAsr) {
        // The EventBus registration happens before the already-initialized check, so every call
        // leaves the manager registered, even one that returns early.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mInitVoiceassist) {
            VoiceLogger.getInstance().log(TAG, "alrady:initVoiceassist");
            return;
        }
        VoiceLogger.getInstance().log(TAG, "doing:initVoiceassist");
        // The driver id is kept here, and it is sent as the order-id argument of
        // reportListenExit. getOrderId reads the separate orderId field, which this method never
        // assigns, so the OrderInfo keeps returning its initial value until something else
        // sets it.
        this.driverId = driverId;
        final Context applicationContext = mContext.getApplicationContext();
        if (applicationContext != null) {
            DIDILocation location = DIDILocationManager.getInstance(applicationContext).getLastLocation();
            if (location != null) {
                // The last device location is written as the current poi, not as the destination.
                // updateLastLocation ignores the exact point (0, 0).
                updateLastLocation(location.getLatitude(), location.getLongitude());
            }
        }

        // Any engine kept from an earlier setup is destroyed before the shared engine instance is
        // fetched and configured again.
        if (assistant != null) {
            assistant.destroy();
        }

        VoiceConfig params = new VoiceConfig();
        params.requestType = "2";
        params.productId = productId;
        params.accKey = accKey;

        assistant = VoiceAssistantManager.getInstance(applicationContext.getApplicationContext());
        // The suppliers below are read by the engine when it needs the data, so later field
        // changes such as a new destination or page are seen without another setup.
        assistant.setActionExecutor(config).configure(new DriverInfo() {
            @Override
            public String getDriverId() {
                return driverId;
            }

            @Override
            public String getPhone() {
                return orderId;
            }

            @Override
            public String getToken() {
                return cityId;
            }
        }, new OrderInfo() {
            @Override
            public String getOrderId() {
                return VoiceManager.getOrderId(VoiceManager.this);
            }
        }).setSelfDrivingPageInfo(new SelfDrivingPageInfo() {
            @Override
            public String getCurPage() {
                // The cruise page is reported to the engine under the name "main_page"; all other
                // pages pass through unchanged.
                if (TextUtils.equals("page_cruise", VoiceManager.getCurPage(VoiceManager.this))) {
                    return "main_page";
                } else {
                    return VoiceManager.getCurPage(VoiceManager.this);
                }
            }

            @Override
            public RpcPoiBaseInfo getEndPoi() {
                return VoiceManager.getDestPoi(VoiceManager.this);
            }

            @Override
            public RpcPoiBaseInfo getStartPoi() {
                return VoiceManager.getPoiInfo(VoiceManager.this);
            }

            @Override
            public List<RpcPoiBaseInfo> getWayPoints() {
                return null;
            }
        }).setupInternal(params, new AsrListener() {
            // Remembers whether the last wake-up was manual, so the intent report in
            // onThinkingIntent can tag it "c" (manual) or "v" (voice).
            private boolean manualWake;

            @Override
            public void onCloseView() {
                VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:closeVoiceView");
                // Every callback below looks up the page that is current at the time it fires, so
                // switching pages sends engine events to the new page's presenter and controller.
                if (presenters != null && presenters.get(getCurPage(VoiceManager.this)) != null) {
                    presenters.get(getCurPage(VoiceManager.this)).hide(3);
                }
            }

            @Override
            public void onThinkingIntent(String intent, String extra) {
                VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:thinkingIntent:" + intent + ", sid:" + extra);
                if (presenters != null && presenters.get(getCurPage(VoiceManager.this)) != null) {
                    // The traffic-report exit intent is still reported but never shown as a hint.
                    if (!TextUtils.equals(intent, "traffic_report_exit")) {
                        presenters.get(getCurPage(VoiceManager.this)).setPresenterHint(intent);
                    }
                    AssistantController actionExecutor = uiListeners.get(getCurPage(VoiceManager.this));
                    if (actionExecutor != null) {
                        AssistantReporter.reportListenSwitch(actionExecutor.getPoiInfo(), intent, actionExecutor.getDriverId(), actionExecutor.getOrderId(), this.manualWake ? "c" : "v", mCurSessionId);
                    }
                }
            }

            @Override
            public void onReadyToListening() {
                VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:readyToListening:mCurPage:" + getCurPage(VoiceManager.this));
                if (presenters != null && presenters.get(getCurPage(VoiceManager.this)) != null) {
                    presenters.get(getCurPage(VoiceManager.this)).startListening();
                }
            }

            @Override
            public void onShowListenTip(String tip) {
                if (presenters != null && presenters.get(getCurPage(VoiceManager.this)) != null) {
                    presenters.get(getCurPage(VoiceManager.this)).showListenTip(tip);
                }
            }


            @Override
            public void onRemoveView(int reason) {
                if (presenters != null && presenters.get(getCurPage(VoiceManager.this)) != null) {
                    presenters.get(getCurPage(VoiceManager.this)).setViewState(reason);
                }
            }

            @Override
            public void onAudioPermissionForbiddenInCallState(boolean status) {
                VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:audioPermissionForbiddenInCallState:" + status);
                setAudioForbiddenInCall(VoiceManager.this, status);
                if (uiListeners != null && uiListeners.get(getCurPage(VoiceManager.this)) != null) {
                    uiListeners.get(getCurPage(VoiceManager.this)).setSpeaking(status);
                }
            }

            @Override
            public void onVolumeLevel(float level) {
                if (presenters != null && presenters.get(getCurPage(VoiceManager.this)) != null) {
                    presenters.get(getCurPage(VoiceManager.this)).setVolumeLevel(level);
                }
            }

            @Override
            public boolean isUiListenerPresent() {
                return uiListeners != null && uiListeners.get(getCurPage(VoiceManager.this)) != null;
            }

            @Override
            public void onWakeUp(boolean manualWakeUp, AssistantSession session) {
                manualWake = manualWakeUp;
                VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:wakeUp:" + manualWakeUp + " mCurPage=" + getCurPage(VoiceManager.this));
                // Wake-up is handled only when the current page has a controller and its
                // presenter, if any, is not interrupted; otherwise no session id is made and
                // nothing is reported.
                if (presenters != null && isUiListenerPresent()) {
                    boolean isInterrupted = presenters != null && presenters.get(getCurPage(VoiceManager.this)) != null && presenters.get(getCurPage(VoiceManager.this)).isInterrupted();
                    if (!isInterrupted) {
                        AssistantController listener = uiListeners.get(getCurPage(VoiceManager.this));
                        listener.wakeUp(manualWakeUp, session);
                        // New session id built from the driver id and the time in ms with no
                        // separator, for example driver "42" at 5000 ms gives "android:425000";
                        // later reports and exits use it.
                        mCurSessionId = "android:" + listener.getDriverId() + System.currentTimeMillis();
                        VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:wakeUp: mCurPage=" + getCurPage(VoiceManager.this) + " mCurSessionId=" + mCurSessionId);
                        AssistantReporter.reportActive(listener.getPoiInfo(), listener.getDriverId(), listener.getOrderId(), manualWakeUp ? "c" : "v", mCurSessionId);

                        // Only a wake-up by voice is recorded in the self-driving preferences;
                        // manual wake-ups leave that setting unchanged.
                        if (!manualWakeUp) {
                            SelfDrivingPrefs.getInstance(applicationContext).setVoiceWakeup(true);
                        }
                    }
                }
            }

            @Override
            public void onAudioPermissionForbidden(final boolean forbidden) {
                VoiceLogger.getInstance().log(TAG, "IUpdateVoiceViewCallback:audioPermissionForbidden:" + forbidden);
                setAudioForbiddenInCall(VoiceManager.this, forbidden);
                setAudioPermissionForbidden(VoiceManager.this, forbidden);
                // Both flags are set at once on the calling thread, while the controller update is
                // posted to the main looper's handler so it runs on the main thread.
                getMainHandler(VoiceManager.this).post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiListeners != null && uiListeners.get(getCurPage(VoiceManager.this)) != null) {
                            uiListeners.get(getCurPage(VoiceManager.this)).setAudioForbidden(forbidden);
                        }
                    }
                });
            }
        }, isFakeAsr);
        // Added on every successful setup and removed in quitVoiceassist, so the two must stay
        // paired.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        // Set only after the whole setup chain has returned, so an exception during setup leaves
        // the manager uninitialized.
        mInitVoiceassist = true;

        ClickTracker.track();
    }

    public void setVoiceListener(BubbleCallback listener) {
        if (assistant != null) {
            assistant.fetchBubbleContent(listener);
        }
    }

    /**
     * When the app goes to the background the microphone-forbidden flag is cleared; the in-call
     * flag is left as it is.
     */
    public LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            setAudioPermissionForbidden(VoiceManager.this, false);
        }
    };

    public void resetVoiceState() {
        if (assistant != null) {
            assistant.fetchReadyToListening();
        }
    }

    /**
     * Removes the current page's view with reason 4, cancels the engine, and restarts it with the
     * useMic option; returns true only when a restart was started.
     */
    public boolean removeVoiceViewAndRestart(boolean useMic) {
        VoiceLogger.getInstance().log(TAG, "removeVoiceViewAndRestart");
        // With no engine the default of true never matters, because the restart step below also
        // needs an engine.
        boolean needStart = true;
        if (assistant != null) {
            State state = getVoiceState();
            // An engine in BACKGROUND or NONE is only cancelled, not restarted.
            needStart = state != State.BACKGROUND && state != State.NONE;
            VoiceLogger.getInstance().log(TAG, "currentState=" + state + " isNeedRestart=" + needStart);
        }
        if (isInitialized()) {
            removeVoiceViewByPage(curPage, 4);
            if (assistant != null) {
                assistant.cancelVoiceAssistant();
                if (needStart) {
                    Map<String, Object> config = new HashMap<>();
                    config.put("useMic", useMic);
                    assistant.startVoiceAssistant(config);
                    return true;
                }
            }
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void notifyPresenterClosed() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoicePresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                presenter.postClosedEvent();
            }
        }
    }

    public void removeDidiVoiceView(int reason) {
        removeVoiceViewByPage(curPage, reason);
    }

    /**
     * A given presenter removes its own view; with null, the current page's presenter is used
     * instead.
     */
    public void removeVoiceView(VoicePresenter presenter, int reason) {
        if (presenter != null) {
            presenter.removeView(reason);
        } else {
            removeVoiceViewByPage(curPage, reason);
        }
    }

    /**
     * Logs and does nothing when the map is released or the page has no presenter.
     */
    public void removeVoiceViewByPage(String page, int reason) {
        if (presenters == null || presenters.get(page) == null) {
            logDebug("removeDidiVoiceView with page failed");
            return;
        }
        presenters.get(page).removeView(reason);
    }

    public boolean isInitialized() {
        return mInitVoiceassist;
    }

    /**
     * How long the assistant listens for the driver (ms): the time left of the wake scene that is
     * on, or -1 when none is (the listener's own timeout then applies).
     */
    public long getTimeoutMillis() {
        // Returns -1 when no wake scene is active. Unlike getWakeSceneDuration, this value does
        // not depend on initialization.
        return wakeSceneHost != null ? wakeSceneHost.getRetainTime() : -1L;
    }

    /** The assistant controller of the current page (null if it has none). */
    public AssistantController getAssistantController() {
        return uiListeners == null ? null : uiListeners.get(curPage);
    }

    public boolean hasUiListener() {
        boolean ret = false;
        if (uiListeners == null)
            return false;
        ret = uiListeners.get(curPage) != null;
        return ret;
    }

    public boolean hasPresenter() {
        boolean ret = false;
        // Unlike hasUiListener, an empty current page name also counts as having no presenter.
        if (TextUtils.isEmpty(curPage) || presenters == null ||
                presenters.get(curPage) == null)
            return false;
        ret = true;
        return ret;
    }

    @Override
    public boolean isRecording() {
        // Nothing is recording before initialization, whatever the engine reports.
        if (!mInitVoiceassist) {
            return false;
        }
        return assistant != null && assistant.isRecording();
    }

    @Override
    public void onProgress(long duration) {

        // The outside-recording flag is raised before the allowance check, so it is set even when
        // the engine is not told to release the recorder.
        RecordSourceFlag.isOuterUseRecord = true;
        boolean allow = RecordSourceManager.isRecordAllowed();
        logDebug("notifyMapReleaseRecorder allow = " + allow);
        if (!allow) {
            return;
        }

        if (mInitVoiceassist && assistant != null) {
            assistant.notifyMapReleaseRecorder(duration);
        }
    }

    @Override
    public void onRecorderRelease() {

        // Cleared before the check for the same reason; the engine takes the recorder back only
        // when recording is allowed and it is initialized.
        RecordSourceFlag.isOuterUseRecord = false;
        boolean allow = RecordSourceManager.isRecordAllowed();
        logDebug("onRecorderRelease allow = " + allow);
        if (!allow) {
            return;
        }

        if (mInitVoiceassist && assistant != null) {
            assistant.releaseRecordSource();
        }
    }

    // Counts an entered voice scene; entering from the navigation page also marks self navigation.
    public void enterVoiceScene(String source) {
        VoiceLogger.getInstance().log(TAG, "source = " + source);
        mVoiceSceneCount++;
        if ("navi_page".equals(source)) {
            getInstance().mIsOnSelfNavigation = true;
        }
    }

    /**
     * Destroys the engine, stops observing the process lifecycle, clears the initialized flag and
     * drops the wake-scene host; the maps and EventBus registration are left to releaseCallbacks.
     */
    public void quitVoiceassist() {
        VoiceLogger.getInstance().log(TAG, "quitVoiceassist");
        if (assistant != null) {
            assistant.destroy();
        }

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);

        mInitVoiceassist = false;
        wakeSceneHost = null;
    }

    public void quitVoiceScene(String source) {

        // Each quit undoes one enterVoiceScene; for example two entered scenes give a count of 2,
        // the first quit leaves 1 and keeps the engine, and the second reaches 0 and tears it
        // down.
        mVoiceSceneCount -= 1;
        VoiceLogger.getInstance().log(TAG, "quitVAScene:mVoiceSceneCount:"+ mVoiceSceneCount);
        // A quit with no scene open drops the count below zero, which is clamped back to 0 and
        // still triggers the teardown.
        if (mVoiceSceneCount <= 0) {
            mVoiceSceneCount = 0;
            quitVoiceassist();
            releaseCallbacks();
        }

    }

    /**
     * Tears everything down no matter how many scenes are open, then resets the count to 0.
     */
    public void quitSelfDrivingHome() {
        VoiceLogger.getInstance().log(TAG, "quitSelfDrivingHome:mVoiceSceneCount:" + mVoiceSceneCount);
        quitVoiceassist();
        releaseCallbacks();
        mVoiceSceneCount = 0;
    }

    /**
     * Works like quitVoiceScene, but also clears the self-navigation flag and drops the wake-scene
     * host even while other scenes remain.
     */
    public void quitSelfNavigation() {
        mVoiceSceneCount -= 1;
        VoiceLogger.getInstance().log(TAG, "quitSelfNavigation:mVoiceSceneCount:" + mVoiceSceneCount);
        mIsOnSelfNavigation = false;

        if (mVoiceSceneCount <= 0) {
            mVoiceSceneCount = 0;
            quitVoiceassist();
            releaseCallbacks();
        }

        wakeSceneHost = null;

    }

    /**
     * After this the manager is detached: getInstance builds a fresh manager, the maps are null so
     * page lookups here return early or give null, and EventBus events stop arriving.
     */
    public final void releaseCallbacks() {
        VoiceLogger.getInstance().log(TAG, "releaseCallbacks");
        instance = null;
        if (uiListeners != null) {
            uiListeners.clear();
            uiListeners = null;
        }
        if (presenters != null) {
            presenters.clear();
            presenters = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Same setup as initVoiceAssistant with the fake-ASR option always on.
     */
    public void openWithParams(Context context, String driverId, String orderId, String cityId, String productId, String accKey, ActionExecutor executor) {
        initVoiceAssistant(context, driverId, orderId, cityId, productId, accKey, executor, true);
    }

    public void pauseVoiceAssistantForPage(Context context, String from, String page) {
        // Pauses only when the caller's page is current, so a page that is no longer in front
        // cannot pause another page's session.
        if (TextUtils.equals(page, curPage)) {
            pauseVoiceAssistant(context, from);
        } else {
            VoiceLogger.getInstance().log(TAG, "can not pauseVoiceAssistant,pageName=" + page);
        }
    }

    public void resumeVoiceAssistant(String from) {
        VoiceLogger.getInstance().log(TAG, "resumeVoiceAssistant:" + from);
        if (assistant != null) {
            assistant.restartVoiceAssistant();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public AssistantController getUiListenerForCurPage() {
        if (uiListeners == null || TextUtils.isEmpty(curPage)) {
            return null;
        }

        return uiListeners.get(curPage);
    }

    /**
     * Looks up any page, not only the current one; an empty name or released map gives null.
     */
    public AssistantController getUiListenerByPage(String pageName) {
        if (TextUtils.isEmpty(pageName))
            return null;
        if (uiListeners != null) {
            return uiListeners.get(pageName);
        }
        return null;
    }

    /**
     * Arguments are only checked for presence; the clock is given to whatever host is active,
     * without comparing page or scene, and does nothing when there is no host.
     */
    public void registerWakeSceneHost(String pageName, WakeScene wakeScene, ClockSource clockSource) {
        logDebug(" registerWakeSceneHost pageName=" + pageName + " wakeScene=" + wakeScene + " host=" + clockSource);
        if (TextUtils.isEmpty(pageName) || wakeScene == null || clockSource == null) {
            return;
        }

        if (wakeSceneHost != null) {
            wakeSceneHost.setHostTimer(clockSource);
        }
    }

    /**
     * Delivered by EventBus only between registration in initVoiceAssistant and releaseCallbacks;
     * stops the current page's controller when a multi-turn dialogue ends.
     */
    @Subscribe
    public void onMultiTurnFinishEvent(MultiTurnFinishEvent event) {
        if(uiListeners != null && !TextUtils.isEmpty(curPage)){
            AssistantController actionExecutor = uiListeners.get(curPage);
            if(actionExecutor !=null){
                actionExecutor.stopAssistant();
            }
        }
    }

    public void quitWakeScene(String pageName, WakeScene wakeScene) {
        // The full exit runs only when this page and scene are the active ones; the host is
        // dropped at the end either way.
        boolean inWakeScene = isInWakeScene(pageName, wakeScene);
        logDebug("quitWakeScene inWakeScene =" + inWakeScene);
        if (inWakeScene) {
             wakeSceneHost.release();
            // During a traffic report the host is released but the view and dialogue are left
            // running.
            if(isInVoiceReportTraffic()){
                logDebug("quitWakeScene no removeView for in isInVoiceReportTraffic");
            }else {
                // Removes the page's view and hides the current page's presenter, both with reason
                // 3; stops speech only while a result is being spoken, then cancels the engine and
                // posts a RecognizeFailedEvent.
                VoiceManager.getInstance().removeVoiceViewByPage(pageName, 3);
                if (presenters != null && presenters.get(curPage) != null) {
                    presenters.get(curPage).hide(3);
                }
                if (getVoiceState() == State.BROADCASTRESULT) {
                    VoicePlayer.getInstance().stop();
                }

                if (assistant != null) {
                    assistant.cancelVoiceAssistant();
                }

                EventBus.getDefault().post(new RecognizeFailedEvent());

            }
        }

        wakeSceneHost = null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public WakeSceneHost getWakeSceneHost() {
        return wakeSceneHost;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ActionResult getActionResult() {
        return actionResult;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ActionResult getCurrentActionResult() {
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoicePresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                return presenter.getActionResult();
            }
        }
        return null;
    }

    /**
     * The manager always keeps the latest result, even null; the current presenter receives it
     * only when it asks to keep listening, and the host is notified in every case.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void cacheActionResult(ActionResult newActionResult) {
        this.actionResult = newActionResult;
        if (!TextUtils.isEmpty(curPage) && presenters != null) {
            VoicePresenter presenter = presenters.get(curPage);
            if (presenter != null) {
                logDebug("cacheActionResult");
                if (newActionResult != null && newActionResult.keep_listen == 1) {
                    presenter.setActionResult(newActionResult);
                }
            }
        }

        WakeSceneHost wakeSceneHost = getWakeSceneHost();
        if (wakeSceneHost != null) {
            wakeSceneHost.onActionResult(newActionResult);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getWakeSceneType() {
        int wakeSceneType = 0;
        if (wakeSceneHost != null) {
            wakeSceneType = wakeSceneHost.getSceneType();
        }
        return wakeSceneType;
    }

    /**
     * Returns -1 both before initialization and when no wake scene is active, otherwise the host's
     * remaining time.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long getWakeSceneDuration() {


        if (!isInitialized()) {
            logDebug("isInWakeScene false for uninit");
            return -1;
        }

        long duration = -1L;
        if (wakeSceneHost != null) {
            duration = wakeSceneHost.getRetainTime();
        }

        return duration;
    }

    /**
     * Registers a page's presenter, starts its wake-up with a scene name, and, if it has no wake
     * scene, plays an opening prompt; the host is bound to the presenter when both refer to the
     * same scene and page.
     */
    public void setDidiVoiceViewPresenter(String pageName, VoicePresenter presenter, boolean showTip,
                                          final AssistantSession session) {
        VoiceLogger.getInstance().log(TAG, "setDidiVoiceViewPresenter:" + pageName + ", manual:" + showTip + " presenter=" + presenter);
        if (presenter == null) {
            VoiceLogger.getInstance().log(TAG, "ERROR setDidiVoiceViewPresenter but presenter is null");
            return;
        }
        // Before initialization or after release the presenter is neither stored nor started, and
        // the call only logs.
        if (presenters != null && mInitVoiceassist) {

            // The scene name comes from the presenter's scene first, then the name SettingLogger
            // gives for the page, then SettingLogger's default.
            String sceneName = "";
            if (presenter.getWakeScene() != null) {
                sceneName = presenter.getWakeScene().getName();
            }
            if (TextUtils.isEmpty(sceneName)) {
                sceneName = SettingLogger.getInstance().getPageName(pageName);
            }
            if (TextUtils.isEmpty(sceneName)) {
                sceneName = SettingLogger.getInstance().getDefault();
            }
            presenter.startWakeUp(sceneName);

            // The presenter is stored under the pageName argument, which also picks the scene
            // name and the wake-scene match below.
            presenters.put(pageName, presenter);
            WakeScene wkScene = presenter.getWakeScene();
            // Only a presenter with no wake scene gets an opening prompt; scene-driven presenters
            // stay silent here.
            if (wkScene == null) {
                AssistantMessage ttsText;
                // A manual opening plays the activation sound file; otherwise the engine's guide
                // tip is spoken, or a fixed text when there is no engine.
                if (showTip) {
                    ttsText = new AssistantMessage(0, "", DING_PATH, "");
                } else {
                    ttsText = new AssistantMessage(0,
                            (assistant == null) ? "在呢" : assistant.getGuideTip(), "", "");
                }
                ttsText.setEnabled(true);


                // The session is told when the prompt has finished playing; with no session the
                // end is only logged.
                VoicePlayer.getInstance().play(ttsText, new PlayDoneCallback() {
                    @Override
                    public void onPlayDone() {
                        VoiceLogger.getInstance().log(TAG, "playDone.playDone()");
                        if (session != null) {
                            session.onPlayDone();
                        }
                    }
                });
            }

            if(wakeSceneHost != null){
                WakeScene wakeScene = wakeSceneHost.getScene();
                String hostPageName = wakeSceneHost.getSceneId();
                // Scenes are compared by identity, so a presenter without a scene also binds to a
                // host whose scene is null when the page names match.
                if (wakeScene == wkScene && TextUtils.equals(hostPageName, pageName)){
                    wakeSceneHost.bindPresenter(presenter);
                }
            }

        }
    }
}
