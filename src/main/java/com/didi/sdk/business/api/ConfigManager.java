package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

/**
 * The app's remote switches (Apollo toggles) under the names its callers use. A switch asked for
 * with a default takes that default while the remote settings don't name it.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Told the switch's state after the remote settings changed. */
    public interface ToggleListener {
        void onToggleChanged(IToggle toggle);
    }

    public Switch get(String name) {
        return new Switch(name, false);
    }

    public Switch getToggle(String name) {
        return get(name);
    }

    /** The switch now; the listener is told its state after every change of the remote settings. */
    public Switch getToggle(final String name, final ToggleListener listener) {
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                listener.onToggleChanged(get(name));
            }
        });
        return get(name);
    }

    public Switch getToggle(String name, boolean defaultValue) {
        return new Switch(name, defaultValue);
    }

    public Switch getSwitch(String name, boolean defaultValue) {
        return new Switch(name, defaultValue);
    }

    public Switch getSwitchValue(String name, boolean defaultValue) {
        return new Switch(name, defaultValue);
    }

    public Switch getBoolean(String name, boolean defaultValue) {
        return new Switch(name, defaultValue);
    }

    /** Tells the listener the switch's state now and after every change of the remote settings. */
    public void addToggleListener(final String name, final ToggleListener listener) {
        listener.onToggleChanged(get(name));
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                listener.onToggleChanged(get(name));
            }
        });
    }

    /**
     * Tells the listener of every change of the remote settings, and gives the switch as it is now
     * (with its default when the remote settings don't name it), for the caller to apply first.
     */
    public IToggle addToggleListener(final String name, final boolean defaultValue, final ToggleListener listener) {
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                listener.onToggleChanged(getToggle(name, defaultValue));
            }
        });
        return getToggle(name, defaultValue);
    }

    /** One switch: on when the remote settings allow it, or, when they don't name it, its default. */
    /** The city lookup's county switch (Apollo toggle, off when not set). */
    public static final String COUNTY_TOGGLE = "hhdriver_location_county";

    /**
     * The city lookup's county switch: with it on the lookup sends the driver's position; its
     * parameters "max_retry" and "ignore_city_id" give the lookup's retries and the city id that
     * needs none.
     */
    public Switch getCountyConfig() {
        return getToggle(COUNTY_TOGGLE, false);
    }

    /** How often the city lookup retries (the county switch's "max_retry"; 0 while it is off). */
    public int getMaxRetry() {
        Switch county = getCountyConfig();
        return county.allow() ? county.getExperiment().getParam("max_retry", 0) : 0;
    }

    /** The city id the lookup takes without a retry (the county switch's "ignore_city_id"). */
    public String getIgnoreCityId() {
        Switch county = getCountyConfig();
        return county.allow() ? county.getExperiment().getParam("ignore_city_id", "") : "";
    }

    public static class Switch implements ApolloConfig.ExperimentItem {
        private final String name;
        private final boolean defaultValue;

        Switch(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean allow() {
            return Apollo.has(name) ? Apollo.getToggle(name).allow() : defaultValue;
        }

        public boolean isOn() {
            return allow();
        }

        public boolean isEnabled() {
            return allow();
        }

        public Boolean get() {
            return allow();
        }

        /** Whether the experiment is on, under the name the web container reads it. */
        public boolean isValid() {
            return allow();
        }

        @Override
        public IExperiment getExperiment() {
            return Apollo.getToggle(name).getExperiment();
        }

        /** The switch's parameters (its experiment), under the name some callers read them. */
        public IExperiment getParams() {
            return getExperiment();
        }
    }
}
