/*
 * Turns POI, address and commute requests into parameter maps and sends them to the map POI
 * service, with results reaching callers only through callbacks. Callers share one instance from
 * getInstance. Most methods follow the same path: build a map from a param object, add fixed keys
 * such as api_version, send it through rpcService or commuteService, and wrap the PoiCallback in
 * an RpcService callback that forwards the result and logs the outcome with DrariTixTracker.
 * Several methods also change state outside the request: they fill or clear currentAddress on the
 * caller's param, update RecPoiManager or HomeCompanyRepository, or store the server's
 * history-support flag. The history-writing paths check DrariTixCommonUtil.isSupportHistory before
 * sending.
 */
package df0;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.util.AccKeyUtil;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PickupAdditionInfo;
import com.sdk.poibase.PickupAdditionParam;
import com.sdk.poibase.PoiDeleteParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.homecompany.GuessDestSwitchInfo;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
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

import ef0.RecPoiManager;
import gf0.HomeCompanyRepository;
import df0.PoiCallback;
import kf0.PoiGuideInfoParam;
import nf0.ReverseGeoService;
import qf0.CommuteRpcApi;
import df0.PoiParamConverter;
import draritix.common.DrariTixTracker;
import draritix.common.DrariTixCommonUtil;
import s40.DeviceInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements every PoiRpcService call by building a request map, sending it through one of two RPC
 * proxies and relaying the result to a PoiCallback. Every callback checks the listener for
 * null, so callers may pass null when they do not need a result.
 */
public class DrariTixApiImpl extends RpcModel implements PoiRpcService {


    /**
     * Log tag passed to PoiLog.debug when a history-writing method returns early because its guard
     * failed.
     */
    public static final String TAG = "DrariTixApiImpl";

    /**
     * Lazily created by getInstance with double-checked locking. The field is volatile, so other
     * threads see only a fully built object, and nothing ever clears it, so the first
     * caller's Context lives for the rest of the process.
     */
    public static volatile DrariTixApiImpl instance;
    /**
     * Static switch read in this class only by queryGuideInfo. While it is true, queryGuideInfo
     * builds its callback but sends nothing, so that listener gets neither success nor failure.
     * Being static, it is shared by every instance.
     */
    public static boolean isBlockRequest;
    public MapPoiRpcService poiRpcApi;
    public Context context;
    /**
     * Main proxy for the map POI domain, created once in the constructor. Every request method
     * here except the commute, airport and reverseGeoTop paths sends through it.
     */
    public MapPoiRpcService rpcService;

    /**
     * Second proxy, built from the same domain constant as rpcService. Only queryCommute,
     * saveCommute and queryAirports send through it.
     */
    public CommuteRpcApi commuteService;

    /**
     * Builds both proxies through RpcModel.getRpcService right after super(context), so they exist
     * before any request method can run. The stored context is used later for building params,
     * looking up the device location, reading the history flag and getting the app version.
     */
    public DrariTixApiImpl(Context context) {
        super(context);
        this.context = context;
        rpcService = getRpcService(MapPoiRpcService.class, PoiDomainConfig.MAPPOI_DOMAIN);
        commuteService = getRpcService(CommuteRpcApi.class, PoiDomainConfig.MAPPOI_DOMAIN);
    }

    /**
     * Static accessor that lets the anonymous callbacks reach the outer context explicitly through
     * DrariTixApiImpl.this.
     */
    public static Context getContext(DrariTixApiImpl impl) {
        return impl.context;
    }

