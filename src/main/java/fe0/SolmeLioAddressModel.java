/*
 * Address-selection data source that sends recommendation and suggestion queries, config requests,
 * POI reports and feedback to a PoiRpcService, and sends home/company fetches and updates to the
 * shared HomeCompanyRepository. Before most remote calls, fillCurrentLocation overwrites the
 * request's currentAddress with the last effective device location. When the inherited
 * recSugEnabled flag is set, rec/sug results go through base-class handlers; otherwise they go
 * straight to the caller's callback. Common addresses are cached per phone number as Gson JSON in
 * PoiStore. Most calls return silently, without invoking the callback, when a required argument or
 * the service is null.
 */
package fe0;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.address.R;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.address.util.RpcCommonHelper;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.store.PoiStore;

import df0.PoiCallback;
import df0.PoiRpcService;
import rpc.PoiRpcServiceFactory;

import gf0.ApiStatus;
import gf0.HomeCompanyRepository;
import repository.RepositoryCallback;


import java.io.IOException;
import java.util.ArrayList;

import s40.DeviceInfo;

/**
 * 选择地址模块数据层
 */
public class SolmeLioAddressModel extends RecSugBaseModel implements AddressDataSource {
    public static final String MODEL_TAG = "SolmeLioAddressModelr";
    /**
     * Key prefix for cached common addresses; getCachedAddresses and saveCommon both join it with
     * the phone number, so the two must stay in step.
     */
    public final String addressPrefix = "ADDRESS";
    /**
     * Built once in the constructor from the app id and version code, so the key differs per app
     * and per build.
     */
    public final String cityListKey;
    public final Context context;
    /**
     * Singleton shared across instances; after a successful fetch or update, results are read back
     * from it by uid instead of from the response.
     */
    public HomeCompanyRepository repository;
    /**
     * Most methods null-check this and do nothing when it is absent.
     */
    public PoiRpcService poiRpcService;

    public SolmeLioAddressModel(Context context, boolean isMapSugEnabled) {
        super(context);
        this.context = context;
        // isMapSugEnabled is passed only to the factory, which picks the service implementation.
        poiRpcService = PoiRpcServiceFactory.create(context, isMapSugEnabled);
        repository = HomeCompanyRepository.getInstance(context);
        // For example, app id "x" with version code 12 gives "cityListKey_of_x_12".
        cityListKey = "cityListKey_of_" + DeviceInfo.getAppId(context.getApplicationContext()) + "_" + SystemUtil.getVersionCode();
    }

