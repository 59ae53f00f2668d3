package com.didi.sdk.business.api;

/** The app's remote experiments (Apollo): an {@link ExperimentItem} is one, as ConfigManager hands it out. */
public final class ApolloConfig {

    private ApolloConfig() {
    }

    /** One experiment: whether it is available to this driver, and its parameters (getExperiment). */
    public interface ExperimentItem extends ToggleConfig.Toggle {
        default boolean isAvailable() {
            return allow();
        }
    }
}
