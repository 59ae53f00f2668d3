/*
 * Runs an address-selection page. onCreate reads a SolmeLioParam, an optional theme and an
 * optional RpcRecSug from the launching Intent, and finishes at once if no param arrives. It then
 * wires a header search view, a city-list fragment and a bottom address-list container to a
 * SolmeLioPresenter, which answers through the SolmeLioView methods; most of these forward to
 * bottomContainer or its rvHeaderLayout. Listeners switch between the city list and the address
 * list, or open a confirm page under request code 11135 whose answer comes back in
 * onActivityResult. Each path that picks a place ends in finishWithResult, and the broadcast
 * receivers and registry entry made in onCreate are released in onDestroy.
 */
package com.sdk.address.address.view;

import ae0.AddressSdk;
import addresssdk.CallbackRegistry;
import addresssdk.CityCallback;
import addresssdk.SolmeLioCallbacks;

import address.departure.presenter.SolmeLioPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.util.SpUtils;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import ad0.CollectionUtils;
import com.sdk.address.report.AddressReporter;
import gf0.HomeCompanyRepository;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.SelectTypeUtil;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.address.util.VoiceAssistantController;
import com.sdk.address.widget.SolmeLioHeaderView;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import df0.PoiLog;

import com.sdk.address.util.StatusBarUtil;

import draritix.common.DrariTixCommonUtil;

import java.util.ArrayList;

/**
 * 选择页
 */
public class SolmeLioActivity extends BaseActivity implements SolmeLioView {
    /**
     * Intent extra key for a ready RpcRecSug. onCreate shows it directly, instead of loading the
     * list, only when the param's city and start point checks let the list load.
     */
    public static final String REC_SUG_RESULT = "rec_sug_result";
    public static final String TAG = "SolmeLioActivity";

    /**
     * Read from the "extraTheme" extra. When it is null, finish() and applyContentBackground fall
     * back to the built-in exit animation and background colour.
     */
    public DidiAddressTheme theme = null;
    /**
     * Last place given to finishWithResult. showPoiAddress compares it by reference to avoid
     * finishing twice, and reportPageExit reports it; it stays null if the page closes without a
     * choice.
     */
    public RpcPoi resultPoi;

    /**
     * Built in onCreate only after param is known to be non-null, so handlers that call it rely on
     * onCreate having got that far.
     */
    public SolmeLioPresenter presenter = null;

    /**
     * Page input from the "ExtraAddressParam" extra, changed in place by several methods (query,
     * city_id, searchTargetAddress, requestPageNum). Copies sent to the confirm page are clones.
     */
    public SolmeLioParam param = null;

    /**
     * Shown by showCityList and hidden by clearSearchList, always in the opposite state to
     * bottomContainer.
     */
    public ViewGroup cityListContainer = null;
    public CityFragment cityFragment = null;

    public SolmeLioHeaderView headerView = null;

    public String searchText;//搜索框输入文字
    /**
     * Set to true in onCitySelected. onAddressSearch moves the focused city into the confirm-page
     * param only while this is true.
     */
    public boolean citySelected = false;
    /**
     * Written only in onRecPoiClick, just before finishWithResult, which copies it into both the
     * AddressResult and the broadcast.
     */
    public boolean isRecResult; //标记当前选中的是否是推荐地址

    public BottomAddressRvContainer bottomContainer = null;
    /**
     * Worked out on the first setLoadingVisible call that reaches it and cached after that. It
     * stays null while param has no getUserInfoCallback.
     */
    public Boolean searchRecordEnabled = null;//搜索记录开关
    /**
     * Created by initWakeHelper once bottomContainer exists, because it attaches to that view. The
     * null checks cover callbacks that arrive before that point.
     */
    public VoiceAssistantController wakeHelper;

