package poi;

import com.didi.sdk.business.api.MapModels;

/**
 * What a caller asks the POI search page for (MapServiceProvider.startAddressPage): which address
 * (start 1, end 2, home 3, company 4, stop 5), from which page, in which city, near which point,
 * with which text already typed.
 */
public class PoiInput {
    public int addressType = 1;
    public String entrancePageId;
    public int cityId;
    public String cityName;
    public String query;
    public MapModels.LatLng location;
}
