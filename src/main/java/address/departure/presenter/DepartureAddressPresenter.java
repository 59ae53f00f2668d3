/*
 * Presenter that turns address-page actions into POI service requests and pushes the responses to
 * a view. Two halves share the class: methods taking SolmeLioParam drive a DepartureView through
 * an AddressService, and methods taking AddressParam drive an AddressView through an
 * AddressManager or, when one is registered for the city code, a RecSugListener held by
 * AddressPageHolder. The first constructor wires only the first half; the second wires both,
 * wrapping the AddressView in AddressPageListView so first-half calls reach the same page. Most
 * requests report back through a PoiCallback, with a progress dialog or list state set before the
 * call and replaced in the callback. First-half callbacks return early once the fragment is
 * detached, and the search and recommendation ones also do so when lastQueryKey no longer holds
 * their query.
 */
package address.departure.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.R;
import com.sdk.address.util.AddressCommonUtils;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.address.bottom.AddressBottomCallback;
import com.sdk.address.address.bottom.ISolmeLioPresenter;
import com.sdk.address.address.confirm.departure.DepartureView;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.util.AddressUtil;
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

import fe0.AddressService;
import fe0.AddressServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import android.text.TextUtils;
import com.sdk.address.address.AddressTrack;
import com.sdk.poibase.AddressParam;
import df0.RecSugListener;
import ae0.AddressPageHolder;
import df0.PoiParamConverter;
import fe0.AddressManager;
import fe0.PoiAddressPresenter;

public class DepartureAddressPresenter implements ISolmeLioPresenter, IDepartureAddressPresenter {
    /**
     * Service behind the SolmeLioParam methods; both constructors create it, the first passing
     * registerEtaService through and the second always passing false.
     */
    public AddressService poiRequester;
    /**
     * Receives every SolmeLioParam-side update; under the second constructor it is an
     * AddressPageListView over the AddressView.
     */
    public DepartureView view;
    public static final String TAG = "DepartureAddressPresenter";
    public final Context context;
    /**
     * Shared by searchPoi(SolmeLioParam) and loadRecPoi: each overwrites it before sending, and
     * each callback compares against it, so only the latest request of either kind reaches the
     * view.
     */
    public final LastQueryDataKey lastQueryKey = new LastQueryDataKey();

    /**
     * Holds -1 until setMode stores a type.
     */
    public int addressType = -1;

    /**
     * Wires only the SolmeLioParam half: addressView and addressManager stay null, so the
     * AddressParam methods need the other constructor.
     */
    public DepartureAddressPresenter(Context context, DepartureView view, boolean registerEtaService) {
        this.context = context;
        this.view = view;
        poiRequester = new AddressServiceImpl(context, registerEtaService);
    }
    @Override
    public void refreshCommonAddresses(SolmeLioParam solmeLioParam) {
        // Passing null makes showCommonAddresses reset loading and clear both common slots without
        // filling either, whatever the param holds.
        showCommonAddresses(null);
    }

    @Override
    public void saveAddressType(@Nullable final SolmeLioParam<?, ?> solmeLioParam, final int addressType) {
        // A null param returns before the progress dialog opens, so no dialog is left showing.
        if (solmeLioParam == null) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);
        // The type is set on the object returned by clone(), not assigned to the argument itself.
        SolmeLioParam newParam = solmeLioParam.clone();
        newParam.addressType = addressType;
        poiRequester.fetchCommonAddresses(newParam, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon data) {
                // After detachment the response is dropped without touching the view, the progress
                // dialog included.
                if (view.isFragmentDetached() ) {
                    return;
                }
                view.dismissProgressDialogV2();
                // Type 3 clears the slot fed by showCommonPoi, which showCommonAddresses fills
                // with the home entry; any other type clears the updateCommonPoi slot, which it
                // fills with the company entry.
                if (addressType == 3) {
                    view.showCommonPoi(null);
                } else {
                    view.updateCommonPoi(null);
                }
                view.showToastComplete(view.getString(R.string.infor_delete_success));
            }

