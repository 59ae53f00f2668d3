package df0;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PickupAdditionInfo;
import com.sdk.poibase.PickupAdditionParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.homecompany.GuessDestSwitchInfo;
import com.sdk.poibase.homecompany.param.GuessDestSwitchParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.collection.AddCollection;
import com.sdk.poibase.model.commute.CommuteParam;
import com.sdk.poibase.model.commute.CommuteResult;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;
import com.sdk.poibase.model.poi.StartModifyParam;
import com.sdk.poibase.model.recoperation.RpcRecOperation;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;
import com.didi.sdk.keyreport.unity.ReverseParam;
import com.sdk.poibase.model.scene.SceneDataInfo;
import com.sdk.poibase.model.scene.SceneInfoParam;
import com.sdk.poibase.model.station.AirportList;
import com.sdk.poibase.model.station.AirportParam;

import gf0.BatchUpdateApi;
import df0.PoiCallback;
import kf0.PoiGuideInfoParam;

/**
 * Client-side contract for the POI, pickup-point, address and commute requests. Every method
 * except reverseGeoTop reports its result through a ResultCallback; reverseGeoTop takes the RPC
 * library's own callback type instead.
 */
public interface PoiRpcService extends BatchUpdateApi {

    /**
     * 权威有名&起点&上车点合并
     *
     * @param param
     * @param modifyParam
     * @param callback
     */
    void selectPoi(SolmeLioParam param, RpcPoi modifyParam, PoiCallback<HttpResultBase> callback);

    /**
     * 起点上车点
     *
     * @param param
     * @param callback
     */
    void queryPoiInfo(PoiInfoParam param, PoiCallback<ReverseStationsInfo> callback);