    /**
     * Static forwarder that lets the anonymous callbacks reach reportEvent. The phoneNum argument
     * lands in reportEvent's first parameter and is passed unchanged to
     * DrariTixTracker.trackNetworkInterfaceState.
     */
    public static void reportEventFor(DrariTixApiImpl impl, String phoneNum, int productId, int errno, int eventType) {
        impl.reportEvent(phoneNum, productId, errno, eventType);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each building an instance.
     * Once the instance exists, the Context given on any later call is not used.
     */
    public static DrariTixApiImpl getInstance(Context context, boolean isPassenger) {
        if (instance == null) {
            synchronized (DrariTixApiImpl.class) {
                if (instance == null) {
                    instance = new DrariTixApiImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Records a chosen POI in two steps. First it inserts the POI into RecPoiManager's local
     * recommended points, then it posts the click through bindDrariTixInfo. A null or invalid
     * rpcPoi returns at once with no listener call. solmeLioParam is read here, before
     * bindDrariTixInfo's own null check, so it must be non-null. The local insert happens even
     * when bindDrariTixInfo later skips the request because history is not supported.
     */
    @Override
    public void selectPoi(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, final PoiCallback<HttpResultBase> listener) {
        if (rpcPoi == null || !rpcPoi.isValid()) {
            return;
        }
        // 在这边插入推荐点
        RecPoiManager.getInstance().insertRecPoi(
                rpcPoi,
                rpcPoi.base_info.city_id,
                solmeLioParam.addressType,
                solmeLioParam.getUserId(),
                "car_hailing");

        // 调用接口
        bindDrariTixInfo(solmeLioParam, rpcPoi.base_info, listener);
    }

    /**
     * currentAddress is set to null on the caller's own object before buildRequestParams runs, and
     * it stays null after the call. The listener is notified first. Tracking under
     * "orderstartsetmodified" then records a success, with response.errno, only when the response
     * is non-null. A failure is always tracked with errno -1 and the exception.
     */
    @Override
    public void modifyStart(StartModifyParam poiChangeParam, final PoiCallback<HttpResultBase> listener) {
        poiChangeParam.currentAddress = null;
        RpcService.Callback<HttpResultBase> callBack = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("orderstartsetmodified", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("orderstartsetmodified", false, -1, e);
            }
        };
        rpcService.orderStartSetModified(poiChangeParam.buildRequestParams(context), poiChangeParam.getExtraParams(), callBack);
    }

    /**
     * Passes the POI's base info to sendAddressHistory only when rpcPoi is non-null and valid;
     * otherwise it returns with no listener call. sendAddressHistory can also return without
     * calling back, so a listener given here is not guaranteed to hear anything.
     */
    @Override
    public void confirmPoi(SolmeLioParam addressParam, RpcPoi rpcPoi, PoiCallback<HttpResultBase> listener) {
        if (null == rpcPoi) {
            return;
        }
        if (!rpcPoi.isValid()) {
            return;
        }
        sendAddressHistory(addressParam, rpcPoi.base_info, listener);
    }

    /**
     * The map comes from the static ReverseGeoParam.buildRequestParams before the callback is
     * made. The response reaches the listener before it is tracked under "reversegeo". This path
     * is separate from reverseGeoTop, which builds its own map, uses a different proxy and takes a
     * raw callback.
     */
    @Override
    public void reverseGeo(ReverseGeoParam reverseGeoParam, final PoiCallback<ReverseGeoResult> listener) {
        Map<String, Object> params = ReverseGeoParam.buildRequestParams(context, reverseGeoParam);
        RpcService.Callback<ReverseGeoResult> callBack = new RpcService.Callback<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("reversegeo", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("reversegeo", false, -1, e);
            }
        };
        rpcService.reverseGeo(params, callBack);
    }

    /**
     * A null param returns without calling the listener. This callback only forwards results and
     * records no tracking event, unlike most others in this class.
     */
    @Override
    public void guessDestSwitch(GuessDestSwitchParam callOrderSwitchParam, final PoiCallback<GuessDestSwitchInfo> listener) {
        if (callOrderSwitchParam == null) return;
        RpcService.Callback<GuessDestSwitchInfo> callBack = new RpcService.Callback<GuessDestSwitchInfo>() {
            @Override
            public void onSuccess(GuessDestSwitchInfo response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        };
        rpcService.guessDestSwitch(callOrderSwitchParam.buildRequestParams(context), callBack);
    }

    /**
     * Sends through commuteService rather than rpcService, with the map from the static
     * CommuteParam.buildParams. Results are tracked under "getCommuteInfo"; the annotations mark
     * commuteParam as required and the listener as optional.
     */
    @Override
    public void queryCommute(@NonNull CommuteParam commuteParam, @Nullable final PoiCallback<CommuteResult> listener) {

        RpcService.Callback<CommuteResult> callBack = new RpcService.Callback<CommuteResult>() {
            @Override
            public void onSuccess(CommuteResult response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("getCommuteInfo", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("getCommuteInfo", false, -1, e);
            }
        };

        commuteService.getCommuteInfo(CommuteParam.buildParams(context, commuteParam), callBack);
    }


    @Override
    public void queryTextSearch(final AddressParam addressParamm, final PoiCallback<RpcRecSug> listener) {
        // When the caller gave no current address, the device location from DrariTixCommonUtil is
        // written into the caller's param and stays there after the call.
        if (addressParamm.currentAddress == null) {
            addressParamm.currentAddress = DrariTixCommonUtil.getLocationInfo(context);
        }

        Map<String, Object> params = AddressParam.buildRequestParams(context, addressParamm);
        // urbo is sent only when city_id is above -1. For example, city_id -1 leaves the key out,
        // while 0 or 12 is sent as given.
        if (!(addressParamm.city_id <= -1)) {
            params.put("urbo", addressParamm.city_id);
        }
        params.put("place_type", addressParamm.addressType);
        params.put("query", addressParamm.query);
        params.put("order_type", addressParamm.order_type);
        params.put("assist", addressParamm.assist);
        params.put("mansearch", addressParamm.mansearch);
        params.put("is_no_cache", addressParamm.is_no_cache);
        params.put("is_test", addressParamm.is_test);
        params.put("channel", SystemUtil.getChannelId());
        params.put("request_scene", addressParamm.entrance);
        // need_distance=1 is added only for one specific caller ID. The isEmpty check keeps equals
        // from being called on a null callerId.
        if (!TextUtils.isEmpty(addressParamm.callerId) && addressParamm.callerId.equals("dolphin")) {
            params.put("need_distance", 1);
        }
        // api_version is put after the param-built keys, so it replaces any api_version that
        // buildRequestParams may already have placed in the map.
        params.put("api_version", "1.0.2");
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug response) {
                // Country id and code are applied to rec_poi_list and result before the listener
                // runs, so listeners receive lists that already carry them. The server's
                // isSupportHistory field is stored through setSupportSendHistory: 1 means true and
                // any other value means false.
                if (response != null) {
                    PoiParamConverter.applyCountryToLists(response.countryId, response.countryCode,
                            response.rec_poi_list, response.result);
                    DrariTixCommonUtil.setSupportSendHistory(getContext(DrariTixApiImpl.this), response.isSupportHistory == 1);
                    DrariTixTracker.trackHttpResFail("textsearch", true, response.errno, null);
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
                // After the listener, a network-state event of type 2 is reported. It carries the
                // user's phone number, or the literal string "null" when no user-info callback is
                // set, along with productid and response.errno.
                if (response != null) {
                    reportEventFor(DrariTixApiImpl.this,
                            addressParamm.getUserInfoCallback != null
                                    ? addressParamm.getUserInfoCallback.getPhoneNumber()
                                    : "null",
                            addressParamm.productid,
                            response.errno,
                            2);
                }

            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("textsearch", false, -1, e);
                // On failure, the reported error code is whatever classifyError derives from the
                // exception's cause. A null exception passes null to classifyError.
                reportEventFor(DrariTixApiImpl.this,
                        addressParamm.getUserInfoCallback != null
                                ? addressParamm.getUserInfoCallback.getPhoneNumber()
                                : "null",
                        addressParamm.productid,
                        DrariTixCommonUtil.classifyError(e != null ? e.getCause() : null),
                        2);
            }
        };
        rpcService.textSearch(params, callback);
    }

    /**
     * The scene map is built before the callback, and the extra params go as a separate argument.
     * Results are tracked under "getsceneinfo" after the listener has been told.
     */
    @Override
    public void querySceneInfo(SceneInfoParam sceneinfoParam, final PoiCallback<SceneDataInfo> listener) {

        Map<String, Object> params = sceneinfoParam.buildRequestParams(context);

        RpcService.Callback<SceneDataInfo> callBack = new RpcService.Callback<SceneDataInfo>() {
            @Override
            public void onSuccess(SceneDataInfo response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("getsceneinfo", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("getsceneinfo", false, -1, e);
            }
        };
        rpcService.getSceneInfo(params, sceneinfoParam.getExtraParams(), callBack);
    }

    /**
     * Clears currentAddress, then adds place type, is_need_common, select_time and request_scene
     * to the select params. Unlike queryHomeAndCompanySaved, this path stores nothing in
     * HomeCompanyRepository and records no tracking event.
     */
    @Override
    public void queryHomeAndCompany(SolmeLioParam addressParamm, final PoiCallback<RpcRecSug> listener) {

        addressParamm.currentAddress = null;
        Map<String, Object> params = addressParamm.buildSelectParams(context);
        params.put("place_type", addressParamm.placeType);
        params.put("is_need_common", addressParamm.isNeedCommon);
        params.put("select_time", addressParamm.selectTime);
        params.put("request_scene", addressParamm.requestScene);
        params.put("api_version", "1.0.2");
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        };
        rpcService.getHomeAndCompany(params, callback);
    }

    /**
     * rpcPoi, rpcPoi.base_info and solmeLioParam must be non-null. None of them is checked, so a
     * null throws before any request is sent.
     */
    @Override
    public void deletePoi(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, final PoiCallback<HttpResultBase> listener) {
        // The delete request is described by a PoiDeleteParam copied field by field from the POI's
        // base info and from the select param. It becomes a map through buildDeleteParams only
        // after the history check has passed.
        PoiDeleteParam poiDeleteParam = new PoiDeleteParam();
        poiDeleteParam.cityId = rpcPoi.base_info.city_id;
        poiDeleteParam.displayName = rpcPoi.base_info.displayname;
        poiDeleteParam.address = rpcPoi.base_info.address;
        poiDeleteParam.lat = rpcPoi.base_info.lat;
        poiDeleteParam.lng = rpcPoi.base_info.lng;
        poiDeleteParam.poiId = rpcPoi.base_info.poi_id;
        poiDeleteParam.placeType = solmeLioParam.addressType;
        poiDeleteParam.srcTag = rpcPoi.base_info.srctag;
        // passengerId and userId both take getUid. Without a user-info callback, the id and token
        // fields keep PoiDeleteParam's defaults, and that default userId is also what removeRecPoi
        // receives.
        if (solmeLioParam.getUserInfoCallback != null) {
            poiDeleteParam.passengerId = solmeLioParam.getUserInfoCallback.getUid();
            poiDeleteParam.token = solmeLioParam.getUserInfoCallback.getToken();
            poiDeleteParam.userId = solmeLioParam.getUserInfoCallback.getUid();
        }
        poiDeleteParam.productid = solmeLioParam.productid;
        poiDeleteParam.accKey = solmeLioParam.accKey;
        poiDeleteParam.mapType = solmeLioParam.mapType;
        poiDeleteParam.coordinateType = solmeLioParam.coordinateType;
        poiDeleteParam.requesterType = solmeLioParam.requesterType;
        poiDeleteParam.callerId = solmeLioParam.callerId;
        poiDeleteParam.passengerType = solmeLioParam.passengerType;
        poiDeleteParam.lang = solmeLioParam.lang;
        // 在这边删除推荐点
        RecPoiManager.getInstance().removeRecPoi(
                rpcPoi.base_info,
                poiDeleteParam.userId,
                solmeLioParam.addressType,
                "car_hailing");

        // By this point the recommended point has already been removed locally. When history is
        // off, only placeType 1 still reaches the server; any other type gets a fresh, empty
        // HttpResultBase as its success, with nothing sent or tracked. Example: placeType 2 with
        // history off returns an immediate success, while placeType 1 sends the delete either way.
        if (!DrariTixCommonUtil.isSupportHistory(context) && poiDeleteParam.placeType != 1) {
            if (null != listener) {
                listener.onSuccess(new HttpResultBase());//发一次成功结果
            }
            return;
        }
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {

            @Override
            public void onSuccess(HttpResultBase rpcResult) {
                if (null != listener) {
                    listener.onSuccess(rpcResult);
                }
                if (null != rpcResult) {
                    DrariTixTracker.trackHttpResFail("poidelete", true, rpcResult.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != listener) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("poidelete", false, -1, e);
            }
        };

        rpcService.deletePoi(poiDeleteParam.buildDeleteParams(context), callback);
    }

    /**
     * Runs the same flow as deletePoi but takes its values from an AddressParam. It fills a
     * PoiDeleteParam, removes the recommended point from RecPoiManager, and sends
     * rpcService.deletePoi, tracked as "poidelete". rpcPoi, its base_info and addressParamm are
     * dereferenced without checks, so all three must be non-null.
     */
    @Override
    public void saveAddressWithPoi(AddressParam addressParamm, RpcPoi rpcPoi, final PoiCallback<HttpResultBase> listener) {
        PoiDeleteParam poiDeleteParam = new PoiDeleteParam();
        poiDeleteParam.cityId = rpcPoi.base_info.city_id;
        poiDeleteParam.displayName = rpcPoi.base_info.displayname;
        poiDeleteParam.address = rpcPoi.base_info.address;
        poiDeleteParam.lat = rpcPoi.base_info.lat;
        poiDeleteParam.lng = rpcPoi.base_info.lng;
        poiDeleteParam.poiId = rpcPoi.base_info.poi_id;
        poiDeleteParam.placeType = addressParamm.addressType;
        poiDeleteParam.srcTag = rpcPoi.base_info.srctag;
        if (addressParamm.getUserInfoCallback != null) {
            poiDeleteParam.passengerId = addressParamm.getUserInfoCallback.getUid();
            poiDeleteParam.token = addressParamm.getUserInfoCallback.getToken();
            poiDeleteParam.userId = addressParamm.getUserInfoCallback.getUid();
        }
        poiDeleteParam.productid = addressParamm.productid;
        poiDeleteParam.accKey = addressParamm.accKey;
        poiDeleteParam.mapType = addressParamm.mapType;
        // AddressParam uses snake_case names for the coordinate and requester types, unlike
        // SolmeLioParam.
        poiDeleteParam.coordinateType = addressParamm.coordinate_type;
        poiDeleteParam.requesterType = addressParamm.requester_type;
        poiDeleteParam.callerId = addressParamm.callerId;
        poiDeleteParam.passengerType = addressParamm.passengerType;
        poiDeleteParam.lang = addressParamm.lang;

        // 在这边删除推荐点
        RecPoiManager.getInstance().removeRecPoi(
                rpcPoi.base_info,
                poiDeleteParam.userId,
                addressParamm.addressType,
                "car_hailing");

        // Same shortcut as in deletePoi: with history off and a placeType other than 1, the
        // listener gets a synthetic success and no request is sent.
        if (!DrariTixCommonUtil.isSupportHistory(context) && poiDeleteParam.placeType != 1) {
            if (null != listener) {
                listener.onSuccess(new HttpResultBase());//发一次成功结果
            }
            return;
        }
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {

            @Override
            public void onSuccess(HttpResultBase rpcResult) {
                if (null != listener) {
                    listener.onSuccess(rpcResult);
                }
                if (null != rpcResult) {
                    DrariTixTracker.trackHttpResFail("poidelete", true, rpcResult.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != listener) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("poidelete", false, -1, e);
            }
        };

        rpcService.deletePoi(poiDeleteParam.buildDeleteParams(context), callback);
    }

    /**
     * Builds the same request as queryHomeAndCompany but without select_time or request_scene. On
     * a non-null response it also hands the result to the local home/company store before the
     * listener runs.
     */
    @Override
    public void queryHomeAndCompanySaved(final SolmeLioParam addressParamm, final PoiCallback<RpcRecSug> listener) {

        addressParamm.currentAddress = null;
        Map<String, Object> params = addressParamm.buildSelectParams(context);
        params.put("place_type", addressParamm.placeType);
        params.put("is_need_common", addressParamm.isNeedCommon);
        params.put("api_version", "1.0.2");
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug response) {
                if (null != response) {
                    // The response goes to HomeCompanyRepository together with a BatchUpdateParam
                    // converted from the request param, and this happens before the listener is
                    // called. A null response skips both this step and the tracking step.
                    HomeCompanyRepository hcRepository = HomeCompanyRepository.getInstance(getContext(DrariTixApiImpl.this));
                    hcRepository.checkSaveHomeCompanyData(response, PoiParamConverter.toBatchUpdateParam(addressParamm));
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("gethomeandcompany", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("gethomeandcompany", false, -1, e);
            }
        };
        rpcService.getHomeAndCompany(params, callback);
    }

    /**
     * Fills currentAddress from the device location when it is missing, then sends the suggestion
     * request through rpcService.recommend with the param's extra params. Result handling is in
     * AddressSugCallback.
     */
    @Override
    public void queryAddressSug(AddressParam addressParamm, final PoiCallback<RpcRecSug> listener) {

        if (addressParamm.currentAddress == null) {
            addressParamm.currentAddress = DrariTixCommonUtil.getLocationInfo(context);
        }

        Map<String, Object> params = AddressParam.buildRequestParams(context, addressParamm);
        // Unlike queryTextSearch, urbo is sent for any city_id, including -1.
        params.put("urbo", addressParamm.city_id);
        params.put("place_type", addressParamm.addressType);
        if (null != addressParamm.getUserInfoCallback) {
            String passengerId = addressParamm.getUserInfoCallback.getUid();
            // passenger_id is included only when a user-info callback exists and returns a
            // non-empty uid.
            if (!TextUtils.isEmpty(passengerId)) {
                params.put("passenger_id", passengerId);
            }
        }

        params.put("departure_time", addressParamm.departure_time);
        params.put("channel", SystemUtil.getChannelId());
        params.put("call_from", addressParamm.callFrom);
        params.put("request_scene", addressParamm.entrance);
        params.put("api_version", "1.0.2");

        AddressSugCallback addressSugCallback = new AddressSugCallback(addressParamm, listener);
        rpcService.recommend(params, addressParamm.getExtraParams(), addressSugCallback);
    }

    /**
     * Address-param version of selectPoi. It checks rpcPoi, inserts the POI into RecPoiManager,
     * then calls updateAddressWithBaseInfo. addressParamm is read here before that method's null
     * check, so it must be non-null. The local insert happens even if the request is later skipped
     * because history is off.
     */
    @Override
    public void updateAddressWithPoi(AddressParam addressParamm, RpcPoi rpcPoi, PoiCallback<HttpResultBase> listener) {
        if (rpcPoi == null || !rpcPoi.isValid()) {
            return;
        }
        // 在这边插入推荐点
        RecPoiManager.getInstance().insertRecPoi(
                rpcPoi,
                rpcPoi.base_info.city_id,
                addressParamm.addressType,
                addressParamm.getUserId(),
                "car_hailing");

        // 调用接口
        updateAddressWithBaseInfo(addressParamm, rpcPoi.base_info, listener);
    }

    /**
     * Fills a missing currentAddress from the device location, then sends the request map and the
     * route params as two separate arguments. Results are tracked under "getparkline".
     */
    @Override
    public void queryParkLine(ParkLineParam parkLineParam, final PoiCallback<ParkLineInfo> listener) {
        if (parkLineParam.currentAddress == null) {
            parkLineParam.currentAddress = DrariTixCommonUtil.getLocationInfo(context);
        }
        RpcService.Callback<ParkLineInfo> callBack = new RpcService.Callback<ParkLineInfo>() {
            @Override
            public void onSuccess(ParkLineInfo response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("getparkline", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("getparkline", false, -1, e);
            }
        };
        rpcService.getParkLine(parkLineParam.getRequestParams(context), parkLineParam.toRouteParams(), callBack);
    }

    @Override
    public void reverseGeoTop(ReverseParam param, RpcService.Callback<nf.ReverseGeoResult> callback) {
        // The map is built field by field from ReverseParam rather than by a param class. The
        // caller's RpcService callback goes straight to the proxy, so this path has no
        // PoiCallback, no listener null check and no DrariTixTracker event.
        HashMap<String, Object> params = new HashMap<>();
        params.put("api_version", "1.0.1");
        params.put("if_version", 1);
        params.put("productid", param.productid);
        params.put("datatype", param.isPassenger);
        params.put("maptype", param.mapType);
        params.put("from_lng", param.reverseLng);
        params.put("from_lat", param.reverseLat);
        params.put("plng", param.userLng);
        params.put("plat", param.userLat);
        // booToInt turns the three boolean flags into 1 or 0 for the request.
        params.put("is_history", booToInt(param.isHistory));
        params.put("is_filter_recom", booToInt(param.isFilterRecom));
        params.put("is_fence", booToInt(param.isFence));
        params.put("passengerid", param.passengerId);
        // user_id falls back to passengerId when userId is null or empty, so the key is always
        // present.
        if (!TextUtils.isEmpty(param.userId)) {
            params.put("user_id", param.userId);
        } else {
            params.put("user_id", param.passengerId);
        }
        params.put("strategy", param.strategy);
        params.put("sdkmaptype", param.mapSdkType);
        // appversion is added only when a context is held; it is read from the application
        // context.
        if (null != context) {
            params.put("appversion", DeviceInfo.getAppVersion(context.getApplicationContext()));
        }
        params.put("channel", SystemUtil.getChannelId());
        params.put("acckey", AccKeyUtil.getAcckey(param.productid));
        params.put("loc_accuracy", param.accuracy);
        params.put("loc_provider", param.provider);
        // This second put of datatype replaces the isPassenger value put earlier, because Map.put
        // overwrites. The request therefore carries the string "1".
        params.put("datatype", "1");
        params.put("model", SystemUtil.getModel());
        params.put("passenger_type", param.passengerType);
        // maplevel is sent only when non-empty; TextUtils.isEmpty also treats null as empty.
        if (null != param.maplevel && !TextUtils.isEmpty(param.maplevel)) {
            params.put("maplevel", param.maplevel);
        }
        // A null or empty callerId is replaced with "map_default", so caller_id is always sent.
        if (!TextUtils.isEmpty(param.callerId)) {
            params.put("caller_id", param.callerId);
        } else {
            params.put("caller_id", "map_default");
        }
        if (!TextUtils.isEmpty(param.extendParam)) {
            params.put("extend_param", param.extendParam);
        }

        // A ReverseGeoService proxy for a fixed service address is made through getRpcService on
        // each call instead of being kept in a field.
        getRpcService(ReverseGeoService.class, "https://poi.map.example/poiservice").reverseGeoTop(params, callback);
    }

    /**
     * A null batchParam returns with no listener call. The callback only forwards results and
     * records no tracking event.
     */
    @Override
    public void batchUpdate(final BatchUpdateParam batchParam, final PoiCallback<HttpResultBase> listener) {
        if (batchParam == null) {
            return;
        }
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != listener) {
                    listener.onFailure(e);
                }
            }
        };

        Map<String, Object> params = batchParam.toRequestParams(context);
        // The param's lang is filled in only when toRequestParams left the key out or mapped it to
        // null. A non-null lang already in the map is kept.
        if (params.get("lang") == null) {
            params.put("lang", batchParam.lang);
        }
        // api_version is put last, so it always ends up as "1.0.2" whatever toRequestParams
        // produced.
        params.put("api_version", "1.0.2");
        rpcService.batchUpdateHcInfo(params, batchParam.getExtraParams(), callback);
    }

    @Override
    public void geocodePoi(SolmeLioParam searchStationParam, final RpcPoi rpcPoi,
                           final PoiCallback<RpcRecSug> listener) {
        // The map is built before currentAddress is cleared, so this request still carries the
        // caller's current address; clearing only leaves the param with null afterwards. The other
        // methods that clear it do so before building.
        Map<String, Object> params = searchStationParam.buildSelectParams(context);
        searchStationParam.currentAddress = null;
        // rpcPoi must be non-null. A null base_info only leaves out poi_id, displayname and
        // address.
        if (rpcPoi.base_info != null) {
            params.put("poi_id", rpcPoi.base_info.poi_id);
            params.put("displayname", rpcPoi.base_info.displayname);
            params.put("address", rpcPoi.base_info.address);
        }

        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {

            @Override
            public void onSuccess(RpcRecSug response) {
                // Country data is stamped onto both result lists before tracking under "geocode"
                // and before the listener sees the response.
                if (response != null) {
                    PoiParamConverter.applyCountryToLists(response.countryId, response.countryCode,
                            response.rec_poi_list, response.result);
                    DrariTixTracker.trackHttpResFail("geocode", true, response.errno, null);
                }
                if (null != listener) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != listener) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("geocode", false, -1, e);
            }
        };
        rpcService.geocode(params, callback);
    }


    /**
     * Sends the select params unchanged to recPoiOperation. currentAddress is neither filled nor
     * cleared, so the request uses whatever the caller set.
     */
    @Override
    public void queryRecOperation(SolmeLioParam yawp, final PoiCallback<RpcRecOperation> listener) {
        Map<String, Object> params = yawp.buildSelectParams(context);
        RpcService.Callback<RpcRecOperation> callBack = new RpcService.Callback<RpcRecOperation>() {
            @Override
            public void onSuccess(RpcRecOperation response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("recpoioperation", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("recpoioperation", false, -1, e);
            }
        };
        rpcService.recPoiOperation(params, callBack);
    }

    /**
     * Clears currentAddress and asks the home/company endpoint for place type 8. The result is
     * handed to the local home/company store through a BatchUpdateParam converted from the
     * AddressParam.
     */
    @Override
    public void queryPoiSug(final AddressParam addressParamm, final PoiCallback<RpcRecSug> listener) {

        addressParamm.currentAddress = null;
        Map<String, Object> params = AddressParam.buildRequestParams(context, addressParamm);
        // place_type is fixed to 8, replacing any value buildRequestParams may have put in the
        // map.
        params.put("place_type", 8);
        params.put("api_version", "1.0.2");
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug response) {
                if (null != response) {
                    HomeCompanyRepository hcRepository = HomeCompanyRepository.getInstance(getContext(DrariTixApiImpl.this));
                    hcRepository.checkSaveHomeCompanyData(response, PoiParamConverter.addressToBatchUpdateParam(addressParamm));
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("gethomeandcompany", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("gethomeandcompany", false, -1, e);
            }
        };

        rpcService.getHomeAndCompany(params, callback);
    }

    /**
     * AddressParam version of geocodePoi. Here currentAddress is cleared before buildRequestParams
     * runs, so the request goes without it. rpcPoi must be non-null, while a null base_info only
     * drops the three POI keys.
     */
    @Override
    public void geocodeAddress(AddressParam addressParamm, final RpcPoi rpcPoi, final PoiCallback<RpcRecSug> listener) {
        addressParamm.currentAddress = null;
        Map<String, Object> params = AddressParam.buildRequestParams(context, addressParamm);
        if (rpcPoi.base_info != null) {
            params.put("poi_id", rpcPoi.base_info.poi_id);
            params.put("displayname", rpcPoi.base_info.displayname);
            params.put("address", rpcPoi.base_info.address);
        }

        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {

            @Override
            public void onSuccess(RpcRecSug response) {
                if (response != null) {
                    PoiParamConverter.applyCountryToLists(response.countryId, response.countryCode,
                            response.rec_poi_list, response.result);
                    DrariTixTracker.trackHttpResFail("geocode", true, response.errno, null);
                }
                if (null != listener) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != listener) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("geocode", false, -1, e);
            }
        };
        rpcService.geocode(params, callback);
    }

    /**
     * Both maps come from the param without a context. The callback is built before the block
     * check, but it is only used when a request actually goes out.
     */
    @Override
    public void queryGuideInfo(PoiGuideInfoParam poiGuideInfoParam, final PoiCallback<PoiGuideInfo> listener) {
        RpcService.Callback<PoiGuideInfo> callBack = new RpcService.Callback<PoiGuideInfo>() {
            @Override
            public void onSuccess(PoiGuideInfo response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("getguideinfo", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("getguideinfo", false, -1, e);
            }
        };
        // 如果请求被阻断则不请求
        if (!isBlockRequest) {
            rpcService.getGuideInfo(poiGuideInfoParam.toRequestParams(), poiGuideInfoParam.toExtraParams(), callBack);
        }
    }

    /**
     * Clears currentAddress, then sends a delete for a common address identified by primary_id,
     * with a common_type chosen by the flag.
     */
    @Override
    public void deleteCommon(SolmeLioParam addressParamm, boolean isForDefault, final PoiCallback<HttpResultBase> listener) {
        addressParamm.currentAddress = null;
        Map<String, Object> params = addressParamm.buildSelectParams(context);
        // common_type
        int commonType;
        // Example: isForDefault true sends common_type 3 whatever the address type; false asks
        // PoiParamConverter.addressTypeOfSelectParam to derive the type from the param.
        // addCollection also sends 3.
        if (isForDefault) {
            commonType = 3;
        } else {
            commonType = PoiParamConverter.addressTypeOfSelectParam(addressParamm);
        }
        params.put("common_type", commonType);
        // primary_id
        params.put("primary_id", addressParamm.primaryId);

        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("deleteCommon", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("deleteCommon", false, -1, e);
            }
        };

        rpcService.deleteCommon(params, callback);
    }

    @Override
    public void sendAddressHistory(SolmeLioParam sendHistory, RpcPoiBaseInfo clickAddress, final PoiCallback<HttpResultBase> listener) {
        // A null param or a false history flag returns before any request. The only output is a
        // debug log; the listener is not called.
        if (sendHistory == null || !DrariTixCommonUtil.isSupportHistory(context)) {
            PoiLog.debug(TAG, "sendHistory isSupportSendHistory return");
            return;
        }
        sendHistory.currentAddress = null;
        Map<String, Object> params = sendHistory.buildSelectParams(context);
        // clickAddress is dereferenced here without a check, so it must be non-null.
        params.put("urbo", clickAddress.city_id);
        // The from_* fields come from startPoiAddressPair only when the pair is present and
        // isValid() passes. Otherwise the request carries only the to_* side.
        if (sendHistory.startPoiAddressPair != null &&
                sendHistory.startPoiAddressPair.isValid()) {
            params.put("from_displayname", sendHistory.startPoiAddressPair.rpcPoi.base_info.displayname);
            params.put("from_address", sendHistory.startPoiAddressPair.rpcPoi.base_info.address);
            params.put("from_poiid", sendHistory.startPoiAddressPair.rpcPoi.base_info.poi_id);
        }
        params.put("to_displayname", clickAddress.displayname);
        params.put("to_address", clickAddress.address);
        params.put("to_lat", clickAddress.lat);
        params.put("to_lng", clickAddress.lng);
        if (null != sendHistory.getUserInfoCallback) {
            String passengerId = sendHistory.getUserInfoCallback.getUid();
            if (!TextUtils.isEmpty(passengerId)) {
                params.put("passenger_id", passengerId);
            }
        }
        params.put("if_version", 1);
        params.put("to_poiid", clickAddress.poi_id);
        //设置预约地址的时间和类型
        params.put("order_type", sendHistory.order_type);
        // The param's departure_time is sent under the key input_time.
        params.put("input_time", sendHistory.departure_time);
        params.put("srctag", clickAddress.srctag);
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("sendaddresshistory", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("sendaddresshistory", false, -1, e);
            }
        };

        rpcService.sendAddressHistory(params, callback);
    }

    /**
     * Sends the start-info request, with its extra params built from the same context. Country
     * data is applied before the listener runs.
     */
    @Override
    public void queryStartInfo(StartInfoParam startInfoParam, final PoiCallback<ReverseStationsInfo> listener) {

        RpcService.Callback<ReverseStationsInfo> callBack = new RpcService.Callback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo response) {
                // applyCountryToPoiLists stamps result, recStartPoints and recDestination with the
                // response's country id and code.
                if (response != null) {
                    PoiParamConverter.applyCountryToPoiLists(response.countryId, response.countryCode, response.result,
                            response.recStartPoints, response.recDestination);
                    DrariTixTracker.trackHttpResFail("startinfo", true, response.errno, null);
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("startinfo", false, -1, e);
            }
        };
        rpcService.getStartInfo(startInfoParam.buildRequestParams(context), startInfoParam.toExtraParams(context), callBack);
    }

    /**
     * Records a clicked POI for an AddressParam. It returns silently, with only a debug log, when
     * either argument is null or history is off; otherwise it clears currentAddress and sends
     * through recordClickPoi.
     */
    @Override
    public void updateAddressWithBaseInfo(AddressParam addressParamm, RpcPoiBaseInfo rpcDrariTixInfo, final PoiCallback<HttpResultBase> listener) {
        if (addressParamm == null || rpcDrariTixInfo == null ||
                !DrariTixCommonUtil.isSupportHistory(context)) {
            PoiLog.debug(TAG, "recordClickPoi2 isSupportSendHistory  return");
            return;
        }

        addressParamm.currentAddress = null;
        Map<String, Object> params = AddressParam.buildRequestParams(context, addressParamm);
        params.put("place_type", addressParamm.addressType);
        params.put("poi_displayname", rpcDrariTixInfo.displayname);
        params.put("poi_address", rpcDrariTixInfo.address);
        params.put("poi_id", rpcDrariTixInfo.poi_id);
        params.put("poi_lng", rpcDrariTixInfo.lng);
        params.put("poi_lat", rpcDrariTixInfo.lat);
        params.put("poi_urbo", rpcDrariTixInfo.city_id);
        // click_time is the wall-clock time in milliseconds at the moment the map is built.
        params.put("click_time", System.currentTimeMillis());
        params.put("srctag", rpcDrariTixInfo.srctag);
        if (null != addressParamm.getUserInfoCallback) {
            String passengerId = addressParamm.getUserInfoCallback.getUid();
            if (!TextUtils.isEmpty(passengerId)) {
                params.put("passenger_id", passengerId);
            }
        }

        RpcService.Callback<HttpResultBase> callBack = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("recordclickpoi", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("recordclickpoi", false, -1, e);
            }
        };
        rpcService.recordClickPoi(params, callBack);
    }

