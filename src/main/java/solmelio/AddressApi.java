/*
 * Declares the address and POI operations behind this API. Eight of its methods deliver their
 * result through a PoiCallback typed to the reply, and reportPoi takes no callback. loadCommon and
 * saveCommon instead return or take an RpcCommon directly, keyed by a file name. Each
 * network-style method receives the shared SolmeLioParam first.
 */
package solmelio;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;

public interface AddressApi {

    void fetchSugForPoi(SolmeLioParam param, RpcPoi poi, PoiCallback<RpcRecSug> callback);

    void reportPoi(SolmeLioParam param, RpcPoi poi);

    void submitPoiFeedback(SolmeLioParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback);
    void requestConfig(SolmeLioParam param,
                       PoiCallback<RpcCommon> callback);

    void fetchUserAddresses(SolmeLioParam param,
                            String token, PoiCallback<RpcCommon> callback);

    void fetchRecSug(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    void fetchSugList(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    void uploadPoi(SolmeLioParam param, RpcPoi poi, PoiCallback<RpcCommon> callback);

    RpcCommon loadCommon(String fileName);

    void saveCommon(String fileName, RpcCommon info);

    void fetchCityName(SolmeLioParam solmeLioParam, PoiCallback<String> callback);

}
