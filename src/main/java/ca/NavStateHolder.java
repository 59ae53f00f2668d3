package ca;

import com.didi.map.outer.model.LatLng;

/**
 * The navigation state other parts read: where the car is (set by guidance as positions come).
 */
public final class NavStateHolder {
    private static volatile LatLng carPos;

    private NavStateHolder() {
    }

    public static LatLng getCarPos() {
        return carPos;
    }

    public static void setCarPos(LatLng position) {
        carPos = position;
    }
}