            @Override
            public void onFailure(IOException ex) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                // Network failures and other failures get different messages and different toast
                // styles.
                if (NetworkErrorUtils.isNetworkError(ex)) {
                    view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                } else {
                    view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }
    @Override
    public void searchPoi(final SolmeLioParam solmeLioParam, String query, boolean input) {
        // A null query, or the same type and text as the last recorded request, sends nothing:
        // after a search for "park" on type 2, a second "park" on type 2 is skipped while "park"
        // on type 1 is sent. loadRecPoi also records its query here, so a search for that same
        // text right after it is skipped too.
        if (query != null && !LastQueryDataKey.matches(lastQueryKey, solmeLioParam.addressType, query)) {
            AddressUtil.log(TAG, "getSuggestPoiList=" + query + "--type==" + solmeLioParam.addressType + "-param.textSearchSessionID" + solmeLioParam.textSearchSessionID);
            // The caller's param is changed in place; mansearch becomes "1" for typed input and
            // "0" otherwise.
            solmeLioParam.query = query;
            solmeLioParam.mansearch = input ? "1" : "0";
            view.refreshList();
            view.setSearchEnabled(false);
            // Recorded before the request goes out, so the response to any earlier request fails
            // the check in its callback.
            LastQueryDataKey.update(lastQueryKey, solmeLioParam.addressType, solmeLioParam.query);
            final long startTime = System.currentTimeMillis();
            poiRequester.fetchRecSug(solmeLioParam, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug res) {
                    if (view.isFragmentDetached()) {
                        return;
                    }
                    // Stale response: a later search or loadRecPoi has replaced the key, and
                    // showing this result would overwrite newer content.
                    if (!LastQueryDataKey.matches(lastQueryKey, solmeLioParam.addressType, query)) {
                        return;
                    }
                    DIDILocationManager.getInstance(context).getLastLocation();
                    view.setLoadingEnabled(false);
                    // An empty result only sets the title from search_id; the search is not
                    // recorded and the list is not filled.
                    if (AddressPoiUtils.isRecSugEmpty(res)) {
                        view.setTitle(res.search_id);
                    } else {
                        // Only non-empty results are recorded as searches, together with the
                        // server's search id.
                        SearchRecorder.recordSearch(solmeLioParam, query, res.search_id);
                        if (!CollectionUtils.isEmpty(res.result)) {
                            // 设置请求到的searchID
                            for (RpcPoi poi : res.result) {
                                poi.searchId = res.search_id;
                            }
                        }
                        view.hideLoading();
                        // The tips bar is set only when the response carries one; unlike
                        // loadRecPoi, this path does not clear it before the request.
                        if (res.tipsBarInfo != null) {
                            view.showTipsBar(res.tipsBarInfo, res.search_id);
                        }
                        view.showRecSug(false, res);
                        view.showErrorTip(true, res.search_id);
                    }
                }

                @Override
                public void onFailure(IOException ex) {
                    if (view.isFragmentDetached()) {
                        return;
                    }
                    if (!LastQueryDataKey.matches(lastQueryKey, solmeLioParam.addressType, query)) {
                        return;
                    }
                    // The same detached and stale checks as onSuccess guard the error display.
                    view.showErrorTip(false, null);
                    if (AddressUtil.isNetworkException(ex)) {
                        showErrorMessage(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        showErrorMessage(view.getString(R.string.poi_one_address_error_message));
                    }
                }
                // Failures surface through showSearchResult with false flags rather than as a
                // toast.
                private void showErrorMessage(String message) {
                    view.showSearchResult(false, message, false);
                }

            });
        }
    }


    @Override
    public void onPoiChanged(SolmeLioParam solmeLioParam, RpcPoi rpcPoi) {

    }


    @Override
    public void deleteRecordPoi(SolmeLioParam solmeLioParam, final RpcPoi poi, final AddressBottomCallback callback) {
        // Either argument null returns before the progress dialog opens.
        if (solmeLioParam == null || poi == null) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), true);

        poiRequester.deleteRecPoi(solmeLioParam, poi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (view.isFragmentDetached()) {
                    return;
                }
                view.dismissProgressDialogV2();
                // A null body counts as success just like errno 0; the callback receives the
                // deleted poi rather than the response, and a null callback is skipped.
                if (httpResultBase == null || httpResultBase.errno == 0) {
                    if ((null != callback)) {
                        callback.onSuccess(poi);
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
    public void loadRecPoi(final SolmeLioParam param) {
        view.refreshList();
        view.setSearchEnabled(false);
        // Clears the tips bar before the request so an earlier bar does not remain over the new
        // list.
        view.showTipsBar(null, "");

        final long startTime = System.currentTimeMillis();
        // Recorded before sending, so a searchPoi response still in flight for another query is
        // dropped when it arrives.
        LastQueryDataKey.update(lastQueryKey, param.addressType, param.query);
        AddressUtil.log(TAG, "getRecommendPoiList--param.query=" + param.query + "--type==" + param.addressType);
        // Captured now so the staleness check compares against what this request sent, even if
        // param.query is reassigned before the response.
        final String query = param.query;
        poiRequester.fetchSugList(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug res) {
                if (view.isFragmentDetached()) {
                    return;
                }
                if (!LastQueryDataKey.matches(lastQueryKey, param.addressType, query)) {
                    return;
                }

                // Only a non-null response with errno 0 fills the list; anything else goes to the
                // fallback with the server-error text.
                if (res != null && res.errno == 0) {
                    DIDILocationManager.getInstance(context).getLastLocation();
                    // Common addresses are considered only when the param asks;
                    // applyCommonAddressVisibility then decides from type, product and control
                    // type.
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
                    view.showRecSug(true, res);
                    view.showErrorTip(true, res.search_id);
                    // An empty recommendation list is still passed to showRecSug first, then
                    // replaced by the fallback with the no-result message.
                    if (CollectionUtils.isEmpty(poiList)) {
                        fillFallbackAddresses(param, view.getString(R.string.poi_one_address_error_search));
                    } else {
                        view.hideLoading();
                    }
                } else {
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
                // Network and other failures differ only in the message handed to the fallback.
                if (AddressUtil.isNetworkException(ex)) {
                    fillFallbackAddresses(param, view.getString(R.string.poi_one_address_error_net));
                } else {
                    fillFallbackAddresses(param, view.getString(R.string.poi_one_address_error_message));
                }
            }
        });
    }

    @Override
    public void setRecordSwitch(@Nullable SolmeLioParam<?, ?> solmeLioParam, boolean state, @Nullable SearchRecordSwitchView switchView) {

    }

    @Override
    public void setMode(int addressType) {
        this.addressType = addressType;
    }


    @Override
    public void saveCommonAddress(SolmeLioParam solmeLioParam, RpcPoi rpcPoi) {
        // No callback is passed, so this presenter does nothing with the outcome.
        poiRequester.submitPoi(solmeLioParam, rpcPoi, null);
    }

    @Override
    public void saveHomeCompany(@Nullable SolmeLioParam<?, ?> solmeLioParam, boolean state) {

    }

    @Override
    public void onPoiSelected(@Nullable SolmeLioParam<?, ?> solmeLioParam, @Nullable RpcPoi rpcPoi) {

    }



    // Remembers the last issued query so that responses to older queries are ignored
    public static class LastQueryDataKey {
        /**
         * A fresh key holds type -1 and null text, so matches(-1, null) is true before set is
         * called.
         */
        public int addressType = -1;
        public String queryText;
        /**
         * Type and text must both agree, with null text matching only null: for key (2, "park"),
         * matches(2, "park") is true while matches(2, "Park") and matches(1, "park") are false.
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

        /**
         * Static forms used by the presenter; each forwards to the instance method, so key must
         * not be null.
         */
        public static boolean matches(LastQueryDataKey key, int type, String query) {
            return key.matches(type, query);
        }

        public static void update(LastQueryDataKey key, int type, String query) {
            key.set(type, query);
        }
    }

    @Override
    public void resolveSingleAddress(SolmeLioParam solmeLioParam, RpcPoi poi) {
    }

    /////////////////// calling common address////////////////////////


    public final void fillFallbackAddresses(SolmeLioParam param, String errorMsg) {
        // Only type 2 with showCommonAddress shows the cached common addresses plus the message as
        // address text; every other case shows the message as a failed search result. The uid
        // comes from param.getUserInfoCallback, which must be set in that branch.
        if (param.addressType == 2 && param.showCommonAddress) {
            RpcCommon common = poiRequester.getCommonAddress(param.getUserInfoCallback.getUid());
            view.showRecSug(true, null);
            showCommonAddresses(common);
            view.showAddressText(errorMsg);
            view.hideLoading();
        } else {
            view.showSearchResult(false, errorMsg, false);
        }
    }

    public final void showCommonAddresses(RpcCommon res) {
        // Loading state and both slots are reset before filling, so a null response or one with
        // errno other than 0 leaves both slots empty.
        view.hideLoading();
        view.setLoadingEnabled(true);
        view.showCommonPoi(null);
        view.updateCommonPoi(null);
        if (res != null && res.errno == 0) {
            if (!CollectionUtils.isEmpty(res.commonAddresses)) {
                for (RpcCommonPoi tmpPoi : res.commonAddresses) {
                    // Entries are matched by name against the home and company string resources:
                    // home goes to showCommonPoi, company to updateCommonPoi, and null or other
                    // entries are skipped. When two entries share a name, the later one is passed
                    // last.
                    if (tmpPoi != null && context.getString(R.string.poi_one_address_home_param).equals(tmpPoi.name)) {
                        view.showCommonPoi(tmpPoi);
                    } else if (tmpPoi != null && context.getString(R.string.poi_one_address_company_param).equals(tmpPoi.name)) {
                        view.updateCommonPoi(tmpPoi);
                    }
                }
            }
        }
    }

    public final void applyCommonAddressVisibility(SolmeLioParam param, RpcRecSug rpcRecSug) {
        boolean show = false;
        // The type sets the default: 2 shows, and 1 shows only for product 259. The control type
        // then overrides either way, so type 1 with product 259 and HIDE_COMMON_ADDRESS_VIEW ends
        // hidden, and type 3 with SHOW_COMMON_ADDRESS_VIEW ends shown.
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
            // When shown, the common addresses are built from the recommendation response itself
            // rather than fetched.
            RpcCommon res = AddressCommonUtils.buildCommonAddressesFromContext(context, rpcRecSug);
            showCommonAddresses(res);
        } else {
            // When hidden, only loading is disabled; the common slots are not cleared here.
            view.setLoadingEnabled(false);
        }
    }

    // The address page's presenter (AddressActivity): its view, the address manager and the page key.


    public static final int REQUEST_CODE = 30022;

    /**
     * View behind the AddressParam methods; set only by the second constructor.
     */
    public AddressView addressView;
    public AddressManager addressManager;
    /**
     * -1 until setCityCode; it is the key for looking up AddressPageHolder callbacks and extend
     * params.
     */
    public int cityCode = -1;

    /**
     * Sets every field the AddressParam methods use, plus view and poiRequester so the
     * SolmeLioParam methods can work on the same page.
     */
    public DepartureAddressPresenter(boolean isMainThread, Context context
            , AddressView departureAddressView) {
        this.context = context;
        addressManager = new PoiAddressPresenter(context, isMainThread);
        addressView = departureAddressView;
        // the address page is also the list half's page, and the list asks the same POI server
        view = new AddressPageListView(departureAddressView);
        poiRequester = new AddressServiceImpl(context, false);
    }

    @Override
    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public void saveHomeCompanyPoi(AddressParam param, RpcPoi poi) {
        // Only types 3 and 4 are saved; any other type returns before the dialog opens.
        if ((param.addressType != 3) && (param.addressType != 4)) {
            return;
        }

        addressView.showProgressDialog(addressView.getString(R.string.poi_one_address_waiting), true);
        addressManager.addCommonPoi(param, poi, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                addressView.dismissProgressDialog();
                // On success slot 1 receives the poi that was sent; the returned RpcCommon is not
                // read.
                addressView.setPoiItem(1, poi);
            }

            @Override
            public void onFailure(IOException e) {
                addressView.dismissProgressDialog();
                if(NetworkErrorUtils.isNetworkError(e)) {
                    addressView.showToastError(addressView.getString(R.string.poi_one_address_error_net));
                }else {
                    addressView.showToastError(addressView.getString(R.string.poi_one_address_error_message));
                }
            }
        });
    }

    @Override
    public void addPoi(AddressParam param, RpcPoi poi, PoiCallback<HttpResultBase> callback) {
        addressManager.savePoi(param, poi, callback);
    }

    @Override
    public void updatePoi(AddressParam param, RpcPoi poi) {

    }

    @Override
    public void deleteHomeCompanyPoi(AddressParam param, final RpcPoi poi) {

        if (param == null || poi == null) {
            return;
        }

        addressView.showProgressDialogV2(addressView.getString(R.string.rec_delete_loading_msg), false);

        addressManager.deletePoi(param, poi, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                addressView.dismissProgressDialogV2();

                // Only a non-null result with errno other than 0 counts as an error; a null result
                // counts as success and shows the poi as the start point.
                if ((result != null) && (result.errno != 0)) {
                    addressView.showToastErrorV2(addressView.getString(R.string.rec_delete_error_msg));
                } else {
                    addressView.showStartPoi(poi);
                }
            }

            @Override
            public void onFailure(IOException e) {
                addressView.dismissProgressDialogV2();
                if(NetworkErrorUtils.isNetworkError(e)) {
                    addressView.showToastError(addressView.getString(R.string.rec_delete_net_error_msg));
                }else {
                    addressView.showToastErrorV2(addressView.getString(R.string.rec_delete_error_msg));
                }

            }
        });
    }

    @Override
    public void resolvePoi(final AddressParam param, final RpcPoi poi) {
        addressManager.queryPoiRecSug(param, poi, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {

                // The first result wins, and it takes the search id of the poi being resolved
                // rather than the response's.
                if ((result != null) && (!CollectionUtils.isEmpty(result.result))) {
                    RpcPoi rpcPoi = result.result.get(0);
                    rpcPoi.searchId = poi.searchId;

                    // Types 3 and 4 chain into saveHomeCompanyPoi, which opens its own dialog and
                    // sets slot 1 on success; other types set slot 1 directly.
                    if ((param.addressType == 3) || (param.addressType == 4)) {
                        saveHomeCompanyPoi(param, rpcPoi);
                    } else {
                        addressView.setPoiItem(1, rpcPoi);
                    }
                } else {
                    // With no match, setCityName receives the response's search_id, or null when
                    // there is no response.
                    addressView.setCityName((result == null) ? null : result.search_id);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if(NetworkErrorUtils.isNetworkError(e)) {
                    showError(addressView.getString(R.string.poi_one_address_error_net));
                }else {
                    showError(addressView.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            private void showError(String errorMsg) {
                addressView.showConfirmDialog(false, errorMsg, false);
            }
        });
    }

    @Override
    public void searchPoi(final AddressParam param, String query, boolean isManSearch) {
        // The param is changed in place with the query and the manual-search flag before either
        // request path runs.
        param.query = query;
        param.mansearch = isManSearch ? "1" : "0";
        addressView.hideLoading();
        addressView.setSearchVisible(false);
        final long startTime = System.currentTimeMillis();
        final String queryCopy = query;

        // A listener registered in AddressPageHolder for this city code takes over the request and
        // its list is read from rec_poi_list, while the manager path reads result. Only the
        // manager path adds extend params, updates the home/company switch, sets search enabled
        // and sets the view mode.
        RecSugListener listener = AddressPageHolder.obtain().getCallback(cityCode);
        if (listener != null) {
            listener.requestRecSug(query, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {
                    if ((result != null) && (!CollectionUtils.isEmpty(result.rec_poi_list))) {
                        // Timing is tracked only for non-empty results, as milliseconds since the
                        // call started.
                        AddressTrack.trackQueryInputClick(param, result, queryCopy, String.valueOf(System.currentTimeMillis() - startTime));
                        if (!CollectionUtils.isEmpty(result.rec_poi_list)) {
                            // Each poi, and its base info when present, takes the response's
                            // search id.
                            for (RpcPoi rpcPoi : result.rec_poi_list) {
                                rpcPoi.searchId = result.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = result.search_id;
                                }
                            }
                        }

                        addressView.showContentView();
                        if (result.tipsInfo != null) {
                            addressView.setTipsVisible(true);
                            addressView.showTips(result.tipsInfo);
                        }

                        addressView.showRecSugResult(false, result.getExtraInfo(), result.rec_poi_list);
                    } else {
                        // A null response is tracked as service_abnormal and an empty list as
                        // no_result; true marks these as search errors, where loadRecSug passes
                        // false.
                        if (result == null) {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.no_result);
                        }
                        addressView.setCityName((result == null) ? null : result.search_id);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    if(NetworkErrorUtils.isNetworkError(e)) {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(addressView.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(addressView.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }

                private void showError(String errorMsg) {
                    addressView.showConfirmDialog(false, errorMsg, false);
                }
            });
        } else {
            // Extend params for the city code replace param.extendParams only when non-empty; an
            // empty value leaves the param's own.
            final String extendParams = AddressPageHolder.obtain().getValue(cityCode);
            if (!TextUtils.isEmpty(extendParams)) {
                param.extendParams = extendParams;
            }

            addressManager.fetchRecSug(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {

                    if ((result != null) && (!CollectionUtils.isEmpty(result.result))) {

                        AddressTrack.trackQueryInputClick(param, result, queryCopy, String.valueOf(System.currentTimeMillis() - startTime));

                        if (!CollectionUtils.isEmpty(result.result)) {
                            for (RpcPoi rpcPoi : result.result) {
                                rpcPoi.searchId = result.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = result.search_id;
                                }
                            }
                        }

                        addressView.showContentView();
                        // false marks a search result, so the switch keeps isSearchShowing instead
                        // of reading homeCompanySwitch.
                        updateHomeCompanyState(param, result, false);

                        if (result.tipsInfo != null) {
                            addressView.setTipsVisible(true);
                            addressView.showTips(result.tipsInfo);
                        }
                        // Enabled only when the sug_switch flag holds for this param, the type is
                        // 2 and the request is not global; a type 3 request disables it whatever
                        // the flag says.
                        addressView.setSearchEnabled(AddressPoiUtils.getBooleanFlag("sug_switch", param.isDispalyDestinationMapEntrance) &&
                                param.addressType == 2 && !param.isGlobalRequest);

                        addressView.showRecSugResult(false, result.getExtraInfo(), result.result);
                        // View modes on this path: 0 after results, 2 after an empty or null
                        // response, 1 after a failure.
                        addressView.setViewMode(0);

                    } else {
                        if (result == null) {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.no_result);
                        }
                        addressView.setCityName((result == null) ? null : result.search_id);
                        addressView.setViewMode(2);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    // On failure the search entry is disabled only when the flag is on and the
                    // request is not global, regardless of type.
                    if (AddressPoiUtils.getBooleanFlag("sug_switch", param.isDispalyDestinationMapEntrance) && !param.isGlobalRequest) {
                        addressView.setSearchEnabled(false);
                    }
                    if(NetworkErrorUtils.isNetworkError(e)) {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(addressView.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(addressView.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }

                private void showError(String errorMsg) {
                    addressView.showConfirmDialog(false, errorMsg, false);
                    addressView.setViewMode(1);
                }
            });
        }
    }

    @Override
    public void deleteCommonAddress(AddressParam param, final int addressType) {
        // Unlike saveAddressType there is no null check here; param must be non-null for clone().
        addressView.showProgressDialogV2(addressView.getString(R.string.rec_delete_loading_msg), false);
        AddressParam newParam = param.clone();
        newParam.addressType = addressType;
        addressManager.fetchCommonAddresses(newParam, null, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {

                if (addressView.isFragmentDetached()) {
                    return;
                }

                addressView.dismissProgressDialogV2();
                // Type 3 clears the setCommonPoi slot, which applyCommonAddresses fills with the
                // home entry; any other type clears the showCommonPoi slot, which it fills with
                // the company entry.
                if (addressType == 3) {
                    addressView.setCommonPoi(null);
                } else {
                    addressView.showCommonPoi(null);
                }
                addressView.showToastComplete(addressView.getString(R.string.infor_delete_success));
            }

            @Override
            public void onFailure(IOException e) {
                if (addressView.isFragmentDetached()) {
                    return;
                }

                addressView.dismissProgressDialogV2();
                if(NetworkErrorUtils.isNetworkError(e)) {
                    addressView.showToastError(addressView.getString(R.string.rec_delete_net_error_msg));
                }else {
                    addressView.showToastErrorV2(addressView.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    @Override
    public void clearHomeCompany(AddressParam param) {
        // Passing null makes applyCommonAddresses show the content view with both slots cleared.
        applyCommonAddresses(null);
    }

    @Override
    public void setHomeCompanyEnabled(final AddressParam param, final boolean isEnabled) {
        if (param == null) {
            return;
        }

        addressView.showProgressDialog(addressView.getString(R.string.poi_one_address_waiting), true);

        // The AddressParam is converted to a SolmeLioParam for this request.
        addressManager.submitAddress(PoiParamConverter.toSolmeLioParam(param), isEnabled, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                // A null result counts as a failure, the same as a non-zero errno.
                addressView.dismissProgressDialog();
                if (result != null && result.errno == 0) {
                    // Visibility follows the requested state on success and is set to its opposite
                    // otherwise: enabling with errno 5 calls setRecSugVisible(false) and shows the
                    // failure toast.
                    addressView.setRecSugVisible(isEnabled);
                } else {
                    addressView.setRecSugVisible(!isEnabled);
                    addressView.showToastError(addressView.getString(R.string.backup_server_home_company_fail));
                }
            }

            @Override
            public void onFailure(IOException e) {
                addressView.dismissProgressDialog();
                addressView.setRecSugVisible(!isEnabled);
                addressView.showToastError(addressView.getString(R.string.backup_server_home_company_fail));
            }
        });
    }

    @Override
    public void loadRecSug(final AddressParam param) {

        addressView.hideLoading();
        addressView.showTips(null);
        final long startTime = System.currentTimeMillis();
        RecSugListener recSugListener = AddressPageHolder.obtain().getCallback(cityCode);
        if (recSugListener != null) {

            // The listener path asks with an empty query; it neither adds extend params nor
            // updates the home/company switch.
            recSugListener.requestRecSug("", new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {
                    if ((result != null) && (result.errno == 0)) {
                        AddressTrack.trackRecInputClick(param, result, String.valueOf(System.currentTimeMillis() - startTime));
                        // Home and company slots are filled from this response before the list is
                        // shown.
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

                        addressView.showRecSugResult(true, result.getExtraInfo(), recPoiList);
                        // An empty list is still passed to showRecSugResult first, then tracked as
                        // no_result and followed by the search tip.
                        if (CollectionUtils.isEmpty(recPoiList)) {
                            AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.no_result);
                            showSearchTip(param, addressView.getString(R.string.poi_one_address_error_search));
                        }
                    } else {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, addressView.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    if(NetworkErrorUtils.isNetworkError(e)) {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.network_abnormal);
                        showSearchTip(param, addressView.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, addressView.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }


                }
            });
        } else {
            String extendParams = AddressPageHolder.obtain().getValue(cityCode);
            if (!TextUtils.isEmpty(extendParams)) {
                param.extendParams = extendParams;

            }

            addressManager.fetchRecSugList(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug result) {
                    if ((result != null) && (result.errno == 0)) {
                        AddressTrack.trackRecInputClick(param, result, String.valueOf(System.currentTimeMillis() - startTime));
                        loadHomeCompany(param, result);
                        // true marks a recommendation result, so the switch reads
                        // homeCompanySwitch from the response.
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

                        addressView.showRecSugResult(true, result.getExtraInfo(), recPoiList);

                        if (CollectionUtils.isEmpty(recPoiList)) {
                            AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.no_result);
                            showSearchTip(param, addressView.getString(R.string.poi_one_address_error_search));
                        } else {
                            addressView.showContentView();
                            // Enabled only with a non-empty list, the rec_switch flag, type 2 and
                            // a non-global request.
                            addressView.setSearchEnabled(AddressPoiUtils.getBooleanFlag("rec_switch", param.isDispalyDestinationMapEntrance) &&
                                    param.addressType == 2 && !param.isGlobalRequest);
                        }
                    } else {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, addressView.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    if (AddressPoiUtils.getBooleanFlag("rec_switch", param.isDispalyDestinationMapEntrance) && !param.isGlobalRequest) {
                        addressView.setSearchEnabled(false);
                    }

                    if(NetworkErrorUtils.isNetworkError(e)) {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.network_abnormal);
                        showSearchTip(param, addressView.getString(R.string.poi_one_address_error_net));
                    }else {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        showSearchTip(param, addressView.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }
            });
        }

    }

    public final void loadHomeCompany(AddressParam param, RpcRecSug result) {
        // When the home/company area is hidden, common addresses are not built and the search area
        // is hidden.
        if (param.hideHomeCompany) {
            addressView.setSearchVisible(false);
            return;
        }

        // Common addresses come from the response here, not from the cache that showSearchTip
        // reads.
        RpcCommon commonAddresses = AddressCommonUtils.buildCommonAddresses(addressView, result);
        addressView.setSearchVisible(true);
        applyCommonAddresses(commonAddresses);
    }

    public final void applyCommonAddresses(RpcCommon commonAddresses) {
        addressView.showContentView();
        // Both slots are cleared first, so a null, failed or empty input leaves them empty;
        // entries are matched by name, home going to setCommonPoi and company to showCommonPoi.
        addressView.setCommonPoi(null);
        addressView.showCommonPoi(null);

        if ((commonAddresses != null) && (commonAddresses.errno == 0)
                && (!CollectionUtils.isEmpty(commonAddresses.commonAddresses))) {

            for (RpcCommonPoi rpcCommonPoi : commonAddresses.commonAddresses) {
                if ((rpcCommonPoi != null) && addressView.getString(R.string.poi_one_address_home_param).equals(rpcCommonPoi.name)) {
                    addressView.setCommonPoi(rpcCommonPoi);
                } else if ((rpcCommonPoi != null) && addressView.getString(R.string.poi_one_address_company_param).equals(rpcCommonPoi.name)) {
                    addressView.showCommonPoi(rpcCommonPoi);
                }
            }
        }
    }

    /**
     * Chooses the switch state for the home and company addressView. It is shown only when the param asks
     * for it and the address type is 3 or 4; every other case hides it.
     */
    public final void updateHomeCompanyState(AddressParam param, RpcRecSug result, boolean isRecResult) {

        if (param.showAddressSwitch) {
            if (3 == param.addressType || 4 == param.addressType) {
                // Rec results read homeCompanySwitch, where only 1 means on; search results keep
                // the current isSearchShowing. For type 4 with a rec result whose switch is 0, the
                // call is updateViewState(true, false).
                if (isRecResult) {
                    addressView.updateViewState(true, result.homeCompanySwitch == 1 ? true : false);
                } else {
                    addressView.updateViewState(true, addressView.isSearchShowing());
                }
            } else {
                addressView.updateViewState(false, false);
            }
        } else {
            addressView.updateViewState(false, false);
        }

    }

    public final void showSearchTip(AddressParam param, String tip) {
        if (!param.hideHomeCompany) {
            // Unless the area is hidden, cached common addresses for the user's uid are applied
            // before the dialog; param.getUserInfoCallback must be set in that case.
            RpcCommon addresses = addressManager.getCommonAddress(param.getUserInfoCallback.getUid());
            applyCommonAddresses(addresses);
        }

        // The last argument follows hideHomeCompany, so it is true only when the home/company area
        // is shown.
        addressView.showConfirmDialog(true, tip, !param.hideHomeCompany);
    }
}
