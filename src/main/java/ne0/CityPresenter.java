package ne0;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/** Loads the city list for the city view, filters it and switches its tabs. */
public interface CityPresenter {
    void loadCities(int productId, boolean gatherHotCity, boolean showAllCity);

    void showCities(ArrayList<RpcCity> cities);

    void search(String key);

    void selectTab(int tabType);
}
