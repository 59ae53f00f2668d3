package location;

import java.io.Serializable;

/** A fix of the driver's car as the POI pages keep it (where the car is, how sure, from what). */
public class LocationInfo implements Serializable {
    public double latitude;
    public double longtitude;
    public float accuracy;
    public String provider;
}
