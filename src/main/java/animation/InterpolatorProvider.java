package animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The interpolators the POI pages' cards move with; the default one eases in and out.
 */
public class InterpolatorProvider {
    private static final InterpolatorProvider INSTANCE = new InterpolatorProvider();

    private final Interpolator defaultInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    public static InterpolatorProvider getInstance() {
        return INSTANCE;
    }

    public Interpolator getDefaultInterpolator() {
        return defaultInterpolator;
    }

    public Interpolator getInterpolator() {
        return defaultInterpolator;
    }
}
