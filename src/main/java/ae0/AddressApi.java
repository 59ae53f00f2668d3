/*
 * Declares the operations the address SDK offers. AddressSdk.create and createWithTheme hand out
 * the implementation. Data calls take a Context and report back through a typed PoiCallback. Page
 * launchers take an Activity or Fragment plus a caller-chosen requestCode, and several come in
 * matching Activity and Fragment forms with the same parameters. Launchers configured by
 * AddressParam or SolmeLioParam declare AddressException, while the city pickers take a CityParam
 * and declare none.
 */
package ae0;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.city.CityParam;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;

import java.util.ArrayList;

/**
 * Entry points for address, city and POI selection plus saving and loading addresses. Methods
 * declaring AddressException may reject bad AddressParam or SolmeLioParam input.
 */
public interface AddressApi {
    /**
     * Both result constants are -1, the same value as Activity.RESULT_OK, so a result handler
     * cannot tell address results from city results by this code and must match on its own
     * requestCode instead.
     */
    int RESULT_ADDRESS = -1;
    int RESULT_CITY = -1;

    /**
     * saveCities and loadCities take only an int type, with no AddressParam, and declare no
     * AddressException; loadCities returns the list as an ArrayList of RpcCity through its
     * callback.
     */
    void saveCities(Context context, int type);

    void loadCities(Context context, int type, boolean firstFlag, boolean secondFlag, int scene, PoiCallback<ArrayList<RpcCity>> callback);

    /**
     * The common-address calls (list, add, fetch by id) return RpcCommonPoi lists or a single
     * RpcCommon through PoiCallback, and they can throw AddressException before any result is
     * delivered.
     */
    void fetchCommonAddressList(Context context, AddressParam addressParam, PoiCallback<ArrayList<RpcCommonPoi>> callback) throws AddressException;

    void launchSolmeLioPage(Context context, SolmeLioParam param);

    void addCommonPoi(Context context, AddressParam addressParam, RpcPoi poi, PoiCallback<RpcCommon> callback) throws AddressException;

    /**
     * The requestCode passed to the launchers is the caller's own value for matching the returned
     * result to the page it opened.
     */
    void startAddressActivity(Activity activity, AddressParam addressParam, int requestCode) throws AddressException;

    void startAddressFromFragment(Fragment fragment, AddressParam addressParam, int requestCode, boolean flag, RpcRecSug recSug) throws AddressException;

    void startCommuteSettingsFromFragment(Fragment fragment, AddressParam addressParam, int requestCode, boolean flag) throws AddressException;

    void startCommuteSettings(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException;

    void startAddressSelectFromFragment(Fragment fragment, AddressParam addressParam, int requestCode, RpcRecSug recSug) throws AddressException;

    void startAddressSelect(Activity activity, AddressParam addressParam, int requestCode, RpcRecSug recSug) throws AddressException;

    void startAddressSelectActivity(Activity activity, AddressParam addressParam, int requestCode, boolean flag) throws AddressException;

    void startAddressSelectForResult(Activity activity, AddressParam addressParam, int requestCode, boolean flag, RpcRecSug recSug) throws AddressException;

    /**
     * The four city launchers differ only by host (Activity or Fragment) and by an extra boolean
     * flag; none of them throws a checked exception.
     */
    void startCitySelect(Activity activity, CityParam cityParam, int requestCode);

    void startCitySelectPage(Fragment fragment, CityParam cityParam, int requestCode);

    void startCityPicker(Activity activity, CityParam cityParam, int requestCode, boolean flag);

    void startCitySelectFromFragment(Fragment fragment, CityParam cityParam, int requestCode, boolean flag);

    void startCommonAddressActivity(Activity activity, SolmeLioParam param, int requestCode, boolean flag) throws AddressException;

    void startSolmeLioForResult(Activity activity, SolmeLioParam param, int requestCode, boolean flag) throws AddressException;

    void startSolmeLioFromFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean flag) throws AddressException;

    void startDepartureConfirmFromFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean flag) throws AddressException;

    void startCommonAddressPage(Fragment fragment, SolmeLioParam param, int requestCode) throws AddressException;

    void startCommonAddressFromFragment(Fragment fragment, SolmeLioParam param, int requestCode, boolean flag) throws AddressException;

    void startDepartureConfirm(Activity activity, SolmeLioParam param, int requestCode, boolean flag) throws AddressException;

    void startCommonAddress(Activity activity, SolmeLioParam param, int requestCode) throws AddressException;

    /**
     * This launcher and launchSolmeLioPage take a plain Context instead of an Activity or
     * Fragment, and neither declares AddressException.
     */
    void launchSolmeLioPageWithCode(Context context, int requestCode, SolmeLioParam param);

    void startSolmeLioWithLimit(Activity activity, SolmeLioParam param, int requestCode, boolean flag) throws AddressException;

    /**
     * startSearchConfirm adds a String tag and declares no AddressException, unlike the other
     * SolmeLioParam launchers that take an Activity.
     */
    void startSearchConfirm(Activity activity, SolmeLioParam param, int requestCode, String tag);

    void fetchCommonAddressesByName(Context context, AddressParam addressParam, String addressId, PoiCallback<RpcCommon> callback) throws AddressException;
}
