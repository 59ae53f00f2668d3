/*
 * Base presenter for a page's voice-assistant entry, which subclasses specialize through the
 * abstract hooks. onCreate takes the listener, scene type and container from InitParams. It then
 * either starts the assistant, reporting product and account config through onVoiceReady and
 * reportPage, or moves to status 400 when the page disallows it. In both cases it registers a
 * local settings receiver and an EventBus subscriber, and onDestroy releases them. updateStatus
 * fans each status change out to the bound OrangeListener and the device listener. The check*
 * methods read DeviceState and write a result code of 1, 0 or 2 into an ActionExecResult.
 */
package com.didi.map.sdk.assistant.orange;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;
import com.didi.map.setting.sdk.MapSetting;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import audio.AudioHelper;
import device.DeviceState;
import device.FocusManager;
import event.AccountEvent;
import logging.Logger;
import scene.SceneInfo;
import scene.SceneType;
import session.SessionManager;
import voiceassist.KeyboardHelper;
import voice.assist.VoiceAssistantManager;
import voice.assist.VoiceConfig;

public abstract class BaseOrangePresenter implements OrangePresenter {
    public static final String CLIENT_NAME_DIDI_CLIENT = "DidiClient";
    public static final String CLIENT_NAME_DOLPHIN = "DolphinClient";
    public static final String CLIENT_NAME_DRIVER = "DriverClient";
    public static final String CLIENT_NAME_OLDMAN_CLIENT = "OldManClient";
    public static final String CLIENT_NAME_CRUISE = "TaxiDidiClient";
    /**
     * Used for every DeviceState, helper and manager lookup; attachKeyboardView works only when it
     * is an Activity.
     */
    public Context context;
    /**
     * Read by the resource-download callback in onCreate: when false there, the assistant is not
     * started even though the download finished.
     */
    public boolean initialized = false;
    public boolean isPaused = false;
    public boolean hidden = false;
    public String currentPageName;
    /**
     * Weak so the presenter does not keep the fragment alive; stays null when constructed without
     * a fragment.
     */
    public WeakReference<Fragment> fragmentRef;
    /**
     * Starts at -1 until updateStatus runs; the values 200, 300, 400 and 500 make
     * canResumeAssistant refuse, and 400 is set when the page disallows the assistant.
     */
    public int status = -1;
    public KeyboardHelper keyboardHelper;

    public RpcPoiBaseInfo poiInfo;
    public RpcPoiBaseInfo targetPoiInfo;
    public SceneInfo sceneInfo;
    /**
     * Assigned only in onCreate from InitParams, so every use checks for null.
     */
    public DeviceWrapper listener;
    /**
     * Bound to the main looper; onDestroy drops all of its pending callbacks and messages.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public SceneType sceneType;
    public OrangeListener orangeListener;
    public ViewGroup containerView;
    public AudioHelper audioHelper;

    /**
     * Delegates with a null fragment, so getFragment returns null for presenters built this way.
     */
    public BaseOrangePresenter(Context context, String pageName) {
        this(context, pageName, null);
    }

