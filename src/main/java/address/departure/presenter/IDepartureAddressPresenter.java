package address.departure.presenter;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import df0.PoiCallback;

/**
 * What the address page (AddressActivity) asks of its presenter: search and recommendations, a
 * picked place resolved, recorded or saved as home or company, home and company deleted or their
 * server sync switched, and the page key that finds the host's own data fetcher.
 */
public interface IDepartureAddressPresenter {

    void setCityCode(int cityCode);

    void saveHomeCompanyPoi(AddressParam param, RpcPoi poi);

    void addPoi(AddressParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback);

    void updatePoi(AddressParam param, RpcPoi poi);

    void deleteHomeCompanyPoi(AddressParam param, RpcPoi poi);

    void resolvePoi(AddressParam param, RpcPoi poi);

    void searchPoi(AddressParam param, String query, boolean isManSearch);

    void deleteCommonAddress(AddressParam param, int addressType);

    void clearHomeCompany(AddressParam param);

    void setHomeCompanyEnabled(AddressParam param, boolean isEnabled);

    void loadRecSug(AddressParam param);
}
