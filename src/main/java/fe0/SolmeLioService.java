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
 * Contract for POI selection operations. Most results come back asynchronously through
 * PoiCallback, except getCommonAddresses, which returns directly. queryHomeCompanySug takes an
 * PoiCallback instead of a PoiCallback.
 */
public interface SolmeLioService {


    /**
     * 获取用户的家锦点
     *
     * @param param
     */
    void queryHomeCompanyRecSug(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 更新个人家锦点
     *
     * @param param
     * @param isHome
     */
    void updateCompany(SolmeLioParam param, boolean isHome, PoiCallback<HttpResultBase> callback);

    /**
     * 获取用户的家锦点
     *
     * @param param
     * @param callback
     */
    void queryHomeCompanySug(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 请求提交poi
     *
     * @param param
     * @param callback
     */
    void submitPoi(SolmeLioParam param, RpcPoi poi,
                   PoiCallback<HttpResultBase> callback);

    /**
     * 请求提交
     *
     * @param param
     * @param callback
     */
    void submitSelect(@NonNull SolmeLioParam<?, ?> param,
                      @Nullable PoiCallback<HttpResultBase> callback);

    /**
     * 添加收藏点
     *
     * @param param
     */
    void updateAddressByPoi(SolmeLioParam param, RpcPoi poi,
                            PoiCallback<RpcCommon> callback);

    /**
     * 获取推荐sug
     *
     * @param param
     * @param callback
     */
    void queryRecSugByPoi(SolmeLioParam param, RpcPoi poi,
                          PoiCallback<RpcRecSug> callback);

    /**
     * 查询不同端poi点的名称
     *
     * @param param
     * @param callback
     */
    void fetchPoiName(SolmeLioParam param, RpcPoi poi, PoiCallback<String> callback);

    /**
     * 查询常去地址列表
     *
     * @param param
     * @param callback
     */
    void queryCommonRecSug(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 获取缓存的收藏点位
     *
     * @return
     */
    RpcCommon getCommonAddresses(String uid);

    /**
     * 获取常用点列表
     *
     * @param param
     * @param callback
     */
    void fetchCommonAddresses(SolmeLioParam param, PoiCallback<RpcCommon> callback);
}
