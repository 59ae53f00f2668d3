/*
 * Plain public-field record of a latitude/longitude pair plus three integer fields.
 */
package xs;

public class LocationInfo {
    public double lat;
    public double lng;
    public int method;
    public int if_first;
    public int type;
}
