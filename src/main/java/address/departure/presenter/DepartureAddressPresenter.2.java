package address.departure.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import ad0.CollectionUtils;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.util.PoiErrorUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;
import df0.RecSugListener;
import config.SolmeLioCallbacks;
import df0.PoiParamConverter;
import listener.ResultCallback;
import fe0.AddressManager;
import fe0.PoiAddressPresenter;

import java.io.IOException;
import java.util.ArrayList;

public class DepartureAddressPresenter implements IDepartureAddressPresenter {

    public static final int REQUEST_CODE = 30022;

    public com.sdk.address.address.view.IAddressView view;
    public AddressManager addressManager;
    public int cityCode = -1;

    public DepartureAddressPresenter(boolean isMainThread, Context context
            , com.sdk.address.address.view.IAddressView departureAddressView) {
        addressManager = new PoiAddressPresenter(context, isMainThread);
        view = departureAddressView;
    }

    @Override
    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public void saveHomeCompanyPoi(AddressParam param, RpcPoi poi) {
        // Only address types 3 and 4 are saved as common addresses. Any other type returns before
        // a progress dialog is shown.
        if ((param.addressType != 3) && (param.addressType != 4)) {
            return;
        }

        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), true);
        addressManager.addCommonPoi(param, poi, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                view.dismissProgressDialog();
                view.selectPoi(1, poi);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
                if(PoiErrorUtil.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.poi_one_address_error_net));
                }else {
                    view.showToastError(view.getString(R.string.poi_one_address_error_message));
                }
            }
        });
    }

    @Override
    public void addPoi(AddressParam param, RpcPoi poi, ResultCallback<HttpResultBase> callback) {
        addressManager.addPoi(param, poi, null);
    }

    @Override
    public void updatePoi(AddressParam param, RpcPoi poi) {

    }

    @Override
    public void deleteHomeCompanyPoi(AddressParam param, final RpcPoi poi) {

        if (param == null || poi == null) {
            return;
        }

        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), false);

        addressManager.deletePoi(param, poi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                view.dismissProgressDialogV2();

                // A null result counts as success here; only a non-null result with a nonzero
                // errno is shown as a delete error.
                if ((result != null) && (result.errno != 0)) {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                } else {
                    view.showStartPoi(poi);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialogV2();
                if(PoiErrorUtil.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                }else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }

            }
        });
    }

    @Override
    public void resolvePoi(final AddressParam param, final RpcPoi poi) {
        addressManager.queryPoiRecSug(param, poi, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {

                if ((result != null) && (!CollectionUtils.isEmpty(result.result))) {
                    RpcPoi rpcPoi = result.result.get(0);
                    // The first resolved result takes over the search id of the poi the user
                    // picked, so later tracking stays tied to the original search.
                    rpcPoi.searchId = poi.searchId;

                    // Types 3 and 4 are saved as home or company before being selected. Other
                    // types are selected directly.
                    if ((param.addressType == 3) || (param.addressType == 4)) {
                        saveHomeCompanyPoi(param, rpcPoi);
                    } else {
                        view.selectPoi(1, rpcPoi);
                    }
                } else {
                    // A null or empty result hands the search id, or null, to setCityName, and no
                    // poi is selected.
                    view.setCityName((result == null) ? null : result.search_id);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if(PoiErrorUtil.isNetworkError(e)) {
                    showError(view.getString(R.string.poi_one_address_error_net));
                }else {
                    showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            private void showError(String errorMsg) {
                view.showConfirmDialog(false, errorMsg, false);
            }
        });
    }

    @Override
    public void searchPoi(final AddressParam param, String query, boolean isManSearch) {
        param.query = query;
        param.mansearch = isManSearch ? "1" : "0";
        view.hideLoading();
        view.setHomeCompanyVisible(false);
        // The start time is captured before the request so the tracked suggestion latency covers
        // the full round trip, for example 1200 - 950 = 250 ms.
        final long startTime = System.currentTimeMillis();
        final String queryCopy = query;

        // A listener registered for the current city code replaces the built-in suggestion
        // request, and in that case the extend params below are never applied.
        RecSugListener listener = SolmeLioCallbacks.obtain().getRecSugListener(cityCode);
        if (listener != null) {
            listener.fetch(query, new ResultCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {
                    // The listener path checks rec_poi_list, while the built-in path below checks
                    // result.result; the two sources put their items in different fields.
                    if ((result != null) && (!CollectionUtils.isEmpty(result.rec_poi_list))) {
                        AddressTrack.trackSugSuccess(param, result, queryCopy, String.valueOf(System.currentTimeMillis() - startTime));
                        if (!CollectionUtils.isEmpty(result.rec_poi_list)) {
                            for (RpcPoi rpcPoi : result.rec_poi_list) {
                                // Every item carries the response's search id, and so does its
                                // base info when present, so a later selection can be traced back
                                // to this search.
                                rpcPoi.searchId = result.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = result.search_id;
                                }
                            }
                        }

                        view.showContentView();
                        if (result.tips_info != null) {
                            view.setTipsVisible(true);
                            view.showTips(result.tips_info);
                        }

                        view.showPoiList(false, result.getExtraInfo(), result.rec_poi_list);
                    } else {
                        // A null result is tracked as a service fault and a non-null empty one as
                        // no result; both then hand the search id, or null, to setCityName.
                        if (result == null) {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.no_result);
                        }
                        view.setCityName((result == null) ? null : result.search_id);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    if(PoiErrorUtil.isNetworkError(e)) {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(view.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }

                private void showError(String errorMsg) {
                    view.showConfirmDialog(false, errorMsg, false);
                }
            });
        } else {
            // Extend params for the city overwrite the param only when they are non-empty, so an
            // earlier value stays if the lookup returns nothing.
            final String extendParams = SolmeLioCallbacks.obtain().getExtendParams(cityCode);
            if (!TextUtils.isEmpty(extendParams)) {
                param.extendParams = extendParams;
            }

            addressManager.requestSug(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {

                    if ((result != null) && (!CollectionUtils.isEmpty(result.result))) {

                        AddressTrack.trackSugSuccess(param, result, queryCopy, String.valueOf(System.currentTimeMillis() - startTime));

                        if (!CollectionUtils.isEmpty(result.result)) {
                            for (RpcPoi rpcPoi : result.result) {
                                rpcPoi.searchId = result.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = result.search_id;
                                }
                            }
                        }

                        view.showContentView();
                        updateHomeCompanyState(param, result, false);

                        if (result.tips_info != null) {
                            view.setTipsVisible(true);
                            view.showTips(result.tips_info);
                        }
                        // Search stays enabled only when the sug switch is on, the address type is
                        // 2 and the request is not global.
                        view.setSearchEnabled(AddressPoiUtils.isSwitchOn("sug_switch", param.isDispalyDestinationMapEntrance) &&
                                param.addressType == 2 && !param.isGlobalRequest);

                        view.showPoiList(false, result.getExtraInfo(), result.result);
                        // Data state 0 marks loaded content, 2 marks an empty result and 1 marks a
                        // failed request, as set below and in showError.
                        view.setDataState(0);

                    } else {
                        if (result == null) {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackError(param, true, AddressTrack.ErrorType.no_result);
                        }
                        view.setCityName((result == null) ? null : result.search_id);
                        view.setDataState(2);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    // On failure, search is disabled only when the switch is on and the request is
                    // not global, the same gating as on success except for the type check.
                    if (AddressPoiUtils.isSwitchOn("sug_switch", param.isDispalyDestinationMapEntrance) && !param.isGlobalRequest) {
                        view.setSearchEnabled(false);
                    }
                    if(PoiErrorUtil.isNetworkError(e)) {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(view.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackError(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }

                private void showError(String errorMsg) {
                    view.showConfirmDialog(false, errorMsg, false);
                    view.setDataState(1);
                }
            });
        }
    }

    @Override
    public void deleteCommonAddress(AddressParam param, final int addressType) {
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), false);
        param.clone().addressType = addressType;
        addressManager.fetchCommonAddresses(param, null, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {

                // Callbacks that arrive after the fragment detaches return at once, before
                // touching the view, and that includes the progress dialog.
                if (view.isFragmentDetached()) {
                    return;
                }

                view.dismissProgressDialogV2();
                // Type 3 clears the home slot. Any other type clears the company slot.
                if (addressType == 3) {
                    view.setCommonPoi(null);
                } else {
                    view.setCompanyPoi(null);
                }
                view.showToastComplete(view.getString(R.string.infor_delete_success));
            }

            @Override
            public void onFailure(IOException e) {
                if (view.isFragmentDetached()) {
                    return;
                }

                view.dismissProgressDialogV2();
                if(PoiErrorUtil.isNetworkError(e)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                }else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    @Override
    public void clearHomeCompany(AddressParam param) {
        applyCommonAddresses(null);
    }

    @Override
    public void setHomeCompanyEnabled(final AddressParam param, final boolean isEnabled) {
        if (param == null) {
            return;
        }

        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), true);

        // The isEnabled flag decides which state is shown: the switch shows it on success and
        // shows the opposite on a server error or failure, so the user sees the previous setting.
        addressManager.submitAddress(PoiParamConverter.convert(param), isEnabled, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                // A null result returns before the progress dialog is dismissed.
                if (result == null) return;

                view.dismissProgressDialog();
                if (result.errno == 0) {
                    view.setRecSugVisible(isEnabled);
                } else {
                    view.setRecSugVisible(!isEnabled);
                    view.showToastError(view.getString(R.string.backup_server_home_company_fail));
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
                view.setRecSugVisible(!isEnabled);
                view.showToastError(view.getString(R.string.backup_server_home_company_fail));
            }
        });
    }

    @Override
    public void loadRecSug(final AddressParam param) {

        view.hideLoading();
        view.showTips(null);
        final long startTime = System.currentTimeMillis();
        RecSugListener recSugListener = SolmeLioCallbacks.obtain().getRecSugListener(cityCode);
        if (recSugListener != null) {

            // The empty query asks the listener for recommendations rather than suggestions.
            recSugListener.fetch("", new ResultCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {
                    // Recommendation success requires errno 0; a nonzero errno is treated as a
                    // service fault even when a list is present.
                    if ((result != null) && (result.errno == 0)) {
                        AddressTrack.trackRecSuccess(param, result, String.valueOf(System.currentTimeMillis() - startTime));
                        loadHomeCompany(param, result);

                        ArrayList<RpcPoi> recPoiList = result.rec_poi_list;
                        if (!CollectionUtils.isEmpty(recPoiList)) {
                            for (RpcPoi rpcPoi : recPoiList) {
                                rpcPoi.searchId = result.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = result.search_id;
                                }
                            }
                        }

                        // The list is handed to the view even when it is empty, and the search tip
                        // is then shown on top of it.
                        view.showPoiList(true, result.getExtraInfo(), recPoiList);
                        if (CollectionUtils.isEmpty(recPoiList)) {
                            AddressTrack.trackError(param, false, AddressTrack.ErrorType.no_result);
                            showSearchTip(param, view.getString(R.string.poi_one_address_error_search));
                        }
                    } else {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    if(PoiErrorUtil.isNetworkError(e)) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.network_abnormal);
                        showSearchTip(param, view.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }


                }
            });
        } else {
            String extendParams = SolmeLioCallbacks.obtain().getExtendParams(cityCode);
            if (!TextUtils.isEmpty(extendParams)) {
                param.extendParams = extendParams;

            }

            addressManager.requestRecSug(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {
                    if ((result != null) && (result.errno == 0)) {
                        AddressTrack.trackRecSuccess(param, result, String.valueOf(System.currentTimeMillis() - startTime));
                        loadHomeCompany(param, result);
                        // Only the built-in recommendation path updates the home and company
                        // switch state, since that response carries the switch value.
                        updateHomeCompanyState(param, result, true);

                        ArrayList<RpcPoi> recPoiList = result.rec_poi_list;
                        if (!CollectionUtils.isEmpty(recPoiList)) {
                            for (RpcPoi rpcPoi : recPoiList) {
                                rpcPoi.searchId = result.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = result.search_id;
                                }
                            }
                        }

                        view.showPoiList(true, result.getExtraInfo(), recPoiList);

                        if (CollectionUtils.isEmpty(recPoiList)) {
                            AddressTrack.trackError(param, false, AddressTrack.ErrorType.no_result);
                            showSearchTip(param, view.getString(R.string.poi_one_address_error_search));
                        } else {
                            view.showContentView();
                            view.setSearchEnabled(AddressPoiUtils.isSwitchOn("rec_switch", param.isDispalyDestinationMapEntrance) &&
                                    param.addressType == 2 && !param.isGlobalRequest);
                        }
                    } else {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    // The rec switch is checked here, where the suggestion path checks the sug
                    // switch.
                    if (AddressPoiUtils.isSwitchOn("rec_switch", param.isDispalyDestinationMapEntrance) && !param.isGlobalRequest) {
                        view.setSearchEnabled(false);
                    }

                    if(PoiErrorUtil.isNetworkError(e)) {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.network_abnormal);
                        showSearchTip(param, view.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackError(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }
            });
        }

    }

    /**
     * Shows the home and company slots built from a recommendation response, unless the param
     * hides them, in which case the slots are hidden and left as they were.
     */
    public final void loadHomeCompany(AddressParam param, RpcRecSug result) {
        if (param.hideHomeCompany) {
            view.setHomeCompanyVisible(false);
            return;
        }

        RpcCommon commonAddresses = com.sdk.address.util.HomeCompanyUtil.buildCommonAddresses(view, result);
        view.setHomeCompanyVisible(true);
        applyCommonAddresses(commonAddresses);
    }

    /**
     * Refreshes the home and company slots from a common-address response and always switches the
     * view to its content state first, even when the response carries nothing usable.
     */
    public final void applyCommonAddresses(RpcCommon commonAddresses) {
        view.showContentView();
        // Both slots are cleared before the loop, so a null, failed (errno not 0) or empty
        // response leaves the view with no home and no company entry rather than stale ones.
        view.setCommonPoi(null);
        view.setCompanyPoi(null);

        if ((commonAddresses != null) && (commonAddresses.errno == 0)
                && (!CollectionUtils.isEmpty(commonAddresses.commonAddresses))) {

            for (RpcCommonPoi rpcCommonPoi : commonAddresses.commonAddresses) {
                // Home and company entries are matched by comparing the entry name with localized
                // resource strings, so an entry whose name matches neither string is ignored, and
                // when several match, the last one in list order wins.
                if ((rpcCommonPoi != null) && view.getString(R.string.poi_one_address_home_param).equals(rpcCommonPoi.name)) {
                    view.setCommonPoi(rpcCommonPoi);
                } else if ((rpcCommonPoi != null) && view.getString(R.string.poi_one_address_company_param).equals(rpcCommonPoi.name)) {
                    view.setCompanyPoi(rpcCommonPoi);
                }
            }
        }
    }

    /**
     * Chooses the switch state for the home and company view. It is shown only when the param asks
     * for it and the address type is 3 or 4; every other case hides it.
     */
    public final void updateHomeCompanyState(AddressParam param, RpcRecSug result, boolean isRecResult) {

        if (param.showAddressSwitch) {
            if (3 == param.addressType || 4 == param.addressType) {
                if (isRecResult) {
                    // Recommendation responses carry the server switch value, and only a value of
                    // 1 counts as on.
                    view.updateViewState(true, result.homeCompanySwitch == 1 ? true : false);
                } else {
                    // Suggestion responses carry no switch value, so the view's current search
                    // state is kept instead.
                    view.updateViewState(true, view.isSearchShowing());
                }
            } else {
                view.updateViewState(false, false);
            }
        } else {
            view.updateViewState(false, false);
        }

    }

    /**
     * Shows a confirm-style tip for an empty or failed recommendation load; the home and company
     * slots are refreshed and offered in the dialog only when the param does not hide them.
     */
    public final void showSearchTip(AddressParam param, String tip) {
        if (!param.hideHomeCompany) {
            // Uses the locally cached common addresses for the current uid instead of issuing a
            // request, so the tip can be shown right away after a failed or empty load.
            RpcCommon addresses = addressManager.getCachedCommonAddresses(param.getUserInfoCallback.getUid());
            applyCommonAddresses(addresses);
        }

        view.showConfirmDialog(true, tip, !param.hideHomeCompany);
    }
}
