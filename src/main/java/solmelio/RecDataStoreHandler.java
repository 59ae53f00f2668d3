/*
 * Serves recommendation and suggestion address results with a local fallback. Successful rec
 * replies are stored per city and type in PoiSelectorDataManager, and failed or error replies are
 * answered from that store when it holds matching POIs. The failure handlers take the IOException,
 * and the success handlers take the server reply. handleRecSuccess refreshes a city's cache
 * through storeRecData once it is older than cacheExpireSeconds, and evicts a city when the
 * saved-city limit is reached. sugFailCount is shared across sug calls, so the store is tried for
 * sug only after the count passes a toggle threshold. Each fallback decision is reported through
 * SolmeLioTrack.
 */
package solmelio;

import android.content.Context;
import android.text.TextUtils;

import ad0.CollectionUtils;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.address.util.ApolloToggles;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.RpcModel;
import df0.PoiCallback;
import df0.PoiLog;

import je0.PoiSelectorDataManager;
import je0.SingleCityData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecDataStoreHandler extends RpcModel {

    public static final String LOG_TAG = "SolmeLioBaseMode";

    /**
     * 本地缓存的时间
     */
    public int cacheExpireSeconds = 21600;

    /**
     * sugFail 次数 （含失败的请求）
     */
    public int sugFailCount = 0;

    /**
     * 是否应用了本地缓存池
     */
    public boolean dataStoreEnabled = true;

    /**
     * SolmeLioTrack 统计接口请求状态码：-200接口请求超时状态，-300：接口请求失败状态
     */
    public static final int ERR_TIMEOUT = -200;
    /**
     * Used only by the two failure handlers to tag the tracked event from the IOException; the
     * reply handlers pass the server's errno to the tracker instead.
     */
    public static final int ERR_DEFAULT = -300;

    public RecDataStoreHandler(Context context) {
        super(context);
    }

    /**
     * Prefers the userId set on the param, then the uid from its user-info callback; a null param,
     * or both empty, gives an empty string.
     */
    public String getUserId(SolmeLioParam param) {
        if (param != null && !TextUtils.isEmpty(param.userId)) {
            return param.userId;
        }
        if (param != null && param.getUserInfoCallback != null
                && !TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return param.getUserInfoCallback.getUid();
        }
        return "";
    }

    /**
     * 当推荐的接口请求失败时判断data store是否可用
     */
    public void handleRecFailure(int useType, int cityId, String token,
                                 PoiCallback<RpcRecSug> callback, IOException e) {
        // Type 5 is looked up in the same cache bucket as type 2, so both types share stored
        // lists; the other handlers apply the same remapping.
        if (useType == 5) {
            useType = 2;
        }
        RpcRecSug dataStoreRecSuggest = new RpcRecSug();
        // Unlike sug, the rec fallback needs no failure count and looks up the cached list for
        // this city, type and token on the first failure.
        List tempPoiRecList = PoiSelectorDataManager.getInstance().getPoiList(cityId, useType, token);
        if (CollectionUtils.isEmpty(dataStoreRecSuggest.rec_poi_list) && !CollectionUtils.isEmpty(tempPoiRecList)) {
            dataStoreRecSuggest.rec_poi_list = (ArrayList) AddressPoiUtils.toRpcPoiList(tempPoiRecList);
            dataStoreRecSuggest.errno = 0;
            SolmeLioTrack.trackLocalCacheUse(cityId, "", true, true, NetworkErrorUtils.isTimeoutException(e) ? ERR_TIMEOUT : ERR_DEFAULT);
            PoiLog.debug(LOG_TAG, "handleFailRecDataStore-use store data-" + "poiDataBaseEntityList.size()==" +
                    tempPoiRecList.size() + "--addressType=" + useType + "---rpcRecSug.errno==" + dataStoreRecSuggest.errno);
            // The callback is called here without a null check, so it must be non-null whenever
            // cached POIs exist; the failure branch below tolerates a null callback.
            callback.onSuccess(dataStoreRecSuggest);
        } else {
            PoiLog.debug(LOG_TAG, "handleFailRecDataStore-is not use store data--addressType=" + useType + "---rpcRecSug.errno==" + dataStoreRecSuggest.errno);
            SolmeLioTrack.trackLocalCacheUse(cityId, "", true, false, NetworkErrorUtils.isTimeoutException(e) ? ERR_TIMEOUT : ERR_DEFAULT);
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * 当Sug的接口请求失败时判断data store是否可用
     */
    public void handleSugFailure(int useType, int cityId, String queryText,
                                 PoiCallback<RpcRecSug> callback, IOException e, String token) {
        if (useType == 5) {
            useType = 2;
        }
        // The count is raised before the threshold check, so it already includes the current
        // failure.
        sugFailCount++;
        // Needs strictly more failures than the toggle value: with getSugFailCount() = 2, the
        // cache is tried from the third consecutive failure (3 >= 3). City ids below 1 never use
        // the cache.
        if (sugFailCount >= ApolloToggles.getSugFailCount() + 1 && cityId >= 1) {
            List poiDataBaseEntityList;
            RpcRecSug dataStoreRecSuggest = new RpcRecSug();
            // Cached entries are matched by the query text as well as by city, type and token.
            poiDataBaseEntityList = PoiSelectorDataManager.getInstance().getPoiListByQuery(cityId, useType, queryText, token);

            if (CollectionUtils.isEmpty(dataStoreRecSuggest.result) && !CollectionUtils.isEmpty(poiDataBaseEntityList)) {
                dataStoreRecSuggest.result = (ArrayList) AddressPoiUtils.toRpcPoiList(poiDataBaseEntityList);
                dataStoreRecSuggest.errno = 0;
                PoiLog.debug(LOG_TAG, " handleFailSugDataStore--use store data--" + "poiDataBaseEntityList.size()=" +
                        poiDataBaseEntityList.size());
                SolmeLioTrack.trackLocalCacheUse(cityId, "", false, true, NetworkErrorUtils.isTimeoutException(e) ? ERR_TIMEOUT : ERR_DEFAULT);
                if (callback != null) {
                    callback.onSuccess(dataStoreRecSuggest);
                }
            } else {
                SolmeLioTrack.trackLocalCacheUse(cityId, "", false, false, NetworkErrorUtils.isTimeoutException(e) ? ERR_TIMEOUT : ERR_DEFAULT);
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        } else {
            // Below the threshold the failure passes straight through, and the raised count
            // carries over to the next call.
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }


    /**
     * 当推荐的接口请求成功时将缓存存储在data store
     */
    public void handleRecSuccess(RpcRecSug rpcRecSug, int useType, final int cityId, final String token,
                                 PoiCallback<RpcRecSug> callback) {
        // Stays false while the city's cache is still fresh, so an unexpired entry is not
        // rewritten.
        boolean shouldGetData = false;
        // Seconds since the epoch, the same unit as the saved end times and cacheExpireSeconds
        // (21600 s).
        final Long currentTime = System.currentTimeMillis() / 1000;
        if (useType == 5) {
            useType = 2;
        }
        /**
         * 接口请求成功时存储数据
         */
        if (rpcRecSug != null && rpcRecSug.errno == 0
                && !CollectionUtils.isEmpty(rpcRecSug.rec_poi_list) && cityId > 0 && !TextUtils.isEmpty(token)) {

            // Reached only for a successful reply with a non-empty rec list, a positive city id
            // and a non-empty token.
            SingleCityData singleCityData = PoiSelectorDataManager.getInstance().getSingleCityData(cityId);
            if (singleCityData != null && singleCityData.getId() == cityId) {
                // Type 2 keeps its own timestamp; every other type uses the sug timestamp,
                // matching the choice in storeRecData.
                Long saveEndTime = useType == 2 ? singleCityData.getSaveEndTime() :
                        singleCityData.getSugSaveEndTime();
                // Example: saved at 1000 and now 22601 gives 21601 > 21600, so this city's lists
                // of this type are deleted and rebuilt from the reply. At exactly 22600 the old
                // data stays.
                if (currentTime - saveEndTime > cacheExpireSeconds) {
                    PoiSelectorDataManager.getInstance().deletePoiListByCityAndType(singleCityData.getId().intValue(), useType);
                    shouldGetData = true;
                }
            } else if (singleCityData == null) {
                singleCityData = new SingleCityData();
                singleCityData.setId((long) cityId);
                shouldGetData = true;
                List<SingleCityData> list = PoiSelectorDataManager.getInstance().getAllSingleCityData();
                // Evicts when the saved-city count already reaches the toggle limit. With
                // getCitySavedCount() = 5 and 5 cities saved, the first city in the list loses its
                // POIs and its record before the new city is added, keeping the count at 5.
                if (!CollectionUtils.isEmpty(list) && list.size() > ApolloToggles.getCitySavedCount() - 1) {
                    SingleCityData data = list.get(0);
                    PoiSelectorDataManager.getInstance().deletePoiListByCity(data.getId().intValue());
                    data.delete();

                    PoiLog.debug(LOG_TAG, "handleSuccessRecDataStore-delete-city and poiList，" +
                            "city = " + data.getId());
                }
            }
            if (shouldGetData) {
                storeRecData(useType, rpcRecSug, singleCityData, currentTime, token);
            }
        } else if (rpcRecSug != null && rpcRecSug.errno != 0 && cityId > 0 && !TextUtils.isEmpty(token)) {
            /**
             * 接口请求失败时
             */
            boolean shouldUseDataStore = false;
            // For an error reply, the cached list replaces the reply only if the reply brought no
            // POIs of its own.
            List tempPoiRecList = PoiSelectorDataManager.getInstance().getPoiList(cityId, useType, token);
            if (CollectionUtils.isEmpty(rpcRecSug.rec_poi_list) && !CollectionUtils.isEmpty(tempPoiRecList)) {
                PoiLog.debug(LOG_TAG, "handleSuccessRecDataStore--use-store data-- poiDataBaseEntityList.size()=" +
                        tempPoiRecList.size() + "---rpcRecSug.errno==" + rpcRecSug.errno + "--addressType=" + useType);
                shouldUseDataStore = true;
            }
            if (shouldUseDataStore) {
                // Tracks with the server errno before that errno is cleared to 0 below.
                SolmeLioTrack.trackLocalCacheUse(cityId, "", true, true, rpcRecSug.errno);
                rpcRecSug.rec_poi_list = (ArrayList) AddressPoiUtils.toRpcPoiList(tempPoiRecList);
                rpcRecSug.errno = 0;
            } else {
                PoiLog.debug(LOG_TAG, "handleSuccessRecDataStore--is not use-store data---rpcRecSug.errno==" +
                        rpcRecSug.errno + "--addressType=" + useType);
                SolmeLioTrack.trackLocalCacheUse(cityId, "", true, false, rpcRecSug.errno);
            }
        }
        // Every path ends in onSuccess, including error replies left unchanged, so callers must
        // check errno; a null reply is passed on as null.
        callback.onSuccess(rpcRecSug);
    }

    /**
     * 当Sug的接口返回时判断是否使用data store替换错误数据
     */
    public void handleSugSuccess(RpcRecSug rpcRecSug, int useType, final int cityId, final String queryText,
                                 final String token,
                                 PoiCallback<RpcRecSug> callback) {
        if (useType == 5) {
            useType = 2;
        }
        // Any error reply raises the shared counter and a clean reply resets it, so together with
        // handleSugFailure the count tracks consecutive sug failures.
        if (rpcRecSug != null && rpcRecSug.errno != 0) {
            /**
             * 接口返回失败，累加失败次数
             */
            sugFailCount++;
        } else if (rpcRecSug != null && rpcRecSug.errno == 0) {
            /**  复位 **/
            sugFailCount = 0;
        }
        /**
         * 接口返回失败且连续失败次数达到阈值时
         * 就使用data store来替换错误数据
         */
        if (rpcRecSug != null && rpcRecSug.errno != 0
                && sugFailCount > ApolloToggles.getSugFailCount() - 1 && cityId > 0 && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(queryText)) {
            // The threshold here is sugFailCount >= the toggle value: with getSugFailCount() = 2,
            // the second consecutive error already triggers a lookup, one earlier than in
            // handleSugFailure. An empty query or token skips the cache.
            List poiDataBaseEntityList = PoiSelectorDataManager.getInstance().getPoiListByQuery(cityId, useType, queryText, token);
            if (CollectionUtils.isEmpty(rpcRecSug.result) && !CollectionUtils.isEmpty(poiDataBaseEntityList)) {
                // 分装cache返回到业务层
                SolmeLioTrack.trackLocalCacheUse(cityId, "", false, true, rpcRecSug.errno);
                // Swaps in the cached POIs and clears errno, so the caller treats the reply as
                // successful.
                rpcRecSug.result = (ArrayList) AddressPoiUtils.toRpcPoiList(poiDataBaseEntityList);
                rpcRecSug.errno = 0;
                PoiLog.debug(LOG_TAG, "handleSuccessSugDataStore-use store data-" +
                        "poiDataBaseEntityList.size()=" + poiDataBaseEntityList.size() +
                        "--addressType=" + useType + "--currentSugFailCount=" + sugFailCount);
            } else {
                PoiLog.debug(LOG_TAG, "handleSuccessSugDataStore-not use store data-" +
                        "poiDataBaseEntityList.size()=" + poiDataBaseEntityList.size() +
                        "--addressType=" + useType + "--currentSugFailCount=" + sugFailCount);
                SolmeLioTrack.trackLocalCacheUse(cityId, "", false, false, rpcRecSug.errno);
            }
        }
        // As in handleRecSuccess, the reply is always delivered through onSuccess.
        callback.onSuccess(rpcRecSug);
    }

    /**
     * 存储DataStore
     */
    public final void storeRecData(int useType, RpcRecSug rpcRecSug, SingleCityData singleCityData, final Long currentTime, String token) {
        //insert singleCityData to save cityData
        if (useType == 2) {
            // The end time is set on the record before the token check, so it reaches storage only
            // when the token is non-empty.
            singleCityData.setSaveEndTime(currentTime); // save end time
        } else {
            singleCityData.setSugSaveEndTime(currentTime); // save end time
        }
        // handleRecSuccess calls this only with a non-empty token, so this return is never reached
        // from there.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The city record is written before its POIs, and both carry the reply's search_id.
        singleCityData.setSearchId(rpcRecSug.search_id);
        PoiSelectorDataManager.getInstance().insertOrReplaceSingleCityData(singleCityData);

        //insert poiList
        List poiDataBaseEntityList = AddressPoiUtils.convertPoiList(rpcRecSug.rec_poi_list,
                singleCityData.getId(), rpcRecSug.search_id, useType, token);
        // Entities are built from rec_poi_list and tagged with the city id, type and token, the
        // same keys that getPoiList and getPoiListByQuery are given above.
        if (!CollectionUtils.isEmpty(poiDataBaseEntityList)) {
            PoiSelectorDataManager.getInstance().insertPoiList(poiDataBaseEntityList);
            // cost_time counts whole seconds since currentTime, so a fast insert logs 0.
            PoiLog.debug(LOG_TAG, "storeRecData--poiDataBaseEntityList--" + poiDataBaseEntityList.size()
                    + "--cost_time=" + (System.currentTimeMillis() / 1000 - currentTime) + "-addressType=" + useType);
        } else {
            PoiLog.debug(LOG_TAG, "storeRecData-fail-poiDataBaseEntityList.is empty--addressType" + useType);
        }
    }
}
