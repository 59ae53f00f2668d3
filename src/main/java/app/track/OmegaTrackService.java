/*
 * Connects the app's TrackApi to the Omega SDK and the MAS SDK. initialize stores the
 * AppTrackContext. Then initConfig gives DeviceWrapper getters that read the driver, device,
 * location and A/B-test providers, and registers Apollo listeners that launch MAS once the
 * mas_quality toggle allows it. After that, initOmega sets Omega's globals and calls Omega.init.
 * The event-tracking calls remove the s_app_name key on the caller's thread and queue a do* method
 * on Schedulers. That method offers the event to the context's interceptor and sends it to Omega
 * only if the interceptor does not consume it.
 */
package app.track;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.AppTrackContext;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.DeviceInfoProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.TrackApi;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;

import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import device.DeviceWrapper;

import hotpatch.HotpatchService;

import trace.LogPrinter;
import trace.SniperConfig;

import t40.hundredthirteenkgwxvmefm;

/**
 * Omega reports OAID results back through oaidSuccess, because initOmega registers this instance
 * as the observer.
 */
public abstract class OmegaTrackService implements TrackApi, OmegaConfig.IOaidObserver {

    /**
     * Never reset once set, so repeated toggle callbacks launch MAS at most once per instance.
     */
    public boolean masLaunched = false;
    /**
     * Sentinel text that getCurrentOaid compares against to tell whether oaidSuccess has stored a
     * real value yet.
     */
    public String oaid = "oaid_unset";
    /**
     * Null until initialize stores it; the do* methods read it into a local and treat null as
     * having no interceptor.
     */
    public AppTrackContext trackContext;

    /**
     * Each DeviceWrapper value is given as a method reference, so the providers are read whenever
     * DeviceWrapper asks, not once here; getUiCid is bound to this instance because it reads
     * trackContext.
     */
    public void initConfig(Application application) {
        DeviceWrapper.setGetUid(OmegaTrackService::getOaid);
        DeviceWrapper.setGetPhone(OmegaTrackService::getPhone);
        DeviceWrapper.setGetCityId(OmegaTrackService::getCityId);
        DeviceWrapper.setGetChannel(OmegaTrackService::getChannel);
        DeviceWrapper.setGetUiCid(this::getUiCid);
        DeviceWrapper.setGetDidiDeviceId(OmegaTrackService::getDeviceId2);

        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);
        DeviceWrapper.setUploadHost(getTrackContext().getUploadHost());
        SniperConfig.SWITCH_PRINT_TRACE_LOG = true;
        // The listener drops the priority, so all MAS log output is written at error level under
        // the MAS tag.
        LogPrinter.iPrintLogListener = (priority, msg, tr) -> logError(priority, msg, tr);

        // The offset getter is registered only if time info exists now, since getTimeOffsetMillis
        // dereferences it without a check.
        if (AppInfoProvider.getInstance().getTimeInfo() != null) {
            DeviceWrapper.setGetTimeOffset(OmegaTrackService::getTimeOffsetMillis);
        }

        // A failure while probing for hotpatch is swallowed so the Apollo listeners below still
        // get registered.
        try {
            initHotpatch();
        } catch (Exception ignored) {
        }

