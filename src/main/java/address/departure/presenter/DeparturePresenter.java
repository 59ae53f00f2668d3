/*
 * Presenter for a departure address screen: it sends each request through a DepartureModel (or the
 * RecPoiManager singleton for the search-record switch) and turns every asynchronous PoiCallback
 * result into DepartureView calls such as progress dialogs, toasts, error tips and view states.
 * The model, view and context are set once in the constructor and shared by all methods. Most
 * callbacks first check isFragmentDetached and return early, so they make no view calls once the
 * fragment is gone. Some methods chain into others: resolvePoi can hand off to fetchPoiDetail, a
 * successful switch update reloads recommendations through loadRecPoi, and loadRecPoi, applyRecSug
 * and showSearchError all end in showCommonAddresses, which fills the home and company slots.
 */
package address.departure.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.sdk.util.ToastHelper;
import com.sdk.address.R;
import com.sdk.address.address.bottom.AddressBottomCallback;
import com.sdk.address.address.bottom.AddressBottomPresenter;
import com.sdk.address.address.confirm.destination.DestinationTracker;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.view.DepartureView;
import com.sdk.address.fastframe.FastFrameUtils;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.util.AddressCommonUtils;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;

import recpoi.RecPoiManager;

import poimodel.DepartureModel;
import poimodel.DepartureModelImpl;


import java.io.IOException;
import java.util.ArrayList;

public class DeparturePresenter implements AddressBottomPresenter {

    /**
     * Product id for which shouldShowRecSug returns false for address types 2 and 5.
     */
    public static final int DEPARTURE_PRODUCT_ID = 30022;

    /**
     * Assigned only in the constructor and used by every request method; the model performs the
     * calls and the view shows the outcome.
     */
    public DepartureModel mModel;
    public DepartureView mView;

    public Context mContext;

    /**
     * isFromCache is used only to build DepartureModelImpl.
     */
    public DeparturePresenter(boolean isFromCache, Context context, DepartureView view) {
        mModel = new DepartureModelImpl(context, isFromCache);
        mView = view;
        mContext = context;
    }

