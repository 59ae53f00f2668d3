package com.didi.onehybrid;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.onehybrid.container.HybridableContainer;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.hybrid.UrlSafetyStrategy;
import com.didi.sdk.foundation.hybrid.view.HybridContainer;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.export.MethodExporter;
import callback.JsCallback;
import kotlin.Pair;
import ya.HybridWebView;

/**
 * The hybrid engine: its url checker tells which pages may use the app's bridge (the safety strategy's
 * pages), and it keeps the modules exported to pages by name, whose methods a page's bridge call reaches.
 */
public final class FusionEngine {

    private static final FusionEngine INSTANCE = new FusionEngine();

    private static final Map<String, MethodExporter> EXPORTED_MODULES = new ConcurrentHashMap<>();

    /**
     * The modules created for each page, which keep their state from one call of the page to the next, until
     * the page's activity is destroyed.
     */
    private static final Map<HybridableContainer, Map<Class<?>, Object>> PAGE_MODULES = new WeakHashMap<>();

    private final UrlChecker urlChecker = (context, url) -> UrlSafetyStrategy.isUrlAllowed(url);

    private static final BusinessAgent BUSINESS_AGENT = new BusinessAgent();

    /** The engine, under the name its Kotlin settings read it by. */
    public static final FusionEngine instance = INSTANCE;

    private FusionEngine() {
    }

    /** What the engine itself is: its user agent and versions, its offline bundles (none of its own) and their interceptor. */
    public Environment environment() {
        return ENVIRONMENT;
    }

    /** The engine's settings of a page: it intercepts no page link, adds no header and rewrites no link. */
    public WebSetting webSetting() {
        return WEB_SETTING;
    }

    /** The engine's resource settings: its in-memory cache of answers, no offline bundles, no extra mime types. */
    public ResourceConfig resourceConfig() {
        return RESOURCE_CONFIG;
    }

    /** The engine's own listener of the pages' bridge calls: it logs each call and answer. */
    public BridgeInvoke bridgeInvoke() {
        return BRIDGE_INVOKE;
    }

    public interface Environment {
        String userAgent();

        boolean isOfflineUrl(String url);

        String sdkVersion();

        String bridgeVersion();

        norvitra.ResourceInterceptor offlineInterceptor();

        int offlineCacheCount();
    }

    public interface WebSetting {
        boolean shouldIntercept(Context context, String url);

        String userAgent();

        Map<String, String> headers();

        String rewriteUrl(String url);
    }

    public interface ResourceConfig {
        boolean shouldOverride(HybridWebView view, String url);

        Set<String> mimeTypes();

        Set<String> offlineMimeTypes();

        norvitra.ResourceInterceptor interceptor();

        boolean isOfflineEnabled();
    }

    private static final Environment ENVIRONMENT = new Environment() {
        @Override
        public String userAgent() {
            return eb.FusionConstantsKt.FUSION_UA;
        }

        @Override
        public boolean isOfflineUrl(String url) {
            return false;
        }

        @Override
        public String sdkVersion() {
            String ua = eb.FusionConstantsKt.FUSION_UA;
            return ua.substring(ua.indexOf('/') + 1);
        }

        @Override
        public String bridgeVersion() {
            return sdkVersion();
        }

        @Override
        public norvitra.ResourceInterceptor offlineInterceptor() {
            return new com.didi.norvitra.business.function.cache.resourceintercept.OfflineBundleInterceptor();
        }

        @Override
        public int offlineCacheCount() {
            return 0;
        }
    };

    private static final WebSetting WEB_SETTING = new WebSetting() {
        @Override
        public boolean shouldIntercept(Context context, String url) {
            return false;
        }

        @Override
        public String userAgent() {
            return eb.FusionConstantsKt.FUSION_UA;
        }

        @Override
        public Map<String, String> headers() {
            return new HashMap<>();
        }

        @Override
        public String rewriteUrl(String url) {
            return url;
        }
    };

    private static final ResourceConfig RESOURCE_CONFIG = new ResourceConfig() {
        @Override
        public boolean shouldOverride(HybridWebView view, String url) {
            return false;
        }

        @Override
        public Set<String> mimeTypes() {
            return Collections.emptySet();
        }

        @Override
        public Set<String> offlineMimeTypes() {
            return Collections.emptySet();
        }

        @Override
        public norvitra.ResourceInterceptor interceptor() {
            return new com.didi.norvitra.business.function.cache.resourceintercept.ActiveCacheInterceptor();
        }

        @Override
        public boolean isOfflineEnabled() {
            return false;
        }
    };

