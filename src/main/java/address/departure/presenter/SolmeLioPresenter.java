/*
 * Drives an address-picking screen. It sends requests through AddressService, through a
 * RecSugListener registered for the current mode, or through RecPoiManager, and pushes every
 * result into SolmeLioView. loadRecPoi and searchPoi are the two fetch paths. Both copy the
 * response's search_id onto the POIs of the list they display and turn failures into error tips.
 * loadRecPoi also decides whether the home/company block is shown, and on errors falls back to the
 * repository's stored common addresses through handleCommonError. The mode set by setMode picks
 * between listener and repository at the start of each load, so it must be set before loading. The
 * remaining methods save, delete or toggle common addresses and search records, and most of them
 * pair a progress dialog with a dismiss in their callbacks.
 */
package address.departure.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.sdk.util.ToastHelper;
import com.sdk.address.R;
import com.sdk.address.address.bottom.AddressBottomCallback;
import com.sdk.address.address.bottom.ISolmeLioPresenter;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.view.SolmeLioView;
import ad0.CollectionUtils;
import com.sdk.address.util.AddressPoiUtils;
import df0.PoiLog;
import com.sdk.address.util.ApolloToggles;
import com.sdk.address.util.AddressCommonUtils;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import addresssdk.CallbackRegistry;
import df0.PoiCallback;
import df0.RecSugListener;
import ef0.RecPoiManager;
import fe0.AddressService;
import fe0.AddressServiceImpl;
import language.LanguageHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * State is the view, the repository built in the constructor, the context used for toasts, and
 * mode, which stays -1 until setMode is called.
 */
public class SolmeLioPresenter implements ISolmeLioPresenter {
    /**
     * Target of every UI update; only the saveAddressType callbacks check isFragmentDetached
     * before touching it.
     */
    public SolmeLioView
            view;
    /**
     * Created in the constructor with the driver-deny flag; serves every request that is not
     * routed to a registered RecSugListener or to RecPoiManager.
     */
    public AddressService addressRepository;
    /**
     * Key passed to CallbackRegistry.getListener at the start of loadRecPoi and searchPoi; a
     * listener found for it replaces the repository request.
     */
    public int mode = -1;

    /**
     * Read only by shouldShowCommonAddresses: for addressType 2 or 5 the home/company block is
     * hidden when productid equals this value.
     */
    public static final int GLOBAL_PRODUCT_ID = 30022;
    /**
     * Used only for the short toasts in setRecordSwitch.
     */
    public Context context;

    public SolmeLioPresenter(boolean isDriverDeny, Context context,
                              SolmeLioView commonAddressView) {
        addressRepository = new AddressServiceImpl(context, isDriverDeny);
        this.view = commonAddressView;
        this.context = context;
    }

    /**
     * 展示我家 和公司
     *
     * @param param   参数
     * @param recSugs sug
     */
    private void showCommonFromSug(SolmeLioParam param, RpcRecSug recSugs) {
        // When the block is hidden, applyCommonAddresses is not called, so any home/company values
        // set earlier stay in the view, merely invisible.
        if (!shouldShowCommonAddresses(param)) {
            view.setCommonAddressVisible(false);
        } else {
            // The common addresses are built from the recommendation response itself, so no
            // separate request is made for them here.
            RpcCommon rpcCommon = AddressCommonUtils.buildCommonAddresses(view, recSugs);
            view.setCommonAddressVisible(true);
            applyCommonAddresses(rpcCommon);
        }
    }


    /**
     * 设置我家公司
     *
     * @param rpcCommon 我家公司数据
     */
    private void applyCommonAddresses(@Nullable RpcCommon rpcCommon) {
        view.showContentView();//请求成功后展示contentView
        // Both slots are cleared first, so a null, failed (errno != 0) or empty response leaves
        // home and company blank instead of stale; refreshCommonAddresses relies on this by
        // passing null.
        view.setCommonPoi(null);
        view.setCompanyAddress(null);
        if (rpcCommon != null
                && rpcCommon.errno == 0
                && !CollectionUtils.isEmpty(rpcCommon.commonAddresses)) {
            for (RpcCommonPoi rpcCommonPoi : rpcCommon.commonAddresses) {
                // Entries are matched by comparing their name with localized resource strings. A
                // match with the home string fills setCommonPoi and a match with the company
                // string fills setCompanyAddress. Other names are ignored, and if two entries
                // match the same string the later one wins.
                if (rpcCommonPoi != null
                        && view.getString(R.string.poi_one_address_home_param)
                        .equals(rpcCommonPoi.name)) {
                    view.setCommonPoi(rpcCommonPoi);

                } else if (rpcCommonPoi != null
                        && view.getString(R.string.poi_one_address_company_param)
                        .equals(rpcCommonPoi.name)) {
                    view.setCompanyAddress(rpcCommonPoi);
                }

            }
        }
    }

