package registry;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import spi.ServiceProvider;


/**
 * Static registry that maps each service type to the provider classes that implement it, and each
 * provider class to a callable that builds it. Every member is static and every public method is
 * synchronized on the class, so there is one shared registry per class loader. Reads and writes
 * through these methods never overlap.
 * <p>
 * Callers look a service up by its type (load, lookup, of, getService, ... all give the same): the
 * result holds the service's providers in registration order; get() builds the first, iterating
 * builds each. A provider that cannot be built is left out.
 */
public abstract class ComponentRegistry<S> implements Iterable<S> {

    /**
     * Maps a service type to its provider classes. Both the map and each set are linked, so
     * iteration follows the order of the first put for each key and value. Moving a put line
     * therefore changes the order callers see from getProviders. The field is public and mutable,
     * and direct writes to it skip the class lock that the methods take.
     */
    public static final Map<Class<?>, Set<Class<?>>> PROVIDERS =
            new LinkedHashMap<Class<?>, Set<Class<?>>>();

    /**
     * The key here is the provider class, not the service type. A provider registered under
     * several service types keeps only one callable, and the last put for it wins. Like PROVIDERS,
     * this field is public and writable without the class lock.
     */
    public static final Map<Class<?>, Callable<?>> FACTORIES =
            new LinkedHashMap<Class<?>, Callable<?>>();