    /**
     * Returns at once, with no dialog, if param or poi is null. Otherwise it submits the poi
     * through the model. A response with a non-zero errno counts as a failure, while a null
     * response or errno 0 counts as deleted and is passed to the nullable callback.
     */
    @Override
    public void deleteAddress(final SolmeLioParam param, final RpcPoi poi, @Nullable final AddressBottomCallback callback) {
        if (param == null || poi == null) {
            return;
        }
        mView.showProgressDialogV2(mView.getString(R.string.rec_delete_loading_msg), true);
        mModel.submitPoi(param, poi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                // The early return also skips dismissProgressDialogV2, so the view is not touched
                // at all after detach.
                if (mView.isFragmentDetached()) {
                    return;
                }
                mView.dismissProgressDialogV2();
                // For example, errno 5 shows the delete error toast, while errno 0 or a null
                // result calls onDeleted(poi).
                if (result != null && result.errno != 0) {
                    mView.showToastErrorV2(mView.getString(R.string.rec_delete_error_msg));
                } else {
                    if (callback != null) {
                        callback.onDeleted(poi);
                    }
                }
            }

            @Override
            public void onFailure(IOException reason) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                mView.dismissProgressDialogV2();
                // Network failures use showToastError with the network message; any other
                // IOException uses the V2 toast with the generic delete error.
                if (NetworkErrorUtils.isNetworkError(reason)) {
                    mView.showToastError(mView.getString(R.string.rec_delete_net_error_msg));
                } else {
                    mView.showToastErrorV2(mView.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    @Override
    public void onCommonPoiSelected(@Nullable SolmeLioParam<?, ?> param, @Nullable RpcPoi poi) {
    }

    /**
     * Resolves a poi through the model and uses only the first entry of result.result. For address
     * types 3 and 4 it then saves the poi through fetchPoiDetail, which shows it after saving. All
     * other types are shown directly with showPoi(1, ...).
     */
    @Override
    public void resolvePoi(final SolmeLioParam param, final RpcPoi poi) {
        // 1.request
        mModel.resolvePoi(param, poi, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                // 2.response
                if (result == null || FastFrameUtils.isEmpty(result.result)) {
                    // A null or empty result passes the response's search_id to setCityName, or
                    // null when the response itself is null.
                    String cityName = result == null ? null : result.search_id;
                    mView.setCityName(cityName);
                } else {
                    RpcPoi searchPoi = result.result.get(0);
                    // Copies the caller's poi search id onto the resolved poi, replacing whatever
                    // value the response set.
                    searchPoi.searchId = poi.searchId;
                    // 3.handle
                    if (param.addressType == 3 ||
                            param.addressType == 4) {
                        fetchPoiDetail(param, searchPoi);
                    } else {
                        mView.showPoi(1, searchPoi);
                    }
                }
            }

            @Override
            public void onFailure(IOException reason) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                if (NetworkErrorUtils.isNetworkError(reason)) {
                    showError(mView.getString(R.string.poi_one_address_error_net));
                } else {
                    showError(mView.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            // Local to this callback; unlike the searchPoi helper, it does not change the view
            // state.
            private void showError(String msg) {
                mView.showErrorTip(false, msg);
            }
        });
    }

    /**
     * Asks RecPoiManager to turn the search record on or off. Every failure path (a null result, a
     * non-zero errno or an IOException) shows an open or close failure toast and sets the switch
     * to !isOpen. Success toasts only when opening, then reloads recommendations with loadRecPoi.
     * These callbacks do not check isFragmentDetached.
     */
    @Override
    public void updateSearchRecordSwitch(final SolmeLioParam param, final boolean isOpen, final SearchRecordSwitchView view) {
        mView.showProgressDialog(false);
        RecPoiManager.getInstance().syncRecPoi(param, isOpen, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                mView.dismissProgressDialog();
                if (result != null && result.errno == 0) {
                    if (isOpen) {
                        ToastHelper.showToast(mContext, R.string.search_record_batch_success);
                    }
                    loadRecPoi(param);
                } else {
                    if (isOpen) {
                        ToastHelper.showToast(mContext, R.string.search_record_batch_open_fail);
                    } else {
                        ToastHelper.showToast(mContext, R.string.search_record_batch_close_fail);
                    }
                    view.setSwitchBtn(!isOpen);
                }
            }

            @Override
            public void onFailure(IOException reason) {
                mView.dismissProgressDialog();
                view.setSwitchBtn(!isOpen);
                if (isOpen) {
                    ToastHelper.showToast(mContext, R.string.search_record_batch_open_fail);
                } else {
                    ToastHelper.showToast(mContext, R.string.search_record_batch_close_fail);
                }
            }
        });
    }

    /**
     * Writes query and mansearch ("1" for a manual search, "0" otherwise) into the caller's param
     * object, so those values stay on it after the call. All loading indicators are cleared before
     * the request is sent.
     */
    @Override
    public void searchPoi(final SolmeLioParam param, final String key, boolean fromManualSearch) {
        param.query = key;
        param.mansearch = fromManualSearch ? "1" : "0";
        mView.hideLoading();
        mView.setLoading(false);
        mView.setLoadingVisible(false);
        mModel.searchPoi(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                // destination tracker
                DestinationTracker.trackQueryInputClick(param, key, result != null ? result.search_id : "");
                // 2.response
                if (AddressPoiUtils.isCityNotFound(result)) {
                    String cityName = result == null ? null : result.search_id;
                    mView.setCityName(cityName);
                    mView.setViewState(2);
                } else {
                    // fill search id
                    if (!FastFrameUtils.isEmpty(result.result)) {
                        final String searchId = result.search_id;
                        // Stamps the response search_id onto each poi and, when present, its
                        // base_info, so every entry carries the id of the search that produced it.
                        for (RpcPoi poi : result.result) {
                            poi.searchId = searchId;
                            if (poi.hasBaseInfo()) {
                                poi.base_info.searchId = searchId;
                            }
                        }
                    }
                    mView.showContentView();
                    // The tips bar is shown only when the response carries tipsBarInfo; otherwise
                    // the bar is left as it was.
                    if (result.tipsBarInfo != null) {
                        mView.showTipsBar(result.tipsBarInfo, result.search_id);
                    }
                    mView.showRecSug(false, result);
                    mView.showWarning(true, result.search_id);
                    mView.setViewState(0);
                }
            }

            @Override
            public void onFailure(IOException reason) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                // On failure the warning is hidden before the error tip and state 1 are shown.
                mView.showWarning(false, null);
                if (NetworkErrorUtils.isNetworkError(reason)) {
                    showError(mView.getString(R.string.poi_one_address_error_net));
                } else {
                    showError(mView.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            private void showError(String msg) {
                mView.showErrorTip(false, msg);
                mView.setViewState(1);
            }
        });

    }

    @Override
    public void onPoiClicked(@Nullable SolmeLioParam<?, ?> param, @Nullable RpcPoi poi) {
    }

    /**
     * Works only for address types 3 and 4; other types return before any dialog appears. On
     * success it shows the poi that was passed in, not the returned RpcCommon. On failure it only
     * dismisses the dialog.
     */
    @Override
    public void fetchPoiDetail(final SolmeLioParam param, final RpcPoi poi) {
        // 只有03／04 才处理
        if (param.addressType != 3
                && param.addressType != 4) {
            return;
        }

        mView.showProgressDialog(mView.getString(R.string.poi_one_address_waiting), true);
        mModel.updateAddressByPoi(param, poi, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                mView.dismissProgressDialog();
                mView.showPoi(1, poi);
            }

            @Override
            public void onFailure(IOException reason) {
                mView.dismissProgressDialog();
            }
        });
    }

    /**
     * Clears the tips bar with null info and an empty id, then fetches recommendations. A response
     * with errno 0 updates the home/company slots, stamps search ids and shows the list. A null
     * response or a non-zero errno shows the server error through showSearchError.
     */
    @Override
    public void loadRecPoi(final SolmeLioParam param) {
        mView.hideLoading();
        mView.showTipsBar(null, "");
        System.currentTimeMillis();
        mModel.fetchRecSug(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                if (result != null && result.errno == 0) {
                    applyRecSug(param, result);

                    // Only rec_poi_list decides between the content view and the empty-list error
                    // below.
                    ArrayList<RpcPoi> list = result.rec_poi_list;

                    // fill search id
                    if (!FastFrameUtils.isEmpty(list)) {
                        final String searchId = result.search_id;
                        for (RpcPoi poi : list) {
                            poi.searchId = searchId;
                            if (poi.hasBaseInfo()) {
                                poi.base_info.searchId = searchId;
                            }
                        }
                    }

                    mView.showRecSug(true, result);
                    mView.showWarning(true, result.search_id);
                    // For example, errno 0 with an empty rec_poi_list still calls showRecSug and
                    // showWarning, then shows the search error tip; setLoadingVisible(true) runs
                    // in both cases.
                    if (FastFrameUtils.isEmpty(list)) {
                        showSearchError(param, mView.getString(R.string.poi_one_address_error_search));
                    } else {
                        mView.showContentView();
                    }
                    mView.setLoadingVisible(true);
                } else {
                    showSearchError(param, mView.getString(R.string.poi_one_address_fastframe_server_error_rec));
                }
            }

            @Override
            public void onFailure(IOException reason) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                mView.showWarning(false, null);
                if (NetworkErrorUtils.isNetworkError(reason)) {
                    showSearchError(param, mView.getString(R.string.poi_one_address_error_net));
                } else {
                    showSearchError(param, mView.getString(R.string.poi_one_address_fastframe_server_error_rec));
                }
            }
        });
    }

    @Override
    public void onTabChanged(int newTabIndex) {
    }


    @Override
    public void onSwitchChanged(@Nullable SolmeLioParam<?, ?> param, boolean isChecked) {
    }

    /**
     * Works on a clone so that setting addressType does not change the caller's param. Success is
     * taken from onSuccess alone; the result's errno is not read.
     */
    @Override
    public void deleteAddressByType(@Nullable SolmeLioParam<?, ?> param, final int addressType) {
        if (param == null) {
            return;
        }
        mView.showProgressDialogV2(mView.getString(R.string.rec_delete_loading_msg), true);

        final SolmeLioParam p = param.clone();
        p.addressType = addressType;

        mModel.updateAddressType(p, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                mView.dismissProgressDialogV2();
                // addressType 3 clears the home slot; any other value, for example 4, clears the
                // company slot.
                if (addressType == 3) {
                    mView.setCommonPoi(null);
                } else {
                    mView.setCompanyPoi(null);
                }
                mView.showToastComplete(mView.getString(R.string.infor_delete_success));
            }

            @Override
            public void onFailure(IOException reason) {
                if (mView.isFragmentDetached()) {
                    return;
                }
                mView.dismissProgressDialogV2();
                if (NetworkErrorUtils.isNetworkError(reason)) {
                    mView.showToastError(mView.getString(R.string.rec_delete_net_error_msg));
                } else {
                    mView.showToastErrorV2(mView.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    /**
     * Sets isNeedCommon to 1 on the caller's param. Shows the list only when common_poi is
     * non-null and non-empty; failures are ignored, and neither callback checks detachment.
     */
    public void loadCommonPois(SolmeLioParam param) {
        // 请求常用地址
        param.isNeedCommon = 1;
        mModel.fetchCommonPois(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (result != null && result.common_poi != null && result.common_poi.size() > 0) {
                    mView.showCommonPois(result.common_poi);
                }
            }
            @Override
            public void onFailure(IOException reason) {
            }
        });
    }


    /**
     * When shouldShowRecSug is false it only calls setLoading(false). Otherwise it builds common
     * addresses from the response and shows them with setLoading(true).
     */
    private void applyRecSug(SolmeLioParam param, RpcRecSug result) {
        if (!shouldShowRecSug(param)) {
            mView.setLoading(false);
            return;
        }
        RpcCommon addresses = AddressCommonUtils.buildCommonAddresses(mView, result);
        mView.setLoading(true);
        showCommonAddresses(addresses);
    }

    /**
     * Always shows the content view and clears both slots first. A null result, a non-zero errno
     * or an empty list therefore leaves home and company empty. Entries are matched by name
     * against localized strings, null entries are skipped, entries matching neither name are
     * ignored, and a later match overwrites an earlier one.
     */
    private void showCommonAddresses(RpcCommon addresses) {
        mView.showContentView();
        mView.setCommonPoi(null);
        mView.setCompanyPoi(null);
        if (addresses == null || addresses.errno != 0 || FastFrameUtils.isEmpty(addresses.commonAddresses)) {
            return;
        }
        for (RpcCommonPoi rpcCommonPoi : addresses.commonAddresses) {
            if (rpcCommonPoi != null && mView.getString(R.string.poi_one_address_home_param).equals(rpcCommonPoi.name)) {
                mView.setCommonPoi(rpcCommonPoi);
            } else if (rpcCommonPoi != null && mView.getString(R.string.poi_one_address_company_param).equals(rpcCommonPoi.name)) {
                mView.setCompanyPoi(rpcCommonPoi);
            }
        }
    }

    /**
     * param is ignored; passing null clears both slots.
     */
    @Override
    public void clearCommonAddresses(SolmeLioParam param) {
        showCommonAddresses(null);
    }

    /**
     * Always shows the error tip. For address type 2 without hideHomeCompany, it also reads common
     * addresses from the model by the user's uid, fills the home and company slots from the
     * returned value and refreshes the common list.
     */
    public final void showSearchError(SolmeLioParam param, String msg) {
        mView.showErrorTip(false, msg);
        if (param.addressType == 2 && !param.hideHomeCompany) {
            RpcCommon addresses = mModel.loadCommonAddresses(param.getUserInfoCallback.getUid());
            mView.setLoading(true);
            showCommonAddresses(addresses);
            mView.refreshCommonList();
        }
    }

    /**
     * For example, type 1 with hideHomeCompany true is still true when productid is 259, type 5
     * with productid 30022 is false, and type 2 with isGlobalRequest set is false. Any type other
     * than 1, 2 or 5 returns false.
     */
    public final boolean shouldShowRecSug(SolmeLioParam param) {
        int requireType = param.addressType;
        if (requireType == 1 && !param.hideHomeCompany) {
            return true;
        }
        if (requireType == 1 && param.productid == 259) {
            return true;
        }

        if ((requireType == 2
                || requireType == 5) && (param.productid != DEPARTURE_PRODUCT_ID) && !param.isGlobalRequest) {
            return true;
        }
        return false;
    }
}