    /**
     * Builds the map with AirportParam.buildParams, which takes no context, and sends through
     * commuteService. Results are tracked under "getairport".
     */
    @Override
    public void queryAirports(AirportParam airportParam, final PoiCallback<AirportList> listener) {
        Map<String, Object> params = airportParam.buildParams();

        RpcService.Callback<AirportList> callback = new RpcService.Callback<AirportList>() {
            @Override
            public void onSuccess(AirportList airportResponse) {
                if (listener != null) {
                    listener.onSuccess(airportResponse);
                }
                if (null != airportResponse) {
                    DrariTixTracker.trackHttpResFail("getairport", true, airportResponse.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("getairport", false, -1, e);
            }
        };
        commuteService.getAirport(params, callback);
    }

    /**
     * The key goes into a separate key-param map through buildKeyParams. queryPoiInfo calls this
     * with a null key. Country data is applied to the three POI lists before the listener runs.
     */
    @Override
    public void queryPoiInfoWithKey(PoiInfoParam poiInfoParam, String key, final PoiCallback<ReverseStationsInfo> listener) {

        RpcService.Callback<ReverseStationsInfo> callBack = new RpcService.Callback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo response) {
                if (response != null) {
                    PoiParamConverter.applyCountryToPoiLists(response.countryId, response.countryCode, response.result,
                            response.recStartPoints, response.recDestination);
                    DrariTixTracker.trackHttpResFail("poiinfo", true, response.errno, null);
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("poiinfo", false, -1, e);
            }
        };
        rpcService.getPoiInfo(poiInfoParam.buildRequestParams(context), poiInfoParam.buildKeyParams(key), callBack);
    }

    /**
     * AddressParam version of sendAddressHistory. It takes the from_* side from targetAddress
     * instead of a start POI pair, and the same history guard returns silently. clickAddress must
     * be non-null.
     */
    @Override
    public void sendAddressHistoryWithAddress(AddressParam addressParam, RpcPoiBaseInfo clickAddress, final PoiCallback<HttpResultBase> listener) {
        if (addressParam == null || !DrariTixCommonUtil.isSupportHistory(context)) {
            PoiLog.debug(TAG, "sendHistory isSupportSendHistory  return");
            return;
        }

        addressParam.currentAddress = null;
        Map<String, Object> params = AddressParam.buildRequestParams(context, addressParam);

        params.put("urbo", clickAddress.city_id);
        // targetAddress must be non-null. Each from_* field is sent only when its own value is
        // non-empty, so a partly filled target sends only the fields it has.
        if (!TextUtils.isEmpty(addressParam.targetAddress.displayname)) {
            params.put("from_displayname", addressParam.targetAddress.displayname);
        }
        if (!TextUtils.isEmpty(addressParam.targetAddress.address)) {
            params.put("from_address", addressParam.targetAddress.address);
        }
        params.put("to_displayname", clickAddress.displayname);
        params.put("to_address", clickAddress.address);
        params.put("to_lat", clickAddress.lat);
        params.put("to_lng", clickAddress.lng);
        if (null != addressParam.getUserInfoCallback) {
            String passengerId = addressParam.getUserInfoCallback.getUid();
            if (!TextUtils.isEmpty(passengerId)) {
                params.put("passenger_id", passengerId);
            }
        }
        params.put("if_version", 1);
        if (!TextUtils.isEmpty(addressParam.targetAddress.poi_id)) {
            params.put("from_poiid", addressParam.targetAddress.poi_id);
        }
        params.put("to_poiid", clickAddress.poi_id);
        //设置预约地址的时间和类型
        params.put("order_type", addressParam.order_type);
        params.put("input_time", addressParam.departure_time);
        params.put("srctag", clickAddress.srctag);
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("sendaddresshistory", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("sendaddresshistory", false, -1, e);
            }
        };

        rpcService.sendAddressHistory(params, callback);
    }

