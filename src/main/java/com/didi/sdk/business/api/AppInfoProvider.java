package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import registry.ComponentRegistry;

/**
 * Facts about the app (package, version, name, debuggable), the server's app config
 * ({@link #getConfig()}, {@link #getAppInfo()}) and the server's clock: requests carry
 * the server time, which is the device time corrected by the offset that the server last told.
 */
public class AppInfoProvider {

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    /** Kotlin callers read it as a property. */
    public static final AppInfoProvider instance = INSTANCE;

    private final ServerClock clock = new ServerClock();
    private static final ServerConfig SERVER_CONFIG = new ServerConfig();
    private static final AppInfo APP_INFO = new AppInfo(SERVER_CONFIG);

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    /** The server's app config, as last given. */
    public ServerConfig getConfig() {
        return SERVER_CONFIG;
    }

    public ServerConfig getAppConfig() {
        return SERVER_CONFIG;
    }

    /** The one business config service (business.config.ConfigServiceProviderImpl) that the registry gives, built on first use. */
    private static final class ConfigServiceHolder {
        static final ConfigServiceProvider INSTANCE = ComponentRegistry.getService(ConfigServiceProvider.class).get();
    }

    /** The business config service; null when the registry gives none. */
    public static ConfigServiceProvider getConfigService() {
        return ConfigServiceHolder.INSTANCE;
    }

    /** The app's ids and links from the server's config. */
    public static AppInfo getAppInfo() {
        return APP_INFO;
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public String getPackageName() {
        return context().getPackageName();
    }

    public int getVersionCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean isDebuggable() {
        return AbTestConfig.getInstance().isDebuggable();
    }

    public String getAppName() {
        return AbTestConfig.getInstance().getAppName();
    }

    /** The signed-in driver's account. */
    public DriverInfoProvider getAccountInfo() {
        return DriverInfoProvider.getInstance();
    }

    /** The country calling code of the signed-in driver's phone, "" when nobody is signed in. */
    public String getDialingCountryCode() {
        return DriverInfoProvider.getInstance().getCountryCode();
    }

    /** The server's clock; the same clock under each name that callers use. */
    public ServerClock getTimeProvider() {
        return clock;
    }

    public ServerClock getServerTime() {
        return clock;
    }

    public ServerClock getTimeInfo() {
        return clock;
    }

    public ServerClock getClock() {
        return clock;
    }

    public ServerClock getTimeSync() {
        return clock;
    }

    /**
     * The server's time as the device knows it: the device clock plus the offset that the last
     * server time gave. Until a server time arrives the offset is 0: the device clock is all there is,
     * and nothing says it is off.
     */
    public static class ServerClock {
        /** How far the device clock may be from the server's before the driver is told to set it. */
        private static final long MAX_SKEW_MILLIS = 5 * 60 * 1000L;

        private volatile long offsetMillis;
        private volatile boolean synced;

        /** Takes the server's time (ms) and keeps how far the device clock is from it. */
        public void sync(long serverTimeMillis) {
            offsetMillis = serverTimeMillis - System.currentTimeMillis();
            synced = true;
        }

        /** Server time in ms. */
        public long getServerTime() {
            return System.currentTimeMillis() + offsetMillis;
        }

        public long currentTimeMillis() {
            return getServerTime();
        }

        /** Server time in seconds. */
        public long getCurrentTime() {
            return getServerTime() / 1000L;
        }

        public long getSeconds() {
            return getCurrentTime();
        }

        public long getOffsetSeconds() {
            return offsetMillis / 1000L;
        }

        public boolean isTimeInvalid() {
            return synced && Math.abs(offsetMillis) > MAX_SKEW_MILLIS;
        }
    }
}
