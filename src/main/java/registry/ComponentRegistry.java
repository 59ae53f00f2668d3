package registry;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent;
import com.didi.greatwall.frame.component.act.GreatWallWebComponent;
import com.didi.payment.sign.web.WalletWebActivityIntent;
import com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptRpcInterceptor;
import com.didi.sdk.business.core.modesettings.ModeSettings;
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl;
import com.didi.sdk.foundation.net.NetRequestLogInterceptor;
import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didi.sdk.foundation.net.biz.RequestParamsResolveInterceptor;
import com.didi.sdk.foundation.pay.PayServiceProviderImpl;
import com.didi.security.wireless.adapter.AuthInterceptor;
import com.didi.security.wireless.adapter.AuthInterceptorRabbit;
import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.security.wireless.adapter.SignInterceptorRabbit;
import com.didi.tools.performance.pagespeed.PageSpeedFoundationInterceptor;
import com.didi.tools.performance.pagespeed.PageSpeedOkhttpInterceptor;
import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.ILoginFacade;
import com.didi.unifylogin.api.ILoginFunctionApi;
import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.LoginActionApi;
import com.didi.unifylogin.api.LoginConfigApi;
import com.didi.unifylogin.api.LoginFacadeApi;
import com.didi.unifylogin.api.LoginFunctionApi;
import com.didi.unifylogin.api.LoginStoreApi;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.common.DefaultDLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.spi.IUserInfoProvider;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.net.rpc.http.ClickTracker;
import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.security.challenge.DiChallengeInterceptor;
import com.didichuxing.security.challenge.DiChallengeInterceptorRabbit;
import com.didiglobal.domainservice.IDomainService;
import com.peltelin.driver.app.DriverApplicationDelegate;
import com.kf.universal.base.hybrid.UniversalCouponsIntent;
import com.kf.universal.base.web.WebActivityIntent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import businessimpl.AgreementCallback;
import businessimpl.PageTypeResolver;
import businessimpl.UrlBuilder;

/**
 * Static registry that maps each service type to the provider classes that implement it, and each
 * provider class to a callable that builds it. Every member is static and every public method is
 * synchronized on the class, so there is one shared registry per class loader. Reads and writes
 * through these methods never overlap.
 */
public abstract class ComponentRegistry {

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