    /**
     * Checks that rpcPoi is present and valid, then hands its base info to
     * sendAddressHistoryWithAddress. Either check failing returns with no listener call.
     */
    @Override
    public void bindAddressPoi(AddressParam addressParam, RpcPoi rpcPoi, final PoiCallback<HttpResultBase> listener) {
        if (null == rpcPoi) {
            return;
        }
        if (!rpcPoi.isValid()) {
            return;
        }
        sendAddressHistoryWithAddress(addressParam, rpcPoi.base_info, listener);
    }


    /**
     * Fills a missing currentAddress from the device location, adds city, place type, user ids,
     * departure time and paging, then sends through rpcService.recommend with createExtraParams.
     * Result handling is in RecommendCallback.
     */
    @Override
    public void queryRecommend(SolmeLioParam addressParamm, final PoiCallback<RpcRecSug> listener) {
        if (addressParamm.currentAddress == null) {
            addressParamm.currentAddress = DrariTixCommonUtil.getLocationInfo(context);
        }
        Map<String, Object> params = addressParamm.buildSelectParams(context);
        params.put("urbo", addressParamm.city_id);
        params.put("place_type", addressParamm.addressType);
        if (null != addressParamm.getUserInfoCallback) {
            String passengerId = addressParamm.getUserInfoCallback.getUid();
            if (!TextUtils.isEmpty(passengerId)) {
                params.put("passenger_id", passengerId);
                // The same non-empty uid is sent as both passenger_id and user_id. An empty uid
                // sends neither.
                params.put("user_id", passengerId);
            }
        }

        params.put("departure_time", addressParamm.departure_time);
        params.put("channel", SystemUtil.getChannelId());
        // The page number is sent only when it is positive; 0 or a negative value leaves
        // request_page_num out.
        if (addressParamm.requestPageNum > 0) {
            params.put("request_page_num", addressParamm.requestPageNum);
        }
        params.put("sub_app_version_60", "v1");
        params.put("sub_app_version", "app_version_6_0");
        params.put("api_version", "1.0.2");
        RecommendCallback recomendCallback = new RecommendCallback(addressParamm, listener);
        rpcService.recommend(params, addressParamm.createExtraParams(), recomendCallback);
    }