    /**
     * 展示我家，公司数据出错
     *
     * @param param 全局参数
     * @param error 错误信息
     */
    private void handleCommonError(SolmeLioParam param, String error) {
        // The error tip appears even when hideHomeCompany is set; only the fallback below is
        // skipped.
        view.showErrorTip(false, error);
        if (param.hideHomeCompany) {
            return;
        }
        // Fallback reads the common address the repository holds for the uid from
        // getUserInfoCallback. It then forces the block visible without consulting
        // shouldShowCommonAddresses, and refreshes the list.
        RpcCommon rpcCommon = addressRepository.getCommonAddress(param.getUserInfoCallback.getUid());
        view.setCommonAddressVisible(true);
        applyCommonAddresses(rpcCommon);
        view.refreshCommonList();
    }


    /**
     * 判断页面展示我家公司的UI
     */
    private boolean shouldShowCommonAddresses(SolmeLioParam param) {
        // An explicit control type overrides everything; otherwise addressType decides. Example:
        // addressType 1 with hideHomeCompany true gives true only when productid is 259, because
        // the final rule accepts only 2 or 5. addressType 5 gives false when productid is 30022 or
        // isGlobalRequest is set.
        CommonAddressControlType type = param.commonAddressControlType;
        if (type == CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW) {
            return true;
        }
        if (type == CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW) {
            return false;
        }
        if (param.addressType == 1 && !param.hideHomeCompany) {
            return true;
        }
        if (param.addressType == 1 && (param.productid == 259)) {
            return true;
        }
        return (param.addressType == 2
                || param.addressType == 5)
                && param.productid != GLOBAL_PRODUCT_ID
                && !param.isGlobalRequest;
    }

    /**
     * Passes two flags to updateViewState: both false unless showAddressSwitch is set and
     * addressType is 3 or 4. In that case the first is true and the second comes from
     * sug.homeCompanySwitch == 1 for recommendation responses, or from view.isSearchShowing() for
     * search responses. sug is read only on the recommendation branch.
     */
    public final void updateCommonSwitch(SolmeLioParam param, RpcRecSug sug, boolean isNearBySug) {
        // 是否可以显示搜索按钮，搜索历史
        if (!param.showAddressSwitch) {
            view.updateViewState(false, false);
            return;
        }
        if (param.addressType != 3 && param.addressType != 4) {
            view.updateViewState(false, false);
            return;

        }
        if (isNearBySug) {
            view.updateViewState(true, (sug.homeCompanySwitch == 1));
        } else {
            view.updateViewState(true, view.isSearchShowing());
        }
    }

