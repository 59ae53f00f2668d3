/*
 * Wires up the driver app when a process starts, and tears part of it down at process exit and
 * terminate. onCreate runs a fixed chain of initializers on the calling thread. It queues
 * nav-back, utility, TTS-listener, deferred and location setup as one background task. It hands
 * the order-serving component a config built from three fields: the business callbacks, the
 * network requester and the view factory. The business callbacks forward the component's requests
 * to the audio player, the call service, the online-state service and TTS. A shared state listener
 * is added and removed under the same FeatureConfig flag, and a static flag keeps the background
 * reminder to one play per process.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppStateManager;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.CallServiceRegistry;
import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.LifecycleContext;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.SdkInitializer;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager;
import com.didi.speech.res.SpeechResManager;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.peltelin.driver.order_serving.StatusBroadcaster;
import com.peltelin.driver.rallator.CallIngLayout;
import com.peltelin.driver.util.NavBackManager;
import com.peltelin.driver.util.SimpleActivityLifecycleCallbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import spi.ServiceProvider;

import orderservingapi.BusinessCallbacks;
import orderservingapi.ServingConfig;
import orderservingapi.ServingView;
import orderservingapi.ViewFactory;
import orderservingapi.NetRequester;

import appinfo.AppInfo;

/**
 * Published as an ApplicationLifecycleListener through the ServiceProvider annotation; each
 * lifecycle method below receives a LifecycleContext.
 */
