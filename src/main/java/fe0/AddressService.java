package fe0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;

/**
 * The select page's address repository: recommendations and suggestions from the POI server (with
 * the local cache behind them), the user's home and company, and the places the user picks.
 */
public interface AddressService {

    void updateAddressByPoi(SolmeLioParam param, RpcPoi poi, PoiCallback<RpcCommon> callback);

    RpcCommon getCommonAddress(String uid);

    void queryPoiSug(SolmeLioParam param, RpcPoi poi, PoiCallback<RpcRecSug> callback);

    void fetchRecSug(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    void fetchSugList(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    void fetchCommonAddressesByRpc(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    void fetchCommonAddresses(SolmeLioParam param, PoiCallback<RpcCommon> callback);

    void submitPoi(SolmeLioParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback);

    void fetchPoiName(SolmeLioParam param, RpcPoi poi, PoiCallback<String> callback);

    void getUserInfo(@NonNull SolmeLioParam<?, ?> param, @Nullable PoiCallback<HttpResultBase> callback);

    void updateCompany(SolmeLioParam param, boolean updateHome, PoiCallback<HttpResultBase> callback);

    /** Deletes the user's home (addressType 3) or company (4). */
    void updateAddressType(SolmeLioParam param, PoiCallback<HttpResultBase> callback);

    /** Deletes a place from the user's records. */
    void deleteRecPoi(SolmeLioParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback);
}
