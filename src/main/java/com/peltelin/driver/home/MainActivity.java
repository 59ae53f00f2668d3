/*
 * Hosts the driver app's home screen and ties the app-wide services it starts to its own lifetime.
 * onCreate sets the layout and publishes a soft reference to itself. It then starts the location,
 * online-state, audio, messaging and serving services, registers the push, connection and calendar
 * listeners, and posts initTask to run 4000 ms later. onDestroy cancels that task and undoes the
 * registrations. onResume checks that server time is valid and that the user is logged in before
 * it starts push. Signature verification runs off the main thread when a remote toggle allows it,
 * and any failure is reported back on the main thread.
 */
package com.peltelin.driver.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ToolNavigator;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.ForegroundWatcher;
import com.didi.sdk.business.api.AppStateManager;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.CacheFlagManager;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.home.api.CalendarNoticeService;
import com.didi.sdk.business.core.home.api.HomeMessageSender;
import com.didi.sdk.business.core.home.component.widgets.banner.BannerManager;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.passport.PassportUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.tools.performance.launch.LaunchPerformance;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.upgrade.sdk.UpgradeSDK;
import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.im.ImInitHelper;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.charge.ChargeMsgDiPushListener;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.push.ServingNoLocationDmcMsgReceiver;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.other.recoverreport.RecoverReportManager;
import com.peltelin.driver.rallator.SecurityCallReceiver;
import com.peltelin.driver.util.ActivityUtils;
import com.peltelin.driver.util.MemoryDetectManager;
import com.peltelin.driver.util.MainPermissionManager;
import com.peltelin.driver.util.SignChecker;
import com.peltelin.driver.util.DriverTracker;
import com.peltelin.driver.util.StartupTaskHelper;

import feature.FeatureGate;
import nt.MsgGatePushManager;
import push.MarketingMsgDiPushListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import s40.DeviceInfo;

import w80.AppContext;

import connection.OrderRecoveryListener;
import connection.OrderStateListener;
import connection.ServingOrderListener;

import initializer.SdkInitializer;

import monitor.StatusMonitor;

import bh.PushProxy;

import driver.orderserving.RecordPushHandler;
import pushlistener.ServingPushListener;

import record.OrderRecordListener;

import recovery.RecoveryManager;

import registry.ListenerRegistry;

import report.ReportStateListener;

import com.didi.sdk.business.api.PageRouter;

import dh.ServingManager;

import setting.AppSettingToggle;

