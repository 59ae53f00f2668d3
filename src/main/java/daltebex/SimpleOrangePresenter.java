/*
 * Presenter that ties one page's voice-assistant entry button to the shared VoiceManager
 * singleton. The page registers voiceListener with VoiceManager when the assistant initialises,
 * shows or resumes, and detaches it when hidden, paused or destroyed. The isInit, isPaused and
 * isHidden flags are set by the lifecycle callbacks. Deferred work (wake-ups, resource-ready
 * callbacks, delayed reports) checks those flags before acting. Clicks, settings changes and
 * account changes all end in onVoiceReady, openVoiceAssist or a state refresh through
 * handleStateChanged.
 */
package daltebex;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import voiceres.VoiceResourceManager;

import com.didi.map.sdk.assistant.business.AssistantController;
import com.didi.map.sdk.assistant.business.AssistantTracker;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;
import com.didi.map.sdk.assistant.orange.OrangeConfig;
import com.didi.map.sdk.assistant.orange.OrangeView;
import com.didi.map.sdk.assistant.orange.SettingLogger;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import session.SessionManager;
import voiceassistant.AssistantHelper;
import voice.assist.AssistantSession;
import voiceassistant.DownloadListener;
import voiceassistant.PermissionChecker;
import voicepage.PageTypeMapper;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SimpleOrangePresenter extends BaseOrangePresenter {
    public final static String TAG = "Simple_VoiceManager_Orange";

    /**
     * Listener handed to VoiceManager.setCurPage; onDestroy compares the registered listener to
     * this exact instance by identity, so it must not be replaced after registration.
     */
    public PageVoiceListener voiceListener =
            new PageVoiceListener() {

                @Override
                public void onVoiceStateChanged(boolean isStart) {
                    handleStateChanged();
                    if (assistantCallback != null) {
                        assistantCallback.onAssistantStateChanged(isStart);
                    }
                }

                @Override
                public void onListeningChanged(boolean start) {
                    handleStateChanged();

                }

                @Override
                public String getCurrentPageName() {
                    return pageName;
                }

                @Override
                public void onWakeUp(boolean isPre, AssistantSession assistantSession) {
                    // Runs on the handler so the checks below read the flags on the same thread as
                    // the lifecycle callbacks that change them.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // isInit is cleared by onSettingDisable and onDestroy, so a wake-up
                            // that arrives after either is dropped.
                            if (!isInit) {
                                log("wakeup return for is Destroy");
                                return;
                            }
                            // only the page that currently owns the assistant reacts
                            if (!TextUtils.equals(pageName, VoiceManager.getInstance().getCurPage())) {
                                log("wakeup return for is pause");
                                return;
                            }
                            if (assistantCallback != null) {
                                log("mCallBack onWakeup");
                                assistantCallback.onWakeup();
                            }
                        }
                    });
                }


            };

    public SimpleOrangePresenter(Context context, String page) {
        super(context, page);
    }


    /**
     * Static, so the one-second window is shared by every instance rather than kept per page.
     */
    public static long lastClickTime;

    /**
     * A click counts as too fast when it comes less than 1000 ms after the last accepted click.
     * The timestamp is only updated when a click is accepted. For example, with lastClickTime
     * 10000, a click at 10600 returns true and leaves 10000 in place, while a click at 11000
     * returns false and stores 11000. The first call starts from 0 and so always passes, as does
     * any call where the clock moved backwards.
     */
    public static boolean isClickTooFast() {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastClickTime;
        if (0 < duration && duration < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onPoiSelected(RpcPoiBaseInfo poi) {
    }

    @Override
    public void onPoiCleared(RpcPoiBaseInfo poi) {
    }

    /**
     * Keeps the view and immediately pushes the current state so a view attached late starts in
     * sync.
     */
    @Override
    public void setOrangeView(OrangeView v) {
        super.setOrangeView(v);
        orangeView = v;
        orangeView.setStatus(state);
    }

    public final void openVoiceAssist() {
        VoiceManager.getInstance().clickOpenVoiceAssistant();
    }


    /**
     * Reads the assistant switch from the settings of the current user's business type.
     */
    @Override
    public boolean isVoiceAssistAllowed(Context c) {
        return MapSettingManager.getInstance(c).getBizSettings(SessionManager.getInstance().
                getUserInfo().getBizType()).isVoiceAssistantOn();
    }

    @Override
    public void onAllowVoiceAssistant() {
        // Without a page name, container and callback there is nothing to attach the assistant to,
        // so enabling is ignored.
        if (TextUtils.isEmpty(pageName) || containerView == null || assistantCallback == null) {
            log("allow voice assistant bug mCurrentPageName is null");
            return;
        }
        handleStateChanged();

        // With resources present the assistant is initialised as permitted. Otherwise it is
        // initialised with false and started only once prepareResource reports the resources
        // ready.
        if (AssistantHelper.getInstance(context).checkRequirements(context)) {
            onVoiceReady(true);
        } else {
            onVoiceReady(false);
            VoiceManager.getInstance().prepareResource(context, new Runnable() {
                @Override
                public void run() {
                    // The page may have been destroyed, disabled or paused while resources were
                    // prepared, so the start is skipped in those cases.
                    if (!isInit) {
                        log("download ok but isInit is false");
                        return;
                    }
                    if (isPaused) {
                        log("download ok but isPaused is false");
                        return;
                    }
                    AssistantHelper.getInstance(context).startAssistant();
                }
            });
        }
    }


    /**
     * Clearing isInit first makes pending wake-ups and resource callbacks bail out before the
     * listener and scene are removed.
     */
    @Override
    public void onSettingDisable() {

        log("onSettingDisable");
        scheduleStateCheck(400);
        if (isInit) {
            isInit = false;
            VoiceManager.getInstance().
                    clearUiListener(pageName);
            VoiceManager.getInstance().
                    quitVoiceScene(pageName);
            scheduleStateCheck(400);
        }
    }

    @Override
    public void onSettingEnable() {
    }

    /**
     * Checks run in order: not visible, active (state 1), in a call (state 500), resources
     * missing, then open. A click that triggers a download does not open the assistant afterwards;
     * the listener only logs, so the user has to click again.
     */
    public void onClick() {
        if (!SettingLogger.isVisibleState(state)) {
            log("click orange but in not visible state");
            return;
        }

        if (state == 1) {
            log("click orange but in STATE_ACTIVE");
            return;
        }
        // in a phone call
        if (state == 500) {
            ToastHelper.show(context, "当前通话状态，无法使用语音助手");
            return;
        }

        if (!AssistantHelper.getInstance(context).checkRequirements(context)) {
            log("checkIsAssistantReady is not download , go download");
            ToastHelper.show(context, "语音资源更新中，请稍后再试");
            VoiceResourceManager.getInstance().getDownloader().
                    download(context, new DownloadListener() {
                        @Override
                        public void onDownloadSuccess(String fileAbsolutePath, String bizName) {
                            log("download res success");
                        }

                        @Override
                        public void onDownloadProgress(long bytesRead, long contentLength) {

                        }

                        @Override
                        public void onDownloadFailure(Exception e, int responseCode) {
                            log("download res onFailure");
                        }
                    });
        } else {
            log("checkIsAssistantReady is  download");
            openVoiceAssist();
        }

    }


    /**
     * Setting isHidden before handleStateChanged sends it down the hidden branch. setCurPage with
     * a null listener detaches this page before the assistant is paused. The usage report is sent
     * 500 ms later.
     */
    @Override
    public void onHide() {
        super.onHide();
        isHidden = true;
        handleStateChanged();
        VoiceManager.getInstance().setCurPage(pageName, null);
        VoiceManager.getInstance().pauseVoiceAssistant(context, pageName);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportUsageEvent();
            }
        }, 500);
    }

    /**
     * When no last known location exists, the latitude and longitude are reported as 0. The
     * permission flag is false when no permission checker is set.
     */
    @Override
    public void onCreate(OrangeConfig.Params params) {
        super.onCreate(params);

        boolean hasLocPermission = permissionChecker != null && permissionChecker.hasLocationPermission();

        DIDILocation loc = DIDILocationManager.getInstance(
                context.getApplicationContext()
        ).getLastKnownLocation();
        double lat = loc == null ? 0 : loc.getLatitude();
        double lng = loc == null ? 0 : loc.getLongitude();
        AssistantTracker.trackOrangeShow(SessionManager.getInstance().getUserInfo().getUserId(), lat, lng,
                PageTypeMapper.getPageType(pageName), hasLocPermission, getTrackSource());
    }

    /**
     * Marks the presenter initialised before registering, so later lifecycle calls act on it.
     * Registers the listener, initialises the shared assistant with the current user's session
     * data, adds this page's scene, then resets state to 0.
     */
    @Override
    public void onVoiceReady(boolean isPermissionAllow) {
        super.onVoiceReady(isPermissionAllow);
        isInit = true;
        VoiceManager.getInstance().setCurPage(pageName, voiceListener);

        String uid = SessionManager.getInstance().getUserInfo().getUserId();
        String deviceId = SessionManager.getInstance().getUserInfo().getPhoneNumber();
        int businessID = SessionManager.getInstance().getUserInfo().getBusinessId();
        String accKey = SessionManager.getInstance().getUserInfo().getAccKey();
        log("initVoiceAssist userId=" + uid
                + " phoneNumber=" + deviceId
                + " businessID=" + businessID
        );
        VoiceManager.getInstance().
                initVoiceAssistant(context.getApplicationContext(),
                        uid, deviceId,
                        SessionManager.getInstance().getUserInfo().getToken(),
                        businessID + "",
                        accKey,
                        voiceCallback,
                        isPermissionAllow);
        VoiceManager.getInstance().
                addVoiceScene(pageName);
        if (assistantCallback != null) {
            assistantCallback.onAssistantInit();
        }

        state = 0;
    }

    /**
     * Unlike onAllowVoiceAssistant, this only initialises when the setting is on and the presenter
     * is not already initialised, so repeated account changes do not initialise twice.
     */
    @Override
    public void onAccountChanged() {
        if (TextUtils.isEmpty(pageName) || containerView == null || assistantCallback == null) {
            log("allow voice assistant bug mCurrentPageName is null");
            return;
        }

        boolean newAllow = MapSettingManager.getInstance(context).
                getBizSettings(SessionManager.getInstance().getUserInfo().getBizType()).
                isVoiceAssistantOn();
        log(" onAccountChanged setting config changed isAllowVoiceAssist=" + newAllow);


        if (newAllow && !isInit) {
            handleStateChanged();

            if (AssistantHelper.getInstance(context).checkRequirements(context)) {
                onVoiceReady(true);
            } else {
                onVoiceReady(false);
                VoiceManager.getInstance().prepareResource(context, new Runnable() {
                    @Override
                    public void run() {
                        if (!isInit) {
                            log("download ok but isInit is false");
                            return;
                        }
                        if (isPaused) {
                            log("download ok but isPaused is false");
                            return;
                        }
                        AssistantHelper.getInstance(context).startAssistant();
                    }
                });
            }
        }
    }

    /**
     * Returns a fixed name, distinct from the pageName field used as the key for VoiceManager
     * calls.
     */
    @Override
    public String getPageName() {
        return "DolphinClient";
    }


    @Override
    public void onShow() {
        super.onShow();
        // When not initialised this returns before clearing isHidden, so the flag stays set until
        // a later onShow after initialisation.
        if (!isInit) {
            return;
        }
        isHidden = false;
        handleStateChanged();
        // The page becomes current first; the assistant is resumed only if its resources are
        // available.
        if (canResumeAssistant()) {
            VoiceManager.getInstance().setCurPage(pageName, voiceListener);
            if (AssistantHelper.getInstance(context).checkRequirements(context)) {
                VoiceManager.getInstance().
                        resumeVoiceAssistant(pageName);
            }
        }

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isInit) {
            isInit = false;
            AssistantController curUiListener = VoiceManager.getInstance().getUiListenerByPage(pageName);
            // Only the listener this presenter registered is cleared, so destroying a page cannot
            // remove a listener another page has installed.
            if (curUiListener != null && curUiListener == voiceListener) {
                VoiceManager.getInstance().
                        clearUiListener(pageName);
            } else {
                log("ERROR! you can not clear ui listener for " + pageName + " ;because which IS NOT YOU PUT IN");
            }
            VoiceManager.getInstance().quitVoiceScene(pageName);
        }
        // Dropping the callback and context ends this presenter's use; it is not expected to be
        // reused after this.
        assistantCallback = null;
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // isPaused stops a pending resource-ready callback from starting the assistant while the
        // page is in the background.
        isPaused = true;
        // 1.删除语音监听
        VoiceManager.getInstance().clearUiListener(pageName);
        // 2.关闭语音
        VoiceManager.getInstance().pauseVoiceAssistantForPage(context, pageName + "#onPause", pageName);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before initialisation only the paused flag is reset; there is nothing to resume.
        if (!isInit) {
            isPaused = false;
            return;
        }
        String curActivePageName = VoiceManager.getInstance().getCurPage();
        boolean isLastPagePaused = false;
        // If another page is current and VoiceManager still holds a UI listener, that page keeps
        // the assistant. This one reports error code 3 and stays paused.
        if (!TextUtils.isEmpty(curActivePageName) && !TextUtils.equals(curActivePageName, pageName)) {
            isLastPagePaused = VoiceManager.getInstance().hasUiListener();
        }
        if (isLastPagePaused) {
            log("onResume error isLastPagePaused is false");
            AssistantTracker.reportError(3, "onResume failed");
            return;
        }


        isPaused = false;
        handleStateChanged();
        // Same order as onShow: register as current page, then resume only when resources are
        // present.
        if (canResumeAssistant()) {
            VoiceManager.getInstance().setCurPage(pageName, voiceListener);
            if (AssistantHelper.getInstance(context).checkRequirements(context)) {
                VoiceManager.getInstance().
                        resumeVoiceAssistant(pageName);
            }
        }
    }

    /**
     * Picks one value for scheduleStateCheck in priority order: 200 when hidden, 500 during a
     * call, 300 when no permission checker is set or location permission is missing, and 0
     * otherwise. The 500 passed during a call is the same value onClick treats as the phone-call
     * state.
     */
    @Override
    public void handleStateChanged() {
        if (isHidden) {
            scheduleStateCheck(200);
            return;
        }

        if (AssistantHelper.getInstance(context).isInCall()) {
            scheduleStateCheck(500);
            return;
        }

        if (permissionChecker == null) {
            log("error handleStateChanged but no mPermissionCheckerchecker");
            scheduleStateCheck(300);
            return;
        }

        if (permissionChecker.hasLocationPermission()) {
            scheduleStateCheck(0);
        } else {
            scheduleStateCheck(300);
        }
    }
}