    /**
     * Sends through commuteService.updateCommuteInfo with the same CommuteParam.buildParams map as
     * queryCommute. Results are tracked under "updateCommuteInfo".
     */
    @Override
    public void saveCommute(@NonNull CommuteParam commuteParam, @Nullable final PoiCallback<CommuteResult> listener) {
        RpcService.Callback<CommuteResult> callBack = new RpcService.Callback<CommuteResult>() {
            @Override
            public void onSuccess(CommuteResult response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("updateCommuteInfo", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("updateCommuteInfo", false, -1, e);
            }
        };

        commuteService.updateCommuteInfo(CommuteParam.buildParams(context, commuteParam), callBack);
    }

    /**
     * Clears currentAddress before building, unlike the SolmeLioParam version queryRecOperation.
     * Results are tracked under the same "recpoioperation" key.
     */
    @Override
    public void queryRecOperationByAddress(final AddressParam addressParam, final PoiCallback<RpcRecOperation> listener) {

        addressParam.currentAddress = null;
        Map<String, Object> params = AddressParam.buildRequestParams(context, addressParam);
        RpcService.Callback<RpcRecOperation> callBack = new RpcService.Callback<RpcRecOperation>() {
            @Override
            public void onSuccess(RpcRecOperation response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("recpoioperation", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("recpoioperation", false, -1, e);
            }
        };
        rpcService.recPoiOperation(params, callBack);
    }

    /**
     * SolmeLioParam version of queryTextSearch. It also records the server's history flag and
     * stamps country data, but it always sends urbo, adds a search session id and paging, and is
     * tracked under "textsearch" as well.
     */
    @Override
    public void queryRecSugSelect(final SolmeLioParam addressParamm, final PoiCallback<RpcRecSug> listener) {

        if (addressParamm.currentAddress == null) {
            addressParamm.currentAddress = DrariTixCommonUtil.getLocationInfo(context);
        }

        Map<String, Object> params = addressParamm.buildSelectParams(context);
        params.put("urbo", addressParamm.city_id);
        params.put("place_type", addressParamm.addressType);
        params.put("query", addressParamm.query);
        params.put("order_type", addressParamm.order_type);
        params.put("assist", addressParamm.assist);
        params.put("mansearch", addressParamm.mansearch);
        params.put("is_no_cache", addressParamm.is_no_cache);
        params.put("is_test", addressParamm.is_test);
        params.put("channel", SystemUtil.getChannelId());
        params.put("didi_textsearch_sessionid", addressParamm.textSearchSessionID);
        if (addressParamm.requestPageNum > 0) {
            params.put("request_page_num", addressParamm.requestPageNum);
        }
        params.put("sub_app_version_60", "v1");
        params.put("sub_app_version", "app_version_6_0");
        params.put("api_version", "1.0.2");
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug response) {
                if (response != null) {
                    PoiParamConverter.applyCountryToLists(response.countryId, response.countryCode,
                            response.rec_poi_list, response.result);
                    DrariTixCommonUtil.setSupportSendHistory(getContext(DrariTixApiImpl.this), response.isSupportHistory == 1);
                    DrariTixTracker.trackHttpResFail("textsearch", true, response.errno, null);
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
                // The reported phone number comes from addressParamm.phoneNum, which may be null,
                // rather than from a user-info callback as in queryTextSearch.
                if (response != null) {
                    reportEventFor(DrariTixApiImpl.this,
                            addressParamm.phoneNum,
                            addressParamm.productid,
                            response.errno,
                            2);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("textsearch", false, -1, e);
                reportEventFor(DrariTixApiImpl.this,
                        addressParamm.phoneNum,
                        addressParamm.productid,
                        DrariTixCommonUtil.classifyError(e != null ? e.getCause() : null),
                        2);
            }
        };
        rpcService.textSearch(params, callback);
    }

    @Override
    public void bindDrariTixInfo(SolmeLioParam addressParamm, RpcPoiBaseInfo baseInfo, final PoiCallback<HttpResultBase> listener) {
        // A null param, a null baseInfo or a false history flag returns with only a debug log and
        // no listener call.
        if (addressParamm == null || baseInfo == null ||
                !DrariTixCommonUtil.isSupportHistory(context)) {

            PoiLog.debug(TAG, "recordClickPoi isSupportSendHistory return");
            return;
        }

        // currentAddress is left as the caller set it, unlike updateAddressWithBaseInfo, which
        // clears it first. The POI's city goes under poi_urbo instead of urbo.
        Map<String, Object> params = addressParamm.buildSelectParams(context);

        params.put("poi_urbo", baseInfo.city_id);
        params.put("place_type", addressParamm.addressType);
        if (null != addressParamm.getUserInfoCallback) {
            String passengerId = addressParamm.getUserInfoCallback.getUid();
            if (!TextUtils.isEmpty(passengerId)) {
                params.put("passenger_id", passengerId);
            }
        }
        params.put("click_time", System.currentTimeMillis());
        params.put("poi_displayname", baseInfo.displayname);
        params.put("poi_address", baseInfo.address);
        params.put("poi_id", baseInfo.poi_id);
        params.put("poi_lng", baseInfo.lng);
        params.put("poi_lat", baseInfo.lat);
        params.put("srctag", baseInfo.srctag);

        RpcService.Callback<HttpResultBase> callBack = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("recordclickpoi", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("recordclickpoi", false, -1, e);
            }
        };
        rpcService.recordClickPoi(params, callBack);
    }

    /**
     * Fills a missing currentAddress from the device location, then sends the request map together
     * with the pre-choose params. Results are tracked under "endinfo".
     */
    @Override
    public void queryDestinationPoint(DestinationPointParam destinationPointParam, final PoiCallback<DestinationPointInfo> listener) {

        if (destinationPointParam.currentAddress == null) {
            destinationPointParam.currentAddress = DrariTixCommonUtil.getLocationInfo(context);
        }

        RpcService.Callback<DestinationPointInfo> callBack = new RpcService.Callback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("endinfo", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("endinfo", false, -1, e);
            }
        };
        rpcService.getEndInfo(destinationPointParam.getRequestParams(context), destinationPointParam.toPreChooseParams(), callBack);
    }

