/*
 * Runs the page where a user fills in way points: it reads an AddressParam from the launching
 * intent and builds four parts, namely a header of city and address items, a bottom list of
 * suggestions, a city picker fragment and a finish panel. It switches among them through
 * currentState. Text typed in the header reaches the list container's search through
 * headerListener. A picked place goes into the focused header item through setAddressToFocusItem,
 * which then focuses the next empty item, shows the finish panel or returns at once.
 * DepartureAddressPresenter drives this class through its AddressView methods, and results leave
 * as a WayPointResult extra, plus an optional POI query through WayPointPresenter.
 */
package com.sdk.address.waypoint.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sdk.address.R;
import ae0.AddressPageHolder;
import ae0.AddressSdk;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import address.departure.presenter.DepartureAddressPresenter;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import ad0.CollectionUtils;
import com.sdk.address.util.AddressCommonUtils;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.waypoint.PoiSelectHeaderViewListener;
import com.sdk.address.waypoint.WayPointState;
import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.address.waypoint.widget.WayPointAddTipsView;
import com.sdk.address.waypoint.widget.WayPointBottomAddressListContainer;
import com.sdk.address.waypoint.widget.WayPointBottomPoiAddFinishView;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.address.waypoint.widget.WayPointHeaderView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.AddressPresenterFactory;
import df0.PoiParamConverter;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import df0.PoiLog;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.WayPointPresenter;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * 途经点Activity
 */
public class WayPointActivity extends BaseActivity implements View.OnClickListener, AddressView {
    private static final String TAG = "WayPointActivity";

    private TextView cancelButton = null;
    private ViewGroup cityListLayout = null;
    private CityFragment cityFragment = null;
    /**
     * Read from the launching intent in onCreate, and replaced whole by onNewIntent when request
     * code 11180 carries a new one; onCreate finishes the page when the extra is missing.
     */
    private AddressParam addressParam = null;
    /**
     * Drives this activity as its AddressView; it is also handed to the list container and used to
     * delete home or company entries.
     */
    protected DepartureAddressPresenter addressPresenter = null;

    /**
     * Starts at -1, meaning no state chosen yet, then holds WayPointState LIST, CITY or FINISH;
     * showSugList, showContentView and showCityList hide the finish panel when leaving FINISH.
     */
    private int currentState = -1;
    private DidiAddressTheme theme = null;

    private WayPointHeaderView headerView = null;
    private WayPointBottomAddressListContainer addressListContainer = null;
    private WayPointAddTipsView tipsView = null;
    private WayPointBottomPoiAddFinishView finishView = null;
    private Button confirmButton = null;
    /**
     * Used only by requestPoiInfo, for the place sent back after a result is returned.
     */
    private WayPointPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
        if (addressParam != null) {
            if (addressParam.currentAddress != null && addressParam.currentAddress == addressParam.targetAddress) {
                //两者为同一对象时，复制一份作为目标地址
                addressParam.targetAddress = addressParam.currentAddress.copy();
            }
            if (addressParam.fontScale != 0f) {
                //此处主要是字体大小的变化
                Resources resources = super.getResources();
                // setToDefaults fills every other field with its default, so only fontScale is
                // carried over; this runs before setContentView so the inflated layout picks up
                // the scaled text size.
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                configuration.fontScale = addressParam.fontScale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        // Without parameters the header and city picker have nothing to show, so the page closes
        // before any layout is inflated.
        if (addressParam == null){
            super.finish();
            return;
        }

        setToolbarVisibility(View.GONE);

        // Both presenters must exist before initViews, which hands addressPresenter to the list
        // container.
        presenter = AddressPresenterFactory.wayPointCreate(this);
        addressPresenter = new DepartureAddressPresenter(addressParam.isGlobalRequest, getApplicationContext(), this);

        if (addressParam.currentAddress != null && addressParam.currentAddress == addressParam.targetAddress) {
            // 两者为同一对象时，复制一份作为目标地址
            addressParam.targetAddress = addressParam.currentAddress.copy();
        }

        this.theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");

        // The layout has to be set before initViews, because initViews finds every view by id.
        setContentView(R.layout.activity_way_point);

        initViews();

    }

    /**
     * 初始化视图
     */
    private void initViews() {

        AddressTrack.trackWaypointAddShow();

        // The confirm listener reads headerView only when it is clicked, so assigning headerView
        // further down is enough.
        finishView = findViewById(R.id.way_point_bottom_confirm_view);
        confirmButton = findViewById(R.id.way_point_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackWaypointSubmit();
                // Returns whatever pairs the header holds at that moment, then closes with the
                // bottom-out transition from the overridden finish().
                returnResults(headerView.getWaytPointPairList());
                finish();
            }
        });
        cancelButton = (TextView) findViewById(R.id.way_point_cancel_button);
        cancelButton.setOnClickListener(this);