    @Override
    public void resolveSingleAddress(final SolmeLioParam param, final RpcPoi locationPoi) {
        // Queries suggestions for the location and uses only the first result, giving it the
        // location POI's searchId.
        this.addressRepository.queryPoiSug(param, locationPoi, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null && !CollectionUtils.isEmpty(rpcRecSug.result)) {
                    RpcPoi rpcPoi = rpcRecSug.result.get(0);
                    rpcPoi.searchId = locationPoi.searchId;
                    if (param.addressType != 3
                            && param.addressType != 4) {
                        view.showPoiAddress(1, rpcPoi);
                    } else {
                        // For addressType 3 or 4 the POI is saved first, and saveCommonAddress
                        // shows it only after the server accepts it; other types show it at once.
                        saveCommonAddress(param, rpcPoi);
                    }
                } else {
                    // An empty or null response shows no error: it only updates the city name with
                    // the response's search_id, or with null when there is no response.
                    if (rpcRecSug == null) {
                        view.setCityName(null);
                    } else {
                        view.setCityName(rpcRecSug.search_id);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Network failures and server failures get different messages; both go to the
                // non-blocking error tip.
                if (NetworkErrorUtils.isNetworkError(e)) {
                    showError(view.getString(R.string.poi_one_address_error_net));
                } else {
                    showError(view.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }

            private void showError(String msg) {
                view.showErrorTip(false, msg);
            }
        });
    }

    /**
     * 拉取常用地址列表
     */
    public void loadCommonPoi(SolmeLioParam param) {
        // The flag is set on the caller's param object itself, so it stays set for later requests
        // that reuse the same param.
        param.isNeedCommon = 1;
        addressRepository.fetchRecSug(param, new PoiCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                // Only a non-empty common_poi list changes the view; a failure leaves the view as
                // it was.
                if (rpcRecSug != null && rpcRecSug.common_poi != null
                        && rpcRecSug.common_poi.size() > 0) {
                    view.setCommonAddresses(rpcRecSug.common_poi);
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }


    @Override
    public void saveCommonAddress(final SolmeLioParam param, final RpcPoi poi) {
        // Other address types return before any dialog is shown, which is why resolveSingleAddress
        // can route through here only for 3 and 4.
        if (param.addressType != 3
                && param.addressType != 4) {
            return;
        }
        // The dialog is dismissed in both callbacks. On success the view shows the POI passed in,
        // not data from the RpcCommon response.
        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), true);
        this.addressRepository.updateAddressByPoi(param, poi, new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon rpcCommon) {
                view.dismissProgressDialog();
                view.showPoiAddress(1, poi);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
            }
        });
    }


    @Override
    public void setMode(int mode) {
        // Read at the start of each load, so a change affects only requests made afterwards.
        this.mode = mode;
    }

    @Override
    public void onPoiChanged(SolmeLioParam param, RpcPoi poi) {

    }

    @Override
    public void loadRecPoi(final SolmeLioParam param) {
        // The list and tips bar are cleared before the request, so a failure leaves an empty list
        // alongside whatever handleCommonError shows.
        view.clearSearchList();
        view.showTipsBar(null, "");
        long startTime = System.currentTimeMillis();
        RecSugListener listener = CallbackRegistry.obtain().getListener(mode);
        String query = param.query;
        if (listener != null) {
            // A registered listener is asked with an empty keyword, unlike searchPoi, which passes
            // the typed text.
            listener.requestRecSug("", new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    // Only errno 0 counts as success; a null response or any other errno falls
                    // through to the server-error path below.
                    if (rpcRecSug != null && rpcRecSug.errno == 0) {
                        showCommonFromSug(param, rpcRecSug);
                        updateCommonSwitch(param, rpcRecSug, true);
                        ArrayList<RpcPoi> recPoiList = rpcRecSug.rec_poi_list;
                        if (!CollectionUtils.isEmpty(recPoiList)) {
                            // Each POI and its base_info receive the response's search_id, so
                            // every item carries the id of the response it came from.
                            for (RpcPoi rpcPoi : recPoiList) {
                                rpcPoi.searchId = rpcRecSug.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = rpcRecSug.search_id;
                                }
                            }
                        }
                        view.showRecSug(true, rpcRecSug);
                        view.showWarning(true, rpcRecSug.search_id);
                        // An empty list is still displayed, then handleCommonError adds the
                        // no-result tip and the stored home/company fallback.
                        if (CollectionUtils.isEmpty(recPoiList)) {
                            handleCommonError(param, view.getString(R.string.search_confirm_no_result));
                        }
                        // Set to TRUE after a recommendation load; searchPoi sets it to FALSE when
                        // a search starts.
                        view.setLoadingVisible(Boolean.TRUE);
                        return;
                    }
                    handleCommonError(param,
                            view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                }

                @Override
                public void onFailure(IOException e) {
                    view.showWarning(false, null);
                    if (NetworkErrorUtils.isNetworkError(e)) {
                        handleCommonError(param, view.getString(R.string.poi_one_address_error_net));
                    } else {
                        handleCommonError(param,
                                view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }
            });
        } else {
            // Same flow as the listener branch, plus a log line, setSearchEnabled(false), and
            // showContentView when the list is not empty.
            addressRepository.fetchSugList(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    if (rpcRecSug != null && rpcRecSug.errno == 0) {
                        showCommonFromSug(param, rpcRecSug);
                        updateCommonSwitch(param, rpcRecSug, true);
                        ArrayList<RpcPoi> recPoiList = rpcRecSug.rec_poi_list;
                        if (!CollectionUtils.isEmpty(recPoiList)) {
                            for (RpcPoi rpcPoi : recPoiList) {
                                rpcPoi.searchId = rpcRecSug.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = rpcRecSug.search_id;
                                }
                            }
                        }
                        PoiLog.info("SolmeLioPresenter", "recommend %s", rpcRecSug.search_id);
                        view.setSearchEnabled(false);
                        view.showRecSug(true, rpcRecSug);
                        view.showWarning(true, rpcRecSug.search_id);
                        if (CollectionUtils.isEmpty(recPoiList)) {
                            handleCommonError(param, view.getString(R.string.search_confirm_no_result));
                        } else {
                            view.showContentView();
                        }
                        view.setLoadingVisible(Boolean.TRUE);
                        return;
                    }
                    handleCommonError(param,
                            view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                }

                @Override
                public void onFailure(IOException e) {
                    view.showWarning(false, null);
                    if (NetworkErrorUtils.isNetworkError(e)) {
                        handleCommonError(param, view.getString(R.string.poi_one_address_error_net));
                    } else {
                        handleCommonError(param,
                                view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }
            });
        }
    }

    @Override
    public void onPoiSelected(@Nullable SolmeLioParam<?, ?> param,
                              @Nullable RpcPoi poi) {

    }

    @Override
    public void saveAddressType(@Nullable SolmeLioParam<?, ?> param, final int type) {
        // A null param returns before the dialog is shown.
        if (param == null) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg),
                true);
        // The clone carries the type to delete, so the caller's param keeps its own addressType.
        final SolmeLioParam deletePoiParam = param.clone();
        deletePoiParam.addressType = type;
        this.addressRepository.updateAddressType(deletePoiParam,
                new PoiCallback<HttpResultBase>() {
                    @Override
                    public void onSuccess(@Nullable HttpResultBase httpResult) {
                        // Once the fragment is detached the callback returns without touching the
                        // view at all.
                        if (view.isFragmentDetached()) {
                            return;
                        }
                        view.dismissProgressDialogV2();
                        // Type 3 clears the slot filled by setCommonPoi; any other type clears the
                        // company slot.
                        if (type
                                == 3) {
                            view.setCommonPoi(null);
                        } else {
                            view.setCompanyAddress(null);
                        }
                        view.showToastComplete(
                                view.getString(R.string.infor_delete_success));
                    }

                    @Override
                    public void onFailure(IOException e) {
                        if (view.isFragmentDetached()) {
                            return;
                        }
                        view.dismissProgressDialogV2();
                        // Network errors use the plain error toast; all other failures use the V2
                        // toast.
                        if (NetworkErrorUtils.isNetworkError(e)) {
                            view.showToastError(view.getString(R.string.rec_delete_net_error_msg));
                        } else {
                            view.showToastErrorV2(view.getString(R.string.rec_delete_error_msg));
                        }
                    }
                });
    }

    @Override
    public void refreshCommonAddresses(SolmeLioParam param) {
        // Clears both slots and shows the content view without sending any request.
        applyCommonAddresses(null);
    }

    @Override
    public void saveHomeCompany(final SolmeLioParam param, final boolean isHomeCompany) {
        if (param == null) {
            return;
        }
        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), true);
        this.addressRepository.updateCompany(param, isHomeCompany,
                new PoiCallback<HttpResultBase>() {
                    @Override
                    public void onSuccess(HttpResultBase httpResult) {
                        if (httpResult == null) {
                            return;
                        }
                        view.dismissProgressDialog();
                        // errno 0 applies the requested state. Any other errno, like onFailure
                        // below, sets the opposite state so the record switch reverts, and shows
                        // the failure toast.
                        if (httpResult.errno == 0) {
                            view.setSearchRecordState(isHomeCompany);
                        } else {
                            view.setSearchRecordState(!isHomeCompany);
                            view.showToastError(
                                    view.getString(R.string.backup_server_home_company_fail));
                        }
                    }


                    @Override
                    public void onFailure(IOException e) {
                        view.dismissProgressDialog();
                        view.setSearchRecordState(!isHomeCompany);
                        view.showToastError(view.getString(R.string.backup_server_home_company_fail));
                    }
                });
    }

    @Override
    public void searchPoi(final SolmeLioParam param, final String keyWord, boolean isKeyBoard) {
        // The keyword and mansearch ("1" when typed on the keyboard, "0" otherwise) are written
        // into the caller's param, and the repository request below sends them.
        param.query = keyWord;
        param.mansearch = isKeyBoard ? "1" : "0";
        view.clearSearchList();
        // The home/company block is hidden while search results are shown.
        view.setCommonAddressVisible(false);
        view.setLoadingVisible(Boolean.FALSE);
        long startTime = System.currentTimeMillis();
        RecSugListener listener = CallbackRegistry.obtain().getListener(mode);
        if (listener != null) {
            listener.requestRecSug(keyWord, new PoiCallback<RpcRecSug>() {
                private void showError(String msg) {
                    view.showErrorTip(false, msg);
                }

                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    // In the listener branch, emptiness is judged on rec_poi_list alone; an empty
                    // response only updates the city name and shows no error or empty state.
                    if (rpcRecSug == null || CollectionUtils.isEmpty(rpcRecSug.rec_poi_list)) {
                        if (rpcRecSug == null) {
                            view.setCityName(null);
                        } else {
                            view.setCityName(rpcRecSug.search_id);
                        }
                    } else {
                        //上传存日志
                        SolmeLioTrack.trackQueryInputClick(param, keyWord, rpcRecSug.search_id);
                        if (!CollectionUtils.isEmpty(rpcRecSug.rec_poi_list)) {
                            for (RpcPoi rpcPoi : rpcRecSug.rec_poi_list) {
                                rpcPoi.searchId = rpcRecSug.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = rpcRecSug.search_id;
                                }
                            }
                        }
                        view.showContentView();//请求成功后展示contentView
                        // The tips bar is shown only when the response carries one; the bar
                        // cleared by loadRecPoi is not cleared here.
                        if (rpcRecSug.tipsBarInfo != null) {
                            view.showTipsBar(rpcRecSug.tipsBarInfo, rpcRecSug.search_id);
                        }
                        view.showRecSug(false, rpcRecSug);
                        view.showWarning(true, rpcRecSug.search_id);
                        // false selects the search branch of updateCommonSwitch, so the second
                        // flag follows view.isSearchShowing().
                        updateCommonSwitch(param, rpcRecSug, false);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    view.showWarning(false, null);
                    if (NetworkErrorUtils.isNetworkError(e)) {
                        showError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        showError(view.getString(
                                R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }
            });
        } else {
            addressRepository.fetchRecSug(param, new PoiCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    // In the repository branch, emptiness is decided by
                    // AddressPoiUtils.isRecSugEmpty, and the search_id is copied onto result
                    // instead of rec_poi_list.
                    if (AddressPoiUtils.isRecSugEmpty(rpcRecSug)) {
                        if (rpcRecSug == null) {
                            view.setCityName(null);
                        } else {
                            view.setCityName(rpcRecSug.search_id);
                        }
                        view.setSugState(2);// 空数据提示状态
                    } else {
                        //上传存日志
                        SolmeLioTrack.trackQueryInputClick(param, keyWord, rpcRecSug.search_id);
                        if (!CollectionUtils.isEmpty(rpcRecSug.result)) {
                            for (RpcPoi rpcPoi : rpcRecSug.result) {
                                rpcPoi.searchId = rpcRecSug.search_id;
                                if (rpcPoi.hasBaseInfo()) {
                                    rpcPoi.base_info.searchId = rpcRecSug.search_id;
                                }
                            }
                        }
                        PoiLog.info("SolmeLioPresenter", "suggest %s", rpcRecSug.search_id);
                        view.showContentView();//请求成功后展示contentView
                        if (rpcRecSug.tipsBarInfo != null) {
                            view.showTipsBar(rpcRecSug.tipsBarInfo, rpcRecSug.search_id);
                        }
                        boolean searchEnabled;
                        // Search is enabled only when all five conditions hold. For example,
                        // addressType 2 with the V6 entrance flag and the toggle on still gives
                        // false when the locale tag is exactly "en-US".
                        if (param.isDispalyDestinationMapEntranceV6
                                && ApolloToggles.isNativeEndDragMapEnabled()
                                && param.addressType == 2
                                && !param.isGlobalRequest
                                && !"en-US".equals(LanguageHelper.getLocale().toLanguageTag())) {
                            searchEnabled = true;
                        } else {
                            searchEnabled = false;
                        }
                        view.setSearchEnabled(searchEnabled);
                        view.showRecSug(false, rpcRecSug);
                        view.showWarning(true, rpcRecSug.search_id);
                        view.setSugState(0);// 正常数据展示
                        updateCommonSwitch(param, rpcRecSug, false);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    view.showWarning(false, null);
                    if (NetworkErrorUtils.isNetworkError(e)) {
                        showError(view.getString(R.string.poi_one_address_error_net));
                    } else {
                        showError(view.getString(
                                R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }

                // Unlike the listener branch's helper, this one also moves the suggestion view
                // into its failure state.
                private void showError(String msg) {
                    view.showErrorTip(false, msg);
                    view.setSugState(1);// 请求返回,提示失败状态
                }
            });
        }

    }


    @Override
    public void deleteRecordPoi(final SolmeLioParam param, final RpcPoi poi,
                                @Nullable final AddressBottomCallback callback) {
        // Null arguments return before the dialog is shown.
        if (param == null || poi == null) {
            return;
        }
        view.showProgressDialogV2(view.getString(R.string.rec_delete_loading_msg), false);
        this.addressRepository.deleteRecPoi(param, poi,
                new PoiCallback<HttpResultBase>() {
                    @Override
                    public void onSuccess(@Nullable HttpResultBase httpResult) {
                        view.dismissProgressDialogV2();
                        // A null result or non-zero errno counts as failure. The callback runs
                        // only on success and receives the same POI that was passed in.
                        if (httpResult == null || httpResult.errno != 0) {
                            view.showToastErrorV2(
                                    view.getString(R.string.rec_delete_error_msg));
                        } else {
                            if (callback != null) {
                                callback.onSuccess(poi);
                            }
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        view.dismissProgressDialogV2();
                        if (NetworkErrorUtils.isNetworkError(e)) {
                            view.showToastError(
                                    view.getString(R.string.rec_delete_net_error_msg));
                        } else {
                            view.showToastErrorV2(
                                    view.getString(R.string.rec_delete_error_msg));
                        }
                    }
                });
    }

    @Override
    public void setRecordSwitch(final SolmeLioParam param, final boolean isOpen,
                                final SearchRecordSwitchView view) {
        // The parameter named view shadows the field, so the presenter's view is reached through
        // this.view, and through SolmeLioPresenter.this.view inside the callbacks.
        this.view.showProgressDialog(false);
        RecPoiManager.getInstance().syncRecPoi(param, isOpen, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResult) {
                SolmeLioPresenter.this.view.dismissProgressDialog();
                // On a rejected result the toast depends on the requested direction, and the
                // switch is set back to the opposite of isOpen.
                if (httpResult == null || httpResult.errno != 0) {
                    if (isOpen) {
                        ToastHelper.showShort(context,
                                R.string.search_record_batch_open_fail);
                    } else {
                        ToastHelper.showShort(context,
                                R.string.search_record_batch_close_fail);
                    }
                    view.setSwitchBtn(!isOpen);
                    return;
                }
                // Only opening shows a success toast; in both directions the recommendations are
                // then reloaded with the same param.
                if (isOpen) {
                    ToastHelper.showShort(context,
                            R.string.search_record_batch_success);
                }
                loadRecPoi(param);
            }

            @Override
            public void onFailure(IOException e) {
                SolmeLioPresenter.this.view.dismissProgressDialog();
                // A transport failure also reverts the switch before the direction-specific
                // failure toast.
                view.setSwitchBtn(!isOpen);
                if (isOpen) {
                    ToastHelper.showShort(context,
                            R.string.search_record_batch_open_fail);
                } else {
                    ToastHelper.showShort(context,
                            R.string.search_record_batch_close_fail);
                }
            }
        });
    }
}
