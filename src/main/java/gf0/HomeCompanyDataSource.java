/*
 * Contract for a source of per-user home and company addresses, keyed by SolmeLioParam.
 * Implementations report load state, sync the on/off switch through a callback, save, update or
 * delete addresses, expose change listeners, and build an AddressModel for a uid.
 */
package gf0;

import androidx.annotation.NonNull;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

public interface HomeCompanyDataSource {
    boolean hasHomeCompanyLoaded(SolmeLioParam param);

    void syncSwitch(SolmeLioParam param, boolean isOpen, SyncCallback homeCompanyCallback);

    boolean deleteHomeCompany(SolmeLioParam param);

    boolean updateHomeAndCompany(SolmeLioParam param, RpcPoi home, RpcPoi company);

    boolean updateAddress(SolmeLioParam param, RpcPoi address);

    @NonNull
    AddressChangeNotifier getListeners();

    boolean isFirstLoad(SolmeLioParam param);

    boolean saveAddressByType(SolmeLioParam param, RpcPoi address);

    @NonNull
    AddressModel getAddressModelFor(String uid);
}
