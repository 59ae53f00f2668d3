package address.departure.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.R;
import com.sdk.address.address.bottom.AddressBottomCallback;
import com.sdk.address.address.bottom.AddressBottomPresenter;
import com.sdk.address.address.confirm.departure.DepartureView;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.util.AddressUtils;
import gf0.HomeCompanyRepository;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.address.util.SearchRecorder;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiCallback;

import ad0.CollectionUtils;

import api.PoiFeedbackApi;
import api.PoiFeedbackApiImpl;

import java.io.IOException;
import java.util.ArrayList;

public class DepartureAddressPresenter implements AddressBottomPresenter {
    public PoiFeedbackApi poiRequester;
    public DepartureView view;
    public static final String TAG = "DepartureAddressPresenter";
    public final Context context;
    public final LastQueryDataKey lastQueryKey = new LastQueryDataKey();

    public int addressType = -1;

    public DepartureAddressPresenter(Context context, DepartureView view, boolean registerEtaService) {
        this.context = context;
        this.view = view;
        poiRequester = new PoiFeedbackApiImpl(context, registerEtaService);
    }
    @Override
    public void clearCommonAddresses(SolmeLioParam solmeLioParam) {
        showCommonAddresses(null);
    }

    @Override
    public void changeAddressType(@Nullable final SolmeLioParam<?, ?> solmeLioParam, final int addressType) {
        if (solmeLioParam == null) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);
        // Works on a clone so the caller's param keeps its own addressType.
        SolmeLioParam newParam = solmeLioParam.clone();
        newParam.addressType = addressType;
        poiRequester.requestCommonAddresses(newParam, null, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon data) {
                // Callbacks can arrive after the fragment is gone; touching the view then is
                // skipped. Every callback in this class starts with this check.
                if (view.isFragmentDetached() ) {
                    return;
                }
                view.dismissProgressDialogV2();
                // Type 3 clears the common slot; every other type clears the company slot.
                if (addressType == 3) {
                    view.showCommonPoi(null);
                } else {
                    view.showCompanyPoi(null);
                }
                view.showToastComplete(view.getString(R.string.infor_delete_success));
            }

