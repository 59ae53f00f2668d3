package t8;

/** Holds the one set of guidance-widget feature switches. */
public class FeatureToggleManager {
    private static final FeatureToggle INSTANCE = new FeatureToggle();

    public static FeatureToggle getInstance() {
        return INSTANCE;
    }
}
