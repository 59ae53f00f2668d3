package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;

/**
 * The remote toggle service (foundation.apollo.ToggleServiceProviderImpl implements it over Apollo):
 * set up, reset and refreshed, its listeners told when the toggles change, and a toggle read now
 * ({@link ToggleResult}) or handed to a callback ({@link AsyncToggleResult}).
 */
public interface ToggleServiceProvider {

    void init(ToggleConfig config);

    void reset();

    void refresh();

    void addListener(ToggleListener listener);

    void removeListener(ToggleListener listener);

    ToggleResult get(String toggleName);

    ToggleResult get(String toggleName, boolean isAllowCache);

    AsyncToggleResult get(String toggleName, ToggleCallback callback);

    AsyncToggleResult get(String toggleName, boolean isAllowCache, ToggleCallback callback);

    /** One remote toggle. */
    interface Toggle extends ToggleConfig.Toggle {
    }

    /** Told when the toggles were updated. */
    interface ToggleListener {
        void onToggleUpdated();
    }

    /** Told the toggle asked for. */
    interface ToggleCallback {
        void onResult(Toggle toggle);
    }

    /** A toggle as the settings have it now; one they don't name is off. */
    class ToggleResult implements Toggle {
        private final String name;
        private final boolean allowCache;

        public ToggleResult(String name, boolean allowCache) {
            this.name = name;
            this.allowCache = allowCache;
        }

        @Override
        public String getName() {
            return name;
        }

        public boolean isAllowCache() {
            return allowCache;
        }

        @Override
        public boolean allow() {
            return Apollo.has(name) && Apollo.getToggle(name).allow();
        }

        @Override
        public IExperiment getExperiment() {
            return Apollo.getToggle(name).getExperiment();
        }
    }

    /** A toggle handed to its callback as soon as it is read. */
    class AsyncToggleResult extends ToggleResult {
        public AsyncToggleResult(String name, boolean allowCache, ToggleCallback callback) {
            super(name, allowCache);
            if (callback != null) {
                callback.onResult(this);
            }
        }
    }
}