    /** The registry's table, in order: the classes under registry/entries. */
    private static final String[] ENTRIES = {
            "FaceDetectorEntry", "IMHostServiceImplEntry", "BtsImageLoaderGlideModuleEntry", "DidiMapFactoryEntry",
            "EmptyMapFactoryEntry", "UniversalCouponsIntentEntry", "WebActivityIntentEntry", "WalletWebActivityIntentEntry",
            "DoorGodStartEntry", "DoorGodCheckEntry", "DoorGodProcedureEntry", "DoorGodTaskEntry",
            "PrimaryProcedureEntry", "SecondaryProcedureEntry", "BankProcedureEntry", "IdProcedureEntry",
            "FaceProcedureEntry", "ContractProcedureEntry", "H5PageProcedureEntry", "PhotoProcedureEntry",
            "OcrProcedureEntry", "DFComponentImplEntry", "ExtensionComponentEntry", "AuxiliaryComponentEntry",
            "ActComponentEntry", "GreatWallNativeProcedureComponentEntry", "GreatWallWebComponentEntry", "LegacyComponentEntry",
            "PreComponentEntry", "PluginComponentEntry", "ServiceComponentEntry", "ComponentKeyImplEntry",
            "OrangeConfigEntry", "AnalyticsImplEntry", "NavUtilsEntry", "NavHelperEntry",
            "GlideProviderImplEntry", "NaviFactoryEntry", "UserInfoServiceEntry", "NaviProcessorEntry",
            "NaviListenerEntry", "UserInfoCacheEntry", "StatsImplEntry", "WeChatTimelineItemEntry",
            "AudioRecordContextImplEntry", "DeepLinkBuilderEntry", "TripServiceImplEntry", "NotifyServiceImplEntry",
            "AppUpgradeServiceProviderImplEntry", "DriverApplicationDelegateEntry", "ServerConfigEntry", "ConfigServiceProviderImplEntry",
            "ConfigStoreImplEntry", "DriverStateImplEntry", "DeviceInfoProviderEntry", "DialogImplEntry",
            "DriverInfoServiceProviderImplEntry", "FaceVerifyServiceEntry", "OrderServingImplEntry", "ImServiceImplEntry",
            "PreferenceStoreImplEntry", "LocationServiceProviderImplEntry", "LoggerImplEntry", "MapServiceImplEntry",
            "MsgAudioPlayerEntry", "UrlBuilderEntry", "PayServiceProviderImplEntry", "PermissionImplEntry",
            "AgreementCallbackEntry", "QrScanImplEntry", "HostConfigEntry", "SelnoNiaImplEntry",
            "SecurityReporterEntry", "WeChatShareProviderEntry", "TtsManagerEntry", "ToastImplEntry",
            "ToggleServiceProviderImplEntry", "PageTypeResolverEntry", "HybridServiceImplEntry", "BizServerConfigPushReceiverEntry",
            "LocOnStartPushListenerEntry", "PushServiceProviderImplEntry", "OrderServingProviderEntry", "AssistantImplEntry",
            "GateProviderImplEntry", "BroadOrderBusinessServiceProviderImplEntry", "CallFilterEntry", "ManualStatusFilterEntry",
            "CollectStatusFilterEntry", "OnlineStateBusinessServiceProviderImplEntry", "RedEnvelopeImplEntry", "HomeMessengerImplEntry",
            "HomeLifecycleImplEntry", "ReportTaskImplEntry", "LocationReportBusinessServiceProviderImplEntry", "CollectInfoUploadTaskEntry",
            "ModeSettingsEntry", "EmergencyImplEntry", "EmergencyDriverImplEntry", "OrderSelectorImplEntry",
            "SafetyBusinessServiceProviderImplEntry", "SettingsImplEntry", "PageNavigatorImplEntry", "RallaTorImplEntry",
            "StateDetectorImplEntry", "HonorPushComponentEntry", "HwPushComponentEntry", "MiPushComponentEntry",
            "OppoPushComponentEntry", "VivoPushComponentEntry", "PushConfigImplEntry", "ShareMessageItemEntry",
            "WeChatFriendsItemEntry", "PushHandlerImplEntry", "PushListenerImplEntry", "ApolloIncubatorEntry",
            "AudioRecordServiceProviderImplEntry", "MapDiPushHandlerEntry", "BusinessPayPushReceiverEntry", "PushRegistryImplEntry",
            "SocketHttpDnsEntry", "PushDriverSettingEntry", "PushInitedListenerEntry", "PushAuxiliaryControllerEntry",
            "PushConnectionMonitorEntry", "PushReConnectionHandlerEntry", "MsgGateUploadEntry", "LogEventHandlerEntry",
            "LogUploadHandlerEntry", "LogEventStateHandlerEntry", "LogUploadHandlerEntry2", "LoginActionApiEntry",
            "LoginConfigApiEntry", "LoginFacadeApiEntry", "LoginFunctionApiEntry", "LoginStoreApiEntry",
            "VDRLocationPluginEntry", "DefaultDLocationPluginEntry", "UserInfoProviderImplEntry", "HttpRpcClientFactoryEntry",
            "RequestParamsResolveInterceptorEntry", "AuthInterceptorEntry", "BackgroundNetInterceptorEntry", "NetRequestLogInterceptorEntry",
            "InterfaceEncryptRpcInterceptorEntry", "LoginNetInterceptorEntry", "PageSpeedFoundationInterceptorEntry", "DiChallengeInterceptorEntry",
            "SignInterceptorEntry", "HttpRpcInterceptorEntry", "ClickTrackerEntry", "AppStateImplEntry",
            "HybridPageImplEntry", "NetRequestImplEntry", "NetServiceImplEntry", "NetStubEntry",
            "RNUniBridgeEntry", "FakeFusionBridgeEntry", "DomainServiceImplEntry", "MapToggleImplEntry",
            "MapToggleProviderEntry", "InterfaceEncryptOkHttpInterceptorEntry", "AuthInterceptorRabbitEntry", "SignInterceptorRabbitEntry",
            "DiChallengeInterceptorRabbitEntry", "PageSpeedOkhttpInterceptorEntry",
            // the navigator that says it provides ActivityNavigatorService
            "ActivityNavigatorEntry",
            // the login lifecycle listener that says it provides DriverAppService
            "DriverLoginApplicationLifecycleListenerEntry",
            // the screenshot share config listener that says it provides ConfigListener
            "ScreenShotConfigListenerEntry",
            // the vendor push chain that says it provides PushEventHandler
            "PushEventReporterEntry",
            // the local-mode check that says it provides LocalModeApi
            "LocalModeCheckerEntry",
            // the agreement service that says it provides AgreementService
            "AgreementServiceImplEntry",
            // the app's facts, its context and its page links that say they provide
            // SensorCollector, AppContextProvider and PageJumpService
            "AppInfoImplEntry", "ContextProviderImplEntry", "PageJumpServiceImplEntry",
            // the process controller that says it provides ProcessController
            "AppProcessControllerEntry",
            // the safety collection's command push listener (DMC 991006)
            "SafetyCollectDmcDiPushListenerEntry",
            // the track service that says it provides TrackService
            "TrackServiceImplEntry",
            // the GreatWall step bundlers that say they provide ProcedureBundler
            "FaceProcedureBundlerEntry", "OcrProcedureBundlerEntry", "DorvoNixProcedureBundlerEntry",
            // home's tracker that says it provides home's TrackApi
            "TrackApiProviderEntry",
    };

