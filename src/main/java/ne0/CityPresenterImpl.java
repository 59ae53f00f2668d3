/*
 * Drives the city picker view. loadCities fetches the list from the server and falls back to the
 * device copy; showCities takes a list from the caller; both store it in allCities and then call
 * show. search and selectTab only change the key or the tab and re-render, and they show nothing
 * new until a list has arrived. show rebuilds the visible list from allCities every time, so key,
 * tabType and includeHotCity are the shared filter state that every path reads.
 */
package ne0;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.address.R;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import citystore.CityStore;
import df0.PoiCallback;
import pe0.CityView;

/**
 * The city list's presenter: the list comes from the POI server (the copy kept on the device when
 * the server's is unchanged or cannot be had), filtered by the typed text (a name that holds it)
 * and by tab (1 mainland, 2 abroad) when the top tabs show.
 */
public class CityPresenterImpl implements CityPresenter {
    private final Activity activity;
    private final CityView view;
    private final boolean showTopTab;
    private final RpcCity currentCity;
    private final int accessKeyId;
    /**
     * Null until loadCities gets a usable answer or cached copy, or showCities gets a non-empty
     * list; show dereferences it, so it must not run while this is null.
     */
    private RpcCities allCities;
    private ArrayList<RpcCity> shown = new ArrayList<>();
    /**
     * Starts on tab 1, but it only takes effect when showTopTab is true; otherwise show passes 0.
     */
    private int tabType = 1;
    private boolean includeHotCity;
    private String key = "";

    public CityPresenterImpl(Activity activity, CityView view, boolean showTopTab, RpcCity currentCity, int accessKeyId) {
        this.activity = activity;
        this.view = view;
        this.showTopTab = showTopTab;
        this.currentCity = currentCity;
        this.accessKeyId = accessKeyId;
    }

    @Override
    public void loadCities(int productId, boolean gatherHotCity, boolean showAllCity) {
        includeHotCity = gatherHotCity;
        view.updateCityTopTabViewVisible(showTopTab);
        view.updateCurrentCityView(true, currentCity);
        view.showProgressDialog(true);
        final CityStore store = new CityStore(activity);
        final RpcCities cached = store.readCachedCities();
        // Sends the cached list's version, or 0 when nothing is cached.
        store.requestCities(cached == null ? 0 : cached.version, 0, new PoiCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities cities) {
                view.dismissProgressDialog();
                // A null answer, a nonzero errno, or null or empty groups all fall back to the
                // cached copy, which may itself be null; only a usable answer overwrites the
                // stored cache.
                if (cities != null && cities.errno == 0 && cities.groups != null && !cities.groups.isEmpty()) {
                    store.saveCities(cities);
                    allCities = cities;
                } else {
                    allCities = cached;
                }
                if (allCities == null) {
                    view.showErrorView(activity.getString(R.string.poi_one_address_city_data_error_msg), true);
                    return;
                }
                show();
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
                // On a transport failure, a cached copy is still shown; without one, the error
                // text depends on whether the exception counts as a network error.
                if (cached != null) {
                    allCities = cached;
                    show();
                    return;
                }
                view.showErrorView(activity.getString(NetworkErrorUtils.isNetworkError(e)
                        ? R.string.poi_one_address_error_net : R.string.poi_one_address_city_data_error_msg), true);
            }
        });
    }

    @Override
    public void showCities(ArrayList<RpcCity> cities) {
        if (cities == null || cities.isEmpty()) {
            view.showErrorView(activity.getString(R.string.poi_one_address_city_data_error_msg), true);
            return;
        }
        // Wraps the given list in a single group so show can treat it like a server answer; the
        // stored cache is left untouched.
        RpcCities given = new RpcCities();
        RpcCities.Group group = new RpcCities.Group();
        group.cities = cities;
        given.groups = new ArrayList<>();
        given.groups.add(group);
        allCities = given;
        show();
    }

    @Override
    public void search(String key) {
        // A null key becomes "", so show's empty check treats it as no filter.
        this.key = key == null ? "" : key;
        if (allCities != null) {
            show();
        }
    }

    @Override
    public void selectTab(int tabType) {
        this.tabType = tabType;
        view.updateSelectedTabView(tabType);
        if (allCities != null) {
            show();
        }
    }

    private void show() {
        // Tab 0 is passed when the top tabs are hidden; for example, showTopTab false with tabType
        // 2 still filters with 0.
        ArrayList<RpcCity> cities = allCities.toCityList(activity, showTopTab ? tabType : 0, includeHotCity, true);
        if (TextUtils.isEmpty(key)) {
            shown = cities;
            view.updateCurrentCityView(true);
            view.updateIndexControlViewVisible(true);
            view.updateView(shown, key, includeHotCity);
            return;
        }
        // Matching is a case-insensitive substring test that uses Locale.ROOT, so the result does
        // not depend on the device locale; for example, key "UB" matches a city named "Dublin".
        String lower = key.toLowerCase(Locale.ROOT);
        ArrayList<RpcCity> matched = new ArrayList<>();
        for (RpcCity city : cities) {
            // Cities with a null name never match, and a city whose cityId is already in matched
            // is skipped, so a city listed twice in the list appears only once.
            if (city.name != null && city.name.toLowerCase(Locale.ROOT).contains(lower) && !contains(matched, city)) {
                matched.add(city);
            }
        }
        view.updateCurrentCityView(false);
        view.updateIndexControlViewVisible(false);
        // When nothing matches, shown keeps its previous list and only the no-result view is
        // shown.
        if (matched.isEmpty()) {
            view.showNoSearchView();
        } else {
            shown = matched;
            view.updateView(shown, key, false);
        }
    }

    /**
     * Compares by cityId, not by object identity, with a linear scan, so deduplicating n cities
     * against m matches costs up to n·m comparisons.
     */
    private static boolean contains(ArrayList<RpcCity> cities, RpcCity city) {
        for (RpcCity c : cities) {
            if (c.cityId == city.cityId) {
                return true;
            }
        }
        return false;
    }
}