        // Both the first cache load and any later toggle change end in launchMas.
        Apollo.addCacheLoadedListener(() -> onApolloToggleOn(application));
        Apollo.addToggleStateChangeListener(() -> onApolloToggleChanged(application));
    }

    /**
     * 仅当热修复模块存在时才注册热修复版本号的获取
     */
    public void initHotpatch() {
        // Loading the class by name tests whether the hotpatch module is present; if loading
        // throws, the method returns without registering a version getter.
        try {
            Class.forName("t40.hundredthirteenkgwxvmefm");
        } catch (Exception exception) {
            return;
        }
        DeviceWrapper.setGetHotpatchVersion(OmegaTrackService::getHotpatchVersion);
    }

    public static void logError(int priority, String msg, Throwable tr) {
        AppLogger.get().error("MAS", msg, tr);
    }

    public static String getOaid() {
        return DriverInfoProvider.getInstance().getUid();
    }

    public static String getDeviceId2() {
        return DeviceInfoProvider.getInstance().getDeviceId();
    }

    public static String getPhone() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    public static int getCityId() {
        return cityIdOf(LocationProvider.getInstance().getCityId());
    }

    /** The providers keep the city id as text; one that is no number counts as unknown (0). */
    public static int cityIdOf(String cityId) {
        // Integer.parseInt throws NumberFormatException for null, empty or padded text, so "110"
        // gives 110, while null, "" or " 110" give 0; "-5" passes through as -5.
        try {
            return Integer.parseInt(cityId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getChannel() {
        return AbTestConfig.getInstance().getChannel();
    }

    public static long getHotpatchVersion() {
        // Follows framework, bundle context, service reference and service in turn; a null at any
        // step returns -1L.
        BundleContext bundleContext = hundredthirteenkgwxvmefm.getInstance().getFramework().getBundleContext();
        if (bundleContext != null) {
            ServiceReference<HotpatchService> serviceReference = bundleContext.getServiceReference(HotpatchService.class);
            if (serviceReference != null) {
                HotpatchService hotpatchService = bundleContext.getService(serviceReference);
                if (hotpatchService != null) {
                    return hotpatchService.getVersion();
                }
            }
        }
        return -1L;
    }

    public static long getTimeOffsetMillis() {
        // Multiplying by 1000L does the arithmetic in long; for example, an offset of 30 seconds
        // gives 30000.
        return AppInfoProvider.getInstance().getTimeInfo().getOffsetSeconds() * 1000L;
    }

    public final void onApolloToggleOn(Application application) {
        launchMas(application);
    }

    public final void onApolloToggleChanged(Application application) {
        launchMas(application);
    }

    public void launchMas(Application application) {
        // The toggle is re-read on each call, and MAS launches only while the flag is false and
        // the toggle allows it, so turning the toggle off later does not stop MAS.
        IToggle apolloToggle = ConfigManager.getInstance().get("mas_quality");
        if (!masLaunched && apolloToggle.allow()) {
            masLaunched = true;
            MASSDK.launch(application);
        }
    }

    /**
     * The observer is set before anything else so that oaidSuccess can replace the sentinel. App
     * info comes from EventTracker's context, not from this.trackContext.
     */
    public void initOmega(@NonNull Context context) {
        Omega.setOaidObserver(this);
        AppTrackContext.AppInfo appInfo = EventTracker.getInstance()
                .getTrackContext()
                .getAppInfo();
        if (appInfo != null) {
            if (!TextUtil.isEmpty(appInfo.getAppName())) {
                Omega.setAppName(appInfo.getAppName());
            }
            if (!TextUtil.isEmpty(appInfo.getSAppName())) {
                // s_app_name is set globally here; stripAppName keeps per-event params from
                // carrying the same key.
                Omega.putGlobalKV("s_app_name", appInfo.getSAppName());
            }
            if (!TextUtil.isEmpty(appInfo.getCompanyId())) {
                Omega.putGlobalKV("company_id", appInfo.getCompanyId());
            }
        }
        Omega.setUploadHost(getTrackContext().getOmegaUploadHost());
        Omega.setChannel(AbTestConfig.getInstance().getChannel());
        Omega.setDidiDeviceId(DeviceInfoProvider.getInstance().getDeviceId());
        // These are method references too, so Omega reads the country code, locale, uid and city
        // at the moment it needs them.
        Omega.setGetDailingCountryCode(OmegaTrackService::getDailingCountryCode);
        Omega.setCustomLocale(OmegaTrackService::getCustomLocale);
        Omega.setGetUid(OmegaTrackService::getOaidFallback);
        Omega.setGetCityId(OmegaTrackService::getCityIdOrDefault);
        final boolean iAutoTrackDefaultAutoTrack = false;
        Omega.switchFullUIAutoTracker(iAutoTrackDefaultAutoTrack);
        Omega.init(context.getApplicationContext());
    }

    public static String getDailingCountryCode() {
        return AppInfoProvider.getInstance().getDialingCountryCode();
    }

    public static String getCustomLocale() {
        // The locale is sent as a BCP 47 tag; for example, Chinese in China becomes zh-CN.
        return DeviceInfoProvider.getInstance().getLocale().toLanguageTag();
    }

    public static String getOaidFallback() {
        return DriverInfoProvider.getInstance().getUid();
    }

    public static int getCityIdOrDefault() {
        // The driver city wins when it parses to a positive number. Otherwise, for example with
        // driver "0" and location "52", the result is 52. The location value is not checked, so if
        // both fail the result is 0.
        int cityId = cityIdOf(DriverInfoProvider.getInstance().getCityId());
        if (cityId <= 0) {
            // fallback to LocationProvider cityId
            cityId = cityIdOf(LocationProvider.getInstance().getCityId());
        }
        return cityId;
    }

    /**
     * Prefers the UI cid from app info. With no app info the cid stays empty, and any empty cid
     * falls back to the driver uid.
     */
    public final String getUiCid() {
        AppTrackContext.AppInfo appInfo = getTrackContext().getAppInfo();
        String cid = "";
        if (appInfo != null) {
            cid = appInfo.getUiCid();
        }
        if (TextUtil.isEmpty(cid)) {
            cid = DriverInfoProvider.getInstance().getUid();
        }
        return cid;
    }

    @Override
    public String fetchOaid() {
        return Omega.getOAID();
    }

    @Override
    public String getCurrentOaid() {
        // Until oaidSuccess runs, each call asks Omega directly; after that the stored value is
        // returned.
        return TextUtils.equals(oaid, "oaid_unset") ? fetchOaid() : oaid;
    }

    @Override
    public void oaidSuccess(String oaid) {
        AppLogger.get().info("TrackService", "oaidSuccess: " + oaid);
        this.oaid = oaid;
    }

    @Override
    public void initialize(@NonNull AppTrackContext context) {
        // The context must be stored before initConfig, which reads it back through
        // getTrackContext.
        trackContext = context;
        initConfig(trackContext.getApplication());
        initOmega(trackContext.getApplication());
    }

    @NonNull
    @Override
    public AppTrackContext getTrackContext() {
        return trackContext;
    }

    @Override
    public void putGlobalAttr(String key, Object value) {
        Omega.putGlobalAttr(key, value);
    }

    @Override
    public void removeGlobalAttr(String key) {
        Omega.removeGlobalAttr(key);
    }

    @Override
    public String getOmegaId() {
        return Omega.getOmegaId();
    }

    @Override
    public void trackLabeledRealtimeEvent(final String eventId, final String eventLabel) {
        trackRealtimeEvent(eventId, eventLabel, null);
    }

    @Override
    public void trackSimpleEvent(final String eventId) {
        trackEvent(eventId, "", null);
    }

    @Override
    public void trackEventWithParams(final String eventId, final Map<String, Object> params) {
        trackEvent(eventId, "", params);
    }

    @Override
    public void trackRealtimeEventWithParams(final String eventId, final Map<String, Object> params) {
        trackRealtimeEvent(eventId, "", params);
    }

    @Override
    public void trackSampledEvent(String eventId, Map<String, Object> customEventAttrs, Float eventSampleRate) {
        // A null event id is dropped silently: nothing is built or queued.
        if (null == eventId) {
            return;
        }

        final Event event = new Event(eventId);
        if (null != customEventAttrs) {
            event.putAllAttrs(customEventAttrs);
        }
        stripAppName(customEventAttrs);
        // A null rate defaults to 1f; any other given value is passed through as is.
        final float sampleRate = eventSampleRate == null ? 1f : eventSampleRate.floatValue();
        Schedulers.execute(() -> OmegaTrackService.this.doTrackSampledEvent(
                eventId, customEventAttrs, event, sampleRate));
    }

    /**
     * Runs before queueing, so in a debuggable build the exception reaches whoever passed the key.
     * In other builds the key is removed from the caller's own map. A null map is left alone.
     */
    public static void stripAppName(@Nullable Map<String, Object> params) {
        if (params != null) {
            if (params.containsKey("s_app_name")) {
                if (AbTestConfig.getInstance().isDebuggable()) {
                    throw new IllegalArgumentException(
                            "The biz param(s_app_name ~ " + params.get("s_app_name")
                                    + ") is not allowed.");
                }
                params.remove("s_app_name");
            }
        }
    }

    /**
     * Same interceptor rule as doTrackEvent, except that the interceptor sees an empty label and
     * the raw attribute map, while Omega gets the prebuilt Event with the sample rate.
     */
    public final void doTrackSampledEvent(String eventId, Map customEventAttrs, Event event,
            float eventSampleRate) {
        boolean tramp = false;
        AppTrackContext context = this.trackContext;
        if (context != null) {
            AppTrackContext.TrackInterceptor interceptor = context.getInterceptor();
            if (interceptor != null) {
                tramp = interceptor.interceptEvent(eventId, "", customEventAttrs);
            }
        }
        if (!tramp) {
            Omega.trackEventSampled(event, eventSampleRate);
        }
    }

    @Override
    public void trackRealtimeEvent(
            final String eventId,
            final String eventLabel,
            final Map<String, Object> params) {
        stripAppName(params);
        Schedulers.execute(() -> OmegaTrackService.this.doTrackRealtimeEvent(
                eventId, eventLabel, params));
    }

    @Override
    public void trackLabeledEvent(String category, String label) {
        trackEvent(category, label, null);
    }

    @Override
    public void trackSimpleRealtimeEvent(String category) {
        trackRealtimeEvent(category, "", null);
    }

    @Override
    public void trackEvent(
            final String eventId,
            final String eventLabel,
            final Map<String, Object> params) {
        stripAppName(params);
        Schedulers.execute(() -> OmegaTrackService.this.doTrackEvent(
                eventId, eventLabel, params));
    }

    @Override
    public void trackError(
            final String page,
            String category, String label, String action,
            final Map<String, Object> params) {
        // Unlike the event calls, error params do not pass through stripAppName.
        Schedulers.execute(() -> OmegaTrackService.this.doTrackError(
                page, category, label, action, params));
    }

    /**
     * A true result from the interceptor consumes the event and Omega never sees it; with no
     * context or no interceptor, the event goes to Omega.
     */
    public final void doTrackEvent(final String eventId, final String eventLabel, final Map params) {
        boolean tramp = false;
        AppTrackContext context = this.trackContext;
        if (context != null) {
            AppTrackContext.TrackInterceptor interceptor = context.getInterceptor();
            if (interceptor != null) {
                tramp = interceptor.interceptEvent(eventId, eventLabel, params);
            }
        }
        if (!tramp) {
            Omega.trackEvent(eventId, eventLabel, params);
        }
    }

    /**
     * Mirrors doTrackEvent, but asks interceptRealtimeEvent and sends through Omega's realtime
     * call.
     */
    public final void doTrackRealtimeEvent(final String eventId, final String eventLabel,
            final Map params) {
        boolean tramp = false;
        AppTrackContext context = this.trackContext;
        if (context != null) {
            AppTrackContext.TrackInterceptor interceptor = context.getInterceptor();
            if (interceptor != null) {
                tramp = interceptor.interceptRealtimeEvent(eventId, eventLabel, params);
            }
        }
        if (!tramp) {
            Omega.trackRealtimeEvent(eventId, eventLabel, params);
        }
    }

    /**
     * Error version of the same rule: interceptError may consume the call, otherwise
     * Omega.trackError receives all five values.
     */
    public final void doTrackError(final String page, String category, String label, String action,
            final Map params) {
        boolean tramp = false;
        AppTrackContext context = this.trackContext;
        if (context != null) {
            AppTrackContext.TrackInterceptor interceptor = context.getInterceptor();
            if (interceptor != null) {
                tramp = interceptor.interceptError(page, category, label, action, params);
            }
        }
        if (!tramp) {
            Omega.trackError(page, category, label, action, params);
        }
    }

    @Override
    public void trackSimpleError(String category, String label, String action) {
        trackError(null, category, label, action, null);
    }

    @Override
    public void trackException(final String page, String tag, Throwable throwable) {
        // The queued task turns the throwable into error fields and then calls trackError, which
        // queues a second task.
        Schedulers.execute(() -> OmegaTrackService.this.doTrackException(throwable, page));
    }

    @Override
    public void trackCategoryError(String category, String label, String action, Map<String, Object> params) {
        trackError(null, category, label, action, params);
    }

    @Override
    public void trackThrowable(String tag, Throwable throwable) {
        // The tag is passed in the page position.
        trackException(tag, null, throwable);
    }

    public final void doTrackException(Throwable throwable, String otherInfo) {
        // For example, an IOException with message "timeout" gives the label java.io.IOException
        // and the category "java.io.IOException: timeout"; a null message leaves the category
        // equal to the label. The CommonUtil trace text becomes the action, and otherInfo becomes
        // the page.
        final String label = throwable.getClass().getName();
        final String oracleInfo = throwable.getLocalizedMessage();
        final String category = label + (null != oracleInfo ? ": " + oracleInfo : "");
        final String action = CommonUtil.getTraceInfo(throwable);
        trackError(otherInfo, category, label, action, null);
    }
}
