/*
 * Shows a place list where the user picks a place to report, then hands the chosen place's base
 * info and tracking extras to AddressReporter. onCreate reads the select param, fromPage and
 * locationType from the intent, edits a clone of the param for this page, sets up the header view
 * and the BottomAddressRvContainer, and wires a SolmeLioPresenter to this activity as its view. A
 * non-empty place list in the intent is shown after a short delay; otherwise loadContentView asks
 * the container to load a list from the param's query. Tapping a recommended place, or the empty
 * view's add button, reports through AddressReporter, and a local broadcast finishes the page. Of
 * the view callbacks, those that act forward to addressContainer and skip when it is null.
 */
package com.sdk.address.report;

import addresssdk.SolmeLioCallbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.view.SolmeLioView;
import com.sdk.address.fastframe.BaseActivity;
import com.didi.sdk.util.DensityUtil;
import com.sdk.address.util.StatusBarUtil;
import com.sdk.address.widget.SolmeLioCityAndAddressContainer;
import com.sdk.address.widget.SolmeLioHeaderView;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import address.departure.presenter.SolmeLioPresenter;

import jq.KeyReportConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class ReportPoiActivity extends BaseActivity implements SolmeLioView {

    public static final boolean DEBUG_MODE = false;
    public static final String TAG = "ReportPoiActivity";

    /**
     * Compared with fromPage to choose the entrance_type extra and the default location_type
     * extra.
     */
    public static final String FROM_REC = "from_rec";
    public static final String FROM_SUG = "from_sug";
    /**
     * Intent extra keys read in onCreate; the place list must be a serializable ArrayList of
     * RpcPoi.
     */
    public static final String EXTRA_KEY_RPC_POI_LIST = "rpc_poi_list";
    public static final String EXTRA_KEY_SEARCH_TARGET_ADDRESS = "search_target_address";
    public static final String EXTRA_KEY_POI_SELECT_PARAM = "poi_select_param ";
    public static final String EXTRA_KEY_FROM_PAGE = "from_page";
    public static final String EXTRA_KEY_LOCATION_TYPE = "location_type";

    /**
     * Clone of the intent's select param, edited in onCreate for this page; null when the intent
     * carries none.
     */
    @SuppressWarnings("all")
    public SolmeLioParam<?, ?> solmeLioParam;

    /**
     * Taken from the layout in onCreate, before any listener or presenter is attached to it.
     */
    public BottomAddressRvContainer addressContainer;
    // FROM_SUG or FROM_REC, decides the reported entrance_type
    public String fromPage;
    /**
     * Read from the intent; when non-null it is sent as location_type as is, replacing the value
     * derived from fromPage.
     */
    public String locationType;

    /**
     * Only onPoiSelected acts: a place chosen in the header is passed on to the list container.
     */
    public final SolmeLioCallbacks headerViewListener = new SolmeLioCallbacks() {
        @Override
        public void onPoiSelected(int solmeLioType, @SuppressWarnings("all") SolmeLioParam solmeLioParam, String cmd) {
            if (addressContainer != null) {
                addressContainer.onPoiSelected(solmeLioType, solmeLioParam, cmd);
            }
        }

        @Override
        public void onSearchBack() {

        }

        @Override
        public void onFocusChanged(boolean hasFocus, EditText address) {

        }

        @Override
        public void onSearchTextChanged(int addressType, String searchKeyword) {

        }

        @Override
        public void onCancel() {

        }
    };

    public final BottomAddressListener addressSelectedListener = new BottomAddressListener() {
        @Override
        public void onPoiClick(RpcPoi poi) {

        }

        // Builds the report extras for a tapped recommended place and opens the error report page
        // for it.
        @Override
        public void onRecPoiClick(RpcPoi poi, boolean hasCons) {
            // The report payload is poi.base_info, so a place without it is ignored.
            if (poi == null || poi.base_info == null) {
                return;
            }
            // Tracking needs a poi_id; without one the report still goes ahead.
            if (!TextUtils.isEmpty(poi.base_info.poi_id)) {
                AddressTrack.trackReportPoi(poi.base_info.poi_id);
            }
            HashMap<String, String> extras = new HashMap<>();
            // An empty user id is sent when the param or its user info callback is missing.
            String userId = solmeLioParam == null || solmeLioParam.getUserInfoCallback == null ? "" : solmeLioParam.getUserInfoCallback.getUid();
            // Example: fromPage FROM_REC gives "0", FROM_SUG gives "1", and null or any other
            // value leaves "".
            String entranceType = "";
            if (FROM_REC.equals(fromPage)) {
                entranceType = "0";
            } else if (FROM_SUG.equals(fromPage)) {
                entranceType = "1";
            }

            // Example: with locationType null, fromPage FROM_SUG gives "0", while FROM_REC or null
            // gives "7".
            if (locationType != null) {
                extras.put("location_type", locationType);
            } else {
                extras.put("location_type", FROM_SUG.equals(fromPage) ? "0" : "7");
            }

            extras.put("entrance_type", entranceType);
            extras.put("userid", userId);
            AddressReporter.report(ReportPoiActivity.this, solmeLioParam, ReportEntry.DetailPageType.TYPE_REPORT_ERROR, poi.base_info, extras);
        }

        public void onCitySelected(String cityName) {

        }

        public void onListEmpty() {

        }

        @Override
        public void onSearchParamChanged(@Nullable SolmeLioParam<?, ?> solmeLioParam) {

        }
    };

    public final EmptyView.EmptyAddressListener<Object> emptyAddressListener = new EmptyView.EmptyAddressListener<Object>() {
        @Override
        public void onAddClick() {
            // Reports a new place rather than an error, with no base info and extras taken from
            // the container's empty view.
            AddressReporter.report(ReportPoiActivity.this, solmeLioParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null, addressContainer.getEmptyViewReportNewEntranceParam());
        }

        @Override
        public void onAddressSelected(Object item) {

        }
    };

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        StatusBarUtil.setWhiteStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_select);

        // Page chrome: tinted content background, transparent toolbar with its own title, and the
        // select page's back and cancel views hidden.
        getContentLayout().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.poi_select_content_view_bg_color, null));
        setToolbarVisibility(View.VISIBLE);
        getToolbar().setBackground(null);
        setTitle(getString(R.string.poi_one_address_address_wrong));
        findViewById(R.id.poi_select_back_view).setVisibility(View.GONE);
        findViewById(R.id.poi_select_cancel_button).setVisibility(View.GONE);

        SolmeLioHeaderView headerView = findViewById(R.id.poi_select_header_view);

        headerView.setBackground(null);
        addressContainer = findViewById(R.id.poi_select_bottom_address_list_view);

        // The header's params object is changed in place; this runs before the first layout pass,
        // so the wrap-content height applies.
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Ten dp in pixels, reused for the header padding and the search field's left margin.
        int padding10Dp = DensityUtil.dp(this, 10);
        headerView.setHeaderPadding(padding10Dp, 0, padding10Dp, padding10Dp);

        headerView.setSolmeLioHeaderViewListener(headerViewListener);

        Intent intent = getIntent();
        // The clone is edited below instead of the deserialized object; a missing param stays
        // null.
        solmeLioParam = (SolmeLioParam) intent.getSerializableExtra(EXTRA_KEY_POI_SELECT_PARAM);
        solmeLioParam = solmeLioParam == null ? null : solmeLioParam.clone();
        fromPage = (String) intent.getSerializableExtra(EXTRA_KEY_FROM_PAGE);
        locationType = (String) intent.getSerializableExtra(EXTRA_KEY_LOCATION_TYPE);

        if(solmeLioParam != null) {
            // Strips the select page's extras for this screen: no request scene or text callback,
            // no home and company, common addresses, map entrance or location row, and a
            // report-specific search hint.
            solmeLioParam.requestScene = "";
            solmeLioParam.searchTextCallback = null;
            solmeLioParam.hideHomeCompany = true;
            solmeLioParam.isShowCommonAddress = false;
            solmeLioParam.isDispalyDestinationMapEntranceV6 = false;
            solmeLioParam.isShowLocation = false;
            solmeLioParam.searchHint = getResources().getString(R.string.poi_one_address_enter_address_to_search);
            // Address types 3 and 4 are folded into 2; other values are left unchanged.
            if (solmeLioParam.addressType == 3 || solmeLioParam.addressType == 4) {
                solmeLioParam.addressType = 2;
            }

            // The intent's target address is used only when the param has none.
            if (solmeLioParam.searchTargetAddress == null) {
                //noinspection all
                solmeLioParam.searchTargetAddress = (RpcPoiBaseInfo) intent.getParcelableExtra(EXTRA_KEY_SEARCH_TARGET_ADDRESS);
            }

            // The header gets the edited param and shows its query; both steps are skipped when
            // there is no param.
            headerView.setParam(solmeLioParam);
            headerView.applyCityAddress(solmeLioParam.query, false);
        }

        View address = null;
        ViewGroup.LayoutParams addressLayoutParams = null;
        // Turns off city selection on the focused address item and adjusts its search field; each
        // later step is skipped when the item or field before it is missing.
        SolmeLioCityAndAddressContainer addressItem = headerView.getCurrentFocusCityAddressItem();
        if (addressItem != null) {
            addressItem.setCitySelectEnable(false);
            address = addressItem.getSearchAddressEditTextErasable();
        }

        if (address != null) {
            address.setPadding(address.getPaddingLeft(), address.getPaddingTop(), DensityUtil.dp(this, 14.5f), address.getPaddingBottom());
            addressLayoutParams = address.getLayoutParams();
        }
        // The left margin is set only when the field's params support margins; the other margins
        // are kept.
        if (addressLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) addressLayoutParams;
            marginLayoutParams.setMargins(padding10Dp, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        }

        // Global requests are off when there is no param.
        SolmeLioPresenter solmeLioPresenter = new SolmeLioPresenter(solmeLioParam != null && solmeLioParam.isGlobalRequest, getApplicationContext(), this);
        // The same hashCode is passed to addressContainer.initView below.
        solmeLioPresenter.setMode(hashCode());

        @SuppressWarnings("unchecked")
        ArrayList<RpcPoi> rpcPoi = (ArrayList<RpcPoi>) intent.getSerializableExtra(EXTRA_KEY_RPC_POI_LIST);
        RpcRecSug rpcRecSug = null;
        // A null or empty list leaves rpcRecSug null, which sends onCreate down the load path.
        if (rpcPoi != null && !rpcPoi.isEmpty()) {
            rpcRecSug = new RpcRecSug();
            rpcRecSug.result = rpcPoi;
        }

        // Container setup for reporting: REPORT_POI type, this page's presenter and listeners,
        // common address and tips rows hidden, delete and the wrong-address action off, and the
        // report title shown.
        addressContainer.setSolmeLioType(PoiSelectType.REPORT_POI);
        addressContainer.initView(hashCode(), solmeLioParam, rpcRecSug, this, getSupportFragmentManager());
        addressContainer.rvHeaderLayout.setCommonAddressViewShow(false);
        addressContainer.setAddressPresenter(solmeLioPresenter);
        addressContainer.setAddressSelectedListener(addressSelectedListener);
        addressContainer.setOnEmptyAddressListener(emptyAddressListener);
        addressContainer.rvHeaderLayout.setTipsLayoutViewShow(false);
        addressContainer.setDeleteEnable(false);

        addressContainer.setReportWrongAddressEnable(false);
        addressContainer.rvHeaderLayout.setWrongReportTitleShow(true);

        // With a list from the intent, loadContentView is not called; the list is applied 100 ms
        // later through a message posted on the container, using a final copy for the lambda.
        if (rpcRecSug == null) {
            loadContentView(savedInstanceState);
        } else {
            final RpcRecSug recSug = rpcRecSug;
            addressContainer.postDelayed(() -> applyRecSug(recSug), 100);
        }

        // 注册接收finish的广播
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(KeyReportConstants.POPUP_MORE_INFO_FINISH_BROADCAST));

    }

    /**
     * Any broadcast it receives unregisters it first; the page finishes only when the action is
     * the one it was registered for.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            unregisterFinishReceiver();
            if (action.equals(KeyReportConstants.POPUP_MORE_INFO_FINISH_BROADCAST)) {
                finish();
            }
        }
    };

    @Override
    public void showRecSugResult(boolean isSuccess, RpcRecSug.RecSugResult loadMsg, ArrayList<RpcPoi> recPoiList) {

    }

    @Override
    public void showRecSug(boolean isOfflineCity, RpcRecSug rpcRecSug) {
        // Recommendation results from the presenter go straight to the list container.
        if (addressContainer != null) {
            addressContainer.setRecSug(isOfflineCity, rpcRecSug);
        }
    }

    @Override
    public void setCommonPoi(RpcCommonPoi rpcCommonPoi) {

    }

    public void onCommonPoiSelected(RpcCommonPoi rpcCommonPoi) {

    }

    @Override
    public void clearSearchList() {

    }

    @Override
    public void showPoiList(ArrayList<RpcPoi> poiList) {

    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String selectCityId) {

    }

    public void setCityEnabled(boolean canChange) {

    }

    @Override
    public void showStartPoi(RpcPoi startPoi) {

    }

    /**
     * Errors, city name, loading and content state are all forwarded to the container when it
     * exists.
     */
    @Override
    public void showErrorTip(boolean isError, String errMsg) {
        if (addressContainer != null) {
            addressContainer.showErrorTip(isError, errMsg);

        }
    }

    @Override
    public void setCityName(@androidx.annotation.Nullable String cityName) {
        if (addressContainer != null) {
            addressContainer.setCityText(cityName);
        }
    }

    @Override
    public void onCityChanged(RpcCity rpcCity) {

    }

    @Override
    public void hideLoading() {
        if (addressContainer != null) {
            addressContainer.hideLoadingView();
        }
    }

    @Override
    public void showWarning(boolean isShow, @androidx.annotation.Nullable String warning) {

    }

    public void clearAddressInput() {

    }

    @Override
    public void updateViewState(boolean startFillFinish, boolean hideKeyboard) {

    }

    public void onCountChanged(int resultCount) {

    }

    @Override
    public void showTips(TipsInfo info) {

    }

    @Override
    public void showContentView() {
        if (addressContainer != null) {
            addressContainer.showContent();
        }
    }

    public void hideEmptyView() {

    }

    @Override
    public void setLoadingVisible(Boolean visible) {

    }

    @Override
    public void setSearchEnabled(boolean enabled) {

    }

    @Override
    public boolean isFragmentDetached() {
        // The view counts as detached once the activity is finishing or destroyed.
        return isDestroyed() || isFinishing();
    }

    /**
     * The first flag is true only on a fresh start, when no saved state exists; the query is
     * passed, or "" when there is no param.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
        if (addressContainer != null) {
            SolmeLioParam<?, ?> solmeLioParam = this.solmeLioParam;
            addressContainer.loadAddressList(savedInstanceState == null, solmeLioParam == null ? "" : solmeLioParam.query,false);
        }
        // The query is cleared after the load, so a later call loads without it.
        if (solmeLioParam != null) {
            solmeLioParam.query = null;
        }
    }

    public void refreshAddressList() {
        if (addressContainer != null) {
            addressContainer.refreshList();
        }
    }

    @Override
    public void showConfirmDialog(boolean isError, String errorContent, boolean isForce) {

    }

    public void onPoiItemChanged(int solmeLioType, RpcPoi rpcPoi) {

    }

    /**
     * Called from the delayed post in onCreate; the offline-city flag is always false here.
     */
    public final void applyRecSug(RpcRecSug rpcRecSug) {
        addressContainer.setRecSug(false, rpcRecSug);
    }

    /**
     * 解注册Receiver
     */
    public final void unregisterFinishReceiver() {
        // Runs at most once: the field is nulled after the first call, so the later call from
        // onReceive or onDestroy does nothing.
        if (finishReceiver != null) {
            try {
                // An IllegalArgumentException here means the receiver was not registered, so it is
                // ignored.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            } catch (IllegalArgumentException e) {
                // no need to do anything
            }
            finishReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy in case the finish broadcast never came.
        unregisterFinishReceiver();
        super.onDestroy();
    }

    // The select page's other view members: this page has no home and company row, city list,
    // type switch or search record, and ends by reporting, not with a result.
    @Override
    public void hideRecSug() {
    }

    @Override
    public void setRecSugVisible(boolean show) {
    }

    @Override
    public boolean isHeaderOptionChecked() {
        // No header option exists on this page, so the answer is always false.
        return false;
    }

    @Override
    public void setTipsVisible(boolean show) {
    }

    @Override
    public void showCityList() {
    }

    @Override
    public void clearSearchResult() {
    }

    @Override
    public void onTypeChanged(int newType) {
    }

    @Override
    public void setCommonAddressVisible(boolean isShow) {
    }

    @Override
    public void setCompanyAddress(RpcCommonPoi company) {
    }

    @Override
    public void showPoiAddress(int type, RpcPoi poi) {
    }

    @Override
    public void finishWithResult(int type, RpcPoi poi) {
    }

    @Override
    public void setCommonAddresses(ArrayList<RpcCommonPoi> commonAddresses) {
    }

    @Override
    public void refreshCommonList() {
    }

    @Override
    public boolean isSearchShowing() {
        // Reports false when the container is missing.
        return addressContainer != null && addressContainer.isSearchShowing();
    }

    @Override
    public void setSearchRecordState(boolean isOpen) {
    }

    @Override
    public void setSugState(int state) {
        // The suggestion state is forwarded to the container when it exists.
        if (addressContainer != null) {
            addressContainer.setSugState(state);
        }
    }
}