    static {
        // The static block runs once, when the class is first initialized, so these providers
        // exist before any register, get or getProviders call can run. Each callable builds a new
        // object with the no-argument constructor and keeps no reference to it. Every get on these
        // classes therefore yields a new instance.
        // The entries of the table stand in registry/entries, one class per entry, and are loaded here
        // in the table's order. An entry whose classes are not in the build yet is not either, and is
        // left out.
        for (String entry : ENTRIES) {
            try {
                Class.forName("registry.entries." + entry);
            } catch (ClassNotFoundException e) {
                // not in the build
            }
        }
    }

    // Lookup by service type.

    private final Class<S> serviceType;
    private final String name;

    ComponentRegistry(Class<S> serviceType, String name) {
        this.serviceType = serviceType;
        this.name = name;
    }

    /** The providers of one service type, as the lookups below hand them out. */
    static final class Lookup<S> extends ComponentRegistry<S> {
        Lookup(Class<S> serviceType, String name) {
            super(serviceType, name);
        }
    }

    /** The service's first provider, built, or null when it has none. */
    public S get() {
        Iterator<S> it = iterator();
        return it.hasNext() ? it.next() : null;
    }

    public S getInstance() {
        return get();
    }

    public S build() {
        return get();
    }

    /** Builds each provider of the service, in registration order. */
    @Override
    public Iterator<S> iterator() {
        return instances(serviceType, name).iterator();
    }

    private static <S> List<S> instances(Class<S> type, String name) {
        List<S> result = new ArrayList<S>();
        List<Class<? extends S>> providers;
        synchronized (ComponentRegistry.class) {
            providers = new ArrayList<Class<? extends S>>(getProviders(type));
        }
        for (Class<? extends S> provider : providers) {
            if (name != null && !isNamed(provider, name)) {
                continue;
            }
            try {
                S instance = ComponentRegistry.<S>get(provider);
                if (instance != null) {
                    result.add(instance);
                }
            } catch (Exception e) {
                // a provider that cannot be built is left out
            }
        }
        return result;
    }

    /** A provider is named by its ServiceProvider alias, or else by its class's simple name. */
    private static boolean isNamed(Class<?> provider, String name) {
        ServiceProvider annotation = provider.getAnnotation(ServiceProvider.class);
        if (annotation != null && !annotation.alias().isEmpty()) {
            return annotation.alias().equals(name);
        }
        String alias = providerAlias(provider);
        if (!alias.isEmpty()) {
            return alias.equals(name);
        }
        return provider.getSimpleName().equals(name);
    }

    /** The alias a provider gives itself with the other ServiceProvider annotation (package provider). */
    private static String providerAlias(Class<?> type) {
        provider.ServiceProvider annotation = type.getAnnotation(provider.ServiceProvider.class);
        return annotation != null ? annotation.alias() : "";
    }

    public static <S> ComponentRegistry<S> load(Class<S> type) {
        return new Lookup<S>(type, null);
    }

    public static <S> ComponentRegistry<S> lookup(Class<S> type) {
        return load(type);
    }

