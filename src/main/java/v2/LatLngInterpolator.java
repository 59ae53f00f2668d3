/*
 * Blends two coordinates linearly: a fraction of 0 returns a, 1 returns b, and 0.5 returns their
 * midpoint.
 */
package v2;

import com.didi.map.outer.model.LatLng;

/**
 * 线性插值
 */
public final class LatLngInterpolator {
    public LatLng interpolate(float fraction, LatLng a, LatLng b) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * fraction,
                a.longitude + (b.longitude - a.longitude) * fraction);
    }
}