        headerView = findViewById(R.id.way_point_header_view_title);
        headerView.setSolmeLioHeaderViewListener(headerListener);
        addressListContainer = findViewById(R.id.way_point_bottom_address_list_view);
        addressListContainer.setWayPointActivity(this);
        addressListContainer.setWayPointAddressPresenter(addressPresenter);
        addressListContainer.setAddressSelectedListener(addressSelectedListener);
        addressListContainer.setAddressDeletedListener(addressDeletedListener);
        // The tips bar in the list starts hidden; presenter callbacks can show it later.
        setTipsLayoutViewShow(false);

        cityListLayout = findViewById(R.id.way_point_layout_city_list);
        // The fragment is only configured here and is attached later by showCityList; its starting
        // city comes from the current address when one is given.
        cityFragment = new CityFragment();
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setAccessKeyId(addressParam.accessKeyId);
        cityFragment.setShowCityIndexControlView(addressParam.isShowCityIndexControlView);
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity city) {

                // A null city leaves the item's city as it was, but focus still returns to that
                // item's address field.
                if (city != null) {
                    headerView.getCurrentFocusCityAddressItem().setRpcCity(city, true);
                }
                //重新定位光标
                headerView.getCurrentFocusCityAddressItem().focusAddressEdit();
            }
        });
        if (addressParam.currentAddress != null) {
            cityFragment.setCity(addressParam.currentAddress.getCity());
        }
        headerView.setAddressParam(addressParam);
        showPoiTips();
        attachFinishViewIfNeeded();
    }

    /**
     * 缓存的内容视图尚未挂载时，添加到完成视图中
     */
    private void attachFinishViewIfNeeded() {
        // The cached view is kept in AddressPageHolder under this activity's hashCode; it is
        // inserted at index 0 only when it has no parent, because Android refuses to add a view
        // that is already attached elsewhere.
        View contentView = AddressPageHolder.obtain().getContentView(hashCode());
        if (contentView != null && contentView.getParent() == null) {
            finishView.addView(AddressPageHolder.obtain().getContentView(hashCode()), 0);
        }
    }

    /**
     * 显示新手引导
     */
    private void showPoiTips() {
        if (!addressParam.isShowWayPointNewGuidebubble) {
            //配置了不显示途经点的气泡提示
            return;
        }
        // The bubble goes into way_point_poi_select_view below the header; both its close button
        // and onRemoveTips take it out of there, while tipsView itself stays non-null.
        tipsView = new WayPointAddTipsView(this);
        tipsView.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsView != null) {
                    ((ViewGroup) findViewById(R.id.way_point_poi_select_view)).removeView(tipsView);
                }
            }
        });
        // The cast needs WayPointAddTipsView to have set RelativeLayout.LayoutParams on itself
        // before it is added here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, headerView.getId());
        tipsView.setLayoutParams(params);

        ((ViewGroup) findViewById(R.id.way_point_poi_select_view)).addView(tipsView);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button routes here; the confirm button has its own listener.
        int viewId = v.getId();
        if (viewId == R.id.way_point_cancel_button) {
            finish();
        }
    }

    @Override
    public void setTheme(int resId) {
        super.setTheme(resId);
    }

    /**
     * Leaving FINISH hides the finish panel, and the state becomes LIST before the container shows
     * the pois.
     */
    public void showSugList(boolean isEmpty, RpcRecSug.RecSugInfo sugMeta, ArrayList<RpcPoi> sugList) {
        if (currentState == WayPointState.FINISH) {
            finishView.setVisibility(View.GONE);
        }
        currentState = WayPointState.LIST;
        addressListContainer.showPois(isEmpty, sugMeta, sugList);
    }

    @Override
    public void showContentView() {
        if (currentState == WayPointState.FINISH) {
            finishView.setVisibility(View.GONE);
        }
        currentState = WayPointState.LIST;
        addressListContainer.showList();
    }

    public void setNeedReport(boolean needReport) {
        addressListContainer.setNeedReportShow(needReport);
    }

    public void setHomeAddress(RpcCommonPoi home) {
        addressListContainer.setHomeAddress(home);
    }

    public void setCompanyAddress(RpcCommonPoi company) {
        addressListContainer.setCompanyAddress(company);
    }

    public void setCommonAddressViewShow(boolean show) {
        addressListContainer.setCommonAddressViewShow(show);
    }

    public void setAddressSugTips(TipsInfo tipsInfo) {
        addressListContainer.setAddressSugTips(tipsInfo);
    }

    public void setAddressHint(boolean isSetId, String hint, boolean isKeepOldHint) {
        headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setHint(hint);
    }

    /**
     * Hiding progress means showing the list again; the container has no separate hide call here.
     */
    public void hideProgress() {
        addressListContainer.showList();
    }

    public void showProgress() {
        addressListContainer.showProgress();
    }

    public void setTipsLayoutViewShow(boolean show) {
        addressListContainer.setTipsLayoutViewShow(show);
    }

    public void jumpToLogin() {
        addressListContainer.jumpToLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10 and 11 return an AddressResult whose address becomes the home or
        // company entry, renamed with the localized label before it is handed to the list.
        if (data != null && RESULT_OK == resultCode) {
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi company = AddressCommonUtils.toRpcCommonPoi(result.address);
                company.name = getString(R.string.poi_one_address_company);
                setCompanyAddress(company);
            } else if (10 == requestCode) {
                RpcCommonPoi home = AddressCommonUtils.toRpcCommonPoi(result.address);
                home.name = getString(R.string.poi_one_address_home);
                setHomeAddress(home);
            }
        }
        // For 11135 the map-selected poi goes to onAddressReturned with transType 1, and the page
        // closes through super.finish, so the map bottom-out animation set next is the one that
        // takes effect.
        if (null != data && 11135 == requestCode) {
            onAddressReturned(1, (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address"));
            super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }
        // Both 11135 and 11140, the code enterPoiConfirmPage launches with, then put the returned
        // poi into the focused item with an empty source type; for 11135 this runs after the
        // finish call above.
        if (data != null && (11135 == requestCode || 11140 == requestCode)) {
            setAddressToFocusItem((RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address"), "");
        }
    }

    /**
     * 显示城市列表
     */
    public void showCityList() {
        if (currentState == WayPointState.FINISH) {
            finishView.setVisibility(View.GONE);
        }
        // hideCityList leaves currentState at CITY; it becomes LIST again on the next showSugList
        // or showContentView.
        currentState = WayPointState.CITY;
        addressListContainer.setVisibile(false);
        cityListLayout.setVisibility(View.VISIBLE);
        // For addressType 3 or 4 the fragment gets product id -1, gathered hot cities and a null
        // city list; for other types the product filter from the params is restored, and a
        // non-empty city list from the params replaces the fragment's.
        if (addressParam != null &&
                (addressParam.addressType == 3
                        || addressParam.addressType == 4)
        ) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(addressParam.productid);
            cityFragment.setGatherHotCity(false);
            if (!CollectionUtils.isEmpty(addressParam.getCities())) {
                cityFragment.setCities(addressParam.getCities());
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Committing after the state is saved throws IllegalStateException, so in that case the
        // transaction is skipped and the fragment is not attached.
        if (!fragmentManager.isStateSaved() && cityFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.way_point_layout_city_list, cityFragment).commit();
        }
    }

    public void hideCityList() {
        cityListLayout.setVisibility(View.GONE);
        addressListContainer.setVisibile(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is tracked only for addressType 2, as true on resume and false on pause, so
        // the two events come in pairs.
        if (addressParam.addressType == 2) {
            AddressTrack.trackPageVisible(addressParam, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (addressParam.addressType == 2) {
            AddressTrack.trackPageVisible(addressParam, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives 0, which matches neither code below, so only the slide-in
            // animation runs.
            int newIntentRequestCode = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);
            if (newIntentRequestCode == 11180) {
                AddressParam addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
                // Replaces the page parameters only when the new intent carries them.
                if (addressParam != null) {
                    this.addressParam = addressParam;
                    String query = addressParam.query;
                    // The new query fills the focused item, gets selected and starts a fresh
                    // search in the list.
                    headerView.getCurrentFocusCityAddressItem().setAddressText(query, true);
                    headerView.getCurrentFocusCityAddressItem().selectAddressText();
                    headerView.getCurrentFocusCityAddressItem().refreshSearch();
                }

            }
            // 11190 empties the focused field and searches again with the empty text.
            if (newIntentRequestCode == 11190) {
                headerView.getCurrentFocusCityAddressItem().setAddressText("", true);
                headerView.getCurrentFocusCityAddressItem().refreshSearch();
            }

            // Runs for every non-null intent, sliding the whole content root in from the right.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
            getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    public void setSelectedPoi(RpcPoi selectedPoi) {
        // Does nothing until initViews has assigned the list container.
        if (addressListContainer != null) {
            setAddressToFocusItem(selectedPoi, "");
        }
    }

    @Override
    public void setSearchEnabled(boolean isSearchEnabled) {
    }

    @Override
    public void loadContentView(Bundle bundle) {

    }

    public void onAddressReturned(int transType, RpcPoi selectPoi) {

    }

    public void onCitySelected(RpcCity city) {

    }

    public void onQueryChanged(String query) {

    }

    public void onAddressTypeChanged(int addressType) {

    }

    /**
     * This does not change currentState; both callers set FINISH just before.
     */
    private void showFinishView() {
        addressListContainer.setVisibile(false);
        finishView.setVisibility(View.VISIBLE);
    }

    /**
     * 将地址设置到当前焦点项
     */
    private void setAddressToFocusItem(RpcPoi rpcPoi, String sugChoose) {

        // When the header reports the poi equals a neighbouring entry, a toast is shown and the
        // method returns before storing it or moving focus.
        WayPointCityAndAddressContainer currentFocusCityAddressItem = headerView.getCurrentFocusCityAddressItem();
        if (currentFocusCityAddressItem != null) {
            if (headerView.isDuplicateWithNeighbor(rpcPoi)) {
                showToastError(getString(R.string.poi_one_address_way_point_duplicate_toast));
                return;
            }
            currentFocusCityAddressItem.setRpcPoi(rpcPoi);
            currentFocusCityAddressItem.setAddressSourceType(sugChoose);
        }
        PoiLog.info(TAG, "setAddressToFocusItem ==" + (rpcPoi == null ? "null" : rpcPoi));

        // Once every item is filled, the finish panel appears for confirmation if the header
        // reports a way point, and otherwise the pairs are returned and the page closes at once;
        // while items are empty, focus moves to the first empty one.
        if (headerView.isFull()) {
            if (headerView.hasWayPoint()) {
                currentState = WayPointState.FINISH;
                // This dereferences the focus item without the null check used above, so it relies
                // on the header having a focused item.
                currentFocusCityAddressItem.getSearchAddressEditTextErasable().clearFocus();
                showFinishView();
                AddressPoiUtils.hideKeyboard(this, headerView);
            } else {
                returnResults(headerView.getWaytPointPairList());
                finish();
            }
        } else {
            headerView.focusFirstEmptyItem();
        }
    }

    /**
     * 点击某个列表项进入确认页
     */
    private void enterPoiConfirmPage(RpcPoi poi, String sugChoose) {
        // The poi must be non-null, because base_info is read right after the log; it becomes the
        // target address on the shared addressParam, which is converted and sent to the confirm
        // page.
        PoiLog.info(TAG, "enterPoiConfirmPage ==" + (poi == null || !poi.isValid() ? "null" : poi));

        addressParam.targetAddress = poi.base_info;
        addressParam.enterPoiConfirmPageType = "enter_poi_confirm_by_way_point_page";
        // The confirm page answers under request code 11140, and onActivityResult puts that answer
        // into the focused item.
        AddressSdk.create(getApplicationContext()).startSearchConfirm(this, PoiParamConverter.toSolmeLioParam(addressParam),
                11140, sugChoose);
    }

    private PoiSelectHeaderViewListener headerListener = new PoiSelectHeaderViewListener() {
        @Override
        public void onFilterCity(int cityResId, String filter) {
            // The fragment is attached only by showCityList, so filtering before that is skipped.
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(cityResId, filter);
            }
        }

        @Override
        public void onAddressChanged(int selectType, AddressParam param, String query) {
            addressListContainer.startSearch(selectType, param, query);
        }

        @Override
        public void onShowCityList() {
            showCityList();
        }

        @Override
        public void onHideCityList() {
            hideCityList();
        }

        // 移除引导图
        @Override
        public void onRemoveTips() {
            if (tipsView != null) {
                ((ViewGroup) findViewById(R.id.way_point_poi_select_view)).removeView(tipsView);
            }
        }

        // 地址都已填写时显示完成视图，否则提示未填写完整
        @Override
        public void onHeaderNext() {

            // Unlike setAddressToFocusItem, this shows the finish panel for any full header
            // without checking for a way point, and it never returns results on its own.
            if (headerView.isFull()) {
                currentState = WayPointState.FINISH;
                showFinishView();
                AddressPoiUtils.hideKeyboard(WayPointActivity.this, headerView);
            } else {
                headerView.focusFirstEmptyItem();
            }
        }

        @Override
        public void onEditFocusChanged(boolean hasFocus, EditText editText) {

        }
    };

    /**
     * 选中地址
     */
    private WayPointBottomAddressListContainer.AddressSelectedListener addressSelectedListener = new WayPointBottomAddressListContainer.AddressSelectedListener() {
        @Override
        public void onAddressSelected(RpcPoi poi, boolean isRecommend) {

            // Places flagged with enableEnterConfirmDropOffPage 1 go through the confirm page
            // first, tagged as a recommend or suggestion map choice; others go straight into the
            // focused item with the matching source type. The poi must be non-null.
            if (poi.extend_info != null && poi.extend_info.enableEnterConfirmDropOffPage == 1) {
                enterPoiConfirmPage(poi, isRecommend ? "rec_map_choose_t" : "sug_map_choose_t");
            } else {
                setAddressToFocusItem(poi, isRecommend ? WayPointDataPair.REC_SOUREC_TYPE : WayPointDataPair.SUG_SOUREC_TYPE);
            }

        }
    };

    private final WayPointBottomAddressListContainer.AddressDeletedListener addressDeletedListener = new WayPointBottomAddressListContainer.AddressDeletedListener() {
        @Override
        public void onAddressDeleted(RpcPoi poi) {
            // Deletion is passed to the presenter together with the page's current params.
            addressPresenter.deleteHomeCompanyPoi(addressParam, poi);
        }

    };

    /**
     * 设置返回结果
     */
    public void returnResults(ArrayList<WayPointDataPair> waytPointPairList) {
        // Only stores the result intent; each caller calls finish right after. sendCallback runs
        // first and may start a POI query for the last pair.
        Intent intent = new Intent();
        WayPointResult result = new WayPointResult();
        result.results = waytPointPairList;
        sendCallback(waytPointPairList);
        intent.putExtra("ExtraWayPointResult", result);
        setResult(RESULT_OK, intent);
        PoiLog.info(TAG, "setResultBack to Car ==" + AddressUtil.describeWayPoints(waytPointPairList));
    }

    private void sendCallback(ArrayList<WayPointDataPair> waytPointPairList) {
        if (addressParam != null) {
            if (addressParam.managerCallback != null) {
                // Only the last pair counts, and only when its addressType is 2 and its poi is
                // valid; for example, with pairs [way point, destination of type 2] the
                // destination is queried. The query uses a clone carrying that addressType,
                // leaving the page's own addressParam untouched.
                if (!CollectionUtils.isEmpty(waytPointPairList) && waytPointPairList.size() > 0) {
                    WayPointDataPair waytPointPairItem = waytPointPairList.get(waytPointPairList.size() - 1);
                    if (waytPointPairItem != null) {
                        waytPointPairItem = waytPointPairItem.addressType == 2 ? waytPointPairItem : null;
                        if (waytPointPairItem != null && waytPointPairItem.rpcPoi != null) {
                            RpcPoiBaseInfo baseInfo = waytPointPairItem.rpcPoi.base_info;
                            if (waytPointPairItem.rpcPoi.isValid()) {
                                AddressParam paramCopy = addressParam.clone();
                                paramCopy.addressType = waytPointPairItem.addressType;
                                requestPoiInfo(paramCopy, baseInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    private void requestPoiInfo(AddressParam addressParam, final RpcPoiBaseInfo rpcDrariTixInfo) {
        // isGlobalRequest chooses between the global and the regular POI query on the same
        // presenter.
        if (addressParam.isGlobalRequest) {
            presenter.queryGlobalPoi(addressParam, rpcDrariTixInfo, null);
        } else {
            presenter.queryPoi(addressParam, rpcDrariTixInfo, null);
        }
    }

    // The address page's view as its presenter (DepartureAddressPresenter) drives it, on the way
    // point list: the list, its loading and empty states, home and company, and a resolved place.
    @Override
    public void showRecSugResult(boolean noPermission, RpcRecSug.RecSugInfo type, ArrayList<RpcPoi> results) {
        // The presenter's first flag is passed on as the list's isEmpty argument.
        showSugList(noPermission, type, results);
    }

    @Override
    public void hideLoading() {
        // the presenter's call before a request: the list waits for its answer
        showProgress();
    }

    @Override
    public void setCityName(String text) {
        // no place found for the query
        addressListContainer.showEmpty();
    }

    @Override
    public void showConfirmDialog(boolean visible, String content, boolean needAnimation) {
        // The dialog content is shown inline as the list's error message instead of a dialog.
        addressListContainer.showError(false, content);
    }

    @Override
    public void showErrorTip(boolean visible, String error) {
    }

    @Override
    public void showWarning(boolean visible, String content) {
    }

    @Override
    public void showTips(TipsInfo tipsInfo) {
        setAddressSugTips(tipsInfo);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String traceId) {
    }

    @Override
    public void setCommonPoi(RpcCommonPoi commonPoi) {
        // The presenter's common poi on this call fills the home slot; showCommonPoi below fills
        // the company slot.
        setHomeAddress(commonPoi);
    }

    @Override
    public void showCommonPoi(RpcCommonPoi commonPoi) {
        setCompanyAddress(commonPoi);
    }

    @Override
    public void showStartPoi(RpcPoi deletedPoi) {
        // The poi the presenter reports as deleted is removed from the bottom list.
        addressListContainer.removeAddress(deletedPoi);
    }

    @Override
    public void setPoiItem(int type, RpcPoi poi) {
        // The type is not consulted; the poi takes the same path as a map selection, with an empty
        // source type.
        setAddressToFocusItem(poi, "");
    }

    @Override
    public void setViewMode(int mode) {
    }

    @Override
    public void clearSearchList() {
    }

    @Override
    public void setCity(RpcCity city) {
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void showSearchResult(ArrayList<RpcPoi> searchResults) {
    }

    @Override
    public void setSearchVisible(boolean visible) {
    }

    @Override
    public void showEmptyView() {
        // Same empty state as setCityName, so both presenter signals leave the list showing no
        // results.
        addressListContainer.showEmpty();
    }
}