    private static final BridgeInvoke BRIDGE_INVOKE = new BridgeInvoke() {
        @Override
        public void handleInvoke(com.didi.onehybrid.jsbridge.InvokeMessage invokeMessage) {
            com.didi.sdk.foundation.hybrid.HybridSpiDepsApi.log("FusionEngine - bridge call " + invokeMessage.getModuleName()
                    + "." + invokeMessage.getFunctionName());
        }

        @Override
        public void handleResult(com.didi.onehybrid.jsbridge.InvokeMessage invokeMessage) {
            com.didi.sdk.foundation.hybrid.HybridSpiDepsApi.log("FusionEngine - bridge answer to " + invokeMessage.getModuleName()
                    + "." + invokeMessage.getFunctionName());
        }
    };

    public static FusionEngine getInstance() {
        return INSTANCE;
    }

    public UrlChecker getUrlChecker() {
        return urlChecker;
    }

    /** The business agent's settings, as the web clients read them from the engine. */
    public BusinessAgent getBusinessAgent() {
        return BUSINESS_AGENT;
    }

    /** A page has handed its performance timing to its own report (the business's client calls this once a page). */
    public static void onPerformanceReported(FusionEngine engine) {
        com.didi.sdk.foundation.hybrid.HybridSpiDepsApi.log("FusionEngine - a page's performance was reported");
    }

    /** The hosts whose pages are the engine's: the app's web host. */
    public static Set<String> getEngineHosts() {
        Set<String> hosts = new HashSet<>();
        String host = Uri.parse(HostResolver.getInstance().getServerBase()).getHost();
        if (host != null) {
            hosts.add(host);
        }
        return hosts;
    }

    /** Exports a module to pages under a name: its {@link app.export.ExportMethod} methods may be called. */
    public static void registerModule(String name, Class<?> moduleClass) {
        EXPORTED_MODULES.put(name, new MethodExporter(name, Collections.<Class<?>>singleton(moduleClass)));
    }

    /**
     * A page's call of an exported module's method: the module is created for the page's container (once a
     * page) and the method gets the page's arguments (and the callback, where it takes one). False when the page
     * names no exported module or method.
     */
    public static boolean invoke(HybridableContainer container, String moduleName, String methodName,
                                 JSONObject args, JsCallback callback) throws ReflectiveOperationException {
        MethodExporter exporter = moduleName == null ? null : EXPORTED_MODULES.get(moduleName);
        if (exporter == null || methodName == null) {
            return false;
        }
        exporter.getExportMethodNames();
        Pair<Class<?>, Method> entry = exporter.findEntry(methodName);
        if (entry == null) {
            return false;
        }
        Object module;
        synchronized (PAGE_MODULES) {
            Map<Class<?>, Object> modules = PAGE_MODULES.get(container);
            if (modules == null) {
                modules = new HashMap<>();
                PAGE_MODULES.put(container, modules);
                Activity page = container == null ? null : container.getActivity();
                if (page instanceof LifecycleOwner) {
                    ((LifecycleOwner) page).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            synchronized (PAGE_MODULES) {
                                PAGE_MODULES.remove(container);
                            }
                        }
                    });
                }
            }
            module = modules.get(entry.getFirst());
            if (module == null) {
                module = entry.getFirst().getConstructor(HybridableContainer.class).newInstance(container);
                modules.put(entry.getFirst(), module);
                if (module instanceof AbstractHybridModule && container instanceof HybridContainer
                        && ((HybridContainer) container).getWebView() instanceof HybridWebView) {
                    ((AbstractHybridModule) module).init((HybridWebView) ((HybridContainer) container).getWebView());
                }
            }
        }
        Method method = entry.getSecond();
        if (method.getParameterTypes().length == 2) {
            method.invoke(module, args, callback);
        } else {
            method.invoke(module, args);
        }
        return true;
    }

    /** Whether a page may use the app's bridge. */
    public interface UrlChecker {
        boolean isAllowed(Context context, String url);

        /** Whether a page's host (or its origin, scheme and port given) is the app's web host. */
        default boolean isEngineHost(Context context, String hostOrOrigin) {
            if (hostOrOrigin == null || hostOrOrigin.isEmpty()) {
                return false;
            }
            String host = hostOrOrigin.contains("://") ? Uri.parse(hostOrOrigin).getHost() : hostOrOrigin;
            return getEngineHosts().contains(host);
        }

        /** Whether a page of this link is a hybrid page, one the bridge serves. */
        default boolean isHybridUrl(String url) {
            return isAllowed(null, url);
        }

        /** Whether a page of an untrusted host may still make this call (module.method): when its origin passes. */
        default boolean isCallAllowed(Context context, String origin, String call) {
            return isAllowed(context, origin);
        }

        /** A page link is being loaded (with the headers its query gives). */
        default void onLoadEvent(String url, Map<? extends String, String> headers) {
            UrlSafetyStrategy.recordLoadedUrl(url);
        }
    }
}