public class MainActivity extends RawActivity implements AppStateManager.ForegroundStateListener {
    /**
     * Delay in milliseconds before initTask runs after onCreate; if onDestroy or a signed-out
     * onResume removes the task first, initAfterLaunch never runs.
     */
    public static final long MAX_DELAY_TIME = 4000L;
    /**
     * Milliseconds between moving the task to the back and exiting the app when the driver is
     * offline.
     */
    public static final long BACK_DELAY_TIME = 100L;
    /**
     * Set in onCreate and read by the static accessors; because it is a soft reference, the
     * activity can be reclaimed, so readers must expect null.
     */
    public static SoftReference<MainActivity> instance;
    public final SignChecker signChecker = new SignChecker(AbTestConfig.getContext().getPackageName());
    /**
     * The toggle is fetched when the activity is constructed, with a callback that passes a toggle
     * into checkSignToggle; onCreate also calls checkSignToggle once with this field directly.
     */
    public final IToggle signToggle = ConfigManager.getInstance().getToggle("hhdriver_apk_sign_check",
            iToggle -> checkSignToggle(iToggle));
    /**
     * Gives the banner component this activity as its context and its support fragment manager; it
     * is registered on every onResume and released through BannerManager.unregister in onDestroy,
     * and its show, success and dismiss hooks do nothing.
     */
    public final BannerManager.BannerHostCallback bannerHostCallback = new BannerManager.BannerHostCallback() {
        @Override
        @NonNull
        public Context getContext() {
            return MainActivity.this;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return MainActivity.this.getSupportFragmentManager();
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onSucceed() {
        }

        @Override
        public void onDismiss() {
        }
    };
    /**
     * Registered in initAfterLaunch for both the show and hide safety-dialog actions, but only the
     * show action is acted on, and only while this activity is the top activity: it speaks any
     * non-empty params_tts text at level 3 and brings the app to the front if it is in the
     * background.
     */
    public final BroadcastReceiver safetyDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, or one without an action, is ignored.
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
            if ("action_show_order_safety_dialog".equals(action) && BaseRawActivity.getTopActivity() != null && (BaseRawActivity.getTopActivity() instanceof MainActivity)) {
                // Exceptions from speech or from foregrounding are logged and swallowed, so one
                // bad broadcast cannot crash the app.
                try {
                    String stringExtra = intent.getStringExtra("params_tts");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        AppLogger.getInstance().log("Safety Dialog TTS Play:" + stringExtra);
                        BusinessHelper.getInstance().playTts(stringExtra, 3);
                    }
                    if (ActivityUtils.isInBackground(MainActivity.this)) {
                        ActivityUtils.bringAppToFront(MainActivity.this);
                    }
                } catch (Exception e) {
                    AppLogger.getInstance().e("safety dialog action exception to play");
                    e.printStackTrace();
                }
            }
        }
    };
    // Deferred startup work, posted with a delay from onCreate
    public final Runnable initTask = () -> initAfterLaunch();
    /**
     * Each listener below is created once per activity, so unregisterListeners removes exactly the
     * objects that registerListeners added.
     */
    public final RecordPushHandler recordPushHandler = new RecordPushHandler();
    public final ServingPushListener servingPushListener = new ServingPushListener();
    public final OrderCancelManager.OrderCancelledDiPushListener orderCancelledListener = new OrderCancelManager.OrderCancelledDiPushListener();
    public final StatusDataManager.TravelMsgDiPushListener travelMsgListener = new StatusDataManager.TravelMsgDiPushListener();
    public final ChargeMsgDiPushListener chargeMsgListener = new ChargeMsgDiPushListener();
    /**
     * Two parsers from the same factory that differ only in the number passed to create; both are
     * registered as message handlers.
     */
    public final AbsModifyDestPushMsgParser modifyDestResultListener = AbsModifyDestPushMsgParser.create(54);
    public final AbsModifyDestPushMsgParser modifyDestRequestListener = AbsModifyDestPushMsgParser.create(111);
    public final OrderRecordListener orderRecordListener = new OrderRecordListener();
    public final ServingNoLocationDmcMsgReceiver noLocationDmcReceiver = new ServingNoLocationDmcMsgReceiver();
    public final SecurityCallReceiver rallaTorListener = new SecurityCallReceiver();
    public final MarketingMsgDiPushListener marketingMsgListener = new MarketingMsgDiPushListener();
    public final listener.DisappearMsgListener disappearMsgListener = new listener.DisappearMsgListener();
    public final ServingOrderListener servingOrderListener = new ServingOrderListener();
    public final OrderStateListener orderStateListener = new OrderStateListener();
    public final OrderRecoveryListener orderRecoveryListener = new OrderRecoveryListener();
    public final ReportStateListener reportStateListener = new ReportStateListener();

    /**
     * Returns the activity from the most recent onCreate, or null if none has been created yet or
     * the reference has been cleared.
     */
    public static MainActivity currentActivity() {
        SoftReference<MainActivity> softReference = instance;
        if (softReference != null) {
            return softReference.get();
        }
        return null;
    }

    /**
     * Performs the same lookup as currentActivity.
     */
    public static MainActivity activeActivity() {
        SoftReference<MainActivity> softReference = instance;
        if (softReference != null) {
            return softReference.get();
        }
        return null;
    }

    /**
     * Runs when initTask fires: it starts the status monitor, runs the deferred startup tasks,
     * registers the safety-dialog receiver with the application-wide local broadcast manager, then
     * flushes the log. Safety-dialog broadcasts sent before this point are not received.
     */
    private void initAfterLaunch() {
        StatusMonitor.start();
        StartupTaskHelper.runDeferredTasks();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getApplication());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_show_order_safety_dialog");
        intentFilter.addAction("action_hidden_order_safety_dialog");
        localBroadcastManager.registerReceiver(this.safetyDialogReceiver, intentFilter);
        AppLogger.getInstance().flush();
    }

    /**
     * Exits the whole app through the foreground watcher, not just this activity.
     */
    public static void finishApp() {
        ForegroundWatcher.getInstance().exitApp();
    }

    /**
     * Does nothing when the toggle is off; otherwise verification, which parses JSON, runs on a
     * background thread.
     */
    public final void checkSignToggle(IToggle iToggle) {
        if (iToggle.allow()) {
            Schedulers.runInBackground(() -> verifySignConfig(iToggle));
        }
    }

    /**
     * Clears the shared cache flag each time this activity is created.
     */
    public final void resetCacheFlag() {
        CacheFlagManager.getInstance().setCacheFlag(false);
    }

    /**
     * Checks the location switch only when location is enabled; onResume skips this call entirely
     * in debuggable builds.
     */
    public final void checkOrderState() {
        if (LocationProvider.getInstance().isLocationEnabled()) {
            checkLocationSwitch();
        }
    }

    /**
     * Reads the data URI of the current intent and forwards it to the navigator only if its scheme
     * is supported. It is called from onCreate and, after setIntent, from onNewIntent.
     */
    public final void handleSchemeIntent() {
        Uri data = getIntent().getData();
        if (data != null && ToolNavigator.getInstance().isSchemeSupported(data.getScheme())) {
            AppLogger.getInstance().i("doSchemeJump", "url： " + data.toString());
            ToolNavigator.getInstance().openUri(data);
        }
    }

    /**
     * When the config toggle allows it, reads the secure setting pure_enhanced_mode_state, using
     * -1 when it is absent, and tracks it together with the device brand. Any exception, including
     * one from the config lookup, is logged rather than thrown, so onCreate carries on.
     */
    public final void reportHarmonyPureMode() {
        try {
            if (ConfigManager.getInstance().get("hh_harmony_pure_mode").allow()) {
                int pureModeState = Settings.Secure.getInt(getContentResolver(), "pure_enhanced_mode_state", -1);
                HashMap params = new HashMap();
                params.put("pure_enhanced_mode_state", Integer.valueOf(pureModeState));
                params.put("brand", DeviceInfo.getBrand());
                EventTracker.getInstance().trackEvent("hh_harmony_pure_mode_bt", params);
                AppLogger.getInstance().warn(TAG, "brand = " + DeviceInfo.getBrand());
                AppLogger.getInstance().warn(TAG, "pure_enhanced_mode_state = " + pureModeState);
            }
        } catch (Exception e) {
            AppLogger.getInstance().e(TAG, e.toString());
        }
    }

    /**
     * Exceptions thrown while a touch is dispatched are swallowed, and the event is reported as
     * consumed by returning true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Posted to the main thread by verifySignConfig when the check fails, so the failure UI is
     * shown from the main thread.
     */
    public final void handleSignFailure() {
        this.signChecker.showSignFailure(this);
    }

    /**
     * Reads the experiment's sign_config string, using "{}" when it is absent, parses it into a
     * String-to-String map through StringMapTypeToken, and passes the map to the checker. Because
     * this runs in the background, a failed check posts handleSignFailure to the main thread.
     * Malformed JSON makes Gson throw here.
     */
    public final void verifySignConfig(IToggle iToggle) {
        Map map = (Map) new Gson().fromJson(iToggle.getExperiment().getString("sign_config", "{}"), new StringMapTypeToken(this).getType());
        if (!this.signChecker.verify(this, map)) {
            Schedulers.runOnMainThread(() -> handleSignFailure());
        }
    }

    /**
     * Adds each push listener to the proxy through the method that matches its kind (listener,
     * message handler or data listener), initialises the message gate, then registers three
     * connection listeners. The order-record listener is added only when FeatureGate is disabled.
     * unregisterListeners mirrors these calls one for one, so any change here must be made there
     * as well.
     */
    public final void registerListeners() {
        PushProxy.getInstance().addListener(this.recordPushHandler);
        PushProxy.getInstance().addListener(this.servingPushListener);
        PushProxy.getInstance().addMessageHandler(this.orderCancelledListener);
        PushProxy.getInstance().addMessageHandler(this.travelMsgListener);
        PushProxy.getInstance().addDataListener(this.chargeMsgListener);
        PushProxy.getInstance().addMessageHandler(this.modifyDestResultListener);
        PushProxy.getInstance().addMessageHandler(this.modifyDestRequestListener);
        PushProxy.getInstance().addListener(this.rallaTorListener);
        PushProxy.getInstance().addListener(this.noLocationDmcReceiver);
        PushProxy.getInstance().addListener(this.marketingMsgListener);
        PushProxy.getInstance().addListener(this.disappearMsgListener);
        MsgGatePushManager.getInstance().init();
        PushProxy.getInstance().registerConnectionListener(this.servingOrderListener);
        PushProxy.getInstance().registerConnectionListener(this.orderStateListener);
        PushProxy.getInstance().registerConnectionListener(this.orderRecoveryListener);
        if (!FeatureGate.INSTANCE.isEnabled()) {
            ListenerRegistry.getInstance().addListener(this.orderRecordListener);
        }
        CalendarNoticeService.getInstance().addListener(this.reportStateListener);
    }

    /**
     * Sends one tracking event that carries the CPU info under the key cpu.
     */
    public final void reportDeviceInfo() {
        HashMap params = new HashMap();
        params.put("cpu", DeviceInfo.getCpuInfo());
        EventTracker.getInstance().trackEvent("tech_app_device_info_collect", params);
    }

    /**
     * For state 1 only, if cached orders exist and the serving manager has no pending order, asks
     * the serving service to check for one, passing null; every other state does nothing.
     */
    @Override
    public void onForegroundStateChanged(int state) {
        if (state == 1 && OrderCache.getInstance().hasOrders() && !ServingManager.getInstance().hasPendingOrder()) {
            AppLogger.getInstance().warn(TAG, "onForegroundStateChanged checkPendingOrder");
            ServingManager.getInstance().getServingService().checkPendingOrder(null);
        }
    }

    /**
     * Undoes registerListeners with one matching remove call per add, under the same FeatureGate
     * condition.
     */
    public final void unregisterListeners() {
        PushProxy.getInstance().removeListener(this.recordPushHandler);
        PushProxy.getInstance().removeListener(this.servingPushListener);
        PushProxy.getInstance().removeMessageHandler(this.orderCancelledListener);
        PushProxy.getInstance().removeMessageHandler(this.travelMsgListener);
        PushProxy.getInstance().removeDataListener(this.chargeMsgListener);
        PushProxy.getInstance().removeMessageHandler(this.modifyDestResultListener);
        PushProxy.getInstance().removeMessageHandler(this.modifyDestRequestListener);
        PushProxy.getInstance().removeListener(this.rallaTorListener);
        PushProxy.getInstance().removeListener(this.noLocationDmcReceiver);
        PushProxy.getInstance().removeListener(this.marketingMsgListener);
        PushProxy.getInstance().removeListener(this.disappearMsgListener);
        PushProxy.getInstance().unregisterConnectionListener(this.servingOrderListener);
        PushProxy.getInstance().unregisterConnectionListener(this.orderStateListener);
        PushProxy.getInstance().unregisterConnectionListener(this.orderRecoveryListener);
        if (!FeatureGate.INSTANCE.isEnabled()) {
            ListenerRegistry.getInstance().removeListener(this.orderRecordListener);
        }
        CalendarNoticeService.getInstance().removeListener(this.reportStateListener);
    }

    /**
     * Moves the whole task to the back instead of finishing the activity, and ignores any failure
     * there. An offline driver's app is then exited 100 ms later; an online driver's app keeps
     * running in the background.
     */
    @Override
    public void onBackPressed() {
        try {
            moveTaskToBack(true);
        } catch (Exception e) {
        }
        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            Schedulers.postDelayed(() -> finishApp(), BACK_DELAY_TIME);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts the launch timing that onWindowFocusChanged ends.
        LaunchPerformance.start(getClass().getName());
        super.onCreate(bundle);
        // initDone and config are inherited fields; the config is built with the status bar
        // visible, back disabled and immersive mode on.
        this.initDone = false;
        this.config = new BaseRawActivity.Config.Builder().setStatusBarVisible(true).setBackEnabled(false).setImmersive(true).build();
        setContentView(R.layout.hh_main_main_activity_layout);
        DriverTracker.init();
        // From here on, currentActivity and activeActivity return this instance.
        instance = new SoftReference<>(this);
        LocationReportBusinessService.getInstance().init();
        ImInitHelper.INSTANCE.init(getApplicationContext());
        resetCacheFlag();
        OnlineStateBusinessService.getInstance().start();
        // initAfterLaunch runs 4000 ms after this point unless onDestroy or a signed-out onResume
        // removes the task first.
        Schedulers.postDelayed(this.initTask, MAX_DELAY_TIME);
        MapServiceFactory.getInstance().preload();
        AudioRecordService.getInstance().start();
        // Recovery success and recovery failure both clear the recovery state and then request
        // permissions; a cancel changes nothing.
        BroadOrderBusinessService.getInstance().setRecoveryCallback(new BroadOrderBusinessServiceProvider.RecoveryCallback() {
            @Override
            public void onSuccess() {
                RecoveryManager.getInstance().clearState();
                MainPermissionManager.requestPermission();
            }

            @Override
            public void onFailure() {
                RecoveryManager.getInstance().clearState();
                MainPermissionManager.requestPermission();
            }

            @Override
            public void onCancel() {
            }
        });
        handleSchemeIntent();
        registerListeners();
        SdkInitializer.init(getApplication());
        reportHarmonyPureMode();
        // Runs the signature check once, using the toggle read when the activity was constructed.
        checkSignToggle(this.signToggle);
        HomeMessageSender.getInstance().start();
        PageRouter.getInstance().init();
        ForegroundWatcher.getInstance().register(this);
        // Tracking starts here only when the setting toggle is on; when it is off, onStart starts
        // tracking on every start instead.
        if (AppSettingToggle.INSTANCE.isEnabled()) {
            EventTracker.getInstance().startTracking(this);
        }
        MemoryDetectManager.startDetect();
        reportDeviceInfo();
        ServingManager.getInstance().getServingService().start();
        RecoverReportManager.reportTerminate();
    }

    @Override
    public void onDestroy() {
        // Removes initTask early so that a still-pending deferred start cannot run initAfterLaunch
        // after teardown.
        AppLogger.getInstance().log("------mainActivity onDestroy--");
        StatusMonitor.stop();
        Schedulers.removeCallbacks(this.initTask);
        try {
            // The receiver is registered only after initTask has run, so after an early destroy
            // this call targets a receiver that was never added; any exception is printed and
            // teardown continues.
            LocalBroadcastManager.getInstance(AppContext.getApplication()).unregisterReceiver(this.safetyDialogReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpgradeSDK.getInstance().reset();
        BannerManager.unregister();
        unregisterListeners();
        HomeMessageSender.getInstance().stop();
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        ForegroundWatcher.getInstance().unregister(this);
        MemoryDetectManager.stopDetect();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that handleSchemeIntent reads through getIntent.
        setIntent(intent);
        handleSchemeIntent();
    }

    /**
     * On every resume the banner host is registered first. An invalid server time shows an error
     * and nothing else; a signed-out user only loses the pending initTask; a signed-in user gets
     * the location check (outside debuggable builds) and then push. Push therefore starts only
     * when the time is valid and the user is logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.getInstance().d(TAG, "Server time dValue " + AppInfoProvider.getInstance().getTimeSync().getServerTime());
        BannerManager.register(this.bannerHostCallback);
        if (AppInfoProvider.getInstance().getTimeSync().isTimeInvalid()) {
            showServerTimeError();
        } else if (!PassportUtils.isLoggedIn()) {
            // For a signed-out user the deferred initTask is cancelled here.
            Schedulers.removeCallbacks(this.initTask);
        } else {
            if (!HHDriverApplication.getInstance().isDebuggable()) {
                checkOrderState();
            }
            PushProxy.getInstance().startPush();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where the toggle is off, which onCreate skips.
        if (!AppSettingToggle.INSTANCE.isEnabled()) {
            EventTracker.getInstance().startTracking(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Ends the launch timing begun in onCreate; it is called on every focus change, whether
        // focus is gained or lost.
        LaunchPerformance.end(getClass().getName());
        super.onWindowFocusChanged(hasFocus);
        AppLogger.getInstance().d(TAG, ">> onWindowFocusChanged " + hasFocus);
    }
}