    /**
     * Sends the pickup map built with a context, together with a second map built without one.
     * Results are tracked under "getpickupadditioninfo".
     */
    @Override
    public void queryPickupAddition(PickupAdditionParam pickupAdditionParam, final PoiCallback<PickupAdditionInfo> listener) {
        RpcService.Callback<PickupAdditionInfo> callBack = new RpcService.Callback<PickupAdditionInfo>() {
            @Override
            public void onSuccess(PickupAdditionInfo response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }

                if (null != response) {
                    DrariTixTracker.trackHttpResFail("getpickupadditioninfo", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("getpickupadditioninfo", false, -1, e);
            }
        };
        rpcService.getPickupAdditionInfo(pickupAdditionParam.buildPickupParams(context), pickupAdditionParam.buildRequestMap(), callBack);
    }

    @Override
    public void queryPoiInfo(PoiInfoParam poiInfoParam, PoiCallback<ReverseStationsInfo> listener) {
        queryPoiInfoWithKey(poiInfoParam, null, listener);
    }

    /**
     * Saves a POI as a common address. A null rpcPoi or base_info returns with no listener call;
     * addressParam is dereferenced without a check, so it must be non-null.
     */
    @Override
    public void addCollection(SolmeLioParam addressParam, RpcPoi rpcPoi, final PoiCallback<AddCollection> listener) {
        if (rpcPoi == null || rpcPoi.base_info == null) {
            return;
        }
        addressParam.currentAddress = null;
        Map<String, Object> params = addressParam.buildSelectParams(context);

        params.put("displayname", rpcPoi.base_info.displayname);
        // alias_name is filled with the POI's displayname.
        params.put("alias_name", rpcPoi.base_info.displayname);
        params.put("address", rpcPoi.base_info.address);
        params.put("lng", rpcPoi.base_info.lng);
        params.put("lat", rpcPoi.base_info.lat);
        params.put("urbo", rpcPoi.base_info.city_id);
        params.put("poi_id", rpcPoi.base_info.poi_id);
        // common_type
        params.put("common_type", 3);

        // common_type 3 and operation_type 1 are fixed for every collection added here. Results
        // are tracked under "updateCommon".
        params.put("operation_type", 1);

        RpcService.Callback<AddCollection> callback = new RpcService.Callback<AddCollection>() {
            @Override
            public void onSuccess(AddCollection response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
                if (null != response) {
                    DrariTixTracker.trackHttpResFail("updateCommon", true, response.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                DrariTixTracker.trackHttpResFail("updateCommon", false, -1, e);
            }
        };

        rpcService.updateCommon(params, callback);
    }

    /**
     * Maps true to 1 and false to 0 for the request flags in reverseGeoTop.
     */
    public final int booToInt(boolean param) {
        return param ? 1 : 0;
    }

    /**
     * Passes its four arguments unchanged to DrariTixTracker.trackNetworkInterfaceState. The
     * text-search callbacks call it with event type 2.
     */
    public final void reportEvent(String errNo, int produdtId, int errno, int eventType) {
        DrariTixTracker.trackNetworkInterfaceState(errNo, produdtId, errno, eventType);
    }

    /**
     * Named callback for queryAddressSug, holding the listener and the param. It stamps country
     * data on a non-null response before forwarding it.
     */
    class AddressSugCallback implements RpcService.Callback<RpcRecSug> {
        PoiCallback<RpcRecSug> listener;
        AddressParam addressParam;

        public AddressSugCallback(AddressParam addressParam, PoiCallback<RpcRecSug> listener) {
            this.listener = listener;
            this.addressParam = addressParam;
        }

        @Override
        public void onSuccess(RpcRecSug response) {
            if (null != response) {
                PoiParamConverter.applyCountryToLists(response.countryId, response.countryCode,
                        response.rec_poi_list, response.result);
            }
            if (listener != null) {
                listener.onSuccess(response);
            }
            // Success is always tracked under "textsearch", even for a null response, in which
            // case errno -1 is recorded.
            DrariTixTracker.trackHttpResFail("textsearch", true, null != response ? response.errno : -1, null);
        }

        @Override
        public void onFailure(IOException e) {
            if (listener != null) {
                listener.onFailure(e);
            }
            DrariTixTracker.trackHttpResFail("textsearch", false, -1, e);
        }
    }

    /**
     * Named callback for queryRecommend. It follows the same order as AddressSugCallback: stamp
     * country data, tell the listener, then track.
     */
    class RecommendCallback implements RpcService.Callback<RpcRecSug> {
        PoiCallback<RpcRecSug> listener;
        SolmeLioParam addressParamm;

        public RecommendCallback(SolmeLioParam addressParamm, PoiCallback<RpcRecSug> listener) {
            this.listener = listener;
            this.addressParamm = addressParamm;
        }

        @Override
        public void onSuccess(RpcRecSug response) {
            if (null != response) {
                PoiParamConverter.applyCountryToLists(response.countryId, response.countryCode,
                        response.rec_poi_list, response.result);
            }

            if (listener != null) {
                listener.onSuccess(response);
            }

            // Tracked under "recommend" on every success, with -1 as the errno when the response
            // is null.
            DrariTixTracker.trackHttpResFail("recommend", true, null != response ? response.errno : -1, null);
        }

        @Override
        public void onFailure(IOException e) {
            if (listener != null) {
                listener.onFailure(e);
            }

            DrariTixTracker.trackHttpResFail("recommend", false, -1, e);
        }
    }

}
