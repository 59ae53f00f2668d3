/*
 * Hosts the driver home screen and starts most app-wide services from onCreate. It registers
 * message listeners, a banner callback and a broadcast-order listener in that method. Heavier
 * setup is posted to run about 4 seconds later. Incoming scheme URIs are routed on create and on
 * each new intent, and onDestroy tears down what onCreate and the deferred task set up. A static
 * soft reference to the newest instance lets other code and later instances find the current
 * screen, and onDestroy uses it to avoid clearing state a newer instance owns.
 */
package com.peltelin.driver.home.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BackNavigator;
import com.didi.sdk.business.api.BizManager;
import com.didi.sdk.business.api.ServiceAgent;
import com.didi.sdk.business.api.JumpRouter;
import com.didi.sdk.business.api.FeatureFlags;
import com.didi.sdk.business.api.SessionChecker;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ServerClock;
import com.didi.sdk.business.api.TtsPlayer;
import com.didi.sdk.business.api.dispatch.Dispatcher;
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowApi;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.carstatus.api.CarStatusApi;
import com.didi.sdk.business.core.locationreport.api.LocationReportApi;
import com.didi.sdk.business.core.msg.api.MsgApi;
import com.didi.sdk.business.core.msg.listener.CoreMsgListener;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.tools.utils.UiHandler;
import com.didichuxing.upgrade.core.UpgradeManager;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextHolder;
import com.peltelin.driver.app.AppSession;
import com.peltelin.driver.app.initializer.AppInitializer;
import com.peltelin.driver.app.third.audiorecorder.push.AudioPushCallback;
import com.peltelin.driver.app.third.audiorecorder.push.AudioPushListener;
import com.peltelin.driver.app.third.im.ImInitHelper;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.home.banner.BannerHelper;
import com.peltelin.driver.home.main.homepage.HomePageModel;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.msg.listener.DriverMsgListener;
import com.peltelin.driver.msg_new.dispatch.NewMsgCallback;
import com.peltelin.driver.msg_new.dispatch.NewMsgListener;
import com.peltelin.driver.msg_new.dispatch.NewMsgReceiver;
import com.peltelin.driver.rallator.RallaTorListener;
import com.peltelin.driver.startup.HomeInitHelper;
import com.peltelin.driver.util.SafetyDialogUtil;
import com.peltelin.driver.util.AppUtil;

import java.lang.ref.SoftReference;

/**
 * 主页 Activity。
 *
 * <p>负责注册消息监听、处理 scheme 跳转、接收安全弹窗广播以及处理返回键。
 */
public class MainActivity extends RawActivity {

    /** 返回键延迟（毫秒），为 onBackDelayed 调用延迟。 */
    private static final long BACK_DELAY_MS = 100;

    /** 延迟初始化任务的延迟时间（毫秒）。 */
    public static final long POST_DELAY_MS = 4000;

