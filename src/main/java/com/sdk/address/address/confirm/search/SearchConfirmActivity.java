/*
 * Shows a map-based destination search page that takes a SolmeLioParam from the launching intent,
 * lets the user pick a poi, and returns it to the caller. onCreate reads and adjusts the param,
 * builds the header, adds the destination panel fragment and then requests the map. onMapReady
 * creates the SearchPageController that drives the search pages. The header, the fragment and the
 * controller report back through three listener fields and the SearchPinCallback methods, which
 * either move the panel between city mode and address mode with slide animations or return a
 * result. solmeLioParam is the shared search state: the controller and the fragment receive clones
 * of it, and onSearchParamChanged replaces it.
 */
package com.sdk.address.address.confirm.search;

import ae0.AddressEventListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.address.confirm.destination.DestinationConfirmFragment;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.address.confirm.search.page.MapSearchListPage;
import com.sdk.address.address.confirm.search.page.SearchPageController;
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
import com.sdk.address.address.confirm.search.widget.SearchConfirmHeaderView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.util.AddressUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

import support.SearchPageTracker;

import df0.PoiLog;

/**
 * Full-screen search-and-confirm page: a map with a header, plus a slide-in destination/city panel
 * hosted by DestinationConfirmFragment. It returns the chosen poi to the caller through setResult,
 * and finishes early when the launching intent carries no SolmeLioParam.
 */