            @Override
            public void onFailure(IOException ex) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                if (NetworkErrorUtils.isNetworkError(ex)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }
    @Override
    public void onSearchTextChanged(final SolmeLioParam solmeLioParam, String query, boolean input) {
        // Skips the request when the last issued query had the same address type and text, so
        // repeated text-change events for an unchanged query do not fire duplicate suggestion
        // requests. A null query is ignored entirely.
        if (query != null && !LastQueryDataKey.matches(lastQueryKey, solmeLioParam.addressType, query)) {
            AddressUtils.log(TAG, "getSuggestPoiList=" + query + "--type==" + solmeLioParam.addressType + "-param.textSearchSessionID" + solmeLioParam.textSearchSessionID);
            solmeLioParam.query = query;
            solmeLioParam.mansearch = input ? "1" : "0";
            view.refreshList();
            view.setSearchEnabled(false);
            // The key is updated before the request is sent, so any response that arrives after a
            // newer query has been typed fails the match in its callback.
            LastQueryDataKey.update(lastQueryKey, solmeLioParam.addressType, solmeLioParam.query);
            final long startTime = System.currentTimeMillis();
            poiRequester.requestSuggestions(solmeLioParam, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug res) {
                    if (view.isFragmentDetached()) {
                        return;
                    }
                    // Drops responses to queries that are no longer the latest; without this check
                    // a slow reply for older text could overwrite the list shown for newer text.
                    if (!LastQueryDataKey.matches(lastQueryKey, solmeLioParam.addressType, query)) {
                        return;
                    }
                    DIDILocationManager.getInstance(context).hundredthirteenwmoimkg();
                    view.setLoading(false);
                    if (AddressPoiUtils.isNoResult(res)) {
                        view.setTitle(res.search_id);
                    } else {
                        SearchRecorder.recordSearch(solmeLioParam, query, res.search_id);
                        // Stamps each result with the response's search id so later actions on a
                        // single poi can carry it.
                        if (!CollectionUtils.isEmpty(res.result)) {
                            // 设置请求到的searchID
                            for (RpcPoi poi : res.result) {
                                poi.searchId = res.search_id;
                            }
                        }
                        view.hideLoading();
                        if (res.tipsBarInfo != null) {
                            view.showTipsBar(res.tipsBarInfo, res.search_id);
                        }
                        view.showRecommendations(false, res);
                        view.showErrorTip(true, res.search_id);
                    }
                }

                @Override
                public void onFailure(IOException ex) {
                    if (view.isFragmentDetached()) {
                        return;
                    }
                    // Same staleness guard as in onSuccess, so an error from an outdated query
                    // does not replace results for the current one.
                    if (!LastQueryDataKey.matches(lastQueryKey, solmeLioParam.addressType, query)) {
                        return;
                    }
                    view.showErrorTip(false, null);
                    if (AddressUtils.isNetworkError(ex)) {
                        showErrorMessage(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        showErrorMessage(view.getString(R.string.poi_one_address_error_message));
                    }
                }
                private void showErrorMessage(String message) {
                    view.showSearchResult(false, message, false);
                }

            });
        }
    }


    @Override
    public void onCommonPoiChanged(SolmeLioParam solmeLioParam, RpcPoi rpcPoi) {

    }


    @Override
    public void deleteAddress(SolmeLioParam solmeLioParam, final RpcPoi poi, final AddressBottomCallback callback) {
        if (solmeLioParam == null || poi == null) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);

        poiRequester.submitPoiFeedback(solmeLioParam, poi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                // A null response body is treated as success, the same as errno 0.
                if (httpResultBase == null || httpResultBase.errno == 0) {
                    // The callback is optional; when it is null a successful delete has no visible
                    // effect here.
                    if ((null != callback)) {
                        callback.onAddressDeleted(poi);
                    }
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }

            @Override
            public void onFailure(IOException ex) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                if (NetworkErrorUtils.isNetworkError(ex)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    @Override
    public void requestRecommendPois(final SolmeLioParam param) {
        view.refreshList();
        view.setSearchEnabled(false);
        view.showTipsBar(null, "");

        final long startTime = System.currentTimeMillis();
        // Records the query this request was made for. The callbacks compare against the captured
        // local copy rather than param.query, because the shared param object may be changed by a
        // later search.
        LastQueryDataKey.update(lastQueryKey, param.addressType, param.query);
        AddressUtils.log(TAG, "getRecommendPoiList--param.query=" + param.query + "--type==" + param.addressType);
        final String query = param.query;
        poiRequester.requestRecommendations(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug res) {
                if (view.isFragmentDetached()) {
                    return;
                }
                // Recommendations share the same key as suggestions, so a search typed after this
                // request was sent makes its response stale and it is ignored.
                if (!LastQueryDataKey.matches(lastQueryKey, param.addressType, query)) {
                    return;
                }

                if (res != null && res.errno == 0) {
                    DIDILocationManager.getInstance(context).hundredthirteenwmoimkg();
                    if (param.showCommonAddress) {
                        applyCommonAddressVisibility(param, res);
                    }
                    ArrayList<RpcPoi> poiList = res.rec_poi_list;
                    if (!CollectionUtils.isEmpty(poiList)) {
                        for (RpcPoi rpcPoi : poiList) {
                            rpcPoi.searchId = res.search_id;
                        }
                    }

                    if (res.tipsBarInfo != null) {
                        view.showTipsBar(res.tipsBarInfo, res.search_id);
                    }
                    view.showRecommendations(true, res);
                    view.showErrorTip(true, res.search_id);
                    // An empty recommendation list still falls back to common addresses or an
                    // error text instead of leaving a blank list.
                    if (CollectionUtils.isEmpty(poiList)) {
                        fillFallbackAddresses(param, view.getString(R.string.poi_one_address_error_search));
                    } else {
                        view.hideLoading();
                    }
                } else {
                    // A null response or a non-zero errno is handled as a server error through the
                    // same fallback path as an empty list.
                    fillFallbackAddresses(param, view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                }
            }

            @Override
            public void onFailure(IOException ex) {
                if (view.isFragmentDetached()) {
                    return;
                }
                if (!LastQueryDataKey.matches(lastQueryKey, param.addressType, query)) {
                    return;
                }
                view.showErrorTip(false, null);
                if (AddressUtils.isNetworkError(ex)) {
                    fillFallbackAddresses(param, view.getString(R.string.poi_one_address_error_net));
                } else {
                    fillFallbackAddresses(param, view.getString(R.string.poi_one_address_error_message));
                }
            }
        });
    }

    @Override
    public void onSearchRecordSwitchChanged(@Nullable SolmeLioParam<?, ?> solmeLioParam, boolean state, @Nullable SearchRecordSwitchView switchView) {

    }

    @Override
    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }


    @Override
    public void reportPoi(SolmeLioParam solmeLioParam, RpcPoi rpcPoi) {
        poiRequester.reportPoi(solmeLioParam, rpcPoi);
    }

    @Override
    public void onSearchRecordToggle(@Nullable SolmeLioParam<?, ?> solmeLioParam, boolean state) {

    }

    @Override
    public void onRecPoiSelected(@Nullable SolmeLioParam<?, ?> solmeLioParam, @Nullable RpcPoi rpcPoi) {

    }



    // Remembers the last issued query so that responses to older queries are ignored
    public static class LastQueryDataKey {
        public int addressType = -1;
        public String queryText;
        /**
         * Both fields must be equal. A null queryText matches only a null query, and the initial
         * type -1 matches no real request.
         */
        public final boolean matches(int type, String query) {
            if (addressType != type) return false;
            if (queryText != null) {
                return queryText.equals(query);
            }
            return query == null;
        }
        public final void set(int t, String q) {
            addressType = t;
            queryText = q;
        }

        @Override
        public String toString() {
            return "LastQueryDataKey{" +
                    "addressType=" + addressType +
                    ", queryText='" + queryText + '\'' +
                    '}';
        }

        public static boolean matches(LastQueryDataKey key, int type, String query) {
            return key.matches(type, query);
        }

        public static void update(LastQueryDataKey key, int type, String query) {
            key.set(type, query);
        }
    }

    @Override
    public void onItemClick(SolmeLioParam solmeLioParam, RpcPoi poi) {
    }

    /////////////////// calling common address////////////////////////


    public final void fillFallbackAddresses(SolmeLioParam param, String errorMsg) {
        // Common addresses are fetched locally only for type 2 with showCommonAddress set; every
        // other case shows only the error text.
        if (param.addressType == 2 && param.showCommonAddress) {
            // Assumes getUserInfoCallback is set on the param whenever this branch is reached.
            RpcCommon common = poiRequester.fetchCommonAddresses(param.getUserInfoCallback.getUid());
            view.showRecommendations(true, null);
            showCommonAddresses(common);
            view.showAddressText(errorMsg);
            view.hideLoading();
        } else {
            view.showSearchResult(false, errorMsg, false);
        }
    }

    /**
     * Always clears both slots first, so a null or failed response leaves home and company empty.
     * clearCommonAddresses depends on this.
     */
    public final void showCommonAddresses(RpcCommon res) {
        view.hideLoading();
        view.setLoading(true);
        view.showCommonPoi(null);
        view.showCompanyPoi(null);
        if (res != null && res.errno == 0) {
            if (!CollectionUtils.isEmpty(res.commonAddresses)) {
                for (RpcCommonPoi tmpPoi : res.commonAddresses) {
                    // Slots are matched by comparing the poi name with localized resource strings.
                    // An entry that matches neither is ignored, and a later match overwrites an
                    // earlier one.
                    if (tmpPoi != null && context.getString(R.string.poi_one_address_home_param).equals(tmpPoi.name)) {
                        view.showCommonPoi(tmpPoi);
                    } else if (tmpPoi != null && context.getString(R.string.poi_one_address_company_param).equals(tmpPoi.name)) {
                        view.showCompanyPoi(tmpPoi);
                    }
                }
            }
        }
    }

    /**
     * The default is to show for type 2, or for type 1 when productid is 259; an explicit SHOW or
     * HIDE control type then overrides that default.
     */
    public final void applyCommonAddressVisibility(SolmeLioParam param, RpcRecSug rpcRecSug) {
        boolean show = false;
        if (param.addressType == 2
                || (param.addressType == 1 && param.productid == 259)) {
            show = true;
        }
        if (param.commonAddressControlType == CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW) {
            show = true;
        } else if (param.commonAddressControlType == CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW) {
            show = false;
        }

        if (show) {
            RpcCommon res = HomeCompanyRepository.buildCommonAddresses(context, rpcRecSug);
            showCommonAddresses(res);
        } else {
            // When hidden, only the loading flag is reset and the common slots keep whatever they
            // last showed.
            view.setLoading(false);
        }
    }


}
