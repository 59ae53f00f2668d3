/*
 * Serves address requests through two collaborators. A PoiRpcService handles network queries:
 * suggestions, recommendations, geocoding, home and company lookup, POI selection and deletion. A
 * HomeCompanyRepository handles user info and home or company changes. Many request methods first
 * overwrite param.currentAddress with the device's last valid location through fillLocation, then
 * issue the call and relay the outcome to the caller's optional PoiCallback. Suggestion and
 * recommendation results pass through handlers inherited from RecDataStoreHandler. Repository
 * results arrive as an ApiStatus through a SyncCallback and are turned into an HttpResultBase or
 * an RpcCommon before forwarding.
 */
package fe0;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.R;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;
import df0.PoiRpcService;
import df0.PoiRpcServiceFactory;

import gf0.SyncCallback;
import gf0.ApiStatus;
import gf0.HomeCompanyRepository;
import solmelio.RecDataStoreHandler;


import java.io.IOException;
import java.util.ArrayList;

public class AddressServiceImpl extends RecDataStoreHandler implements AddressService {

    /**
     * Used for location lookup, string resources and toasts; fillLocation skips its work when this
     * is null.
     */
    public final Context context;
    public final String scene;
    /**
     * Built once per instance; the methods that null-check it return silently when it is null,
     * without calling back.
     */
    public PoiRpcService poiRpcService;
    public HomeCompanyRepository homeCompanyRepository;

    /**
     * The isDifferentHost flag is handed to the factory that builds the RPC service; the
     * repository comes from a per-context singleton accessor.
     */
    public AddressServiceImpl(Context context, boolean isDifferentHost) {
        super(context);
        this.scene = "ADDRESS";
        this.context = context;
        poiRpcService = PoiRpcServiceFactory.create(context, isDifferentHost);
        homeCompanyRepository = HomeCompanyRepository.getInstance(context);
    }

    /**
     * Gives the anonymous callbacks a route to this instance's repository, so they can read cached
     * common addresses after a sync.
     */
    public static HomeCompanyRepository getAddressManager(AddressServiceImpl presenter) {
        return presenter.homeCompanyRepository;
    }