@ServiceProvider(ApplicationLifecycleListener.class)
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {

    public static final String TAG = "DriverApplicationDelegate";
    /**
     * Key read from the JSON given to endOnlineState; its int value selects the EndOffParams.
     */
    public static final String EVENT_TYPE_KEY = "event_type";

    // The background reminder is spoken at most once per process.
    public static boolean backgroundTtsPending = true;

    /**
     * The same object is added in addStateListener and removed in removeStateListener, so removal
     * targets exactly what was added.
     */
    public final state.StateListener stateListener = new state.StateListener();
    /**
     * Method reference bound to this instance, so every request uses appContext, which is null
     * until onCreate assigns it.
     */
    public final NetRequester netRequester = this::requestNet;
    /**
     * Static reference; each view request builds a fresh ServingViewCreator for the given parent,
     * style and callbacks.
     */
    public final ViewFactory viewFactory = DriverApplicationDelegate::createNavBackView;

    /**
     * Only style 1 is supported: any other style gets a layout id of -1 and a null text view.
     */
    public NavBackManager.NavBackViewProvider navBackViewProvider = new NavBackManager.NavBackViewProvider() {
        @Override
        public int getLayoutId(int style) {
            if (style != 1) {
                return -1;
            }
            return R.layout.hh_main_view_nav_back_layout;
        }

        @Override
        public TextView findNavBackText(int style, View rootView) {
            if (style != 1) {
                return null;
            }
            return rootView.findViewById(R.id.nav_back_tv);
        }
    };

    /**
     * Assigned the Application at the start of onCreate and read only by requestNet.
     */
    public Context appContext;

    /**
     * Given to the serving component in registerBusinessCallbacks; each method forwards straight
     * to a singleton service.
     */
    public final BusinessCallbacks businessCallbacks = new BusinessCallbacks() {
        @Override
        public void playVoice(@Nullable String msgId, @Nullable String voiceUrl,
                              @Nullable Integer ttsPriority, @Nullable String statisticsContent) {
            MsgAudioPlayer.getInstance().requestAudio(msgId, voiceUrl, ttsPriority, statisticsContent);
        }

        @Override
        public boolean isCallInProgress() {
            // With no call service registered this reports no call in progress rather than
            // throwing; the registry is queried twice.
            if (CallServiceRegistry.getInstance().getCallService() != null) {
                return CallServiceRegistry.getInstance().getCallService().isCalling();
            }
            return false;
        }

        @Override
        public void endOnlineState(@NotNull JSONObject extendJson) {
            // A missing event_type, or one that cannot be read as an int, gives 0 before
            // fromEventType maps it to end-off parameters.
            OnlineStateBusinessServiceProvider.EndOffParams params =
                    OnlineStateBusinessServiceProvider.EndOffParams.fromEventType(extendJson.optInt(EVENT_TYPE_KEY, 0));
            OnlineStateBusinessService.getInstance().endOff(params);
        }

        @Override
        public boolean isOnline() {
            return OnlineStateBusinessService.getInstance().isOnline();
        }

        @Override
        public void speakText(@Nullable String text, @Nullable Integer ttsPriority,
                              @Nullable String msgId, @Nullable String statisticsContent) {
            BusinessHelper.getInstance().playTtsWithPriority(text, ttsPriority, null, msgId, statisticsContent);
        }
    };

    @Override
    public void onCreate(final LifecycleContext params) {
        final Application app = params.getApplication();
        // Stored before any initializer runs, so requestNet has a context once the serving
        // component can call it.
        appContext = app;
        launch.LaunchMonitor.getInstance().start();
        base.BaseInitializer.init(app);
        // The listener is added only while the flag is on; onTerminate checks the same flag before
        // removing it.
        if (config.FeatureConfig.INSTANCE.isEnabled()) {
            addStateListener();
        }
        core.CoreInitializer.init(app);
        common.CommonInitializer.init(app);
        // This task runs off the calling thread, and nothing later in onCreate waits for it, so
        // its steps may finish after onCreate returns.
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                initNavBack(DriverApplicationDelegate.this, app);
                initUtilitiesFor(DriverApplicationDelegate.this);
                // When background TTS is disabled, no app-state listener is added, so
                // maybeSpeakBackgroundTts is never reached from state events.
                if (!com.peltelin.driver.util.AppUtils2.isBackgroundTtsDisabled()) {
                    initTtsListener(DriverApplicationDelegate.this, app);
                }
                deferred.DeferredInitializer.init(app);
                LocationProvider.getInstance().start();
                AppInfoProvider.getInstance().getAppInfo()
                        .update(null);
            }
        });
        service.ServiceInitializer.init(app);
        LocationReportBusinessService.getInstance().init();
        AudioRecorderInitHelper.init(app, true);
        registerResumeListener(app);
        lifecycle.LifecycleInitializer.init(app);
        SdkInitializer.getInstance().init(params.getApplication());
        StatusBroadcaster.register(app);
        support.SupportInitializer.init(params.getApplication());
        // From here the serving component holds businessCallbacks, netRequester and viewFactory in
        // one built config.
        registerBusinessCallbacks();
        // Copies the resolver's current host into HostConfig once; this code does not copy any
        // later change.
        HostConfig.getInstance().setHost(HostResolver.getInstance().getHost());
        extra.ExtraInitializer.init(app);
        SpeechResManager.Companion.getInstance().init(app);
        GreyStyleManager.init(app,
                new com.peltelin.driver.gray.net.GreyStyleRequester(),
                new grey.GreyStyleCache(),
                greyconfig.GreyStyleConfig.getInstance());
        // Three hooks are set: a view provider building CallIngLayout, a status listener
        // forwarding each call action asynchronously with a null final argument, and a message-box
        // handler opening MsgBoxActivity.
        securecall.SecureCallManager.getInstance()
                .init(
                        new securecallapi.SecureCallConfig.Builder()
                                .setCallViewProvider(new securecallapi.CallViewProvider() {
                                    @NotNull
                                    @Override
                                    public securecallapi.CallView createCallView(@NotNull SecurityCallEntity securityCallEntity) {
                                        // Built on the Application context with null attributes
                                        // and style 0, not on an Activity.
                                        return new CallIngLayout(app, null, 0, securityCallEntity);
                                    }
                                })
                                .setCallStatusListener(new securecallapi.CallStatusListener() {
                                    @Override
                                    public void onCallAction(@androidx.annotation.Nullable String phoneId, @androidx.annotation.Nullable Integer phoneType, @androidx.annotation.Nullable Integer callStatus, @androidx.annotation.Nullable String oid) {
                                        com.peltelin.driver.rallator.CallStatusSender.sendCallStatusAsync(phoneId, phoneType, callStatus, oid, null);
                                    }
                                })
                                .setMsgBoxHandler(new securecallapi.MsgBoxHandler() {
                                    @Override
                                    public void onMsgBoxClick() {
                                        MsgBoxActivity.start();
                                    }
                                })
                                .build());
    }

    @Override
    public void onProcessExit(@NonNull LifecycleContext params) {
        super.onProcessExit(params);
        // Only the main process with offline upload enabled logs and turns on auto reconnect;
        // other processes run just the superclass handling.
        if (params.isMainProcess() && dh.ServingManager.getInstance().isOfflineUploadEnabled()) {
            AppLogger.getInstance().info(TAG, "onProcessExit -> start offline upload");
            bh.PushProxy.getInstance().setAutoReconnect(true);
        }
    }

    @Override
    public void onTerminate(@NonNull LifecycleContext params) {
        super.onTerminate(params);
        // Non-main processes run only the superclass; the main process removes the state listener
        // under the onCreate flag, then releases the push proxy.
        if (params.isMainProcess()) {
            if (config.FeatureConfig.INSTANCE.isEnabled()) {
                removeStateListener();
            }
            bh.PushProxy.getInstance().release();
        }
    }

    /**
     * All three conditions must hold. Example: event 2 while online plays the reminder and clears
     * the flag, so a second event 2 plays nothing; event 2 while offline plays nothing and leaves
     * the flag set for a later try.
     */
    public static void maybeSpeakBackgroundTts(Context context, int eventType) {
        if (eventType == 2 && backgroundTtsPending
                && OnlineStateBusinessService.getInstance().isOnline()) {
            // Cleared before playing, so later events never repeat the reminder even if playback
            // does not happen.
            backgroundTtsPending = false;
            // The reminder string is formatted with the app name from AppInfo.
            String text = context.getResources().getString(R.string.hh_main_background_tts_for_android_q,
                    AppInfo.getAppName());
            BusinessHelper.getInstance().playTts(text, 0);
        }
    }

    /**
     * Called from the background task in onCreate; like initNavBack and initUtilitiesFor, it only
     * forwards to the matching instance method.
     */
    public static void initTtsListener(DriverApplicationDelegate self, Context context) {
        self.registerTtsListener(context);
    }

    public static void initNavBack(DriverApplicationDelegate self, Application app) {
        self.registerNavBackProvider(app);
    }

    public static ServingView createNavBackView(ViewGroup parent, int style, ViewFactory.Callback callbacks) {
        return new viewfactory.ServingViewCreator().create(parent, style, callbacks);
    }

    public static void initUtilitiesFor(DriverApplicationDelegate self) {
        self.initUtilities();
    }

    public final void removeStateListener() {
        orderserving.ServingComponent.getInstance().removeStateListener(stateListener);
    }

    public final void initUtilities() {
        com.peltelin.driver.util.AppUtils2.init();
    }

    public final void registerNavBackProvider(Application app) {
        NavBackManager.getInstance().register(app, navBackViewProvider);
    }

    public final void registerResumeListener(Application app) {
        // On each resumed Activity that BroadOrderBusinessService counts as an order activity,
        // recorded tracks are uploaded; other activities get only the superclass handling.
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NotNull Activity activity) {
                super.onActivityResumed(activity);
                if (BroadOrderBusinessService.getInstance().isOrderActivity(activity)) {
                    LocationReportBusinessService.getInstance().uploadTracks();
                }
            }
        });
    }

    public final void registerTtsListener(final Context context) {
        // The lambda keeps the given context, the Application when called from onCreate, for every
        // later state event.
        AppStateManager.getInstance().addListener(eventType -> maybeSpeakBackgroundTts(context, eventType));
    }

    public final void registerBusinessCallbacks() {
        orderserving.ServingComponent.getInstance().init(
                new ServingConfig.Builder()
                        .setBusinessCallbacks(businessCallbacks)
                        .setNetRequester(netRequester)
                        .setViewFactory(viewFactory)
                        .build());
    }

    public final void addStateListener() {
        orderserving.ServingComponent.getInstance().addStateListener(stateListener);
    }

    /**
     * Forwards to ServingRequest with appContext added; the tag is boxed and may be null.
     */
    public final void requestNet(Integer tag, int agentType, int actionType, NetRequestCallback callback) {
        request.ServingRequest.send(appContext, tag, agentType, actionType, callback);
    }
}