    /**
     * With a null param or service the callback is never called, so callers cannot tell this apart
     * from a pending request.
     */
    @Override
    public void queryRecSug(final SolmeLioParam selectParam, final PoiCallback<RpcRecSug> callback) {
        if (selectParam == null || poiRpcService == null) {
            return;
        }
        // Runs before the request so the outgoing param carries the device's current position.
        fillCurrentLocation(selectParam);
        poiRpcService.queryRecSugSelect(selectParam, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                if (recSugEnabled) {
                    // The base handler receives address type, city, user id and query, and from
                    // here it is responsible for notifying the callback.
                    handleSugSuccess(data, selectParam.addressType, selectParam.city_id, getUserId(selectParam), selectParam.query, callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (recSugEnabled) {
                    handleSugFailure(selectParam.addressType, selectParam.city_id, getUserId(selectParam), callback, e, selectParam.query);
                } else {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }

    @Override
    public void preloadCityList(SolmeLioParam selectParam, PoiCallback<String> callback) {

    }

    /**
     * Reuses queryCommonRecSug and converts its RpcRecSug into an RpcCommon holding at most the
     * home and company entries, in that order.
     */
    @Override
    public void requestConfig(SolmeLioParam selectParam, final PoiCallback<RpcCommon> callback) {
        if (selectParam == null || poiRpcService == null) {
            return;
        }
        fillCurrentLocation(selectParam);
        poiRpcService.queryCommonRecSug(selectParam, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (callback != null) {
                    // A null response is reported as a success with null, not as a failure.
                    if (rpcRecSug == null) {
                        callback.onSuccess(null);
                        return;
                    }
                    RpcCommon commonPoiList = new RpcCommon();
                    commonPoiList.commonAddresses = new ArrayList<>();
                    // Each entry is added only when buildCommonPoi returns non-null, so the list
                    // can hold zero, one or two items.
                    RpcCommonPoi homePoi = RpcCommonHelper.buildCommonPoi(rpcRecSug.home_poi);
                    if (homePoi != null) {
                        // The server name is replaced by a localized label, and type is set to 3
                        // here and to 4 for the company entry below.
                        homePoi.name = getContext().getString(R.string.poi_one_address_home);
                        homePoi.type = 3;
                        commonPoiList.commonAddresses.add(homePoi);
                    }
                    RpcCommonPoi companyPoi = RpcCommonHelper.buildCommonPoi(rpcRecSug.company_poi);
                    if (companyPoi != null) {
                        companyPoi.name = getContext().getString(R.string.poi_one_address_company);
                        companyPoi.type = 4;
                        commonPoiList.commonAddresses.add(companyPoi);
                    }
                    callback.onSuccess(commonPoiList);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public RpcCommon getCachedAddresses(String phoneNum) {
        // The empty default makes a missing key and an empty stored value both return null.
        String response = PoiStore.getInstance(getContext()).getString(addressPrefix + phoneNum, "");
        if (TextUtils.isEmpty(response)) {
            return null;
        } else {
            RpcCommon address = null;
            Gson gson = new Gson();
            // Malformed JSON is logged and yields null, the same result as a missing entry.
            try {
                address = gson.fromJson(response, RpcCommon.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return address;
        }
    }

    @Override
    public void saveCommon(String phoneNum, RpcCommon common) {
        // Must use the same key form as getCachedAddresses so saved data can be read back.
        String key = addressPrefix + phoneNum;
        PoiStore store = PoiStore.getInstance(getContext());
        if (common == null) {
            // A null common calls removeFromMemory instead of writing an empty value.
            store.removeFromMemory(key);
        } else {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(common);
            store.putString(key, jsonStr);
        }
    }


    /**
     * Passes the result through unchanged and never uses the recSugEnabled handlers.
     */
    @Override
    public void queryRecSugByPoi(SolmeLioParam selectParam, RpcPoi rpcPoi, final PoiCallback<RpcRecSug> callback) {
        if (selectParam == null || rpcPoi == null || poiRpcService == null) {
            return;
        }
        fillCurrentLocation(selectParam);
        poiRpcService.queryRecSugByPoi(selectParam, rpcPoi, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (callback != null) {
                    callback.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Only selectParam is null-checked here, because the call goes to the repository rather than
     * poiRpcService.
     */
    @Override
    public void fetchCommonAddresses(final SolmeLioParam selectParam, String cityId, final PoiCallback<RpcCommon> callback) {
        if (selectParam == null) {
            return;
        }
        fillCurrentLocation(selectParam);
        repository.fetchHomeCompanyAddresses(selectParam, new RepositoryCallback() {
            @Override
            public void onSuccess(ApiStatus apiStatus) {
                RpcCommon commonPoiList = new RpcCommon();
                if (selectParam.getUserInfoCallback != null) {
                    // Without getUserInfoCallback the caller receives an empty RpcCommon rather
                    // than null.
                    commonPoiList = SolmeLioAddressModel.this.repository.getCommonAddresses(selectParam.getUserInfoCallback.getUid());
                }
                if (callback != null) {
                    callback.onSuccess(commonPoiList);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Shows a toast on both success and failure before notifying the callback, so it needs a
     * context that can display toasts.
     */
    @Override
    public void uploadPoi(final SolmeLioParam selectParam, RpcPoi rpcPoi, final PoiCallback<RpcCommon> callback) {
        if (selectParam == null) {
            return;
        }
        fillCurrentLocation(selectParam);
        repository.updateAddress(selectParam, rpcPoi, new RepositoryCallback() {
            @Override
            public void onSuccess(ApiStatus apiStatus) {
                ToastHelper.hundredthirteenfmwxzjpv(getContext(), R.string.poi_one_address_update_address_succ);
                RpcCommon commonPoiList = new RpcCommon();
                if (selectParam.getUserInfoCallback != null) {
                    // The updated list is read back from the repository by uid, the same way
                    // fetchCommonAddresses does.
                    commonPoiList = SolmeLioAddressModel.this.repository.getCommonAddresses(selectParam.getUserInfoCallback.getUid());
                }
                if (callback != null) {
                    callback.onSuccess(commonPoiList);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Network errors get their own message; every other IOException shares a generic
                // one.
                if (NetworkErrorUtils.isNetworkError(e)) {
                    ToastHelper.belrotec(getContext(), R.string.poi_one_address_error_net);
                } else {
                    ToastHelper.belrotec(getContext(), R.string.poi_one_address_error_message);
                }
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });

    }

    /**
     * Sends the selection without filling the location, and both outcomes are dropped, so the
     * caller gets no result.
     */
    @Override
    public void reportPoi(SolmeLioParam selectParam, RpcPoi rpcPoi) {
        if (selectParam == null || rpcPoi == null || poiRpcService == null) {
            return;
        }
        poiRpcService.selectPoi(selectParam, rpcPoi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * Same pattern as queryRecSug, but it uses the rec handlers, which take no query string.
     */
    @Override
    public void queryRecSugAll(final SolmeLioParam selectParam, final PoiCallback<RpcRecSug> callback) {
        if (selectParam == null || poiRpcService == null) {
            return;
        }
        fillCurrentLocation(selectParam);
        poiRpcService.queryRecSugAll(selectParam, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSugAll) {
                if (recSugEnabled) {
                    handleRecSuccess(rpcRecSugAll, selectParam.addressType, selectParam.city_id, getUserId(selectParam), callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(rpcRecSugAll);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (recSugEnabled) {
                    handleRecFailure(selectParam.addressType, selectParam.city_id, getUserId(selectParam), callback, e);
                } else {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }

    /**
     * Replaces selectParam.currentAddress with a new object holding the fresh lat/lng, copying
     * only city_id and city_name from the old one. For example, an old address with city_id 1 and
     * city_name "A", plus a fix at 39.9, 116.4, gives a new address with those coordinates, city 1
     * and "A"; every other field of the old address is dropped. With no context or no effective
     * fix the param is left untouched. selectParam must be non-null whenever a fix is available.
     */
    public final void fillCurrentLocation(SolmeLioParam selectParam) {
        if (context != null) {
            DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastLocation();
            if (didiLocation != null && didiLocation.isEffective()) {
                RpcPoiBaseInfo addressInfo = new RpcPoiBaseInfo();
                addressInfo.lat = didiLocation.getLatitude();
                addressInfo.lng = didiLocation.getLongitude();
                if (selectParam.currentAddress != null) {
                    addressInfo.city_id = selectParam.currentAddress.city_id;
                    addressInfo.city_name = selectParam.currentAddress.city_name;
                }
                selectParam.currentAddress = addressInfo;
            }
        }
    }

    /**
     * Forwards straight to the service without the null checks or location fill used by the other
     * calls, and relays both outcomes to the optional callback.
     */
    @Override
    public void submitPoiFeedback(SolmeLioParam selectParam, RpcPoi rpcPoi, final PoiCallback<HttpResultBase> callback) {
        poiRpcService.submitFeedback(selectParam, rpcPoi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