public class SearchConfirmActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener,
        SearchPinCallback {
    public static final String TAG = "SearchConfirmActivity";

    /**
     * Holds the destination fragment. It is found in addDestinationFragment, shown with a slide-in
     * by applyMode and set to GONE at the end of startHideAnimation; onBackPressed checks its
     * visibility to decide whether back closes the panel.
     */
    public FrameLayout addressListContainer = null;
    public DestinationConfirmFragment destinationFragment = null;
    public SolmeLioParam solmeLioParam;
    public Map map;
    public SearchConfirmHeaderView headerView;
    public DestinationConfirmCityAndAddressItem cityAddressItem;
    public SearchBottomLayout bottomLayout;

    /**
     * Entrance tag computed in onCreate from mapChooseType and the param, then handed to the
     * fragment under mFirstEnterOperationParam.
     */
    public String firstEnterOperationParam;
    /**
     * Read from the map_choose_type_param extra, bound into the header, and passed to the
     * controller on each map surface change.
     */
    public String mapChooseType;

    /**
     * Checked and then cleared by switchPanel; when it is true, switchPanel first refreshes the
     * city item's address text before applying a mode.
     */
    public boolean cityViewsShown = false;
    /**
     * True only between the start and the end or repeat of the hide animation, so a back press in
     * that window skips closePanel and goes to goBackOrFinish.
     */
    public boolean animating = false;
    public SearchPageController searchPage = null;
    public MapView mapView;
    //查询开始时间
    public long startTime = 0;

    /**
     * Receives selections from the destination fragment. onRecPoiClick and onSearchParamChanged
     * close the panel first and then act on searchPage; the other three callbacks do nothing.
     */
    public final BottomAddressListener searchListener = new BottomAddressListener() {
        @Override
        public void onRecPoiClick(RpcPoi rpcPoi, boolean isRecommend) {
            closePanel();
            searchPage.getMapPage().showSearchPoi(true, SearchPoiDataPair.of(rpcPoi, "second_page_poi_type"));
            // The source tag follows isRecommend: true gives rec_poi and false gives sug_poi.
            searchPage.onPoiSelected(solmeLioParam, rpcPoi, isRecommend ? "rec_poi" : "sug_poi", "search_second_page_entrance");
        }

        @Override
        public void onSearchParamChanged(SolmeLioParam param) {
            closePanel();
            // The new param replaces the page state, and later goBackOrFinish restores the header
            // from it. The header's city and query text are synced to it, and the search runs on a
            // clone so the controller cannot alter it.
            solmeLioParam = param;
            cityAddressItem.setRpcCity(AddressUtil.poiInfoToCity(solmeLioParam.searchTargetAddress));
            headerView.getEndPoiSearchItem().setAddressViewEditText(param.query);
            searchPage.search(solmeLioParam.clone());
        }

        @Override
        public void onAddressSearch(@NonNull String city) {

        }

        @Override
        public void onPoiClick(@Nullable RpcPoi rpcPoi) {

        }

        @Override
        public void onRequestCommonAddresses() {

        }
    };

    /**
     * Panel actions from the fragment: its init may force city mode, cancel ends the whole
     * suggestion flow, and back only slides the panel out.
     */
    public final DestinationConfirmFragment.DestinationActionListener destinationListener = new DestinationConfirmFragment.DestinationActionListener() {
        @Override
        public void onInit() {
            showCityModeIfUnset();
        }

        @Override
        public void onCancelClick() {
            finishAllSugActivity();
        }

        @Override
        public void onBackClick() {
            closePanel();
        }
    };

    /**
     * Header events: cancel hides the bottom layout and opens the panel in address mode, reset
     * opens it in city mode, and gaining focus shows the keyboard for that field. Text changes and
     * poi selection are ignored here.
     */
    public final AddressEventListener solmeLioListener = new AddressEventListener() {
        @Override
        public void onCancel() {
            bottomLayout.setVisibility(View.GONE);
            switchPanel(true);
        }

        @Override
        public void onTextChanged(int type, String id) {
        }

        @Override
        public void onPoiSelected(int type, SolmeLioParam param, String poiType) {
        }

        @Override
        public void onReset() {
            switchPanel(false);
        }

        @Override
        public void onFocusChanged(boolean isShow, EditText view) {
            if (isShow)
                AddressUtil.showSoftInput2(SearchConfirmActivity.this, view);
        }
    };

    /**
     * Maps the flag to a panel mode: true opens SHOW_ADDRESS_MODE and false opens SHOW_CITY_MODE.
     * Both go through applyMode, which does nothing until the fragment is added.
     */
    private void switchPanel(final boolean isShowDestinationPoiPanel) {
        if (cityViewsShown) {
            cityAddressItem.refreshAddressText();
        }
        cityViewsShown = false;

        if (!isShowDestinationPoiPanel) {
            applyMode(com.sdk.address.util.AddressConstants.SHOW_CITY_MODE);
        } else {
            applyMode(com.sdk.address.util.AddressConstants.SHOW_ADDRESS_MODE);
        }
    }

    /**
     * Resets the city and address item through AddressUtil, then slides the panel out. Used by
     * back presses, the fragment's back action, and after a selection or search change.
     */
    public void closePanel() {
        AddressUtil.resetCityAddressItem(this, cityAddressItem);
        startHideAnimation();
    }

    @Override
    public boolean isAbsorbing() {
        return isDestroy(this);
    }

    @Override
    public boolean isSugEnabled() {
        return isDisplayMapLogo;
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public boolean inContentView() {
        return false;
    }

    @Override
    public void onMapReady(Map map) {
        // A null map leaves searchPage null, so nothing that depends on the controller or location
        // helper starts.
        if (map == null) {
            return;
        }
        this.map = map;
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setCompassEnabled(false);

        // When the map logo is displayed, the logo and the scale view share the left margin
        // logoLeft.
        if (isDisplayMapLogo) {
            this.map.getUiSettings().setLogoGravity(4);
            this.map.getUiSettings().setLogoMarginLeft(logoLeft);
            this.map.getUiSettings().setScaleViewMarginLeft(logoLeft);
        }

        // The controller gets a clone, so search edits made later in the page do not change
        // solmeLioParam held here. It is created only once the map is ready, so searchPage stays
        // null until then, and every use of it outside map callbacks must check for null.
        searchPage = new SearchPageController(solmeLioParam.clone(), map, getContentLayout(), this);
        // Each surface change tells the controller the current mapChooseType.
        this.map.setOnSurfaceChangeListener(new Map.OnSurfaceChangeListener() {
            @Override
            public void onSurfaceChange() {
                searchPage.onSurfaceChange(mapChooseType);
            }
        });

        // Location tracking starts only after the map exists. handleLocationChanged forwards fixes
        // to this helper and ignores them while it is still null.
        myLocation = new location.MyLocationHelper(this, this.map, mLocationListener);
        myLocation.start();
    }

    @Override
    public void handleLocationChanged(DIDILocation location) {
        if (myLocation != null) {
            myLocation.onLocationChanged(location);
        }
    }

    /**
     * Forces city mode when the header has no usable city: a null city or a cityId below 1, for
     * example 0, counts as unset. The switch runs 50 ms later on the header's queue and also hides
     * the bottom layout; with a cityId of 1 or more nothing happens.
     */
    public final void showCityModeIfUnset() {
        if (headerView.getCurrentCity() == null || headerView.getCurrentCity().cityId < 1) {
            headerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.GONE);
                    applyMode(com.sdk.address.util.AddressConstants.SHOW_CITY_MODE);
                }
            }, 50);
        }
    }

    /**
     * The fragment receives its own clone, with entrancePageId set to "select_dropoff_map", so
     * that change does not leak into solmeLioParam. commitAllowingStateLoss avoids a crash if
     * this runs after state is saved.
     */
    public final void addDestinationFragment() {
        addressListContainer = (FrameLayout) findViewById(R.id.search_address_list_view);

        destinationFragment = new DestinationConfirmFragment();
        Bundle bundle = new Bundle();
        SolmeLioParam param = solmeLioParam.clone();
        param.entrancePageId= "select_dropoff_map";
        bundle.putSerializable("mSolmeLioParam", param);
        bundle.putString("mFirstEnterOperationParam", firstEnterOperationParam);
        destinationFragment.setArguments(bundle);
        destinationFragment.setAddressSelectedListener(searchListener);
        destinationFragment.setModeListener(destinationListener);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_address_list_view, destinationFragment, "mDestinationConfirmFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Fills the fragment with the city item's current city and point pair, tells it the mode, and
     * slides the container in. When the controller is showing MapSearchListPage, the current query
     * text is passed along too. Returns early, with no animation, if the fragment is missing or
     * not yet attached.
     */
    public final void applyMode(int mode) {
        if (destinationFragment == null || !destinationFragment.isAdded()) {
            return;
        }
        if ((searchPage != null && searchPage.getCurrentPage() instanceof MapSearchListPage)) {
            destinationFragment.applyCityPoiWithText(cityAddressItem.getCurrentRpcCity(), cityAddressItem.getSolmeLioPointPairValue(), solmeLioParam.query);

        } else {
            destinationFragment.applyCityAndPoi(cityAddressItem.getCurrentRpcCity(), cityAddressItem.getSolmeLioPointPairValue());
        }
        destinationFragment.onModeChanged(mode);
        Animation localAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_in);
        addressListContainer.setVisibility(View.VISIBLE);
        addressListContainer.startAnimation(localAnimation);
        if (null != destinationFragment) {
            // In address mode the voice helper runs only when the header's end search field has
            // text; an empty field stops it.
            if (mode == com.sdk.address.util.AddressConstants.SHOW_ADDRESS_MODE) {
                if (TextUtils.isEmpty(headerView.getEndPoiSearchItem().getSearchAddressEditTextErasable().getText())) {
                    destinationFragment.stopVoiceHelper();
                } else {
                    destinationFragment.startVoiceHelper();
                }
            }
        }
    }

    /**
     * Slides the panel out. The container becomes GONE only when the animation ends or repeats,
     * and animating marks the time in between. The fragment's voice helper is started right away,
     * not after the animation.
     */
    public final void startHideAnimation() {
        Animation localAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.departure_confirm_fragment_right_out);
        localAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                addressListContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animating = false;
                addressListContainer.setVisibility(View.GONE);
            }
        });
        addressListContainer.startAnimation(localAnimation);
        if (null != destinationFragment) {
            destinationFragment.startVoiceHelper();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, and the request code picks the
        // slot. 11 names the poi as company, shows it in the fragment and broadcasts type 2; 10
        // names it as home, sets it and broadcasts type 1. Other codes are ignored.
        if ((data != null) && (RESULT_OK == resultCode)) {
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            //修改住家公司地址
            if (11 == requestCode) {
                RpcCommonPoi commonPoi = com.sdk.address.util.AddressCommonUtils.toRpcCommonPoi(result.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_company);
                }
                if (destinationFragment != null && destinationFragment.isAdded()) {
                    destinationFragment.showCommonPoi(commonPoi);
                }
                // The broadcast is sent even when the fragment is not attached.
                address.AddressHelper.sendUpdateCompanyAddressBroadcast(this, 2, commonPoi);
            } else if (10 == requestCode) {
                RpcCommonPoi commonPoi = com.sdk.address.util.AddressCommonUtils.toRpcCommonPoi(result.address);
                if (commonPoi != null) {
                    commonPoi.name = getString(R.string.poi_one_address_home);
                }
                if (destinationFragment != null && destinationFragment.isAdded()) {
                    destinationFragment.setCommonPoi(commonPoi);
                }
                address.AddressHelper.sendUpdateCompanyAddressBroadcast(this, 1, commonPoi);
            }
        }
    }

    /**
     * Asks the controller to step back a page first; if it did, the header is restored from
     * solmeLioParam, which holds the last accepted search. If there is no controller yet, or it
     * has no page to leave, the activity finishes.
     */
    public final void goBackOrFinish() {
        if (searchPage != null && searchPage.goBack()) {
            cityAddressItem.setRpcCity(AddressUtil.poiInfoToCity(solmeLioParam.searchTargetAddress));
            headerView.getEndPoiSearchItem().setAddressViewEditText(solmeLioParam.query);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible panel is closed first unless its hide animation is already running; otherwise
        // the press falls through to page navigation.
        if (addressListContainer.getVisibility() == View.VISIBLE && !animating) {
            closePanel();
        } else {
            goBackOrFinish();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel ends the whole suggestion flow through finishAllSugActivity, while back only
        // steps back one search page or finishes this activity.
        if (v.getId() == R.id.search_cancel_button) {
            finishAllSugActivity();
        } else if (v.getId() == R.id.search_back_button) {
            goBackOrFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_confirm);
        setToolbarVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            solmeLioParam = (SolmeLioParam) intent.getSerializableExtra("ExtraAddressParam");
        }
        if (solmeLioParam == null) {
            finish();
            return;
        }
        // Forces this page's own settings onto the param before anything reads it: addressType 2,
        // with common addresses and the location entry hidden.
        solmeLioParam.addressType = 2;
        solmeLioParam.isShowCommonAddress = false;
        solmeLioParam.isShowLocation = false;
        PoiLog.info(TAG, "onCreate-initialAddressPoi--（startPoiAddressPair == null）=" + (solmeLioParam.startPoiAddressPair == null) + "--" + (solmeLioParam.endPoiAddressPair == null));
        // intent is non-null here, because a null intent leaves solmeLioParam null and returns
        // above.
        mapChooseType = (String) intent.getSerializableExtra("map_choose_type_param");
        firstEnterOperationParam = address.AddressHelper.entranceTag(mapChooseType, solmeLioParam);

        // Views and the fragment are built before the map is requested, so they exist by the time
        // onMapReady runs.
        initViews(savedInstanceState);

        mapView.getMapAsync(this);
        // The page duration reported in onDestroy is measured from here, after the map was
        // requested.
        startTime = System.currentTimeMillis();
        // Lets any screen in the flow close this one by sending the local broadcast action that
        // finishReceiver listens for.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver, new IntentFilter(
                "sdk_address_finish_sug_activity"));

        SearchPageTracker.Companion.logPageStart(solmeLioParam);
    }

    /**
     * The header is bound before cityAddressItem is taken from it. The fragment is added last,
     * once headerView, cityAddressItem and bottomLayout are set, since its callbacks use them.
     */
    public final void initViews(Bundle saveInstanceState) {
        mapView = findViewById(R.id.search_confirm_map_view);
        mapView.init(MapVendor.DIDI);
        mapView.onCreate(saveInstanceState);

        headerView = findViewById(R.id.search_confirm_header_view);
        headerView.bind(solmeLioParam, mapChooseType);
        headerView.setSolmeLioHeaderViewListener(solmeLioListener);
        headerView.setOnEndOnlyHeaderViewListener(new SearchConfirmHeaderView.EndOnlyHeaderListener() {
            @Override
            public void onEndOnlyClick() {
                // The end-only header click opens address mode when the end item already has a
                // city, and city mode otherwise.
                if (headerView.getEndPoiSearchItem() != null &&
                        headerView.getEndPoiSearchItem().getCurrentRpcCity() != null) {
                    switchPanel(true);
                } else {
                    switchPanel(false);
                }
            }
        });

        // cityAddressItem is the same object as the header's end search item, so updates through
        // either name show in the header.
        cityAddressItem = headerView.getEndPoiSearchItem();

        findViewById(R.id.search_cancel_button).setOnClickListener(this);
        findViewById(R.id.search_back_button).setOnClickListener(this);

        bottomLayout = findViewById(R.id.search_bottom_confirm_layout);
        addDestinationFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // logPageEnd and unregisterReceiver run only when onCreate finished; an early finish for a
        // missing param leaves startTime 0 and the receiver unregistered, so both are skipped.
        if (startTime != 0) {
            SearchPageTracker.Companion.logPageEnd(solmeLioParam, System.currentTimeMillis()-startTime);
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (searchPage != null) {
            searchPage.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view receives each lifecycle call. The null checks cover an activity that
        // finished in onCreate before its views were built.
        if (mapView != null) {
            mapView.onPause();
        }
        // The controller exists only after onMapReady, so it gets pause and resume calls only from
        // then on.
        if (searchPage != null) {
            searchPage.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (searchPage != null) {
            searchPage.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every normal finish plays poi_one_address_right_out as the exit animation, with no enter
        // animation for the screen below.
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }


    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("sdk_address_finish_sug_activity".equals(intent.getAction())) {
                    try {
                        // Calls the base finish directly, so closing by broadcast skips the exit
                        // transition set in finish(). Any exception is printed and swallowed.
                        SearchConfirmActivity.super.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };

    /**
     * 回退到父Activity
     */
    public void returnPoiResult(int type, RpcPoi address) {
        // Puts the poi under poi_confirm_map_select_address with RESULT_OK and then finishes. type
        // is only logged, so the 1 passed from onSugPoi yields the same result as any other value.
        PoiLog.info(TAG, "setResultBack type=" + type + " address=" + address);
        Intent intent = new Intent();
        intent.putExtra("poi_confirm_map_select_address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSugPoi(RpcPoi suggestPoi) {
        this.returnPoiResult(1, suggestPoi);
    }

    @Override
    public void onAbsorbPoi(RpcPoi uPoiResult) {
        // onAbsorbPoi only updates the header's city item with type 2 and returns no result;
        // onSugPoi is the path that ends the page.
        cityAddressItem.updateFromReversePoi(uPoiResult, 2);
    }


}
