/*
 * Holds process-wide settings in one eagerly created shared instance: an app config, an event
 * tracker and an integer status that starts at -1. Setting a non-null config also stores its
 * application context in ContextHolder, and getContext reads it back from there, so getContext
 * returns null until ContextHolder has been given a context.
 */
package oz;

import android.content.Context;

public class AppConfigManager {

    public AppConfig config;
    public EventTracker eventTracker;
    public int status = -1;
    public static AppConfigManager instance = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return instance;
    }

    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public Context getContext() {
        return ContextHolder.getApplicationContext();
    }

    @Deprecated
    public void setAppConfig(AppConfig config) {
        new StringBuilder().append("DFAppConfig#setAppConfig, config====").append(config);
        this.config = config;
        if (config != null) {
            ContextHolder.setApplicationContext(config.getAppContext());
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the value just stored, so a caller can assign and test the status in one expression.
     */
    public int setStatus(int status) {
        this.status = status;
        return this.status;
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * False when no config is set; otherwise whatever the config's isEnabled reports.
     */
    public boolean isConfigEnabled() {
        boolean enabled = false;
        if (config != null) {
            enabled = config.isEnabled();
        }
        return enabled;
    }

}