    @Override
    public void updateAddressByPoi(final SolmeLioParam param, RpcPoi poi, final PoiCallback<RpcCommon> callback) {
        // A null param returns before any request, so the callback is never invoked.
        if (param == null) {
            return;
        }
        // The location is filled in before the update so the request carries the current position.
        fillLocation(param);
        this.homeCompanyRepository.updateAddress(param, poi, new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus apiStatus) {
                Context context = getContext();
                int toastTextRes = param.toastTextRes;
                // A toastTextRes of zero means the caller set no custom message, so the default
                // success text is shown.
                if (toastTextRes == 0) {
                    toastTextRes = R.string.poi_one_address_update_address_succ;
                }
                ToastHelper.showSuccess(context, toastTextRes);
                // Reads the refreshed common address by uid after the update; without a uid
                // callback the result is null, as in getUserInfo.
                RpcCommon commonAddress = param.getUserInfoCallback != null
                        ? getAddressManager(AddressServiceImpl.this)
                                .getCommonAddresses(param.getUserInfoCallback.getUid())
                        : null;
                if (callback != null) {
                    callback.onSuccess(commonAddress);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Network errors and all other failures get different error toasts, and the
                // failure is forwarded afterwards either way.
                if (NetworkErrorUtils.isNetworkError(e)) {
                    ToastHelper.showError(getContext(), R.string.poi_one_address_error_net);
                } else {
                    ToastHelper.showError(getContext(), R.string.poi_one_address_error_message);
                }
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public RpcCommon getCommonAddress(String uid) {
        return this.homeCompanyRepository.getCommonAddresses(uid);
    }

    @Override
    public void queryPoiSug(SolmeLioParam param, RpcPoi poi, final PoiCallback<RpcRecSug> callback) {
        // If any of these is null, the method returns silently and the callback never fires.
        if (param == null || poi == null || poiRpcService == null) {
            return;
        }
        fillLocation(param);
        // The geocode result or error is relayed unchanged to the caller's callback.
        poiRpcService.geocodePoi(param, poi, new PoiCallback<RpcRecSug>() {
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

    @Override
    public void fetchRecSug(final SolmeLioParam param, final PoiCallback<RpcRecSug> callback) {
        if (param != null && poiRpcService != null) {
            fillLocation(param);
            poiRpcService.queryRecSugSelect(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    // The raw response goes to the inherited suggestion handler with the type,
                    // city, user id and query, and that handler owns calling the caller's
                    // callback.
                    handleSugSuccess(rpcRecSug, param.addressType,
                            param.city_id,
                            getUserId(param), param.query, callback);
                }

                @Override
                public void onFailure(IOException e) {
                    handleSugFailure(param.addressType,
                            param.city_id,
                            getUserId(param), callback, e, param.query);
                }
            });
        }
    }

    @Override
    public void fetchSugList(final SolmeLioParam param, final PoiCallback<RpcRecSug> callback) {
        if (param != null && poiRpcService != null) {
            fillLocation(param);
            // Uses the recommendation query rather than queryRecSugSelect, and routes results
            // through the recommendation handlers, which take no query string.
            poiRpcService.queryRecommend(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    handleRecSuccess(rpcRecSug, param.addressType,
                            param.city_id,
                            getUserId(param), callback);
                }

                @Override
                public void onFailure(IOException e) {
                    handleRecFailure(param.addressType,
                            param.city_id,
                            getUserId(param), callback, e);
                }
            });
        }
    }

    @Override
    public void fetchCommonAddressesByRpc(SolmeLioParam param, final PoiCallback<RpcRecSug> callback) {
        // Unlike fetchCommonAddresses, this has no null checks and no fillLocation, so param is
        // sent exactly as given.
        this.poiRpcService.queryHomeAndCompany(param, new PoiCallback<RpcRecSug>() {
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

    @Override
    public void fetchCommonAddresses(final SolmeLioParam param, final PoiCallback<RpcCommon> callback) {
        if (param != null && poiRpcService != null) {
            fillLocation(param);
            poiRpcService.queryHomeAndCompany(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    if (callback != null) {
                        // A null response is reported as a success with a null result, not as a
                        // failure.
                        if (rpcRecSug == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        // Builds a list with at most two entries: home first, then company. For
                        // example, if home_poi converts to null and company_poi converts, the list
                        // holds one entry, with type 4.
                        RpcCommon rpcCommon = new RpcCommon();
                        rpcCommon.commonAddresses = new ArrayList<>();
                        RpcCommonPoi commonPoi = HomeCompanyRepository.convertToCommonPoi(rpcRecSug.home_poi);
                        if (commonPoi != null) {
                            commonPoi.name = getContext().getString(R.string.poi_one_address_home);
                            // The converted entry gets a localized home name and type 3; the
                            // company entry below gets type 4.
                            commonPoi.type = 3;
                            rpcCommon.commonAddresses.add(commonPoi);
                        }
                        RpcCommonPoi companyPoi = HomeCompanyRepository.convertToCommonPoi(rpcRecSug.company_poi);
                        if (companyPoi != null) {
                            companyPoi.name = getContext().getString(R.string.poi_one_address_company);
                            companyPoi.type = 4;
                            rpcCommon.commonAddresses.add(companyPoi);
                        }
                        callback.onSuccess(rpcCommon);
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


    @Override
    public void submitPoi(SolmeLioParam param, RpcPoi poi, final PoiCallback<HttpResultBase> callback) {
        // Relays the select call's result or error unchanged; param and the service are not
        // null-checked here.
        this.poiRpcService.selectPoi(param, poi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (callback != null) {
                    callback.onSuccess(result);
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
    public void fetchPoiName(SolmeLioParam param, RpcPoi poi, PoiCallback<String> poiCallback) {
    }

    @Override
    public void getUserInfo(@NonNull final SolmeLioParam<?, ?> param, @Nullable final PoiCallback<HttpResultBase> callback) {
        // No fillLocation here; on success the refreshed common address is read back from the
        // repository by uid.
        this.homeCompanyRepository.fetchUserInfo(param, new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus apiStatus) {
                RpcCommon commonAddresses;
                if (param.getUserInfoCallback != null) {
                    commonAddresses = getAddressManager(AddressServiceImpl.this)
                            .getCommonAddresses(param.getUserInfoCallback.getUid());
                } else {
                    // Without a uid supplier there is nothing to look up, so the caller receives a
                    // null success result.
                    commonAddresses = null;
                }
                if (callback != null) {
                    callback.onSuccess(commonAddresses);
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
    public void updateCompany(
            final SolmeLioParam param,
            boolean updateHome,
            final PoiCallback<HttpResultBase> callback) {
        if (param == null) {
            return;
        }
        // The updateHome flag goes to the repository's sync call; on success the ApiStatus number
        // and message are copied into errno and errmsg of a new HttpResultBase.
        this.homeCompanyRepository.syncSwitch(param, updateHome,
                new SyncCallback() {
                    @Override
                    public void onSuccess(ApiStatus apiStatus) {
                        if (callback != null) {
                            HttpResultBase httpResultBase = new HttpResultBase();
                            httpResultBase.errno = apiStatus.no;
                            httpResultBase.errmsg = apiStatus.msg;
                            callback.onSuccess(httpResultBase);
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
    public void updateAddressType(final SolmeLioParam param, final PoiCallback<HttpResultBase> callback) {
        // Delegates to the repository's home and company deletion, then converts the ApiStatus the
        // same way updateCompany does.
        this.homeCompanyRepository.deleteHomeCompany(param, new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus apiStatus) {
                if (callback != null) {
                    HttpResultBase httpResultBase = new HttpResultBase();
                    httpResultBase.errno = apiStatus.no;
                    httpResultBase.errmsg = apiStatus.msg;
                    callback.onSuccess(httpResultBase);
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
    public void deleteRecPoi(SolmeLioParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback) {
        // The caller's callback goes straight to the service, with no null guard and no wrapping.
        this.poiRpcService.deletePoi(param, poi, callback);
    }

    /**
     * Overwrites param.currentAddress with the device's last location fix, so the requests that
     * call this carry the current coordinates.
     */
    private void fillLocation(SolmeLioParam param) {
        Context context = this.context;
        if (context != null) {
            DIDILocationManager instance = DIDILocationManager.getInstance(context);
            DIDILocation lastLocation = instance.getLastLocation();
            // With a missing or invalid fix, param is left exactly as it was.
            if (lastLocation != null && lastLocation.isValid()) {
                RpcPoiBaseInfo location = new RpcPoiBaseInfo();
                location.lat = lastLocation.getLatitude();
                location.lng = lastLocation.getLongitude();
                // The fix supplies only coordinates, so any existing city id and name are carried
                // over; if currentAddress was null, the new location has no city data.
                if (param.currentAddress != null) {
                    location.city_id = param.currentAddress.city_id;
                    location.city_name = param.currentAddress.city_name;
                }
                param.currentAddress = location;
            }
        }
    }

}
