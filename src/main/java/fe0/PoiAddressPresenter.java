/*
 * Handles address management by sending each operation to one of two back ends. A
 * HomeCompanyRepository handles syncing, fetching, deleting and updating the home and company
 * entries. A PoiRpcService handles suggestion, geocoding, text-search and save requests. After a
 * repository call reports through a SyncCallback, the presenter mostly re-reads the cached
 * RpcCommon for the user's uid instead of using the reply. Service replies are either relayed as
 * they are or reshaped into an RpcCommon holding at most a home and a company entry. Where a
 * method checks for a null param, it returns early and the caller's callback is never invoked.
 */
package fe0;

import android.content.Context;

import com.didi.sdk.util.ToastHelper;
import com.sdk.address.R;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.RpcModel;
import df0.PoiCallback;
import df0.PoiRpcService;
import df0.PoiRpcServiceFactory;

import gf0.SyncCallback;
import gf0.ApiStatus;
import gf0.HomeCompanyRepository;


import df0.PoiParamConverter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * getContext() comes from RpcModel and is used for string resources and toasts. Results go back
 * through the callbacks passed in, except for getCommonAddress, which returns its result directly.
 */
public class PoiAddressPresenter extends RpcModel implements AddressManager {

    /**
     * Taken from HomeCompanyRepository.getInstance. The cache it holds is what every re-read of
     * addresses by uid consults, so writes made through it decide what later reads return.
     */
    public HomeCompanyRepository localService;

    /**
     * Built by PoiRpcServiceFactory from the isGlobal flag. Several fetch methods return silently
     * when it is null.
     */
    public PoiRpcService rpcService;

    public final String addressTag = "ADDRESS";

    /**
     * Both back ends are created here, before any method can run. isGlobal only affects which
     * PoiRpcService the factory returns.
     */
    public PoiAddressPresenter(Context context, boolean isGlobal) {
        super(context);
        rpcService = PoiRpcServiceFactory.create(context, isGlobal);
        localService = HomeCompanyRepository.getInstance(context);
    }

