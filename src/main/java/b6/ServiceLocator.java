/*
 * Resolves one implementation for each of five interfaces through ComponentRegistry.load and
 * exposes them from a lazily created singleton; each lookup keeps the last element the registry
 * returns. VersionProvider and ResDownloadProvider are resolved in the constructor, with a logging
 * fallback for the latter. PermissionHelper, ServiceFactory and LifecycleHook are loaded on the
 * first call to their getters. getVersion returns -1 when no VersionProvider was found.
 */
package b6;

import android.content.Context;

import androidx.annotation.RestrictTo;

import registry.ComponentRegistry;

import java.util.Iterator;

import voice.assist.ResDownloadCallback;
import logging.Logger;

/**
 * 服务定位者
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ServiceLocator {

    /**
     * Log tag used in the fallback provider's error messages.
     */
    public final static String TAG = "SpiLoader";

    public static final class Holder {
        /**
         * Created when Holder is first initialized, which normally happens on the first
         * getInstance call.
         */
        public static ServiceLocator INSTANCE = new ServiceLocator();

        public static ServiceLocator getInstance() {
            return INSTANCE;
        }
    }

    public static ServiceLocator getInstance() {
        return Holder.getInstance();
    }

    public LifecycleHook lifecycleHook;
    public VersionProvider versionProvider;
    public ResDownloadProvider resDownloadProvider;
    public PermissionHelper permissionHelper;
    public ServiceFactory serviceFactory;

    public ServiceLocator() {
        Iterator providers = ComponentRegistry.load(VersionProvider.class).iterator();
        while (providers.hasNext()) {
            this.versionProvider = (VersionProvider) providers.next();
        }
        Iterator resDownloadProviders = ComponentRegistry.load(ResDownloadProvider.class).iterator();
        while (resDownloadProviders.hasNext()) {
            this.resDownloadProvider = (ResDownloadProvider) resDownloadProviders.next();
        }
        if(resDownloadProvider == null){
            // 未注册实现时使用默认实现：只记录日志，并视为已下载
            resDownloadProvider = new ResDownloadProvider() {
                @Override
                public void downloadRes(Context context, ResDownloadCallback callback) {
                    Logger.getInstance().error(TAG, "downloadRes error mWakeupResDownloadProvider is deafult");
                }

                @Override
                public boolean isDownLoad(Context context) {
                    Logger.getInstance().error(TAG, "isDownLoad error mWakeupResDownloadProvider is deafult");
                    // Returning true reports the resources as already present. Because of this
                    // fallback, getResDownloadProvider never returns null once construction
                    // finishes.
                    return true;
                }
            };
        }
    }

    public PermissionHelper getPermissionHelper() {
        // When the registry yields nothing, the field stays null, so this lookup runs again on
        // every call until an implementation appears.
        if (permissionHelper == null) {
            Iterator permissionHelpers = ComponentRegistry.load(PermissionHelper.class).iterator();
            while (permissionHelpers.hasNext()) {
                this.permissionHelper = (PermissionHelper) permissionHelpers.next();
            }
        }
        return permissionHelper;
    }


        public ServiceFactory getServiceFactory() {
        if (serviceFactory == null) {
            Iterator serviceFactories = ComponentRegistry.load(ServiceFactory.class).iterator();
            while (serviceFactories.hasNext()) {
                this.serviceFactory = (ServiceFactory) serviceFactories.next();
            }
        }
        return serviceFactory;
    }

    public ResDownloadProvider getResDownloadProvider(){
        return resDownloadProvider;
    }

    public LifecycleHook getLifecycleHook() {
        if (lifecycleHook == null) {
            Iterator lifecycleHooks = ComponentRegistry.load(LifecycleHook.class).iterator();
            while (lifecycleHooks.hasNext()) {
                this.lifecycleHook = (LifecycleHook) lifecycleHooks.next();
            }
        }
        return lifecycleHook;
    }

    public int getVersion(){
        VersionProvider provider = versionProvider;
        if(provider != null){
            return provider.getVersion();
        }else {
            // -1 signals that no VersionProvider was found at construction; the lookup is not
            // repeated later.
            return -1;
        }

    }
}
