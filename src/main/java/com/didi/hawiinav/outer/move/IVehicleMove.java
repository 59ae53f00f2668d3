package com.didi.hawiinav.outer.move;

import android.location.Location;

import java.util.List;

/**
 * Told by {@link VehicleMove} when the car's move state changes, with the points the state was
 * judged on.
 */
public interface IVehicleMove {

    void Callback_VehicleMove(int status, List<Location> trackPoints);
}