    /** Banner 回调。 */
    private final BannerHelper.Callback bannerCallback = new BannerHelper.Callback() {
        // Hands the banner helper this activity as its context, so banner UI is tied to this
        // screen's lifetime.
        @Override
        public Context getContext() {
            return MainActivity.this;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        // Show, hide and click events are ignored; the helper only needs the context and fragment
        // manager from this activity.
        @Override
        public void onBannerShow() {}

        @Override
        public void onBannerHide() {}

        @Override
        public void onBannerClick() {}
    };

    /** 当前实例引用（SoftReference 避免内存泄漏）。 */
    private static SoftReference<MainActivity> currentActivityRef;

    /**
     * 安全弹窗的广播接收器。
     * 注册了 "action_show_order_safety_dialog" 和 "action_hidden_order_safety_dialog"，仅处理显示。
     */
    private BroadcastReceiver safetyDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or one without an action is dropped before any string comparison.
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
            // The dialog is shown only while a MainActivity is the top activity, so a broadcast
            // that arrives while another screen is in front is ignored.
            if ("action_show_order_safety_dialog".equals(action)
                    && RawActivity.getTopActivity() != null
                    && RawActivity.getTopActivity() instanceof MainActivity) {
                // Any failure in speech playback or dialog display is logged and swallowed, so one
                // bad broadcast cannot crash the receiver.
                try {
                    String ttsText = intent.getStringExtra("params_tts");
                    if (!TextUtils.isEmpty(ttsText)) {
                        AppLogger.getInstance().info("Safety Dialog TTS Play:" + ttsText);
                        TtsPlayer.getInstance().play(ttsText, 3);
                    }
                    if (SafetyDialogUtil.shouldShow(MainActivity.this)) {
                        SafetyDialogUtil.show(MainActivity.this);
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().error("safety dialog action exception to play");
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * POST_DELAY_MS 后执行的延迟初始化任务。
     * 初始化首页助手、刷新应用信息、注册安全弹窗广播、启动消息日志。
     */
    private Runnable deferredInitTask = new Runnable() {
        @Override
        public void run() {
            HomeInitHelper.init();
            AppUtil.refresh();

            // The receiver is registered on the application context's local broadcast manager and
            // only when this task runs, so safety broadcasts sent in the first POST_DELAY_MS after
            // creation are not received.
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.get());
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_show_order_safety_dialog");
            filter.addAction("action_hidden_order_safety_dialog");
            broadcastManager.registerReceiver(MainActivity.this.safetyDialogReceiver, filter);

            AppLogger.getInstance().start();
        }
    };

    /**
     * Each listener is created once per activity instance and kept in a final field, so
     * unregisterListeners removes the very objects registerListeners added.
     */
    private final AudioPushListener audioPushListener = new AudioPushListener();
    private final AudioPushCallback pushCallback = new AudioPushCallback();
    private final DriverMsgListener msgListener = new DriverMsgListener();
    private final CoreMsgListener coreMsgListener = new CoreMsgListener();
    private final RallaTorListener rallaTorListener = new RallaTorListener();
    private final NewMsgListener newMsgListener = new NewMsgListener();
    private final NewMsgCallback newMsgCallback = new NewMsgCallback();
    private final NewMsgReceiver msgReceiver = new NewMsgReceiver();

    /**
     * Runs each time the activity becomes visible again, so the service binding and banner
     * registration are repeated on every start, not once per creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ServiceAgent.getInstance().bind(this);
        // 注册 Banner 回调。
        BannerHelper.register(bannerCallback);
    }

    /**
     * 获取当前 MainActivity 实例（软引用，可能返回 null）。
     */
    public static MainActivity getInstance() {
        SoftReference<MainActivity> ref = currentActivityRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * The static reference is set right after the layout, before registrations, so from then on
     * getCurrentActivity returns this instance, including to an older instance that is being
     * destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeBlocked = false;

        rawConfig = new Config.Builder()
                .setOptionA(true)
                .setOptionB(false)
                .setOptionC(true)
                .build();

        setContentView(R.layout.hh_main_main_activity_layout);
        currentActivityRef = new SoftReference<MainActivity>(this);

        // 启动定位上报服务。
        LocationReportApi.getInstance().start();

        // 初始化 IM。
        ImInitHelper.instance.init(getApplicationContext());

        // 关闭功能开关。
        resetFeatureState();

        // 初始化车辆状态管理。
        CarStatusApi.getInstance().init();

        // 4 秒后执行延迟初始化。
        UiHandler.postDelayed(deferredInitTask, POST_DELAY_MS);

        // 初始化业务管理器。
        BizManager.getInstance().init();

        // 准备音频录制。
        com.didi.sdk.foundation.core.audiorecorder.api.AudioRecorderApi
                .getInstance().prepare();

        // 广播接单弹窗显示时打开助手悬浮窗。
        BroadOrderManager.getInstance().setListener(
                new BroadOrderManager.BroadOrderListener() {
                    @Override
                    public void onShow() {
                        AssistantWindowApi.getInstance().show();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });

        // 处理 scheme 跳转。
        handleSchemeJump();

        // 注册全局监听器。
        registerListeners();

        AppInitializer.init(getApplication());
    }

    /**
     * 注册消息监听器。
     */
    private void registerListeners() {
        // Seven listeners go to Dispatcher and one core listener to MsgApi; unregisterListeners
        // removes exactly the same set.
        Dispatcher.getInstance().addListener(audioPushListener);
        Dispatcher.getInstance().addListener(pushCallback);
        Dispatcher.getInstance().addListener(msgListener);
        Dispatcher.getInstance().addListener(rallaTorListener);
        Dispatcher.getInstance().addListener(newMsgListener);
        Dispatcher.getInstance().addListener(newMsgCallback);
        Dispatcher.getInstance().addListener(msgReceiver);
        MsgApi.getInstance().addListener(coreMsgListener);
    }

    /**
     * 注销全量监听器。在 onDestroy() 中调用。
     */
    private void unregisterListeners() {
        Dispatcher.getInstance().removeListener(audioPushListener);
        Dispatcher.getInstance().removeListener(pushCallback);
        Dispatcher.getInstance().removeListener(msgListener);
        Dispatcher.getInstance().removeListener(rallaTorListener);
        Dispatcher.getInstance().removeListener(newMsgListener);
        Dispatcher.getInstance().removeListener(newMsgCallback);
        Dispatcher.getInstance().removeListener(msgReceiver);
        MsgApi.getInstance().removeListener(coreMsgListener);
    }

    /**
     * 将功能开关设为关闭。
     */
    private void resetFeatureState() {
        FeatureFlags.getInstance().setEnabled(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handleSchemeJump reads getIntent(); without it the
        // old launching URI would be routed again.
        setIntent(intent);
        handleSchemeJump();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLogger.getInstance().debug(logTag,
                "Server time dValue " + ServerClock.getInstance().getState().getServerTime());

        // A blocked state ends onResume at once, so none of the checks below run after a forced
        // logout.
        boolean forceLogout = ServerClock.getInstance().getState().isBlocked();
        if (forceLogout) {
            handleForceLogout();
            return;
        }

        // While the passport manager is busy, deferredInitTask is removed from handler and the
        // login check and dispatcher refresh are skipped for this resume.
        if (PassportManager.isBusy()) {
            handler.removeCallbacks(deferredInitTask);
            return;
        }

        // The login page is opened only when the session is not logged in and the session checker
        // also reports that login is needed.
        if (!AppSession.getInstance().isLoggedIn()) {
            checkLoginState();
        }

        Dispatcher.getInstance().refresh();
    }

    @Override
    protected void onDestroy() {
        AppLogger.getInstance().info("------mainactivity onDestroy--");

        // 释放首页助手。
        HomeInitHelper.release();

        // 取消已注册的安全弹窗广播接收器。
        try {
            // The receiver is registered only by the deferred task, which may never have run, so
            // unregistering is wrapped to keep the rest of the teardown going.
            LocalBroadcastManager.getInstance(AppContextHolder.get())
                    .unregisterReceiver(safetyDialogReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 取消待执行的延迟任务。
        handler.removeCallbacks(deferredInitTask);

        // 释放升级管理器资源。
        UpgradeManager.getInstance().release();

        // 检查是否有新 patch，如需则杀进程。
        PatchManager.checkHasNewPatchAndKillProcess(this);

        // 注销 Banner 回调。
        BannerHelper.unregister();

        unregisterListeners();
        // 仅当没有更新的实例接管时，清除广播接单监听器。
        MainActivity current = getCurrentActivity();
        // If a newer instance has already replaced the static reference, its broadcast-order
        // listener is kept. For example, if A is destroyed after B was created, current is B, so
        // the listener is not cleared; if A is the only instance, current is A and it is cleared.
        if (current == null || current == this) {
            BroadOrderManager.getInstance().setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLogger.getInstance().debug(logTag, ">> onWindowFocusChanged " + hasFocus);
    }

    /**
     * 处理返回键。先 moveTaskToBack；若车辆状态要求拦截则直接返回，
     * 否则在 {@link #BACK_DELAY_MS} 延迟后执行 goBack。
     */
    @Override
    public void onBackPressed() {
        try {
            // Sends the whole task to the background instead of finishing the activity; a failure
            // is ignored so the block check below still runs.
            moveTaskToBack(true);
        } catch (Exception e) {
        }

        // When the car status asks to block, no navigation follows after the task is moved back.
        boolean blocked = CarStatusApi.getInstance().shouldBlock();
        if (blocked) {
            return;
        }

        // goBack runs BACK_DELAY_MS (100 ms) after the task has been moved to the background.
        UiHandler.postDelayed(() -> onBackDelayed(), BACK_DELAY_MS);
    }

    /**
     * 延迟返回 —— 通过 BackNavigator 完成实际的 goBack 调用。
     */
    private static void onBackDelayed() {
        BackNavigator.getInstance().goBack();
    }

    /**
     * 检查登录状态，需要登录则跳转登录页。
     */
    private void checkLoginState() {
        // Needing login is decided by SessionChecker, not by the AppSession flag checked in
        // onResume; both must agree before the jump.
        if (SessionChecker.getInstance().needLogin()) {
            jumpToLogin();
        }
    }

    /**
     * 处理 scheme 跳转（Intent 中的 URI）。
     */
    private void handleSchemeJump() {
        Uri uri = getIntent().getData();
        // Only URIs whose scheme equals the router's scheme are routed; a URI with no scheme fails
        // the equals check and is ignored.
        if (uri != null && JumpRouter.getInstance().getScheme().equals(uri.getScheme())) {
            AppLogger.getInstance().logEvent("doSchemeJump", "url： " + uri.toString());
            JumpRouter.getInstance().jump(uri);
        }
    }

    /**
     * 获取当前 MainActivity 实例（软引用，可能返回 null）。
     */
    public static MainActivity getCurrentActivity() {
        // Same lookup as getInstance: the result is null before any onCreate, or after the soft
        // reference has been cleared under memory pressure.
        SoftReference<MainActivity> ref = currentActivityRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * 分发触屏事件，异常时返回 true。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // An exception during dispatch is swallowed and the event is reported as consumed, so
            // the touch is dropped rather than crashing the activity.
            return true;
        }
    }

    public void onHomeShown() {
    }

    public void onHomePageChanged(HomePageModel model) {
    }

    public void onMenuLoaded(NIndexMenuResponse response) {
    }
}