    /**
     * Delegates to syncSwitch and turns the repository's ApiStatus into an HttpResultBase. For
     * example, a status with no 0 and msg "ok" reaches the caller as errno 0 and errmsg "ok". A
     * non-zero status still arrives through onSuccess, so callers must check errno.
     */
    @Override
    public void submitAddress(SolmeLioParam param, boolean isHome, PoiCallback<HttpResultBase> callback) {
        if (param == null) {
            return;
        }

        localService.syncSwitch(param, isHome, new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus status) {
                if (callback != null) {
                    HttpResultBase result = new HttpResultBase();
                    result.errno = status.no;
                    result.errmsg = status.msg;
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

    /**
     * Reads the repository's cached addresses synchronously, with no request made.
     */
    @Override
    public RpcCommon getCommonAddress(String uid) {
        return localService.getCommonAddresses(uid);
    }

    /**
     * Queries the server for home and company and builds an RpcCommon whose list has home first,
     * then company. Each entry is added only when its POI converts to non-null. For example, a
     * reply whose home_poi converts to null but whose company_poi does not gives a one-entry list
     * of type 4. The localized labels replace whatever names the server sent.
     */
    public void fetchHomeCompanyAddresses(SolmeLioParam param, PoiCallback<RpcCommon> callback) {
        if (param == null || rpcService == null) {
            return;
        }

        rpcService.queryHomeAndCompany(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (callback != null) {
                    // A null reply is passed on as a success with a null result, not as a failure,
                    // so callers must check for null.
                    if (result == null) {
                        callback.onSuccess(null);
                        return;
                    }
                    RpcCommon rpcCommon = new RpcCommon();
                    rpcCommon.commonAddresses = new ArrayList<>();
                    // type 3 marks the home entry, type 4 the company entry
                    RpcCommonPoi home = HomeCompanyRepository.convertToCommonPoi(result.home_poi);
                    if (home != null) {
                        home.name = getContext().getString(R.string.poi_one_address_home);
                        home.type = 3;
                        rpcCommon.commonAddresses.add(home);
                    }
                    RpcCommonPoi company = HomeCompanyRepository.convertToCommonPoi(result.company_poi);
                    if (company != null) {
                        company.name = getContext().getString(R.string.poi_one_address_company);
                        company.type = 4;
                        rpcCommon.commonAddresses.add(company);
                    }
                    // Copied even when the list is empty, so the switch is available with no
                    // addresses present.
                    rpcCommon.homeCompanySwitch = result.homeCompanySwitch;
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

    /**
     * Loads the user's home and company from the server; displayLabel is not used. On success the result is re-read from the repository for the uid
     * in param, not taken from the response, so param.getUserInfoCallback must be non-null.
     */
    @Override
    public void fetchAddressByUid(SolmeLioParam param, String displayLabel,
                                     PoiCallback<RpcCommon> callback) {
        if (param == null) {
            return;
        }

        // The ApiStatus is not inspected. Any success from fetchUserInfo answers with the cached
        // list, whatever the status number.
        localService.fetchUserInfo(param, new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus status) {
                RpcCommon common = localService.getCommonAddresses(param.getUserInfoCallback.getUid());
                if (callback != null) {
                    callback.onSuccess(common);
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
     * Deletes the home or company entry that the param's addressType names, then answers with the
     * addresses left, as fetchAddressByUid does. displayLabel is not used.
     */
    @Override
    public void fetchCommonAddresses(AddressParam param, String displayLabel, PoiCallback<RpcCommon> callback) {
        if (param == null) {
            return;
        }

        // The repository takes a SolmeLioParam, so the AddressParam is converted first. The uid
        // for the re-read still comes from the original param.
        localService.deleteHomeCompany(PoiParamConverter.toSolmeLioParam(param), new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus status) {
                RpcCommon common = localService.getCommonAddresses(param.getUserInfoCallback.getUid());
                if (callback != null) {
                    callback.onSuccess(common);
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
    public void updatePoiNote(AddressParam param, RpcPoi poi, PoiCallback<String> callback) {
    }

    /**
     * Updates an address through the repository, shows a toast for the outcome and then answers
     * with the cached list. The toast always comes before the callback.
     */
    @Override
    public void addCommonPoi(AddressParam param, RpcPoi poi, PoiCallback<RpcCommon> callback) {
        if (param == null) {
            return;
        }

        localService.updateAddress(PoiParamConverter.toSolmeLioParam(param), poi, new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus status) {
                // A status number of 0 means success. Any other number shows the generic error
                // toast, yet the callback still receives the re-read list through onSuccess.
                if (status.no == 0) {
                    ToastHelper.showToast(getContext(), R.string.poi_one_address_update_address_succ);
                } else {
                    ToastHelper.showErrorToast(getContext(), R.string.poi_one_address_error_message);
                }
                RpcCommon common = localService.getCommonAddresses(param.getUserInfoCallback.getUid());
                if (callback != null) {
                    callback.onSuccess(common);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Network errors get their own message, so a lost connection is reported apart
                // from other failures; the exception then still reaches the callback.
                if (NetworkErrorUtils.isNetworkError(e)) {
                    ToastHelper.showErrorToast(getContext(), R.string.poi_one_address_error_net);
                } else {
                    ToastHelper.showErrorToast(getContext(), R.string.poi_one_address_error_message);
                }
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Relays the reply of rpcService.saveAddressWithPoi unchanged, and drops it when the callback
     * is null.
     */
    @Override
    public void deletePoi(AddressParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback) {
        rpcService.saveAddressWithPoi(param, poi, new PoiCallback<HttpResultBase>() {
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

    /**
     * The caller's callback is handed straight to the service, so this wrapper adds no null
     * handling of its own.
     */
    @Override
    public void savePoi(AddressParam param, RpcPoi poi,
                               PoiCallback<HttpResultBase> callback) {
        rpcService.updateAddressWithPoi(param, poi, callback);
    }

    /**
     * Uses the same reshaping as fetchHomeCompanyAddresses, but takes its data from queryPoiSug
     * with an AddressParam. Home comes before company, and a null reply is passed on as a null
     * success.
     */
    @Override
    public void fetchCommonAddressList(AddressParam param, PoiCallback<RpcCommon> callback) {
        if (param == null || rpcService == null) {
            return;
        }

        rpcService.queryPoiSug(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (callback != null) {
                    if (result == null) {
                        callback.onSuccess(null);
                        return;
                    }
                    RpcCommon rpcCommon = new RpcCommon();
                    rpcCommon.commonAddresses = new ArrayList<>();
                    // type 3 marks the home entry, type 4 the company entry
                    RpcCommonPoi home = HomeCompanyRepository.convertToCommonPoi(result.home_poi);
                    if (home != null) {
                        home.name = getContext().getString(R.string.poi_one_address_home);
                        home.type = 3;
                        rpcCommon.commonAddresses.add(home);
                    }
                    RpcCommonPoi company = HomeCompanyRepository.convertToCommonPoi(result.company_poi);
                    if (company != null) {
                        company.name = getContext().getString(R.string.poi_one_address_company);
                        company.type = 4;
                        rpcCommon.commonAddresses.add(company);
                    }
                    rpcCommon.homeCompanySwitch = result.homeCompanySwitch;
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

    /**
     * Passes through to queryAddressSug, so the reply reaches the caller unchanged.
     */
    @Override
    public void fetchRecSugList(AddressParam param,PoiCallback<RpcRecSug> callback) {
        if (param == null || rpcService == null) {
            return;
        }

        rpcService.queryAddressSug(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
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

    /**
     * Unlike the other suggestion calls, this also returns without a request when poi is null.
     */
    @Override
    public void queryPoiRecSug(AddressParam param, RpcPoi poi, PoiCallback<RpcRecSug> callback) {
        if (param == null || poi == null || rpcService == null) {
            return;
        }

        rpcService.geocodeAddress(param, poi, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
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

    /**
     * Passes through to queryTextSearch, with the same guards and forwarding as fetchRecSugList.
     */
    @Override
    public void fetchRecSug(AddressParam param, PoiCallback<RpcRecSug> callback) {
        if (param == null || rpcService == null) {
            return;
        }

        rpcService.queryTextSearch(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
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
}
