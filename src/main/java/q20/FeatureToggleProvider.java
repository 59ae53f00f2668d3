package q20;

/** A feature switch source: whether a feature is on, its parameters, and listeners told when they change. */
public interface FeatureToggleProvider {

    boolean allow(String featureKey);

    <T> T getParams(String featureKey, String paramKey, T defaultValue);

    void removeStateListener(StateListener listener);

    void addStateListener(StateListener listener);

    interface StateListener {
        void onStateChanged();
    }
}