    /**
     * 顶部搜索框及行政区tab回调
     */
    public SolmeLioCallbacks headerListener = new SolmeLioCallbacks() {
        // Stores the text so onCitySelected can track it. The city list is filtered only while the
        // fragment is added to the activity.
        @Override
        public void onSearchTextChanged(int type, String text) {
            searchText = text;
            SolmeLioTrack.trackSearchText(param, text);

            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(type, text);
            }
        }

        @Override
        public void onPoiSelected(int addressType, SolmeLioParam param, String text) {
            // The voice helper resumes while the query is empty or null, and hides once text is
            // typed.
            if (wakeHelper != null) {
                if (TextUtils.isEmpty(text)) {
                    wakeHelper.resume();
                } else {
                    wakeHelper.hide();
                }
            }

            // The qualified name reads the activity's field, not the method parameter of the same
            // name. The callback gets "" for null text and the field's addressType, while
            // bottomContainer gets the parameter as passed.
            if (SolmeLioActivity.this.param.searchTextCallback != null) {
                SolmeLioActivity.this.param.searchTextCallback
                        .onActivityAction(text == null ? "" : text.toString(), SolmeLioActivity.this, SolmeLioActivity.this.param.addressType);
            }
            bottomContainer.onPoiSelected(addressType, param, text);
        }

        @Override
        public void onSearchBack() {
            // Going back from search shows the city list and hides the voice helper.
            showCityList();
            if (wakeHelper != null) {
                wakeHelper.hide();
            }
        }

        @Override
        public void onCancel() {
            // Returns to the address list. The voice helper resumes only if the focused address
            // box exists and is empty; each link in the chain is null-checked before getText is
            // read.
            clearSearchList();
            if (wakeHelper != null && headerView != null
                    && headerView.getCurrentFocusCityAddressItem() != null
                    && headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable() != null
                    && TextUtils.isEmpty(headerView.getCurrentFocusCityAddressItem()
                    .getSearchAddressEditTextErasable().getText())) {
                wakeHelper.resume();
            }
        }