    public BaseOrangePresenter(Context context, String pageName, @Nullable Fragment fragment) {
        log("*****init start**** fragment=" + fragment);
        this.context = context;
        this.currentPageName = pageName;
        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        }
        log("*****init end****");
    }

    public abstract void onVoiceAssistDisabled();

    public abstract String getLogTag();

    public abstract void onVoiceAssistEnabled();

    public abstract void initVoiceAssist();

    public abstract void onAccountChanged();

    public abstract String getPageName();

    /**
     * Returns null before onCreate or when the InitParams supplied no listener.
     */
    public Latlng getLatLng() {
        if (listener != null) {
            return listener.getLatLng();
        }
        return null;
    }

    @Nullable
    public Fragment getFragment() {
        if (fragmentRef != null) {
            return fragmentRef.get();
        }
        return null;
    }

    public boolean isMapSettingOff() {
        return !MapSetting.isAllowed();
    }

    /**
     * The field is written before the callbacks run, so a listener that calls getStatus during the
     * callback already sees the new value.
     */
    public void updateStatus(int status) {
        log("setStatus status=" + status);
        this.status = status;
        if (orangeListener != null) {
            orangeListener.setStatus(status);
        }
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public int getPriority() {
        return 1;
    }

    @Override
    public void onDismiss() {
        VoiceManager.getInstance().removeDidiVoiceView(2);
    }

    public int getOrangeIconGravity() {
        return Gravity.TOP;
    }

    /**
     * An empty result makes reportPage fall back to the product id of the current session order.
     */
    public String getProductId() {
        return "";
    }

    /**
     * Reacts only to request code 1004 whose first permission is RECORD_AUDIO (compared
     * case-insensitively) and whose first grant result is granted; only index 0 is inspected.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (listener == null) {
            return;
        }
        if (requestCode == 1004
                && permissions.length > 0
                && Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        }
    }

    @CallSuper
    @Override
    public void onHide() {
        log("onHide");

    }

    /**
     * 初始化入口图标，并返回是否初始化成功
     */
    @Override
    public boolean attachKeyboardView(Bundle data) {
        // An Activity is required to reach the window's decor view and its content frame.
        if (!(context instanceof Activity)) {
            log("attachKeyboardView for mContext is not activity ");
            return false;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            log("attachKeyboardView for mContext is activity is finished");
            return false;
        }

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView == null) {
            log("attachKeyboardView for rootView is null");
            return false;
        }
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        if (contentView == null) {
            log("attachKeyboardView for contentView  is null");
            return false;
        }

        // Removing an icon left by an earlier call keeps one entry icon in the content frame, so
        // calling this again replaces the icon rather than stacking it.
        View orangeIconView = contentView.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
        if (orangeIconView != null) {
            //已经添加过的入口图标需要先移除
            log("attachKeyboardView has already attach");
            contentView.removeView(orangeIconView);
        }
        // createFloatView is the override point for the view type. The icon is added invisible,
        // full width and wrap-content high, aligned by getOrangeIconGravity (TOP by default).
        FloatOrangeView orangeView = createFloatView(data);
        orangeView.setVisibility(View.INVISIBLE);
        orangeView.setId(R.id.ddvoice_orange_icon_on_keyboard_id);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = getOrangeIconGravity();
        contentView.addView(orangeView, layoutParams);
        // Only SelfDrivingPage presenters bind the new view to themselves through attachListener.
        if (this instanceof SelfDrivingPage) {
            attachListener(orangeView);
        }
        return true;
    }

    /**
     * exeStatus: 1 已是目标状态，0 调整成功，2 获取或调整失败
     *
     * @param actionExecResult 结果
     */
    public void checkDualStatus(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int currentVolume = deviceState.getCurrentVolume();
        int maxVolume = deviceState.getMaxVolume();
        if (currentVolume == -1 || maxVolume == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }
        if (currentVolume == maxVolume) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.isVolumeMin()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    public void reportUsageEvent() {

        // Skipped when there is no context, since FocusManager is looked up through it.
        if (context != null) {
            FocusManager.getInstance(context).releaseFocus(4, 1);
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Unlike log, writes the message without the appended state snapshot.
     */
    public void logStatus(String tag) {
        Logger.getInstance().log(getLogTag(), tag);
    }

    /**
     * Brightness -1 gives 2 and brightness 0 gives 1. Otherwise decreaseBrightness is attempted,
     * giving 0 on success and 2 on failure. Example: brightness 120 with a successful decrease
     * gives 0.
     */
    public void checkPermissionAndAssistant(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int brightness = deviceState.getBrightness();
        if (brightness == -1) {
            actionExecResult.exeStatus = 2;
        } else if (brightness == 0) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.decreaseBrightness()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    public FloatOrangeView createFloatView(Bundle data) {
        return new FloatOrangeView(context, data);
    }

    public String getAccKey() {
        return "";
    }

    /**
     * Brightness -1 gives 2 and exactly 255 gives 1. Otherwise the result is 0 when
     * isBrightnessMax is true, else 2.
     */
    public void checkAccessState(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int brightness = deviceState.getBrightness();
        if (brightness == -1) {
            actionExecResult.exeStatus = 2;
        } else if (brightness == 255) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.isBrightnessMax()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    @CallSuper
    public void onVoiceReady(boolean success) {
        reportPage();
    }

    /**
     * Mutates the passed result: when both the skip and fail TTS texts are empty, a default
     * failure prompt is filled in before the result is sent with the current VoiceManager session
     * id.
     */
    public void sendActionResult(ActionResult actionResult) {
        String skipTTS = actionResult.actionSkipTts;
        if (TextUtils.isEmpty(skipTTS) && TextUtils.isEmpty(actionResult.actionFailTts)) {
            actionResult.actionFailTts = "抱歉，执行失败，请重试";
        }
        SensorCollector.sendResult(actionResult
                , VoiceManager.getInstance().mCurSessionId
                , 3, skipTTS);
    }

    /**
     * The volume is read first: -1 for either value gives 2, and current equal to maximum gives 1.
     * Otherwise isAutoBrightness decides between 0 and 2.
     */
    public void checkSpeakerState(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int currentVolume = deviceState.getCurrentVolume();
        int maxVolume = deviceState.getMaxVolume();
        if (currentVolume == -1 || maxVolume == -1) {
            actionExecResult.exeStatus = 2;
            return;
        }
        if (currentVolume == maxVolume) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.isAutoBrightness()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    /**
     * 日志打印统一封装
     *
     * @param msg msg
     */
    public void log(String msg) {
        Logger.getInstance().log(getLogTag(), msg + " isInit=" + initialized + " isHide=" + hidden + " isPaused=" + isPaused + "mCurrentPageName="
                + currentPageName + " mCurrentState" + status + " this is " + this);

    }

    @CallSuper
    @Override
    public void onShow() {
        log("onShow");
    }

    /**
     * voice 业务上报
     */
    public void reportPage() {

        // Each field prefers the subclass override and falls back to the session order. Example:
        // getProductId returns "" and the order's product id is 260, so productId becomes "260"
        // through string concatenation. accKey is chosen the same way before the config is handed
        // to VoiceAssistantManager.
        VoiceConfig voiceRequestParam = new VoiceConfig();
        voiceRequestParam.requestType = "2";
        if (TextUtils.isEmpty(getProductId())) {
            String productId = "" + SessionManager.getInstance().getOrder().getProductId();
            voiceRequestParam.productId = productId;
        } else {
            voiceRequestParam.productId = getProductId();
        }
        if (TextUtils.isEmpty(getAccKey())) {
            String accKey = SessionManager.getInstance().getOrder().getAccKey();
            voiceRequestParam.accKey = accKey;
        } else {
            voiceRequestParam.accKey = getAccKey();
        }
        VoiceAssistantManager.getInstance(context).setConfig(voiceRequestParam);
    }

    /**
     * Brightness -1 gives 2 and exactly 255 gives 1. Otherwise isBrightnessAuto decides between 0
     * and 2.
     */
    public void checkWakeupStatus(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int brightness = deviceState.getBrightness();
        if (brightness == -1) {
            actionExecResult.exeStatus = 2;
        } else if (brightness == 255) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.isBrightnessAuto()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    /**
     * Brightness -1 gives 2 and 0 gives 1. Otherwise isBrightnessMin decides between 0 and 2.
     */
    public void checkSomeState(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int brightness = deviceState.getBrightness();
        if (brightness == -1) {
            actionExecResult.exeStatus = 2;
        } else if (brightness == 0) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.isBrightnessMin()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    /**
     * Consulted in onCreate and again whenever the voice_assist setting broadcast arrives; the
     * default always allows the assistant.
     */
    public boolean isAllowVoiceAssist(Context context) {
        return true;
    }

    /**
     * Any status other than 200, 300, 400 or 500 allows resuming, including the initial -1.
     * Example: a page that disallowed the assistant sits at 400 after onCreate, so this returns
     * false.
     */
    public boolean canResumeAssistant() {
        log("canResumeAssistant");
        if (status == 400
                || status == 200
                || status == 300
                || status == 500) {
            logStatus("can not resume assistant for current state is " + status);
            return false;
        }
        return true;
    }

    /**
     * Volume -1 gives 2 and volume 0 gives 1. Otherwise isVolumeOff decides between 0 and 2.
     */
    public void checkRecordStatus(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int currentVolume = deviceState.getCurrentVolume();
        if (currentVolume == -1) {
            actionExecResult.exeStatus = 2;
        } else if (currentVolume == 0) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.isVolumeOff()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    /**
     * Volume -1 gives 2 and volume 0 gives 1. Otherwise isScreenLocked decides between 0 and 2.
     */
    public void checkScreenState(ActionExecResult actionExecResult) {
        DeviceState deviceState = new DeviceState(context);
        int currentVolume = deviceState.getCurrentVolume();
        if (currentVolume == -1) {
            actionExecResult.exeStatus = 2;
        } else if (currentVolume == 0) {
            actionExecResult.exeStatus = 1;
        } else if (deviceState.isScreenLocked()) {
            actionExecResult.exeStatus = 0;
        } else {
            actionExecResult.exeStatus = 2;
        }
    }

    /**
     * Delivered only while registered with EventBus, from onCreate until onDestroy.
     */
    @Subscribe
    public void onAssistantAccountEvent(AccountEvent event) {
        if (event != null) {
            onAccountChanged();
        }
    }

    /**
     * Registered through LocalBroadcastManager, so it sees only in-process broadcasts with the
     * settings action. Only the "voice_assist" tag re-evaluates isAllowVoiceAssist against the
     * presenter's own context and switches the assistant on or off.
     */
    public BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                if (!TextUtils.equals("android.intent.action.SettingDirectionReceiver", intent.getAction())) {
                    return;
                }
                String tag = intent.getStringExtra("setting_nav_tag");
                if (TextUtils.isEmpty(tag)) {
                    return;
                }

                if ("voice_assist".equals(tag)) {
                    boolean isAllowVoiceAssist = isAllowVoiceAssist(BaseOrangePresenter.this.context);
                    BaseOrangePresenter.this.log("setting config changed isAllowVoiceAssist=" + isAllowVoiceAssist);
                    if (isAllowVoiceAssist) {
                        BaseOrangePresenter.this.onVoiceAssistEnabled();
                    } else {
                        onVoiceAssistDisabled();
                    }
                }
                return;
            }
            BaseOrangePresenter.this.log("can not receive mapsetting");
        }
    };

    /**
     * With null params nothing is created or registered. Otherwise the helpers and listener fields
     * are set before initVoiceAssist so subclasses can use them. The receiver and EventBus
     * registration happen whether or not the assistant is allowed.
     */
    @CallSuper
    @Override
    public void onCreate(InitParams params) {
        log("onCreate params=" + params);
        if (params == null) {
            log("ERROR! YOU MUST INPUT PARAMS WHEN ONCREATE!");
            return;
        }
        keyboardHelper = new KeyboardHelper(context);
        audioHelper = new AudioHelper();
        listener = params.getListener();
        sceneType = params.getSceneType();
        containerView = params.getContainerView();
        if (isAllowVoiceAssist(context)) {
            initVoiceAssist();
            // When the requirements are not met, onVoiceReady(false) still runs at once, and the
            // assistant is started only after the resource download completes.
            if (VoiceAssistantManager.getInstance(context).checkRequirements(context)) {
                onVoiceReady(true);
            } else {
                onVoiceReady(false);
                VoiceManager.getInstance().downloadVoiceRes(context, new Runnable() {
                    @Override
                    public void run() {
                        if (!initialized) {
                            log("download ok but isInit is false");
                            return;
                        }
                        VoiceAssistantManager.getInstance(context).startVoiceAssistant();
                    }
                });
            }
        } else {
            updateStatus(400);
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver, new IntentFilter("android.intent.action.SettingDirectionReceiver"));
        // The guard keeps a repeated onCreate from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        log("onDestroy");
        // Clears queued main-thread work so nothing runs against a destroyed page.
        mainHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        log("onPause");
    }

    @CallSuper
    @Override
    public void onResume() {
        log("onResume");
    }

    @CallSuper
    @Override
    public void attachListener(OrangeListener listener) {
        if (listener != null) {
            listener.bindPresenter(this);
        }
    }

    @Override
    public int getStatus() {
        return status;
    }
}