    static {
        // The static block runs once, when the class is first initialized, so these providers
        // exist before any register, get or getProviders call can run. Each callable builds a new
        // object with the no-argument constructor and keeps no reference to it. Every get on these
        // classes therefore yields a new instance.
        put(detection.DetectorService.class,
                facedetection.FaceDetector.class, new Callable<facedetection.FaceDetector>() {
                    @Override
                    public facedetection.FaceDetector call() throws Exception {
                        return new facedetection.FaceDetector();
                    }
                });
        put(com.didi.beatles.im.protocol.host.IMHostService.class,
                com.didi.beatles.im.plugin.IMHostServiceImpl.class, new Callable<com.didi.beatles.im.plugin.IMHostServiceImpl>() {
                    @Override
                    public com.didi.beatles.im.plugin.IMHostServiceImpl call() throws Exception {
                        return new com.didi.beatles.im.plugin.IMHostServiceImpl();
                    }
                });
        put(com.didi.beatles.im.utils.imageloader.IBtsImageLoader.class,
                com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule.class, new Callable<com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule>() {
                    @Override
                    public com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule call() throws Exception {
                        return new com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule();
                    }
                });

        // The two MapFactory providers below share one service type. getProviders returns them in
        // this order, DidiMapFactory first, so swapping the two lines swaps their order for
        // callers.
        put(com.didi.common.map.MapFactory.class, com.didi.common.map.adapter.didiadapter.DidiMapFactory.class, new Callable<com.didi.common.map.adapter.didiadapter.DidiMapFactory>() {
            @Override
            public com.didi.common.map.adapter.didiadapter.DidiMapFactory call() throws Exception {
                return new com.didi.common.map.adapter.didiadapter.DidiMapFactory();
            }
        });
        // This second MapFactory provider is added to the existing set; it does not replace the
        // first one.
        put(com.didi.common.map.MapFactory.class, v.EmptyMapFactory.class, new Callable<v.EmptyMapFactory>() {
            @Override
            public v.EmptyMapFactory call() throws Exception {
                return new v.EmptyMapFactory();
            }
        });
        // The three web page proxies keep this order in the set: UniversalCouponsIntent, then
        // WebActivityIntent, then WalletWebActivityIntent.
        put(AbsPlatformWebPageProxy.class, UniversalCouponsIntent.class, new Callable<UniversalCouponsIntent>() {
            @Override
            public UniversalCouponsIntent call() throws Exception {
                return new UniversalCouponsIntent();
            }
        });
        put(AbsPlatformWebPageProxy.class, WebActivityIntent.class, new Callable<WebActivityIntent>() {
            @Override
            public WebActivityIntent call() throws Exception {
                return new WebActivityIntent();
            }
        });
        put(AbsPlatformWebPageProxy.class, WalletWebActivityIntent.class, new Callable<WalletWebActivityIntent>() {
            @Override
            public WalletWebActivityIntent call() throws Exception {
                return new WalletWebActivityIntent();
            }
        });
        // The four DoorGodService providers are kept in this order. One of them is in a different
        // package, but it is still listed in the same set.
        put(doorgod.DoorGodService.class, doorgod.DoorGodStart.class, new Callable<doorgod.DoorGodStart>() {
            @Override
            public doorgod.DoorGodStart call() throws Exception {
                return new doorgod.DoorGodStart();
            }
        });
        put(doorgod.DoorGodService.class, doorgod.DoorGodCheck.class, new Callable<doorgod.DoorGodCheck>() {
            @Override
            public doorgod.DoorGodCheck call() throws Exception {
                return new doorgod.DoorGodCheck();
            }
        });
        put(doorgod.DoorGodService.class, p1.DoorGodProcedure.class, new Callable<p1.DoorGodProcedure>() {
            @Override
            public p1.DoorGodProcedure call() throws Exception {
                return new p1.DoorGodProcedure();
            }
        });
        put(doorgod.DoorGodService.class, doorgod.DoorGodTask.class, new Callable<doorgod.DoorGodTask>() {
            @Override
            public doorgod.DoorGodTask call() throws Exception {
                return new doorgod.DoorGodTask();
            }
        });
        // Two ProcedureService providers, kept in this order.
        put(procedure.ProcedureService.class, primaryprocedure.PrimaryProcedure.class, new Callable<primaryprocedure.PrimaryProcedure>() {
            @Override
            public primaryprocedure.PrimaryProcedure call() throws Exception {
                return new primaryprocedure.PrimaryProcedure();
            }
        });
        put(procedure.ProcedureService.class, secondaryprocedure.SecondaryProcedure.class, new Callable<secondaryprocedure.SecondaryProcedure>() {
            @Override
            public secondaryprocedure.SecondaryProcedure call() throws Exception {
                return new secondaryprocedure.SecondaryProcedure();
            }
        });
        // Seven AuthProcedure providers. Their set order follows these lines, even though they
        // come from two packages.
        put(authprocedure.AuthProcedure.class, authprocedure.BankProcedure.class, new Callable<authprocedure.BankProcedure>() {
            @Override
            public authprocedure.BankProcedure call() throws Exception {
                return new authprocedure.BankProcedure();
            }
        });
        put(authprocedure.AuthProcedure.class, authprocedure.IdProcedure.class, new Callable<authprocedure.IdProcedure>() {
            @Override
            public authprocedure.IdProcedure call() throws Exception {
                return new authprocedure.IdProcedure();
            }
        });
        put(authprocedure.AuthProcedure.class, u1.FaceProcedure.class, new Callable<u1.FaceProcedure>() {
            @Override
            public u1.FaceProcedure call() throws Exception {
                return new u1.FaceProcedure();
            }
        });
        put(authprocedure.AuthProcedure.class, authprocedure.ContractProcedure.class, new Callable<authprocedure.ContractProcedure>() {
            @Override
            public authprocedure.ContractProcedure call() throws Exception {
                return new authprocedure.ContractProcedure();
            }
        });
        put(authprocedure.AuthProcedure.class, u1.H5PageProcedure.class, new Callable<u1.H5PageProcedure>() {
            @Override
            public u1.H5PageProcedure call() throws Exception {
                return new u1.H5PageProcedure();
            }
        });
        put(authprocedure.AuthProcedure.class, authprocedure.PhotoProcedure.class, new Callable<authprocedure.PhotoProcedure>() {
            @Override
            public authprocedure.PhotoProcedure call() throws Exception {
                return new authprocedure.PhotoProcedure();
            }
        });
        put(authprocedure.AuthProcedure.class, u1.OcrProcedure.class, new Callable<u1.OcrProcedure>() {
            @Override
            public u1.OcrProcedure call() throws Exception {
                return new u1.OcrProcedure();
            }
        });
        // Nine Component providers. Adding one here puts it at the end of the list unless it is
        // placed earlier in this block.
        put(component.Component.class, com.didichuxing.diface.velsaza.DFComponentImpl.class, new Callable<com.didichuxing.diface.velsaza.DFComponentImpl>() {
            @Override
            public com.didichuxing.diface.velsaza.DFComponentImpl call() throws Exception {
                return new com.didichuxing.diface.velsaza.DFComponentImpl();
            }
        });
        put(component.Component.class, extension.ExtensionComponent.class, new Callable<extension.ExtensionComponent>() {
            @Override
            public extension.ExtensionComponent call() throws Exception {
                return new extension.ExtensionComponent();
            }
        });
        put(component.Component.class, auxiliary.AuxiliaryComponent.class, new Callable<auxiliary.AuxiliaryComponent>() {
            @Override
            public auxiliary.AuxiliaryComponent call() throws Exception {
                return new auxiliary.AuxiliaryComponent();
            }
        });
        put(component.Component.class, com.didi.greatwall.frame.component.act.ActComponent.class, new Callable<com.didi.greatwall.frame.component.act.ActComponent>() {
            @Override
            public com.didi.greatwall.frame.component.act.ActComponent call() throws Exception {
                return new com.didi.greatwall.frame.component.act.ActComponent();
            }
        });
        put(component.Component.class, GreatWallNativeProcedureComponent.class, new Callable<GreatWallNativeProcedureComponent>() {
            @Override
            public GreatWallNativeProcedureComponent call() throws Exception {
                return new GreatWallNativeProcedureComponent();
            }
        });
        put(component.Component.class, GreatWallWebComponent.class, new Callable<GreatWallWebComponent>() {
            @Override
            public GreatWallWebComponent call() throws Exception {
                return new GreatWallWebComponent();
            }
        });
        put(component.Component.class, legacy.LegacyComponent.class, new Callable<legacy.LegacyComponent>() {
            @Override
            public legacy.LegacyComponent call() throws Exception {
                return new legacy.LegacyComponent();
            }
        });
        put(component.Component.class, com.didi.greatwall.frame.component.pre.PreComponent.class, new Callable<com.didi.greatwall.frame.component.pre.PreComponent>() {
            @Override
            public com.didi.greatwall.frame.component.pre.PreComponent call() throws Exception {
                return new com.didi.greatwall.frame.component.pre.PreComponent();
            }
        });
        put(component.Component.class, plugin.PluginComponent.class, new Callable<plugin.PluginComponent>() {
            @Override
            public plugin.PluginComponent call() throws Exception {
                return new plugin.PluginComponent();
            }
        });
        put(component.Component.class, servicecomponent.ServiceComponent.class, new Callable<servicecomponent.ServiceComponent>() {
            @Override
            public servicecomponent.ServiceComponent call() throws Exception {
                return new servicecomponent.ServiceComponent();
            }
        });
        put(componentkey.ComponentKey.class, componentkeyimpl.ComponentKeyImpl.class, new Callable<componentkeyimpl.ComponentKeyImpl>() {
            @Override
            public componentkeyimpl.ComponentKeyImpl call() throws Exception {
                return new componentkeyimpl.ComponentKeyImpl();
            }
        });
        put(orange.OrangeService.class, com.didi.map.sdk.assistant.orange.OrangeConfig.class, new Callable<com.didi.map.sdk.assistant.orange.OrangeConfig>() {
            @Override
            public com.didi.map.sdk.assistant.orange.OrangeConfig call() throws Exception {
                return new com.didi.map.sdk.assistant.orange.OrangeConfig();
            }
        });
        put(mapservice.AnalyticsService.class, analyticsimpl.AnalyticsImpl.class, new Callable<analyticsimpl.AnalyticsImpl>() {
            @Override
            public analyticsimpl.AnalyticsImpl call() throws Exception {
                return new analyticsimpl.AnalyticsImpl();
            }
        });
        put(com.didi.map.sug.utils.SugUtils.class, com.didi.nav.sdk.driver.utils.NavUtils.class, new Callable<com.didi.nav.sdk.driver.utils.NavUtils>() {
            @Override
            public com.didi.nav.sdk.driver.utils.NavUtils call() throws Exception {
                return new com.didi.nav.sdk.driver.utils.NavUtils();
            }
        });
        put(com.didi.map.sug.utils.SugHelper.class, com.didi.nav.sdk.driver.utils.NavHelper.class, new Callable<com.didi.nav.sdk.driver.utils.NavHelper>() {
            @Override
            public com.didi.nav.sdk.driver.utils.NavHelper call() throws Exception {
                return new com.didi.nav.sdk.driver.utils.NavHelper();
            }
        });
        put(imageloader.ImageLoaderService.class, app.config.GlideProviderImpl.class, new Callable<app.config.GlideProviderImpl>() {
            @Override
            public app.config.GlideProviderImpl call() throws Exception {
                return new app.config.GlideProviderImpl();
            }
        });
        put(session.SessionService.class, com.didi.sdk.foundation.map.navi.NaviFactory.class, new Callable<com.didi.sdk.foundation.map.navi.NaviFactory>() {
            @Override
            public com.didi.sdk.foundation.map.navi.NaviFactory call() throws Exception {
                return new com.didi.sdk.foundation.map.navi.NaviFactory();
            }
        });
        put(session.SessionState.class, userinfo.UserInfoService.class, new Callable<userinfo.UserInfoService>() {
            @Override
            public userinfo.UserInfoService call() throws Exception {
                return new userinfo.UserInfoService();
            }
        });
        put(u7.DriverSession.class, com.didi.sdk.foundation.map.navi.NaviProcessor.class, new Callable<com.didi.sdk.foundation.map.navi.NaviProcessor>() {
            @Override
            public com.didi.sdk.foundation.map.navi.NaviProcessor call() throws Exception {
                return new com.didi.sdk.foundation.map.navi.NaviProcessor();
            }
        });
        put(navi.NaviBase.class, com.didi.sdk.foundation.map.navi.NaviListener.class, new Callable<com.didi.sdk.foundation.map.navi.NaviListener>() {
            @Override
            public com.didi.sdk.foundation.map.navi.NaviListener call() throws Exception {
                return new com.didi.sdk.foundation.map.navi.NaviListener();
            }
        });
        put(usersession.UserSession.class, userinfo.UserInfoCache.class, new Callable<userinfo.UserInfoCache>() {
            @Override
            public userinfo.UserInfoCache call() throws Exception {
                return new userinfo.UserInfoCache();
            }
        });
        put(stats.StatsService.class, statsimpl.StatsImpl.class, new Callable<statsimpl.StatsImpl>() {
            @Override
            public statsimpl.StatsImpl call() throws Exception {
                return new statsimpl.StatsImpl();
            }
        });
        put(share.ShareService.class, share.WeChatTimelineItem.class, new Callable<share.WeChatTimelineItem>() {
            @Override
            public share.WeChatTimelineItem call() throws Exception {
                return new share.WeChatTimelineItem();
            }
        });

        // The service key comes from a package named audiorecord, while the provider is the
        // imported AudioRecordContextImpl. The full name on the class literal and the short name
        // on the callable refer to the same type.
        put(audiorecord.AudioRecordService.class, com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl.class, new Callable<AudioRecordContextImpl>() {
            @Override
            public AudioRecordContextImpl call() throws Exception {
                return new AudioRecordContextImpl();
            }
        });


        put(com.didi.sdk.business.api.RouteService.class, businessimpl.DeepLinkBuilder.class, new Callable<businessimpl.DeepLinkBuilder>() {
            @Override
            public businessimpl.DeepLinkBuilder call() throws Exception {
                return new businessimpl.DeepLinkBuilder();
            }
        });
        put(com.didi.sdk.business.api.TripService.class, businessimpl.TripServiceImpl.class, new Callable<businessimpl.TripServiceImpl>() {
            @Override
            public businessimpl.TripServiceImpl call() throws Exception {
                return new businessimpl.TripServiceImpl();
            }
        });
        put(com.didi.sdk.business.api.NotifyService.class, businessimpl.NotifyServiceImpl.class, new Callable<businessimpl.NotifyServiceImpl>() {
            @Override
            public businessimpl.NotifyServiceImpl call() throws Exception {
                return new businessimpl.NotifyServiceImpl();
            }
        });
        put(com.didi.sdk.business.api.UpgradeServiceProvider.class, com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl.class, new Callable<com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl();
            }
        });
        // The imported DriverApplicationDelegate is built here through its no-argument
        // constructor, like every other entry.
        put(com.didi.sdk.business.api.DriverAppService.class, com.peltelin.driver.app.DriverApplicationDelegate.class, new Callable<DriverApplicationDelegate>() {
            @Override
            public DriverApplicationDelegate call() throws Exception {
                return new DriverApplicationDelegate();
            }
        });
        put(com.didi.sdk.business.api.HostConfigProvider.class, businessimpl.ServerConfig.class, new Callable<businessimpl.ServerConfig>() {
            @Override
            public businessimpl.ServerConfig call() throws Exception {
                return new businessimpl.ServerConfig();
            }
        });
        put(com.didi.sdk.business.api.ConfigServiceProvider.class, com.didi.sdk.business.config.ConfigServiceProviderImpl.class, new Callable<com.didi.sdk.business.config.ConfigServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.config.ConfigServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.config.ConfigServiceProviderImpl();
            }
        });
        // The key is a nested Listener type, and a provider can be registered against a nested
        // interface like any other key.
        put(com.didi.sdk.business.api.ConfigServiceProvider.ConfigStore.Listener.class, providers.ConfigStoreImpl.class, new Callable<providers.ConfigStoreImpl>() {
            @Override
            public providers.ConfigStoreImpl call() throws Exception {
                return new providers.ConfigStoreImpl();
            }
        });
        put(com.didi.sdk.business.api.DriverStateService.class, businessimpl.DriverStateImpl.class, new Callable<businessimpl.DriverStateImpl>() {
            @Override
            public businessimpl.DriverStateImpl call() throws Exception {
                return new businessimpl.DriverStateImpl();
            }
        });
        put(com.didi.sdk.business.api.DeviceInfoService.class, z80.DeviceInfoProvider.class, new Callable<z80.DeviceInfoProvider>() {
            @Override
            public z80.DeviceInfoProvider call() throws Exception {
                return new z80.DeviceInfoProvider();
            }
        });
        put(com.didi.sdk.business.api.DialogServiceProvider.class, com.didi.sdk.business.view.dialog.DialogImpl.class, new Callable<com.didi.sdk.business.view.dialog.DialogImpl>() {
            @Override
            public com.didi.sdk.business.view.dialog.DialogImpl call() throws Exception {
                return new com.didi.sdk.business.view.dialog.DialogImpl();
            }
        });
        put(com.didi.sdk.business.api.DriverInfoService.class, com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl();
            }
        });
        put(com.didi.sdk.business.api.FaceVerifyApi.class, qn.FaceVerifyService.class, new Callable<qn.FaceVerifyService>() {
            @Override
            public qn.FaceVerifyService call() throws Exception {
                return new qn.FaceVerifyService();
            }
        });
        put(com.didi.sdk.business.api.OrderServingService.class, businessimpl.OrderServingImpl.class, new Callable<businessimpl.OrderServingImpl>() {
            @Override
            public businessimpl.OrderServingImpl call() throws Exception {
                return new businessimpl.OrderServingImpl();
            }
        });
        put(com.didi.sdk.business.api.IMServiceProvider.class, com.didi.sdk.foundation.im.ImServiceImpl.class, new Callable<com.didi.sdk.foundation.im.ImServiceImpl>() {
            @Override
            public com.didi.sdk.foundation.im.ImServiceImpl call() throws Exception {
                return new com.didi.sdk.foundation.im.ImServiceImpl();
            }
        });
        put(com.didi.sdk.business.api.PreferenceStore.class, preference.PreferenceStoreImpl.class, new Callable<preference.PreferenceStoreImpl>() {
            @Override
            public preference.PreferenceStoreImpl call() throws Exception {
                return new preference.PreferenceStoreImpl();
            }
        });
        // LocationServiceProviderImpl is registered here, and its nested LocOnStartPushListener is
        // registered later under a different key. They are distinct classes, so each one has its
        // own FACTORIES entry.
        put(com.didi.sdk.business.api.LocationInfo2.class, com.didi.sdk.foundation.location.LocationServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.location.LocationServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.location.LocationServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.location.LocationServiceProviderImpl();
            }
        });
        put(com.didi.sdk.business.api.LoggerService.class, com.didi.sdk.foundation.logger.LoggerImpl.class, new Callable<com.didi.sdk.foundation.logger.LoggerImpl>() {
            @Override
            public com.didi.sdk.foundation.logger.LoggerImpl call() throws Exception {
                return new com.didi.sdk.foundation.logger.LoggerImpl();
            }
        });
        put(com.didi.sdk.business.api.MapServiceProvider.class, com.didi.sdk.foundation.map.MapServiceImpl.class, new Callable<com.didi.sdk.foundation.map.MapServiceImpl>() {
            @Override
            public com.didi.sdk.foundation.map.MapServiceImpl call() throws Exception {
                return new com.didi.sdk.foundation.map.MapServiceImpl();
            }
        });
        put(com.didi.sdk.business.api.MsgAudioService.class, com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer.class, new Callable<com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer>() {
            @Override
            public com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer call() throws Exception {
                return new com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer();
            }
        });
        put(com.didi.sdk.business.api.NavigationService.class, UrlBuilder.class, new Callable<UrlBuilder>() {
            @Override
            public UrlBuilder call() throws Exception {
                return new UrlBuilder();
            }
        });
        put(com.didi.sdk.business.api.PayService.class, PayServiceProviderImpl.class, new Callable<PayServiceProviderImpl>() {
            @Override
            public PayServiceProviderImpl call() throws Exception {
                return new PayServiceProviderImpl();
            }
        });
        put(com.didi.sdk.business.api.PermissionApi.class, com.didi.sdk.foundation.permission.PermissionImpl.class, new Callable<com.didi.sdk.foundation.permission.PermissionImpl>() {
            @Override
            public com.didi.sdk.foundation.permission.PermissionImpl call() throws Exception {
                return new com.didi.sdk.foundation.permission.PermissionImpl();
            }
        });
        put(com.didi.sdk.business.api.AgreementService.class, AgreementCallback.class, new Callable<AgreementCallback>() {
            @Override
            public AgreementCallback call() throws Exception {
                return new AgreementCallback();
            }
        });
        put(com.didi.sdk.business.api.QrScanService.class, com.didi.sdk.foundation.qrscan.QrScanImpl.class, new Callable<com.didi.sdk.foundation.qrscan.QrScanImpl>() {
            @Override
            public com.didi.sdk.foundation.qrscan.QrScanImpl call() throws Exception {
                return new com.didi.sdk.foundation.qrscan.QrScanImpl();
            }
        });
        put(com.didi.sdk.business.api.AgreementEntry.class, z80.HostConfig.class, new Callable<z80.HostConfig>() {
            @Override
            public z80.HostConfig call() throws Exception {
                return new z80.HostConfig();
            }
        });
        put(com.didi.sdk.business.api.AgreementConfig.class, com.didi.sdk.business.selnonia.SelnoNiaImpl.class, new Callable<com.didi.sdk.business.selnonia.SelnoNiaImpl>() {
            @Override
            public com.didi.sdk.business.selnonia.SelnoNiaImpl call() throws Exception {
                return new com.didi.sdk.business.selnonia.SelnoNiaImpl();
            }
        });
        put(com.didi.sdk.business.api.SecurityService.class, qm.SecurityReporter.class, new Callable<qm.SecurityReporter>() {
            @Override
            public qm.SecurityReporter call() throws Exception {
                return new qm.SecurityReporter();
            }
        });
        put(com.didi.sdk.business.api.ShareServiceProvider.class, vp.WeChatShareProvider.class, new Callable<vp.WeChatShareProvider>() {
            @Override
            public vp.WeChatShareProvider call() throws Exception {
                return new vp.WeChatShareProvider();
            }
        });
        put(com.didi.sdk.business.api.TtsService.class, logbridge.TtsManager.class, new Callable<logbridge.TtsManager>() {
            @Override
            public logbridge.TtsManager call() throws Exception {
                return new logbridge.TtsManager();
            }
        });
        put(com.didi.sdk.business.api.ToastApi.class, com.didi.sdk.business.view.toast.ToastImpl.class, new Callable<com.didi.sdk.business.view.toast.ToastImpl>() {
            @Override
            public com.didi.sdk.business.view.toast.ToastImpl call() throws Exception {
                return new com.didi.sdk.business.view.toast.ToastImpl();
            }
        });
        put(com.didi.sdk.business.api.ToggleService.class, com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl();
            }
        });
        put(com.didi.sdk.business.api.PageTypeService.class, PageTypeResolver.class, new Callable<PageTypeResolver>() {
            @Override
            public PageTypeResolver call() throws Exception {
                return new PageTypeResolver();
            }
        });
        put(com.didi.sdk.business.api.HybridService.class, com.didi.sdk.foundation.hybrid.HybridServiceImpl.class, new Callable<com.didi.sdk.foundation.hybrid.HybridServiceImpl>() {
            @Override
            public com.didi.sdk.foundation.hybrid.HybridServiceImpl call() throws Exception {
                return new com.didi.sdk.foundation.hybrid.HybridServiceImpl();
            }
        });
        put(pushapi.ConfigPushListener.class, com.didi.sdk.business.config.push.BizServerConfigPushReceiver.class, new Callable<com.didi.sdk.business.config.push.BizServerConfigPushReceiver>() {
            @Override
            public com.didi.sdk.business.config.push.BizServerConfigPushReceiver call() throws Exception {
                return new com.didi.sdk.business.config.push.BizServerConfigPushReceiver();
            }
        });
        // A nested static class used as a provider. Its callable builds it without an enclosing
        // instance.
        put(bh.OfflineListener.class, com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener.class, new Callable<com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener>() {
            @Override
            public com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener call() throws Exception {
                return new com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener();
            }
        });
        put(bh.PushService.class, com.didi.sdk.foundation.push.PushServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.push.PushServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.push.PushServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.push.PushServiceProviderImpl();
            }
        });
        put(dh.ServingService.class, z80.OrderServingProvider.class, new Callable<z80.OrderServingProvider>() {
            @Override
            public z80.OrderServingProvider call() throws Exception {
                return new z80.OrderServingProvider();
            }
        });
        put(ih.Gate.class, assistant.AssistantImpl.class, new Callable<assistant.AssistantImpl>() {
            @Override
            public assistant.AssistantImpl call() throws Exception {
                return new assistant.AssistantImpl();
            }
        });
        put(gatekey.GateKey.class, gateprovider.GateProviderImpl.class, new Callable<gateprovider.GateProviderImpl>() {
            @Override
            public gateprovider.GateProviderImpl call() throws Exception {
                return new gateprovider.GateProviderImpl();
            }
        });
        put(com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider.class, com.didi.sdk.business.core.broadorder.BroadOrderBusinessServiceProviderImpl.class, new Callable<com.didi.sdk.business.core.broadorder.BroadOrderBusinessServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.core.broadorder.BroadOrderBusinessServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.core.broadorder.BroadOrderBusinessServiceProviderImpl();
            }
        });
        // Three FilterListener providers. One of them comes from the locationreport package but is
        // still part of this set, third in order.
        put(com.didi.sdk.business.core.broadorder.api.FilterListener.class, com.didi.sdk.business.core.broadorder.filter.CallFilter.class, new Callable<com.didi.sdk.business.core.broadorder.filter.CallFilter>() {
            @Override
            public com.didi.sdk.business.core.broadorder.filter.CallFilter call() throws Exception {
                return new com.didi.sdk.business.core.broadorder.filter.CallFilter();
            }
        });
        put(com.didi.sdk.business.core.broadorder.api.FilterListener.class, com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter.class, new Callable<com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter>() {
            @Override
            public com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter call() throws Exception {
                return new com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter();
            }
        });
        put(com.didi.sdk.business.core.broadorder.api.FilterListener.class, com.didi.sdk.business.core.locationreport.filter.CollectStatusFilter.class, new Callable<com.didi.sdk.business.core.locationreport.filter.CollectStatusFilter>() {
            @Override
            public com.didi.sdk.business.core.locationreport.filter.CollectStatusFilter call() throws Exception {
                return new com.didi.sdk.business.core.locationreport.filter.CollectStatusFilter();
            }
        });
        put(com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.class, com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl.class, new Callable<com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl();
            }
        });
        put(com.didi.sdk.business.core.carstatus.api.RedEnvelopeServiceProvider.class, redenvelope.RedEnvelopeImpl.class, new Callable<redenvelope.RedEnvelopeImpl>() {
            @Override
            public redenvelope.RedEnvelopeImpl call() throws Exception {
                return new redenvelope.RedEnvelopeImpl();
            }
        });
        put(com.didi.sdk.business.core.home.api.HomeMessenger.class, homemessenger.HomeMessengerImpl.class, new Callable<homemessenger.HomeMessengerImpl>() {
            @Override
            public homemessenger.HomeMessengerImpl call() throws Exception {
                return new homemessenger.HomeMessengerImpl();
            }
        });
        put(com.didi.sdk.business.core.home.api.HomeLifecycle.class, homelifecycle.HomeLifecycleImpl.class, new Callable<homelifecycle.HomeLifecycleImpl>() {
            @Override
            public homelifecycle.HomeLifecycleImpl call() throws Exception {
                return new homelifecycle.HomeLifecycleImpl();
            }
        });
        put(report.ReportEntry.class, reporttask.ReportTaskImpl.class, new Callable<reporttask.ReportTaskImpl>() {
            @Override
            public reporttask.ReportTaskImpl call() throws Exception {
                return new reporttask.ReportTaskImpl();
            }
        });
        put(com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider.class, com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl.class, new Callable<com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl();
            }
        });
        put(com.didi.sdk.business.core.locationreport.upload.UploadTask.class, com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask.class, new Callable<com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask>() {
            @Override
            public com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask call() throws Exception {
                return new com.didi.sdk.business.core.locationreport.upload.CollectInfoUploadTask();
            }
        });
        put(sessionholder.SessionHolder.class, ModeSettings.class, new Callable<ModeSettings>() {
            @Override
            public ModeSettings call() throws Exception {
                return new ModeSettings();
            }
        });
        put(emergency.EmergencyService.class, emergencyimpl.EmergencyImpl.class, new Callable<emergencyimpl.EmergencyImpl>() {
            @Override
            public emergencyimpl.EmergencyImpl call() throws Exception {
                return new emergencyimpl.EmergencyImpl();
            }
        });
        put(emergency.EmergencyHelper.class, emergencydriver.EmergencyDriverImpl.class, new Callable<emergencydriver.EmergencyDriverImpl>() {
            @Override
            public emergencydriver.EmergencyDriverImpl call() throws Exception {
                return new emergencydriver.EmergencyDriverImpl();
            }
        });
        put(com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider.class, orderselector.OrderSelectorImpl.class, new Callable<orderselector.OrderSelectorImpl>() {
            @Override
            public orderselector.OrderSelectorImpl call() throws Exception {
                return new orderselector.OrderSelectorImpl();
            }
        });
        put(com.didi.sdk.business.core.safety.api.SafetyBusinessServiceProvider.class, com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl.class, new Callable<com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl();
            }
        });
        put(setting.SettingService.class, com.didi.sdk.business.core.setting.SettingsImpl.class, new Callable<com.didi.sdk.business.core.setting.SettingsImpl>() {
            @Override
            public com.didi.sdk.business.core.setting.SettingsImpl call() throws Exception {
                return new com.didi.sdk.business.core.setting.SettingsImpl();
            }
        });
        put(navigator.PageNavigator.class, navigatorimpl.PageNavigatorImpl.class, new Callable<navigatorimpl.PageNavigatorImpl>() {
            @Override
            public navigatorimpl.PageNavigatorImpl call() throws Exception {
                return new navigatorimpl.PageNavigatorImpl();
            }
        });
        put(rallator.RallaTorService.class, com.didi.sdk.business.core.rallator.RallaTorImpl.class, new Callable<com.didi.sdk.business.core.rallator.RallaTorImpl>() {
            @Override
            public com.didi.sdk.business.core.rallator.RallaTorImpl call() throws Exception {
                return new com.didi.sdk.business.core.rallator.RallaTorImpl();
            }
        });
        put(statedetector.StateDetector.class, com.didi.sdk.business.core.ralbera.StateDetectorImpl.class, new Callable<com.didi.sdk.business.core.ralbera.StateDetectorImpl>() {
            @Override
            public com.didi.sdk.business.core.ralbera.StateDetectorImpl call() throws Exception {
                return new com.didi.sdk.business.core.ralbera.StateDetectorImpl();
            }
        });
        // The five PushComponent providers are kept in this order. Callers that walk getProviders
        // see them in this sequence.
        put(pushcomponent.PushComponent.class, com.didi.sdk.push.HonorPushComponent.class, new Callable<com.didi.sdk.push.HonorPushComponent>() {
            @Override
            public com.didi.sdk.push.HonorPushComponent call() throws Exception {
                return new com.didi.sdk.push.HonorPushComponent();
            }
        });
        put(pushcomponent.PushComponent.class, com.didi.sdk.push.HwPushComponent.class, new Callable<com.didi.sdk.push.HwPushComponent>() {
            @Override
            public com.didi.sdk.push.HwPushComponent call() throws Exception {
                return new com.didi.sdk.push.HwPushComponent();
            }
        });
        put(pushcomponent.PushComponent.class, com.didi.sdk.push.mi.MiPushComponent.class, new Callable<com.didi.sdk.push.mi.MiPushComponent>() {
            @Override
            public com.didi.sdk.push.mi.MiPushComponent call() throws Exception {
                return new com.didi.sdk.push.mi.MiPushComponent();
            }
        });
        put(pushcomponent.PushComponent.class, com.didi.sdk.push.oppo.OppoPushComponent.class, new Callable<com.didi.sdk.push.oppo.OppoPushComponent>() {
            @Override
            public com.didi.sdk.push.oppo.OppoPushComponent call() throws Exception {
                return new com.didi.sdk.push.oppo.OppoPushComponent();
            }
        });
        put(pushcomponent.PushComponent.class, com.didi.sdk.push.vivo.VivoPushComponent.class, new Callable<com.didi.sdk.push.vivo.VivoPushComponent>() {
            @Override
            public com.didi.sdk.push.vivo.VivoPushComponent call() throws Exception {
                return new com.didi.sdk.push.vivo.VivoPushComponent();
            }
        });
        put(pushcomponent.PushEventReporter.class, pushconfig.PushConfigImpl.class, new Callable<pushconfig.PushConfigImpl>() {
            @Override
            public pushconfig.PushConfigImpl call() throws Exception {
                return new pushconfig.PushConfigImpl();
            }
        });
        // The two ShareProvider entries keep this order. A different share item is registered
        // earlier under ShareService, in a separate set.
        put(com.didi.sdk.component.share.ShareProvider.class, share.ShareMessageItem.class, new Callable<share.ShareMessageItem>() {
            @Override
            public share.ShareMessageItem call() throws Exception {
                return new share.ShareMessageItem();
            }
        });
        put(com.didi.sdk.component.share.ShareProvider.class, zc.WeChatFriendsItem.class, new Callable<zc.WeChatFriendsItem>() {
            @Override
            public zc.WeChatFriendsItem call() throws Exception {
                return new zc.WeChatFriendsItem();
            }
        });
        // Three PushEntry providers, in order: handler, listener, then ApolloIncubator.
        put(pushentry.PushEntry.class, pushhandler.PushHandlerImpl.class, new Callable<pushhandler.PushHandlerImpl>() {
            @Override
            public pushhandler.PushHandlerImpl call() throws Exception {
                return new pushhandler.PushHandlerImpl();
            }
        });
        put(pushentry.PushEntry.class, pushlistener.PushListenerImpl.class, new Callable<pushlistener.PushListenerImpl>() {
            @Override
            public pushlistener.PushListenerImpl call() throws Exception {
                return new pushlistener.PushListenerImpl();
            }
        });
        put(pushentry.PushEntry.class, com.didi.sdk.apollo.ApolloIncubator.class, new Callable<com.didi.sdk.apollo.ApolloIncubator>() {
            @Override
            public com.didi.sdk.apollo.ApolloIncubator call() throws Exception {
                return new com.didi.sdk.apollo.ApolloIncubator();
            }
        });
        put(com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider.class, com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl();
            }
        });
        put(com.didi.sdk.foundation.push.didi.listener.base.DiPushListener.class, com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler.class, new Callable<com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler>() {
            @Override
            public com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler call() throws Exception {
                return new com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler();
            }
        });
        put(com.didi.sdk.foundation.push.didi.listener.base.DiPushListener.class, com.didi.sdk.foundation.pay.BusinessPayPushReceiver.class, new Callable<com.didi.sdk.foundation.pay.BusinessPayPushReceiver>() {
            @Override
            public com.didi.sdk.foundation.pay.BusinessPayPushReceiver call() throws Exception {
                return new com.didi.sdk.foundation.pay.BusinessPayPushReceiver();
            }
        });

        put(pushclient.PushClient.class, pushregistry.PushRegistryImpl.class, new Callable<pushregistry.PushRegistryImpl>() {
            @Override
            public pushregistry.PushRegistryImpl call() throws Exception {
                return new pushregistry.PushRegistryImpl();
            }
        });
        put(com.didi.sdk.push.Dns.class, com.didi.sdk.push.SocketHttpDns.class, new Callable<com.didi.sdk.push.SocketHttpDns>() {
            @Override
            public com.didi.sdk.push.SocketHttpDns call() throws Exception {
                return new com.didi.sdk.push.SocketHttpDns();
            }
        });
        put(com.didi.sdk.push.ISetting.class, com.didi.sdk.push.PushDriverSetting.class, new Callable<com.didi.sdk.push.PushDriverSetting>() {
            @Override
            public com.didi.sdk.push.PushDriverSetting call() throws Exception {
                return new com.didi.sdk.push.PushDriverSetting();
            }
        });
        // Four PushConnectionListener providers, kept in this order.
        put(com.didi.sdk.push.PushConnectionListener.class, com.didi.sdk.push.PushInitedListener.class, new Callable<com.didi.sdk.push.PushInitedListener>() {
            @Override
            public com.didi.sdk.push.PushInitedListener call() throws Exception {
                return new com.didi.sdk.push.PushInitedListener();
            }
        });
        put(com.didi.sdk.push.PushConnectionListener.class, com.didi.sdk.push.PushAuxiliaryController.class, new Callable<com.didi.sdk.push.PushAuxiliaryController>() {
            @Override
            public com.didi.sdk.push.PushAuxiliaryController call() throws Exception {
                return new com.didi.sdk.push.PushAuxiliaryController();
            }
        });
        put(com.didi.sdk.push.PushConnectionListener.class, com.didi.sdk.push.PushConnectionMonitor.class, new Callable<com.didi.sdk.push.PushConnectionMonitor>() {
            @Override
            public com.didi.sdk.push.PushConnectionMonitor call() throws Exception {
                return new com.didi.sdk.push.PushConnectionMonitor();
            }
        });
        put(com.didi.sdk.push.PushConnectionListener.class, com.didi.sdk.push.PushReConnectionHandler.class, new Callable<com.didi.sdk.push.PushReConnectionHandler>() {
            @Override
            public com.didi.sdk.push.PushReConnectionHandler call() throws Exception {
                return new com.didi.sdk.push.PushReConnectionHandler();
            }
        });
        put(com.didi.sdk.push.PushReceiveListener.class, com.didi.sdk.foundation.push.didi.api.MsgGateUpload.class, new Callable<com.didi.sdk.foundation.push.didi.api.MsgGateUpload>() {
            @Override
            public com.didi.sdk.foundation.push.didi.api.MsgGateUpload call() throws Exception {
                return new com.didi.sdk.foundation.push.didi.api.MsgGateUpload();
            }
        });
        // Three LogEventListener providers. LogUploadHandler is second in this set.
        put(com.didi.sdk.push.log.LogEventListener.class, com.didi.sdk.push.LogEventHandler.class, new Callable<com.didi.sdk.push.LogEventHandler>() {
            @Override
            public com.didi.sdk.push.LogEventHandler call() throws Exception {
                return new com.didi.sdk.push.LogEventHandler();
            }
        });
        put(com.didi.sdk.push.log.LogEventListener.class, com.didi.sdk.push.LogUploadHandler.class, new Callable<com.didi.sdk.push.LogUploadHandler>() {
            @Override
            public com.didi.sdk.push.LogUploadHandler call() throws Exception {
                return new com.didi.sdk.push.LogUploadHandler();
            }
        });
        put(com.didi.sdk.push.log.LogEventListener.class, com.didi.sdk.push.ui.LogEventStateHandler.class, new Callable<com.didi.sdk.push.ui.LogEventStateHandler>() {
            @Override
            public com.didi.sdk.push.ui.LogEventStateHandler call() throws Exception {
                return new com.didi.sdk.push.ui.LogEventStateHandler();
            }
        });
        // LogUploadHandler is registered a second time, under LogupBindListener, so it now appears
        // in two provider sets. FACTORIES is keyed by provider class, so this put replaces the
        // earlier callable for it. Both callables build the same class the same way, so get
        // returns the same kind of object either way.
        put(com.didi.sdk.push.proxy.LogupBindListener.class, com.didi.sdk.push.LogUploadHandler.class, new Callable<com.didi.sdk.push.LogUploadHandler>() {
            @Override
            public com.didi.sdk.push.LogUploadHandler call() throws Exception {
                return new com.didi.sdk.push.LogUploadHandler();
            }
        });

        // The login API types each have exactly one provider, so getProviders on any of them
        // returns a set of one.
        put(ILoginActionApi.class, LoginActionApi.class, new Callable<LoginActionApi>() {
            @Override
            public LoginActionApi call() throws Exception {
                return new LoginActionApi();
            }
        });
        put(ILoginConfigApi.class, LoginConfigApi.class, new Callable<LoginConfigApi>() {
            @Override
            public LoginConfigApi call() throws Exception {
                return new LoginConfigApi();
            }
        });
        put(ILoginFacade.class, LoginFacadeApi.class, new Callable<LoginFacadeApi>() {
            @Override
            public LoginFacadeApi call() throws Exception {
                return new LoginFacadeApi();
            }
        });
        put(ILoginFunctionApi.class, LoginFunctionApi.class, new Callable<LoginFunctionApi>() {
            @Override
            public LoginFunctionApi call() throws Exception {
                return new LoginFunctionApi();
            }
        });
        put(ILoginStoreApi.class, LoginStoreApi.class, new Callable<LoginStoreApi>() {
            @Override
            public LoginStoreApi call() throws Exception {
                return new LoginStoreApi();
            }
        });

        // Two location plugins. VDRLocationPlugin comes before DefaultDLocationPlugin in the set.
        put(DLocationPlugin.class, VDRLocationPlugin.class, new Callable<VDRLocationPlugin>() {
            @Override
            public VDRLocationPlugin call() throws Exception {
                return new VDRLocationPlugin();
            }
        });
        put(DLocationPlugin.class, DefaultDLocationPlugin.class, new Callable<DefaultDLocationPlugin>() {
            @Override
            public DefaultDLocationPlugin call() throws Exception {
                return new DefaultDLocationPlugin();
            }
        });
        put(IUserInfoProvider.class, v7.UserInfoProviderImpl.class, new Callable<v7.UserInfoProviderImpl>() {
            @Override
            public v7.UserInfoProviderImpl call() throws Exception {
                return new v7.UserInfoProviderImpl();
            }
        });

        // Only one RpcClientFactory provider is registered.
        put(RpcClientFactory.class, HttpRpcClientFactory.class, new Callable<HttpRpcClientFactory>() {
            @Override
            public HttpRpcClientFactory call() throws Exception {
                return new HttpRpcClientFactory();
            }
        });
        // Nine RpcInterceptor providers, listed in this order. Any caller that builds a chain from
        // getProviders gets this sequence, so reordering these lines reorders that chain.
        put(RpcInterceptor.class, RequestParamsResolveInterceptor.class, new Callable<RequestParamsResolveInterceptor>() {
            @Override
            public RequestParamsResolveInterceptor call() throws Exception {
                return new RequestParamsResolveInterceptor();
            }
        });
        put(RpcInterceptor.class, AuthInterceptor.class, new Callable<AuthInterceptor>() {
            @Override
            public AuthInterceptor call() throws Exception {
                return new AuthInterceptor();
            }
        });
        put(RpcInterceptor.class, BackgroundNetInterceptor.class, new Callable<BackgroundNetInterceptor>() {
            @Override
            public BackgroundNetInterceptor call() throws Exception {
                return new BackgroundNetInterceptor();
            }
        });
        put(RpcInterceptor.class, NetRequestLogInterceptor.class, new Callable<NetRequestLogInterceptor>() {
            @Override
            public NetRequestLogInterceptor call() throws Exception {
                return new NetRequestLogInterceptor();
            }
        });
        put(RpcInterceptor.class, InterfaceEncryptRpcInterceptor.class, new Callable<InterfaceEncryptRpcInterceptor>() {
            @Override
            public InterfaceEncryptRpcInterceptor call() throws Exception {
                return new InterfaceEncryptRpcInterceptor();
            }
        });
        put(RpcInterceptor.class, LoginNetInterceptor.class, new Callable<LoginNetInterceptor>() {
            @Override
            public LoginNetInterceptor call() throws Exception {
                return new LoginNetInterceptor();
            }
        });
        put(RpcInterceptor.class, PageSpeedFoundationInterceptor.class, new Callable<PageSpeedFoundationInterceptor>() {
            @Override
            public PageSpeedFoundationInterceptor call() throws Exception {
                return new PageSpeedFoundationInterceptor();
            }
        });
        put(RpcInterceptor.class, DiChallengeInterceptor.class, new Callable<DiChallengeInterceptor>() {
            @Override
            public DiChallengeInterceptor call() throws Exception {
                return new DiChallengeInterceptor();
            }
        });
        put(RpcInterceptor.class, SignInterceptor.class, new Callable<SignInterceptor>() {
            @Override
            public SignInterceptor call() throws Exception {
                return new SignInterceptor();
            }
        });
        // Two RpcHelper providers, with HttpRpcInterceptor first.
        put(com.didichuxing.foundation.util.RpcHelper.class, com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor.class, new Callable<com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor>() {
            @Override
            public com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor call() throws Exception {
                return new com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor();
            }
        });
        put(com.didichuxing.foundation.util.RpcHelper.class, ClickTracker.class, new Callable<ClickTracker>() {
            @Override
            public ClickTracker call() throws Exception {
                return new ClickTracker();
            }
        });

        put(appstate.AppStateService.class, appstateimpl.AppStateImpl.class, new Callable<appstateimpl.AppStateImpl>() {
            @Override
            public appstateimpl.AppStateImpl call() throws Exception {
                return new appstateimpl.AppStateImpl();
            }
        });
        put(hybridpage.HybridPageService.class, com.didi.sdk.foundation.hybrid.HybridPageImpl.class, new Callable<com.didi.sdk.foundation.hybrid.HybridPageImpl>() {
            @Override
            public com.didi.sdk.foundation.hybrid.HybridPageImpl call() throws Exception {
                return new com.didi.sdk.foundation.hybrid.HybridPageImpl();
            }
        });
        put(netengine.NetRequestBuilder.class, netengineimpl.NetRequestImpl.class, new Callable<netengineimpl.NetRequestImpl>() {
            @Override
            public netengineimpl.NetRequestImpl call() throws Exception {
                return new netengineimpl.NetRequestImpl();
            }
        });
        // The three netengine keys each map to their own separate implementation class.
        put(netengine.NetServiceProvider.class, netengineimpl.NetServiceImpl.class, new Callable<netengineimpl.NetServiceImpl>() {
            @Override
            public netengineimpl.NetServiceImpl call() throws Exception {
                return new netengineimpl.NetServiceImpl();
            }

        });
        put(netengine.NetService.class, netengineimpl.NetStub.class, new Callable<netengineimpl.NetStub>() {
            @Override
            public netengineimpl.NetStub call() throws Exception {
                return new netengineimpl.NetStub();
            }

        });
        put(com.didichuxing.unifybridge.adapter.rn.IRNUniBridge.class, com.didichuxing.unifybridge.adapter.rn.RNUniBridge.class, new Callable<com.didichuxing.unifybridge.adapter.rn.RNUniBridge>() {
            @Override
            public com.didichuxing.unifybridge.adapter.rn.RNUniBridge call() throws Exception {
                return new com.didichuxing.unifybridge.adapter.rn.RNUniBridge();
            }
        });
        put(com.didichuxing.unifybridge.core.impl.IFakeFusionBridge.class, com.didichuxing.unifybridge.fakefusion.FakeFusionBridge.class, new Callable<com.didichuxing.unifybridge.fakefusion.FakeFusionBridge>() {
            @Override
            public com.didichuxing.unifybridge.fakefusion.FakeFusionBridge call() throws Exception {
                return new com.didichuxing.unifybridge.fakefusion.FakeFusionBridge();
            }
        });
        put(IDomainService.class, domain.DomainServiceImpl.class, new Callable<domain.DomainServiceImpl>() {
            @Override
            public domain.DomainServiceImpl call() throws Exception {
                return new domain.DomainServiceImpl();
            }
        });
        put(maptoggle.MapToggleService.class, maptoggleimpl.MapToggleImpl.class, new Callable<maptoggleimpl.MapToggleImpl>() {
            @Override
            public maptoggleimpl.MapToggleImpl call() throws Exception {
                return new maptoggleimpl.MapToggleImpl();
            }
        });
        put(maptoggle.MapToggleSpi.class, mapservice.MapToggleProvider.class, new Callable<mapservice.MapToggleProvider>() {
            @Override
            public mapservice.MapToggleProvider call() throws Exception {
                return new mapservice.MapToggleProvider();
            }
        });
        // Five okhttp3.Interceptor providers, kept in this order. This set is separate from the
        // RpcInterceptor set, even though some classes have counterparts in both.
        put(okhttp3.Interceptor.class, com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor.class, new Callable<com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor>() {
            @Override
            public com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor call() throws Exception {
                return new com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptOkHttpInterceptor();
            }
        });
        put(okhttp3.Interceptor.class, AuthInterceptorRabbit.class, new Callable<AuthInterceptorRabbit>() {
            @Override
            public AuthInterceptorRabbit call() throws Exception {
                return new AuthInterceptorRabbit();
            }
        });
        put(okhttp3.Interceptor.class, SignInterceptorRabbit.class, new Callable<SignInterceptorRabbit>() {
            @Override
            public SignInterceptorRabbit call() throws Exception {
                return new SignInterceptorRabbit();
            }
        });
        put(okhttp3.Interceptor.class, DiChallengeInterceptorRabbit.class, new Callable<DiChallengeInterceptorRabbit>() {
            @Override
            public DiChallengeInterceptorRabbit call() throws Exception {
                return new DiChallengeInterceptorRabbit();
            }
        });
        put(okhttp3.Interceptor.class, PageSpeedOkhttpInterceptor.class, new Callable<PageSpeedOkhttpInterceptor>() {
            @Override
            public PageSpeedOkhttpInterceptor call() throws Exception {
                return new PageSpeedOkhttpInterceptor();
            }
        });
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