        @Override
        public void onFocusChanged(boolean hasFocus, EditText editText) {

        }
    };

    public BottomAddressListener addressSelectedListener = new BottomAddressListener() {
        @Override
        public void onSearchParamChanged(@Nullable SolmeLioParam<?, ?> searchParam) {

        }

        // A plain list click returns with result type 60, while recommended picks and empty-view
        // picks return type 1. The type ends up in AddressResult.type and in the broadcast's
        // addressType extra.
        @Override
        public void onPoiClick(RpcPoi rpcPoi) {
            finishWithResult(60, rpcPoi);
        }

        @Override
        public void onRecPoiClick(RpcPoi rpcPoi, boolean isRecommend) {
            if (rpcPoi == null) {
                return;
            }
            // When extend_info.enableEnterConfirmDropOffPage is 1, the place opens the confirm
            // page instead of returning. The operation string is "rec_map_choose_t" for a
            // recommended place and "sug_map_choose_t" otherwise.
            if (rpcPoi.extend_info != null && rpcPoi.extend_info.enableEnterConfirmDropOffPage == 1) {
                openConfirmPageWithPoi(rpcPoi, isRecommend ? "rec_map_choose_t" : "sug_map_choose_t", "n");
            } else {
                // Set before finishWithResult because that method reads it into the result.
                isRecResult = isRecommend;
                finishWithResult(1, rpcPoi);
            }
        }

        @Override
        public void onRequestCommonAddresses() {
            // 重新拉取常用地址列表
            if (presenter != null && param != null) {
                presenter.loadCommonPoi(param);
            }
        }

        @Override
        public void onAddressSearch(String city) {
            // Works on a clone with searchTextCallback cleared, so the param handed to the confirm
            // page has no callback while the activity's own param keeps its callback.
            SolmeLioParam tempSearchParam = param.clone();
            tempSearchParam.searchTextCallback = null;
            RpcCity rpcCity = headerView.getCurrentFocusCityAddressItem().rpcCity;
            // The chosen city goes into the end pair if the end point is valid, else into the
            // start pair if the start point is valid. For example, with both points valid, only
            // the end pair changes. With no city, no selection or neither point valid, the clone
            // keeps its pairs.
            if (rpcCity != null && param.isEndPointValid() && citySelected) {
                final RpcPoi poi = new RpcPoi(AddressUtil.cityToPoiInfo(rpcCity, SolmeLioActivity.this));
                tempSearchParam.endPoiAddressPair.rpcPoi = poi;
                tempSearchParam.endPoiAddressPair.rpcCity = rpcCity;
            } else if (rpcCity != null && param.isStartPointValid() && citySelected) {
                final RpcPoi poi = new RpcPoi(AddressUtil.cityToPoiInfo(rpcCity, SolmeLioActivity.this));
                tempSearchParam.startPoiAddressPair.rpcPoi = poi;
                tempSearchParam.startPoiAddressPair.rpcCity = rpcCity;
            }
            // The city argument becomes the confirm page's operation string.
            openConfirmPage(tempSearchParam, city, "o");
        }

    };

    public EmptyView.EmptyAddressListener emptyAddressListener = new EmptyView.EmptyAddressListener() {
        // Only reports a TYPE_ADD_NEW entry with the empty view's report params; the page's state
        // does not change.
        @Override
        public void onAddClick() {
            // 新增地址
            AddressReporter.report(SolmeLioActivity.this, param,
                    ReportEntry.DetailPageType.TYPE_ADD_NEW, null,
                    bottomContainer.getEmptyViewReportNewEntranceParam());
        }

        // The selected object is cast to RpcPoi and returned as type 1.
        @Override
        public void onAddressSelected(Object object) {
            finishWithResult(1, (RpcPoi) object);
        }
    };

    /**
     * Handles the local "sdk_address_update_company_address" broadcast. An addressType of 1 routes
     * to setCommonPoi and 2 to setCompanyAddress; other values, including the default -1 when the
     * extra is missing, are ignored. A failing cast is caught and printed.
     */
    public final BroadcastReceiver companyAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "sdk_address_update_company_address".equals(intent.getAction())) {
                try {
                    RpcCommonPoi commonPoi = (RpcCommonPoi) intent.getSerializableExtra("addr");
                    int addressType = intent.getIntExtra("addressType", -1);
                    if (addressType == 1) {
                        setCommonPoi(commonPoi);
                    } else if (addressType == 2) {
                        setCompanyAddress(commonPoi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Hides the voice helper when the recommendation list is dragged left. Failures are only
     * logged through PoiLog.
     */
    public final BroadcastReceiver recLeftDragReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "sdk_address_rec_left_drag_action".equals(intent.getAction())) {
                try {
                    if (null != wakeHelper) {
                        wakeHelper.hide();
                    }
                } catch (Exception e) {
                    PoiLog.info(TAG, "recLeftDragBroadcastReceiver e " + (null != e ? e.getMessage() : ""));
                }
            }
        }
    };

    /**
     * Voice results are written into the header as city address text with the flag true. A wake-up
     * resets the SweepView with a one-element array holding -1. Must run after bottomContainer is
     * assigned, because attachView uses it.
     */
    public final void initWakeHelper() {
        wakeHelper = new VoiceAssistantController(this, TAG);
        wakeHelper.attachView(bottomContainer);
        wakeHelper.setResultListener(new VoiceAssistantController.OnResultListener() {
            @Override
            public void onResult(String text) {
                headerView.applyCityAddress(text, true);
            }
        });
        wakeHelper.setWakeUpListener(new VoiceAssistantController.OnWakeUpListener() {
            @Override
            public void onWakeUp() {
                SweepView.resetSweep(getApplicationContext(), new int[]{-1});
            }
        });
    }

    /**
     * Calls super.finish() directly, so this class's finish() override and its exit animation are
     * skipped.
     */
    public final BroadcastReceiver finishSugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "sdk_address_finish_sug_activity".equals(intent.getAction())) {
                try {
                    SolmeLioActivity.super.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void showRecSug(boolean isRequestComplete, RpcRecSug recSug) {
        bottomContainer.showRecSugList(isRequestComplete, recSug);
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        bottomContainer.setSearchEnabled(enabled);
    }

    @Override
    public void showRecSugResult(boolean isRequestComplete, RpcRecSug.RecSugResult rec_sug_result, ArrayList<RpcPoi> searchResult) {
    }

    /**
     * Does nothing for address types 1, 3 and 4. Otherwise the record flag becomes true when the
     * time stored under "SEARCH_RECORD_SWITCH" plus uid (default 0L) is not today and
     * isLocationDisabled returns false. For example, a stored 0 is not today, so the flag is true
     * when location is on. The record view then shows only if both visible and the flag are true.
     */
    @Override
    public void setLoadingVisible(Boolean visible) {
        if (param != null) {
            if (param.addressType == 1
                    || param.addressType == 3
                    || param.addressType == 4) {
                return;
            }
            if (searchRecordEnabled == null) {
                if (param.getUserInfoCallback != null) {
                    searchRecordEnabled = !DateUtils.isToday(((Long) SpUtils.get(SolmeLioActivity.this, "SEARCH_RECORD_SWITCH" + param.getUserInfoCallback.getUid(), 0L))) && !DrariTixCommonUtil.isLocationDisabled(SolmeLioActivity.this);
                }
            }
            bottomContainer.rvHeaderLayout.setSearchRecordView(visible && searchRecordEnabled);
        }
    }

    @Override
    public void showTips(TipsInfo tips) {
        bottomContainer.rvHeaderLayout.setAddressSugTips(tips);
    }

    @Override
    public void updateViewState(boolean isSearch, boolean isConfirm) {
        bottomContainer.rvHeaderLayout.updateHeaderState(isSearch, isConfirm, getSupportFragmentManager());
    }

    @Override
    public void hideRecSug() {
        bottomContainer.hideRecSugView();
    }

    @Override
    public void setRecSugVisible(boolean show) {
        bottomContainer.rvHeaderLayout.setBackupAddressSwitch(show);
    }

    @Override
    public boolean isHeaderOptionChecked() {
        return bottomContainer.rvHeaderLayout.isOptionChecked();
    }

    @Override
    public void setTipsVisible(boolean show) {
        bottomContainer.rvHeaderLayout.setTipsLayoutViewShow(show);
    }

    /**
     * True once the activity is destroyed or finishing.
     */
    @Override
    public boolean isFragmentDetached() {
        return isDestroyed() || isFinishing();
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set before super handles the back press, so a close by back reports a
        // cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }


    @Override
    public void showCityList() {
        bottomContainer.setVisible(false);
        cityListContainer.setVisibility(View.VISIBLE);

        // For address types 3 and 4 the fragment gets product id -1, gathered hot cities and a
        // null list. Otherwise it gets param's productid and no gathering, and param's cities are
        // set only when non-empty, so an empty list leaves the fragment's earlier cities.
        if (param != null &&
                (param.addressType == 3
                        || param.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(param.productid);
            cityFragment.setGatherHotCity(false);
            ArrayList<RpcCity> cities = param.getCities();
            if (!CollectionUtils.isEmpty(cities)) {
                cityFragment.setCities(cities);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace, not add, keeps a single city fragment in the container across repeated calls.
        // commitAllowingStateLoss lets the commit run after state is saved, and it is skipped once
        // the fragment manager is destroyed.
        if (!fragmentManager.isDestroyed() && null != cityFragment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.poi_select_city_list, cityFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void clearSearchList() {
        // Undoes showCityList's visibility swap so the address list is visible again.
        cityListContainer.setVisibility(View.GONE);
        bottomContainer.setVisible(true);
    }

    @Override
    public void clearSearchResult() {

    }

    @Override
    public void showPoiList(ArrayList<RpcPoi> data) {
        bottomContainer.showSearchPoiList(data);
    }

    @Override
    public void showStartPoi(RpcPoi startPoi) {

    }

    @Override
    public void showWarning(boolean light, @Nullable String couponTip) {
        bottomContainer.showWarning(light, couponTip);
    }

    @Override
    public void showErrorTip(boolean isRequestComplete, String data) {
        bottomContainer.showErrorTip(isRequestComplete, data);
    }

    @Override
    public void showContentView() {
        // Like hideLoading and setCityName, this first hides the city list so the updated address
        // list is visible.
        clearSearchList();
        bottomContainer.showContent();
    }

    @Override
    public void hideLoading() {
        clearSearchList();
        bottomContainer.hideLoadingView();
    }

    @Override
    public void onTypeChanged(int newType) {
        //不需要处理
    }

    @Override
    public void setCommonAddressVisible(boolean isShow) {
        // addressType 为 3、4 时不显示常用地址
        if (param.addressType == 4
                || param.addressType == 3) {
            isShow = false;
        }
        // The rvHeaderLayout receives the flag after the type override above, so types 3 and 4
        // always pass false.
        bottomContainer.rvHeaderLayout.setCommonAddressViewShow(isShow);
    }

    @Override
    public void setCommonPoi(RpcCommonPoi commonPoi) {
        bottomContainer.updateCommonPoi(commonPoi);
    }

    @Override
    public void setCompanyAddress(RpcCommonPoi company) {
        bottomContainer.updateCompanyPoi(company);
    }

    @Override
    public void setCityName(@Nullable String cityName) {
        clearSearchList();
        bottomContainer.setCityText(cityName);
    }

    @Override
    public void showTipsBar(TipsBarInfo rpcTipsBarInfo, String queryText) {
        bottomContainer.rvHeaderLayout.showTipsBar(rpcTipsBarInfo, queryText);
    }

    @Override
    public void showConfirmDialog(boolean show, String text, boolean isNoRequestAuth) {
        //不需要处理
    }

    @Override
    public void onCityChanged(RpcCity city) {
        //不需要处理
    }

    @Override
    public void finish() {
        // Paths that call super.finish() directly (the cancel button, finishSugReceiver, a null
        // param, the 11135 result) skip this override and apply their own animation or none.
        super.finish();
        if (theme != null) {
            overridePendingTransition(0, theme.exitPageAnim);
        } else {//保证默认动画
            overridePendingTransition(0, R.anim.poi_one_address_right_out);
        }
    }

    @Override
    public void finishWithResult(int type, RpcPoi poi) {
        // Order matters here. resultPoi is recorded first so a later showPoiAddress with the same
        // object is skipped, then the presenter saves the place, and then RESULT_OK is set with an
        // AddressResult carrying type, place and the recommendation flag.
        PoiLog.info(TAG, "setResultBack type=" + type + " address=" + poi);
        resultPoi = poi;
        presenter.saveCommonAddress(param, poi);

        Intent data = new Intent();
        AddressResult extra = new AddressResult();
        extra.type = type;
        extra.address = poi;
        extra.isRec = isRecResult;
        data.putExtra("ExtraAddressResult", extra);
        setResult(RESULT_OK, data);

        // The broadcast is sent only when a managerCallback exists and addressType is neither 3
        // nor 4. Its "addressType" extra holds the result type, not param.addressType.
        if (param != null && param.managerCallback != null && param.addressType != 3 && param.addressType != 4) {
            Intent intent = new Intent();
            intent.setAction("sdk_address_address_selected_action");
            intent.putExtra("addressType", type);
            intent.putExtra("code", RESULT_OK);
            intent.putExtra("addr", poi);
            intent.putExtra("rec", isRecResult);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        finish();
    }

    @Override
    public void showPoiAddress(int type, RpcPoi poi) {
        // The presenter hands back the place it saved or resolved; a place this page returns
        // already (finishWithResult tells the presenter first) is not returned twice.
        if (resultPoi != poi) {
            finishWithResult(type, poi);
        }
    }

    @Override
    public void setCommonAddresses(ArrayList<RpcCommonPoi> commonAddresses) {
        // A type 3 entry routes to setCommonPoi and type 4 to setCompanyAddress. Nulls and other
        // types are skipped, and the list itself must not be null.
        for (RpcCommonPoi commonPoi : commonAddresses) {
            if (commonPoi != null && commonPoi.type == 3) {
                setCommonPoi(commonPoi);
            } else if (commonPoi != null && commonPoi.type == 4) {
                setCompanyAddress(commonPoi);
            }
        }
    }

    @Override
    public void refreshCommonList() {
        bottomContainer.refreshList();
    }

    @Override
    public boolean isSearchShowing() {
        return bottomContainer.isSearchShowing();
    }

    @Override
    public void setSearchRecordState(boolean isOpen) {
        bottomContainer.rvHeaderLayout.setSearchRecordState(isOpen);
    }

    @Override
    public void setSugState(int state) {
        bottomContainer.setSugState(state);
    }

    /**
     * Request code 11135 marks the confirm page's answer for onActivityResult.
     */
    public final void openConfirmPage(SolmeLioParam solmeLioParam, @Nullable String operation, String flag) {
        PoiLog.debug(TAG, "enterPoiConfirmPage--- operation==" + operation);
        AddressSdk.create(getApplicationContext())
                .startSearchConfirm(this, solmeLioParam, 11135, operation);
    }

    public final void openConfirmPageWithPoi(RpcPoi rpcPoi, @Nullable String operation, String flag) {
        PoiLog.debug(TAG, "enterPoiConfirmPage ==" + (rpcPoi != null && rpcPoi.isValid() ? rpcPoi : "null"));
        // The local param shadows the field. The clone drops searchTextCallback, gets the chosen
        // place as its end pair and, when base_info exists, a cloned copy of base_info as its
        // search target.
        SolmeLioParam param = this.param.clone();
        param.searchTextCallback = null;
        param.endPoiAddressPair = new SolmeLioPointPair(rpcPoi);
        if (rpcPoi != null && rpcPoi.base_info != null) {
            param.searchTargetAddress = rpcPoi.base_info.clone();
        }
        AddressSdk.create(getApplicationContext())
                .startSearchConfirm(this, param, 11135, operation);
    }

    public final void applyContentBackground() {
        if (theme != null) {
            getContentLayout().setBackgroundColor(theme.defaultBackgroundColor);
        } else {
            getContentLayout().setBackgroundColor(getResources().getColor(R.color.poi_select_content_view_bg_color));
        }
    }


    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // Data is prepared only on a fresh start with no saved state. Because query is cleared
        // after this call, any later call passes null.
        boolean needPrepareData = null == savedInstanceState;
        bottomContainer.loadAddressList(needPrepareData, param.query, false);
        //query 仅使用一次
        param.query = null;
    }

    /**
     * entrancePageId 不是首页或确认页时返回 true
     */
    public final boolean isExternalEntrance(SolmeLioParam param) {
        // The comparisons ignore case. A null entrancePageId counts as external, because
        // equalsIgnoreCase(null) is false for both names.
        if (param == null) return false;
        return !"homepage".equalsIgnoreCase(param.entrancePageId)
                && !"confirmpage".equalsIgnoreCase(param.entrancePageId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 11 and 10 store the returned place as company and home, renamed with the
        // matching string. When conversion yields null, that null is still passed on.
        if (data != null && RESULT_OK == resultCode) {
            AddressResult extra = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (11 == requestCode) {
                RpcCommonPoi poi = HomeCompanyRepository.convertToCommonPoi(extra.address);
                if (poi != null) {
                    poi.name = getString(R.string.poi_one_address_company);
                }
                setCompanyAddress(poi);
            } else if (10 == requestCode) {
                RpcCommonPoi poi = HomeCompanyRepository.convertToCommonPoi(extra.address);
                if (poi != null) {
                    poi.name = getString(R.string.poi_one_address_home);
                }
                setCommonPoi(poi);
            }
        }
        // This branch is checked separately from the one above, so it runs for any result code
        // when data is present. The confirmed place is returned as type 1, and then the map-select
        // exit animation is applied.
        if (data != null && 11135 == requestCode) {
            RpcPoi selectedPoi = (RpcPoi) data.getSerializableExtra("poi_confirm_map_select_address");
            finishWithResult(1, selectedPoi);
            super.finish();
            overridePendingTransition(0, R.anim.poi_one_address_bottom_out_for_map_select);
        }
    }

    public final void reportPageExit() {
        if (param == null) {
            return;
        }
        // The start place is reported only when it is valid. resultPoi is null if nothing was
        // chosen.
        final RpcPoi startPoi = param.isStartPointValid() ? param.startPoiAddressPair.rpcPoi : null;
        SolmeLioTrack.trackQuit(param, startPoi, resultPoi);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.applyTransparentStatusBar(this, true);
        Intent intent = getIntent();
        RpcRecSug recSug = null;

        // The select type is set before anything else reads it.
        SelectTypeUtil.setSelectType(102);
        if (null != intent) {
            param = (SolmeLioParam) intent.getSerializableExtra("ExtraAddressParam");

            if (param != null) {
                // When no search target was passed, a clone of the start place's base_info is used
                // as the target.
                if (param.searchTargetAddress == null && param.isStartPointValid()) {
                    param.searchTargetAddress = param.startPoiAddressPair.rpcPoi.base_info.clone();
                }

                float scale = param.fontScale;
                // A fontScale of 0 keeps the system setting. Any other value replaces the
                // resources' configuration with defaults plus that scale; for example, 1.3
                // enlarges text by 30%.
                if (scale != 0) {
                    Resources res = super.getResources();
                    Configuration config = new Configuration();
                    config.setToDefaults();
                    config.fontScale = scale;
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }

                SolmeLioTrack.trackPageShow(param);
                // Paging starts at 1 for each new page.
                param.requestPageNum = 1;
            }

            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
            recSug = (RpcRecSug) intent.getSerializableExtra(REC_SUG_RESULT);
        }

        if (param == null) {
            // Without a param nothing can be set up, so the page closes before any view is
            // created.
            super.finish();
            return;
        }

        setToolbarVisibility(View.GONE);
        setToolbarLineVisibility(View.GONE);

        presenter = new SolmeLioPresenter(param.isGlobalRequest, getApplicationContext(), this);
        // The activity's hashCode is the shared key used for the presenter's mode, the
        // CallbackRegistry entry, the city callback lookup and bottomContainer.initView. onDestroy
        // unregisters the same key.
        presenter.setMode(this.hashCode());
        if (param.isShowCommonAddress) {
            //加载常用地址数据
            presenter.loadCommonPoi(param);
        }

        CallbackRegistry.obtain().register(this.hashCode());
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_poi_select);
        applyContentBackground();

        headerView = findViewById(R.id.poi_select_header_view);
        cityListContainer = findViewById(R.id.poi_select_city_list);

        cityFragment = new CityFragment();
        cityFragment.setNeedEnableClickCityTopTab(param.isNeedEnableClickCityTopTab);
        cityFragment.setProductId(param.productid);
        cityFragment.setFirstClassCity(param.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(param.isShowCityIndexControlView);
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity city) {
                SolmeLioTrack.trackListCityClick(param, city == null ? "" : city.name, searchText);
                // A null city is still tracked and still unlocks the address box, but it is not
                // passed to the registered city callback or set on the header.
                if (city != null) {
                    {
                        CityCallback callback = CallbackRegistry.obtain().getCityCallback(SolmeLioActivity.this.hashCode());
                        if (callback != null) {
                            callback.onCitySelected(city);
                        }
                    }
                    headerView.getCurrentFocusCityAddressItem().setRpcCity(city, true);
                }
                citySelected = true;
                headerView.setAddressEditIsEditable(true);
                // The address text is cleared so the search that follows starts from the newly
                // chosen city.
                headerView.getCurrentFocusCityAddressItem().setAddressText("", false);

                Editable txt = headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText();
                String query = TextUtils.isEmpty(txt) ? "" : txt.toString();
                // The search reads its city from param, as the address box's watcher sets it.
                RpcPoiBaseInfo target = headerView.getCurrentFocusCityAddressItem().getSearchTargetAddress();
                if (target != null) {
                    param.city_id = target.city_id;
                    param.searchTargetAddress = target;
                }
                headerView.notifyPoiSelected(param.addressType, param, query);
            }
        });
        RpcPoiBaseInfo from = param.currentAddress;
        // The fragment starts on the current address's city when one was passed.
        if (from != null) {
            cityFragment.setCity(from.toCity());
        }

        bottomContainer = (BottomAddressRvContainer) findViewById(R.id.poi_select_bottom_address_list_view);
        bottomContainer.setSolmeLioType(PoiSelectType.POI_SELECT);
        // bottomContainer must be initialised before initWakeHelper attaches to it and before the
        // branch below loads content into it.
        bottomContainer.initView(hashCode(), param, recSug, this, getSupportFragmentManager());
        bottomContainer.rvHeaderLayout.setHostActivity(this);
        bottomContainer.setAddressPresenter(presenter);
        bottomContainer.setAddressSelectedListener(addressSelectedListener);
        bottomContainer.setOnEmptyAddressListener(emptyAddressListener);
        bottomContainer.rvHeaderLayout.setTipsLayoutViewShow(false);

        initWakeHelper();

        headerView.setSolmeLioHeaderViewListener(headerListener);
        headerView.setParam(param);
        findViewById(R.id.poi_select_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolmeLioTrack.trackCancelClick(param);
                setResult(RESULT_CANCELED);
                // Cancel bypasses the finish() override so that it can use the alpha fade
                // animation.
                SolmeLioActivity.super.finish();
                overridePendingTransition(0, R.anim.poi_one_address_alpha_out);
            }
        });
        findViewById(R.id.poi_select_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolmeLioTrack.trackBackClick(param);
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // 城市搜索模式、没有城市id或没有起点时显示默认状态，否则加载地址列表
        if (param.isSearchCityMode || param.city_id < 1 || !param.isStartPointValid()) {
            headerView.showCityEditOnFirst();
            headerView.setAddressEditIsEditable(false);
        } else if (recSug != null) {
            showRecSug(true, recSug);
        } else {
            loadContentView(savedInstanceState);
        }

        // All three receivers are registered on the application context's LocalBroadcastManager,
        // the same instance onDestroy unregisters them from.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(companyAddressReceiver,
                new IntentFilter("sdk_address_update_company_address"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishSugReceiver,
                new IntentFilter("sdk_address_finish_sug_activity"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(recLeftDragReceiver,
                new IntentFilter("sdk_address_rec_left_drag_action"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != wakeHelper) {
            // Resumes the voice helper paused in onPause.
            wakeHelper.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The voice helper is paused when the page is paused, and resume() is called when it comes
        // back.
        if (null != wakeHelper) {
            wakeHelper.pause();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reported after super.onDestroy; reportPageExit returns early when param is null.
        reportPageExit();

        CallbackRegistry.obtain().unregister(this.hashCode());
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(companyAddressReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishSugReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(recLeftDragReceiver);

        if (null != wakeHelper) {
            wakeHelper.destroy();
        }
    }
}
