package addresssdk;

import com.sdk.poibase.model.city.RpcCity;

/** Told the city that a page's city list picked. */
public interface CityCallback {
    void onCitySelected(RpcCity city);
}