    /** The providers of the service that carry this name (see isNamed). */
    public static <S> ComponentRegistry<S> lookup(Class<S> type, String name) {
        return new Lookup<S>(type, name);
    }

    public static <S> ComponentRegistry<S> load(Class<S> type, String name) {
        return lookup(type, name);
    }

    public static <S> ComponentRegistry<S> locate(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentRegistry<S> getWithCheck(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentRegistry<S> getProvider(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentRegistry<S> getService(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentRegistry<S> getComponent(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentRegistry<S> of(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentRegistry<S> loadServices(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentRegistry<S> forClass(Class<S> type) {
        return load(type);
    }

    /** Every provider of the service, built, in registration order. */
    public static <S> List<S> getAll(Class<S> type) {
        return instances(type, null);
    }

    public static <S> List<S> providersOf(Class<S> type) {
        return getAll(type);
    }

    /**
     * register custom service factory
     */
    public static synchronized <S, P extends S> void register(Class<S> type, final Class<P> factory) {

        // Both classes are checked before anything is stored, so a null argument leaves both maps
        // untouched.
        if (type == null) {
            throw new IllegalArgumentException("service class is null");
        }
        if (factory == null) {
            throw new IllegalArgumentException("provider class is null");
        }

        // Unlike the static entries, this callable builds the provider by reflection. The class is
        // not instantiated during registration. A missing or inaccessible no-argument constructor
        // only shows up as an exception when get is called. Registering an already known provider
        // class replaces its callable and adds it to the set for the new type.
        put(type, factory, new Callable<P>() {
            @Override
            public P call() throws Exception {
                // Class.newInstance passes on any exception the constructor throws, including
                // checked ones. get declares throws Exception, so such exceptions reach its
                // callers.
                return factory.newInstance();
            }
        });
    }

    /**
     * obtain service instance
     */
    public static synchronized <S> S get(Class<? extends S> type) throws Exception {
        // The lookup is by provider class, not by service type: pass a class that was given as the
        // second argument to put or register. The cast is unchecked. The put signature ties each
        // callable's result to its provider class, which keeps it sound for entries added through
        // put.
        @SuppressWarnings("unchecked")
        Callable<S> callable = (Callable<S>) FACTORIES.get(type);
        // Each call runs the stored callable again, so every get returns a new instance rather
        // than a cached one.
        return callable.call();
    }

    /**
     * Adds the provider class to the service's provider set and stores the callable that creates it.
     */
    public static synchronized <S, P extends S> void put(Class<S> type, Class<P> factory,
                                                         Callable<P> callable) {
        // A type seen for the first time gets a new insertion-ordered set. Later puts reuse that
        // set, so providers accumulate instead of replacing each other.
        Set<Class<?>> factories = PROVIDERS.get(type);
        if (factories == null) {
            factories = new LinkedHashSet<Class<?>>();
        }
        // Adding a class that is already in the set does nothing, so it keeps its original
        // position.
        factories.add(factory);
        // For a type that already has a set, this re-put stores the same set and does not change
        // the map's key order. For a new type, the type is appended to the end.
        PROVIDERS.put(type, factories);

        // This overwrites any earlier callable for the same provider class, whichever type it was
        // registered under.
        FACTORIES.put(factory, callable);
    }

    /**
     * Returns the provider classes for a type, in registration order. A type that was never
     * registered yields an empty set, not null.
     */
    public static synchronized <S> Set<Class<? extends S>> getProviders(Class<S> type) {
        Set<Class<?>> providers = PROVIDERS.get(type);
        // The unmodifiable set wraps the live set, with no copy. Callers cannot change it, but
        // later put or register calls for the same type show up in it. Iterating it outside the
        // class lock while another thread registers is not covered by the synchronization here.
        // The raw cast is needed because the stored set is typed as Set<Class<?>>.
        return (providers == null) ? Collections.<Class<? extends S>>emptySet() :
                Collections.<Class<? extends S>>unmodifiableSet((Set) providers);
    }
}