    /**
     * 附近数据读取
     *
     * @param param
     * @param callback
     */
    void queryRecommend(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 根据POI Id逆地址反查
     *
     * @param param
     * @param callback
     */
    void queryPoiInfoWithKey(PoiInfoParam param, String poiId, PoiCallback<ReverseStationsInfo> callback);

    /**
     * 权威有名-上车点底层sug读取接口
     *
     * @param param
     * @param callback
     */
    void queryHomeAndCompany(SolmeLioParam param, PoiCallback<RpcRecSug> callback);


    /**
     * 添加收藏
     *
     * @param selectParam
     * @param poiReq
     * @param callback
     */
    void addCollection(SolmeLioParam selectParam, RpcPoi poiReq,
                       PoiCallback<AddCollection> callback);

    /**
     * 修改起点
     *
     * @param param
     * @param callback
     */
    void modifyStart(StartModifyParam param, PoiCallback<HttpResultBase> callback);

    /**
     * 权威有名底层sug读取接口
     *
     * @param param
     * @param callback
     */
    void queryHomeAndCompanySaved(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 选择上车点/目的地  角标
     *
     * @param param
     * @param callback
     */
    void queryRecSugSelect(SolmeLioParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 获取附近停车场的数据接口
     *
     * @param param
     * @param callback
     */
    void queryParkLine(ParkLineParam param, PoiCallback<ParkLineInfo> callback);

    /**
     * 地址相关接口
     *
     * @param param
     * @param callback
     */
    void reverseGeo(ReverseGeoParam param, PoiCallback<ReverseGeoResult> callback);

    /**
     * 地址相关
     *
     * @param param
     * @param callback
     */
    void queryTextSearch(AddressParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 地址相关 带上车点
     *
     * @param param
     * @param poiPo
     * @param callback
     */
    void geocodeAddress(AddressParam param, RpcPoi poiPo,
                                   PoiCallback<RpcRecSug> callback);

    /**
     * 查询地址详情底层接口
     *
     * @param param
     * @param callback
     */
    void queryRecOperation(SolmeLioParam param, PoiCallback<RpcRecOperation> callback);

    /**
     * 查询推荐点
     *
     * @param param
     * @param poiPo
     * @param callback
     */
    void geocodePoi(SolmeLioParam param, RpcPoi poiPo, PoiCallback<RpcRecSug> callback);

    /**
     * 批量确定上车点非转入权威有名接口
     *
     * @param param
     * @param modifyParam
     * @param callback
     */
    void confirmPoi(SolmeLioParam param, RpcPoi modifyParam,
                    PoiCallback<HttpResultBase> callback);

    /**
     * 批量确定上车点转入权威有名接口
     *
     * @param param
     * @param modifyParam
     * @param callback
     */
    void bindDrariTixInfo(SolmeLioParam param, RpcPoiBaseInfo modifyParam,
                         PoiCallback<HttpResultBase> callback);

    /**
     * 纠错上车点接口
     *
     * @param param
     * @param modifyParam
     * @param callback
     */
    void sendAddressHistory(SolmeLioParam param, RpcPoiBaseInfo modifyParam,
                           PoiCallback<HttpResultBase> callback);

    /**
     * 地址批量地址转入权威有名
     *
     * @param param
     * @param baseInfo
     * @param callback
     */
    void updateAddressWithBaseInfo(AddressParam param, RpcPoiBaseInfo baseInfo,
                                   PoiCallback<HttpResultBase> callback);


    /**
     * 判断是否机场、火车站sug接口
     *
     * @param param
     * @param callback
     */
    void queryStartInfo(StartInfoParam param, PoiCallback<ReverseStationsInfo> callback);


    /**
     * Fetches extra pickup-point details for the given parameters.
     */
    void queryPickupAddition(PickupAdditionParam param,
                             PoiCallback<PickupAdditionInfo> callback);

    /**
     * 地址确定上车点-权威有名接口
     *
     * @param param
     * @param modifyParam
     * @param callback
     */
    void sendAddressHistoryWithAddress(AddressParam param, RpcPoiBaseInfo modifyParam,
                               PoiCallback<HttpResultBase> callback);

    /**
     * 地址相关
     *
     * @param param
     * @param callback
     */
    void queryPoiSug(AddressParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 地址确定上车点-权威有名接口
     *
     * @param param
     * @param poi
     * @param callback
     */
    void bindAddressPoi(AddressParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback);

    /**
     * 获取到达
     *
     * @param param
     * @param callback
     */
    void queryDestinationPoint(DestinationPointParam param,
                               PoiCallback<DestinationPointInfo> callback);

    /**
     * 标注
     *
     * @param param
     * @param poi
     * @param callback
     */
    void updateAddressWithPoi(AddressParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback);

    /**
     * 地址详情
     *
     * @param param
     * @param callback
     */
    void queryRecOperationByAddress(AddressParam param, PoiCallback<RpcRecOperation> callback);

    /**
     * 获取指定场景出发点
     *
     * @param param
     * @param callback
     */
    void querySceneInfo(SceneInfoParam param, PoiCallback<SceneDataInfo> callback);

    /**
     * 猜目的地切换
     *
     * @param param
     * @param callback
     */
    void guessDestSwitch(GuessDestSwitchParam param, PoiCallback<GuessDestSwitchInfo> callback);


    /**
     * Fetches the airport list for the given parameters.
     */
    void queryAirports(AirportParam param, PoiCallback<AirportList> callback);

    /**
     * save 通勤
     */
    void saveCommute(@NonNull CommuteParam param, @Nullable PoiCallback<CommuteResult> callback);


    /**
     * 查询通勤
     */
    void queryCommute(@NonNull CommuteParam param, @Nullable PoiCallback<CommuteResult> callback);

    /**
     * 地址相关接口
     *
     * @param param
     * @param callback
     */
    void queryAddressSug(AddressParam param, PoiCallback<RpcRecSug> callback);

    /**
     * 标准批量标注接口
     *
     * @param param
     * @param modifyParam
     * @param callback
     */
    void deletePoi(SolmeLioParam param, RpcPoi modifyParam,
                         PoiCallback<HttpResultBase> callback);


    /**
     * 批量确认地址状态标注接口
     *
     * @param param
     * @param callback
     */
    void saveAddressWithPoi(AddressParam param, RpcPoi poiReq,
                            PoiCallback<HttpResultBase> callback);

    /**
     * 查询引导信息
     *
     * @param param
     * @param callback
     */
    void queryGuideInfo(PoiGuideInfoParam param, PoiCallback<PoiGuideInfo> callback);

    /**
     * 逆地理获取一级二级城市
     */
    void reverseGeoTop(
            ReverseParam param,
            RpcService.Callback<nf.ReverseGeoResult> callback);

    /**
     * Poi有效性接口
     *
     * @param poiReq
     * @param flag
     * @param callback
     */
    void deleteCommon(SolmeLioParam poiReq, boolean flag, PoiCallback<HttpResultBase> callback);
}
