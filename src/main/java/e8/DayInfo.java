/*
 * Plain holder for one day's sunrise and sunset values, plus the city name and coordinates they
 * belong to; TwilightStorage writes it out as a comma-separated record and rebuilds it from one.
 */
package e8;

import com.didi.map.outer.model.LatLng;

public class DayInfo {
    public String cityName;

    public String day;

    public LatLng location;

    public double sunRise;

    public double sunSet;

    /**
     * The parameter order (day, sunrise, sunset, city, location) differs from the field order, so
     * check positional calls against it.
     */
    public DayInfo(String day, double sunRise, double sunSet, String cityName, LatLng location) {
        this.day = day;
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.cityName = cityName;
        this.location = location;
    }

    @Override
    public String toString() {
        return "DayInfo{" +
                "day='" + day + '\'' +
                ", sunRise=" + sunRise +
                ", sunSet=" + sunSet +
                ", cityName='" + cityName + '\'' +
                ", location=" + location +
                '}';
    }
}
