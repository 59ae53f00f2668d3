/*
 * Declares the asynchronous contract for address operations. These include fetching recommendation
 * and suggestion lists, reading common addresses, and saving, adding, annotating, submitting,
 * looking up and deleting POIs. Every method except getCommonAddress returns nothing and reports
 * its outcome through a PoiCallback typed to the response model.
 */
package fe0;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;


/**
 * 地址相关操作
 */
public interface AddressManager {

    void fetchRecSugList(AddressParam param, final PoiCallback<RpcRecSug> callback);

    void fetchRecSug(AddressParam param, final PoiCallback<RpcRecSug> callback);

    void fetchCommonAddresses(AddressParam param, String from, final PoiCallback<RpcCommon> callback);

    void fetchCommonAddressList(AddressParam param, final PoiCallback<RpcCommon> callback);

    /**
     * The only synchronous member here: it returns the common address for the given uid directly
     * instead of through a callback.
     */
    RpcCommon getCommonAddress(String uid);

    void queryPoiRecSug(AddressParam param, RpcPoi startPoi, final PoiCallback<RpcRecSug> callback);

    /**
     * The only method here that reports through PoiCallback instead of PoiCallback.
     */
    void savePoi(AddressParam param, RpcPoi poi, final PoiCallback<HttpResultBase> callback);

    void addCommonPoi(AddressParam param, RpcPoi poi, final PoiCallback<RpcCommon> callback);

    void updatePoiNote(final AddressParam param, RpcPoi poi, final PoiCallback<String> callback);

    /**
     * Unlike most members, this takes a SolmeLioParam, plus a flag that selects updating over a
     * fresh submission.
     */
    void submitAddress(final SolmeLioParam param, boolean update, final PoiCallback<HttpResultBase> callback);

    void fetchAddressByUid(SolmeLioParam param, String uid, final PoiCallback<RpcCommon> callback);

    void deletePoi(AddressParam param, RpcPoi poi, final PoiCallback<HttpResultBase> callback);
}
