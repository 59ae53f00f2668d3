/*
 * Runs a screen for picking an address by keyword search, recommendations, saved home and company
 * entries, or a city list, and returns the chosen point to its caller. onCreate reads an
 * AddressParam from the intent, builds the header, list, empty and city views, and hands loading
 * to a DepartureAddressPresenter that drives the screen back through the AddressView callbacks
 * below. Typed text is debounced through a main-thread Handler before doSearch runs. addressParam
 * is shared mutable state read and written by almost every handler. AddressPageHolder lookups are
 * keyed by this instance's hashCode, registered in onCreate and reset in onDestroy, and a pick
 * leaves through setPoiItem, which sets the result, may broadcast it, then finishes.
 */
package com.sdk.address.address.view;

import ae0.AddressPageHolder;
import ae0.CitySelectListener;

import address.departure.presenter.DepartureAddressPresenter;
import address.departure.presenter.IDepartureAddressPresenter;

import df0.PoiParamConverter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.view.dialog.CommonDialog;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.widget.AddressHeaderView;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.address.widget.CommonAddressBackupServerLayout;
import com.sdk.address.waypoint.widget.WayPointEditTextErasable;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.BaseView;
import ad0.CollectionUtils;
import df0.PoiLog;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.AddressTextUtil;
import com.sdk.address.util.AddressCheckUtils;
import com.sdk.address.util.AddressCommonUtils;
import gf0.HomeCompanyRepository;
import com.didi.sdk.util.DensityUtil;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * 地址列表页，包括搜索和推荐，由AddressPresenter控制
 */
public class AddressActivity extends BaseActivity implements AddressView {
    /**
     * Request code matched in onActivityResult; the returned address becomes a home entry with
     * type 3 and is pushed to both common-address views through setCommonPoi.
     */
    public static final int REQUEST_HOME_ADDRESS = 10;
    /**
     * Request code matched in onActivityResult; the returned address becomes a company entry with
     * type 4 and is pushed to both common-address views through showCommonPoi.
     */
    public static final int REQUEST_COMPANY_ADDRESS = 11;
    /**
     * Intent extra key for a precomputed recommendation; when it is present and the city ids are
     * valid, onCreate shows its list at once instead of focusing the search box.
     */
    public static final String REC_SUG_RESULT = "rec_sug_result";
    /**
     * Static, so it is shared across every instance of this activity; refreshSugListView swaps it
     * inside list_container, and onDestroy removes it and sets it back to null.
     */
    public static View poiSugView;
    /**
     * 搜索框
     */
    public AddressHeaderView headerView = null;
    /**
     * 正常content容器
     */
    public ViewGroup contentLayout = null;

    /**
     * 地址列表容器
     */
    public TouchListView listView = null;

    /**
     * 地址列表适配器
     */
    public AddressListAdapter listAdapter = null;

    /**
     * 常用地址在Header/Empty
     */
    public ViewGroup commonAddressHeaderLayout = null;
    /**
     * Second copy of the common-address row, placed over the empty view; setSearchVisible toggles
     * it together with the copy in the list header.
     */
    public ViewGroup commonAddressHeaderInEmpty = null;

    /**
     * 常用地址视图
     */

    public CommonAddressView commonAddressView = null;
    /**
     * Mirrors commonAddressView; setCommonPoi and showCommonPoi update both copies so the home and
     * company entries match whichever one is visible.
     */
    public CommonAddressView commonAddressViewInEmpty = null;

    /**
     * SugTips
     */
    public ViewGroup tipsLayout = null;
    /**
     * sug提示
     */
    public TextView sugTipsView = null;
    /**
     * Divider that showTips shows and hides together with sugTipsView.
     */
    public View sugTipsLine = null;

    /**
     * 加载视图
     */
    public ViewGroup progressLayout = null;

    /**
     * EmptyView
     */
    public EmptyView emptyView = null;

    /**
     * city view
     */
    public ViewGroup cityListLayout = null;
    /**
     * Created once in onCreate; refreshList reconfigures it and places it in layout_city_list each
     * time city mode opens.
     */
    public CityFragment cityFragment = null;
    public ImageButton backButton = null;
    /**
     * 主题传递,可从外部设置主题色
     */
    public DidiAddressTheme theme = null;

    /**
     * 全局参数，包括位置，搜索操作，扩展数据等
     */
    public AddressParam addressParam = null;

    /**
     * 存储sug列表，清空搜索结果时用
     */
    public ArrayList<RpcPoi> sugList = null;

    /**
     * List last passed to showRecSugResult; sugList is the one doSearch replays when it is called
     * without searching.
     */
    public ArrayList<RpcPoi> recSugList = null;
    /**
     * 设置的家地址
     */
    public RpcCommonPoi homeAddress = null;

    /**
     * 设置的公司地址
     */
    public RpcCommonPoi companyAddress = null;


    /**
     * Row in the list header whose visibility and switch come from updateViewState; its switch
     * state also answers isSearchShowing.
     */
    public CommonAddressBackupServerLayout backupServerLayout;
    /**
     * 记录是否进入search模式
     */
    public boolean searchMode = false;

    /**
     * Set by showRecSugResult to whether the list now shows the recommendation page.
     */
    public boolean recommendMode = true;
    /**
     * Created in onCreate only after addressParam is known; apart from deleteAddress and the end
     * of onItemAction, the callbacks call it without a null check, so they must not run before
     * onCreate gets that far.
     */
    public IDepartureAddressPresenter addressPresenter = null;

    /**
     * 接口推荐给出的终点引导信息
     */
    public RpcRecSug.RecSugInfo recPoiItem;
    /**
     * 从外面拿到的自定义View，展示在header上
     */
    public View extraHeaderView = null;
    /**
     * Listens for the local logout action. It unregisters itself on first receipt and sets this
     * field to null, so onDestroy unregisters only when that has not happened yet.
     */
    public BroadcastReceiver logoutReceiver;
    /**
     * Message what value for the debounced search; updateQuery removes pending messages with this
     * value before posting a new one.
     */
    public final int searchMessageWhat = 12;
    /**
     * Bound to the main looper, so a doSearch triggered by a debounced message runs on the UI
     * thread.
     */
    public Handler messageHandler;
    /**
     * 输入搜索关键字的间隔时间
     */
    public int searchInterval = 499;
    public RpcCity rpcCity;
    public View googlePowerView; //谷歌资质认证图标
    public View needReportView; //终点列表页，有如果找不到终点，请向司机反映
    public View mapEntranceView;//引导终点列表页用户到地图上选点
    /**
     * Set by the list click handler before setPoiItem runs, so the result and the broadcast report
     * whether the pick came from the recommendation list.
     */
    public boolean isRecResult;

    /**
     * Shared by both common-address views. A delete is passed to the presenter. A tap converts the
     * saved entry to an RpcPoi and finishes through setPoiItem, using the entry's own type as the
     * result type.
     */
    public final CommonAddressView.ClickAddressCallback commonAddressCallback = new CommonAddressView.ClickAddressCallback() {
        @Override
        public void deleteAddress(int type) {
            if (addressPresenter != null) {
                addressPresenter.deleteCommonAddress(addressParam, type);
            }
        }

        @Override
        public void clickNormalPoi(@NonNull RpcCommonPoi commonPoi) {
            AddressTrack.trackCommonPoiFromAddress(addressParam, commonPoi);
            RpcPoi poi = AddressCommonUtils.toRpcPoi(commonPoi);
            setPoiItem(commonPoi.type, poi);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        RpcRecSug recPoiInfo = null;
        if (intent != null) {
            // Holds the parameters for the whole page; many handlers below read and change its
            // fields.
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (addressParam != null) {
                // When current and target are the same object, the target is cloned, so later
                // edits to targetAddress (for example in setCity) do not also change
                // currentAddress.
                if (addressParam.currentAddress == addressParam.targetAddress && addressParam.currentAddress != null) {
                    addressParam.targetAddress = addressParam.currentAddress.clone();
                }
                // A nonzero fontScale overrides the resource configuration before setContentView
                // inflates the layout, so the inflated text uses it; 0 keeps the system scale.
                if (addressParam.fontScale != 0.0f) {
                    Resources res = super.getResources();
                    Configuration config = new Configuration();
                    config.setToDefaults();
                    config.fontScale = addressParam.fontScale;
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
            recPoiInfo = (RpcRecSug) intent.getSerializableExtra(REC_SUG_RESULT);
        }

        /* View content */
        setContentView(R.layout.poi_one_address_activity_address);
        // A remote toggle may replace the 499 ms search delay; if the toggle is absent, disallowed
        // or has no experiment, the default stays.
        IToggle iToggle = Apollo.getToggle("poi_selector_android");
        if (iToggle != null) {
            if (iToggle.allow()) {
                IExperiment iExperiment = iToggle.getExperiment();
                if (iExperiment != null) {
                    searchInterval = iExperiment.getParam("text_search_search_interval", searchInterval);
                }
            }
        }

        /* Title */
        setToolbarVisibility(View.GONE);
        // Without parameters the page closes. This check runs after setContentView, so the layout
        // is already inflated but no listener, presenter or receiver has been set up.
        if (addressParam == null) {
            super.finish();
            return;
        }
        // Stores this instance's hashCode as the current key in AddressPageHolder; the same key
        // later fetches the external header view, the title view and the city listener, and
        // onDestroy resets it.
        AddressPageHolder.obtain().setKey(hashCode());

        // 自绘标题栏的返回按钮
        backButton = (ImageButton) findViewById(R.id.address_activity_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Passes this activity both as the context and as the view that the presenter drives
        // through the AddressView callbacks.
        addressPresenter = new DepartureAddressPresenter(addressParam.isGlobalRequest, this, this);
        addressPresenter.setCityCode(hashCode());
        headerView = (AddressHeaderView) findViewById(R.id.header_view_title);

        headerView.showSearchAddressKeyboard(addressParam.showKeyboard);
        headerView.setSearchAddressEditText(addressParam.query);

        /* 搜索逻辑 */
        String hint;
        // A caller-supplied hint wins; otherwise the param derives a title from its own settings.
        if (!TextUtils.isEmpty(addressParam.searchHint)) {
            hint = addressParam.searchHint;
        } else {
            hint = addressParam.getAddressTitle(this);
        }
        headerView.setSearchAddressEditHint(hint);
        headerView.setSearchAddressEditClearListener(new WayPointEditTextErasable.OnClearListener() {
            @Override
            public void onClear() {
                addressParam.query = "";
                AddressTrack.trackClearQuery(addressParam);
            }
        });

        /* 城市逻辑 */
        headerView.updateSelectCityVisibility(addressParam.showSelectCity);
        headerView.updateAddressType(addressParam);
        // The header city comes from the target address with its city suffix stripped; without a
        // target address the header city is left unchanged here.
        RpcPoiBaseInfo base = addressParam.targetAddress;
        if (null != base) {
            headerView.setCity(AddressTextUtil.stripCitySuffix(this, base.city_name));
        }

        headerView.setSelectCityEnable(addressParam.canSelectCity);

        /* watchers */
        headerView.addSearchAddressTextWatcher(searchTextWatcher);
        headerView.setOnSearchAddressEditActionListener(editorActionListener);

        headerView.addSearchCityTextWatcher(filterTextWatcher);
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackAddressCancel(addressParam, headerView.getSearchAddressEditText());
                finish();
            }
        });

        // Returning to address search leaves city mode and reruns whatever text is in the box,
        // which loads recommendations when that text is blank; switching to city search shows and
        // refreshes the city list.
        headerView.setChangeModeListener(new AddressHeaderView.ChangeModeListener() {

            @Override
            public void onShowSearchAddress() {
                searchMode = false;

                clearSearchList();
                doSearch(true, headerView.getSearchAddressEditText(), false);
            }

            @Override
            public void onShowSearchCity() {
                searchMode = true;
                refreshList();
            }
        });

        headerView.setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackSwitchCity(addressParam, headerView.getSearchAddressEditText());
            }
        });

        /* body */
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }
        googlePowerView = LayoutInflater.from(this).inflate(R.layout.one_address_address_power_by_google_view, listView, false);
        needReportView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_need_report, listView, false);
        mapEntranceView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_map_select_entrance, listView, false);
        listView = (TouchListView) findViewById(R.id.list_content);

        /* for common address */
        ViewGroup listHeaderView = (ViewGroup) (LayoutInflater.from(this).inflate(R.layout.poi_one_address_address_list_header_view, listView, false));
        commonAddressHeaderLayout = (ViewGroup) listHeaderView.findViewById(R.id.layout_common_address_header);
        commonAddressHeaderInEmpty = (ViewGroup) findViewById(R.id.layout_common_address_header_in_empty);

        /* for sug tips */
        tipsLayout = (ViewGroup) listHeaderView.findViewById(R.id.layout_tips);
        sugTipsView = (TextView) listHeaderView.findViewById(R.id.sug_tips);
        sugTipsLine = listHeaderView.findViewById(R.id.sug_tips_line);

        /* 同步服务栏代码 */
        backupServerLayout = (CommonAddressBackupServerLayout) listHeaderView.findViewById(R.id.backup_server);

        // 获取外部传入的View
        extraHeaderView = AddressPageHolder.obtain().getContentView(hashCode());
        // The external view is added at index 0 only when it has no parent, since a view can have
        // just one parent; it starts hidden, and showRecSugResult toggles it.
        if (extraHeaderView != null && extraHeaderView.getParent() == null) {
            extraHeaderView.setVisibility(View.GONE);
            listHeaderView.addView(extraHeaderView, 0);
        }

        // One converted parameter object is handed to both common-address views.
        SolmeLioParam solmeLioParam = PoiParamConverter.toSolmeLioParam(addressParam);

        commonAddressView = (CommonAddressView) listHeaderView.findViewById(R.id.common_address_header);
        commonAddressView.setClickAddressCallback(commonAddressCallback);
        commonAddressView.setSolmeLioParam(solmeLioParam);
        commonAddressView.setHostActivity(this);

        /* for common address in empty view */
        commonAddressViewInEmpty = (CommonAddressView) (findViewById(R.id.common_address_header_in_empty));
        commonAddressViewInEmpty.setClickAddressCallback(commonAddressCallback);
        commonAddressViewInEmpty.setSolmeLioParam(solmeLioParam);
        commonAddressViewInEmpty.setHostActivity(this);

        // 初始不展示常用地址
        setSearchVisible(false);
        setTipsVisible(false);
        listView.addHeaderView(listHeaderView);
        // showRecSugResult replaces this first adapter each time it runs, re-registering the same
        // click, delete and scroll listeners.
        listAdapter = new AddressListAdapter(this);
        listAdapter.setDragListener(poiItemClickListener);
        listAdapter.setDeleteListener(poiItemListener);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(listAdapter);

        /* for common address in empty view end  */

        progressLayout = (ViewGroup) findViewById(R.id.layout_progress);

        /* error and empty */
        emptyView = (EmptyView) findViewById(R.id.empty_view_error);
        // Tapping the empty view retries with the current text in the box; blank text loads
        // recommendations instead.
        emptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(true, headerView.getSearchAddressEditText(), false);
            }
        });

        // An address picked from the empty view is returned with result type 1.
        emptyView.setEmptyAddressListener(new EmptyView.EmptyAddressListener() {
            @Override
            public void onAddressSelected(Object address) {
                RpcPoi poi = (RpcPoi) address;
                setPoiItem(1, poi);
            }
        });

        /* for city list */
        cityListLayout = (ViewGroup) findViewById(R.id.layout_city_list);
        // The fragment starts with the caller's product id and options and, when a current address
        // exists, preselects that city; refreshList may later change the product id and hot-city
        // grouping.
        cityFragment = new CityFragment();
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(addressParam.isShowCityIndexControlView);
        if (addressParam.currentAddress != null) {
            cityFragment.setCity(AddressUtil.poiInfoToCity(addressParam.currentAddress));
        }
        // A non-null city goes first to any external listener registered under this hashCode, then
        // into addressParam through setCity; in every case focus returns to the search box.
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity city) {
                AddressTrack.trackCityItemClick(addressParam, city, headerView.getSearchAddressEditText(),
                        headerView.getSearchCityEditText());
                if (city != null) {
                    CitySelectListener callback = AddressPageHolder.obtain().getListener(AddressActivity.this.hashCode());
                    if (callback != null) {
                        callback.onCitySelected(city);
                    }
                    setCity(city);
                }
                headerView.requestSearchAddressFocus();
            }
        });

        // Only messages with searchMessageWhat are handled; their obj is the query text posted by
        // updateQuery.
        messageHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == searchMessageWhat) {
                    String query = (String) msg.obj;
                    doSearch(true, query, false);
                }
            }
        };

        // Ignores any intent whose action differs; on logout it unregisters itself and asks the
        // presenter to clear the saved home and company entries.
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || !"sdk_address_logout_broadcast_action".equals(intent.getAction())) {
                    return;
                }
                LocalBroadcastManager.getInstance(AddressActivity.this).unregisterReceiver(this);
                logoutReceiver = null;
                addressPresenter.clearHomeCompany(addressParam);
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("sdk_address_logout_broadcast_action"));

        // The page opens in address mode only when both the param city_id and the target city_id
        // are 1 or more; a city_id of 0, or no target address, starts the city selection instead.
        if (addressParam.city_id >= 1 && addressParam.targetAddress != null
                && addressParam.targetAddress.city_id >= 1) {
            if (recPoiInfo != null) {
                recPoiItem = recPoiInfo.getExtraInfo();
                showRecSugResult(true, recPoiItem, recPoiInfo.rec_poi_list);
            } else {
                headerView.requestSearchAddressFocus();
            }
            AddressTrack.trackSugPageShow(addressParam);
        } else {
            headerView.showSearchCity();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // The default 0 matches neither code below, so an intent without this extra only replays
        // the slide-in animation.
        int requestCode = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);
        if (requestCode == 11180) {
            // This replaces the whole parameter object with the one in the new intent, when it
            // carries one.
            AddressParam addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (addressParam != null) {
                this.addressParam = addressParam;
                String query = addressParam.query;
                headerView.setSearchAddressEditText(query);
                headerView.clearSearchAddressText();

                headerView.showSearchAddressKeyboard(true);
            }
        }

        // With this code the current text is kept, selected in full, and the keyboard is opened.
        if (requestCode == 11190) {
            headerView.selectAllSearchAddress();
            headerView.showSearchAddressKeyboard(true);
        }
        // The slide-in animation plays for every non-null new intent, whichever branch ran.
        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
        getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(ani);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored.
        if (data == null || RESULT_OK != resultCode) {
            return;
        }

        AddressResult addressResult = (AddressResult) data.getSerializableExtra("ExtraAddressResult");

        // A company result is stored with type 4 through showCommonPoi, a home result with type 3
        // through setCommonPoi; any other request code is ignored.
        if (REQUEST_COMPANY_ADDRESS == requestCode) {
            RpcCommonPoi poi = HomeCompanyRepository.convertToCommonPoi(addressResult.address);
            poi.name = getString(R.string.poi_one_address_company);
            poi.type = 4;
            showCommonPoi(poi);

        } else if (REQUEST_HOME_ADDRESS == requestCode) {
            RpcCommonPoi poi = HomeCompanyRepository.convertToCommonPoi(addressResult.address);
            poi.name = getString(R.string.poi_one_address_home);
            poi.type = 3;
            setCommonPoi(poi);
        }
    }

    @Override
    public void showRecSug(boolean isShow, RpcRecSug recSug) {
        AddressView.super.showRecSug(isShow, recSug);
    }

    @Override
    public void setLoadingVisible(Boolean visible) {
        AddressView.super.setLoadingVisible(visible);
    }

    @Override
    public void onViewStateChanged(boolean state) {
        AddressView.super.onViewStateChanged(state);
    }

    /**
     * isOpen decides whether the backup row is shown and showSwitch sets its switch; the click
     * listener is replaced on every call.
     */
    @Override
    public void updateViewState(boolean isOpen, boolean showSwitch) {
        backupServerLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        backupServerLayout.setBackupServerSwitch(showSwitch);
        backupServerLayout.setOnSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (backupServerLayout.isBackupServerOn()) { //如果选中了，那么现在就要关闭，先弹窗确认
                    // The confirmation dialog cannot be cancelled, so the user must press a
                    // button; only the positive button turns the switch off and tells the
                    // presenter to disable the home and company sync.
                    final CommonDialog.Builder builder = new CommonDialog.Builder(getApplicationContext());
                    builder.setTitle(getApplicationContext().getString(R.string.sync_dialog_title_msg))
                            .setMessage(getApplicationContext().getString(R.string.sync_dialog_content_msg))
                            .setNegativeButton(getApplicationContext().getString(R.string.sync_dialog_cancel_msg), new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(final CommonDialog dialog, View which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.sync_dialog_ok_msg, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(final CommonDialog dialog, View which) {
                            dialog.dismiss();
                            backupServerLayout.setBackupServerSwitch(false);
                            addressPresenter.setHomeCompanyEnabled(addressParam, false);
                        }
                    }).setCancelable(false)
                            .build().show(getSupportFragmentManager(), "sync_dialog_close_tag");

                } else { //如果是关闭，那么现在直接打开，没有弹窗
                    // Turning the switch on needs no confirmation and enables the sync at once.
                    backupServerLayout.setBackupServerSwitch(true);
                    addressPresenter.setHomeCompanyEnabled(addressParam, true);
                }
            }
        });
    }

    @Override
    public void setRecSugVisible(boolean visible) {
        backupServerLayout.setBackupServerSwitch(visible);
    }

    /**
     * Selects all text in the search box so the next keystroke replaces it.
     */
    public void refreshHeaderView() {
        if (headerView != null) {
            headerView.selectAllSearchAddress();
        }
    }

    public void trackEvent(String eventId) {

    }

    /**
     * 点击搜索或点击取消回到manager模式
     *
     * @param isSearch   是否进行搜索 or 返回重新回到manager模式
     * @param queryName  搜索关键字
     * @param keepHeader 交给搜索请求的标记
     */
    public final void doSearch(boolean isSearch, String queryName, boolean keepHeader) {
        if (isSearch) {
            if (queryName != null) {
                queryName = queryName.trim();
            }
            if (TextUtils.isEmpty(queryName)) {
                addressPresenter.loadRecSug(addressParam);
            } else {
                addressPresenter.searchPoi(addressParam, queryName, keepHeader);
            }
        } else {
            showRecSugResult(true, recPoiItem, sugList);
            setCommonPoi(homeAddress);
            showCommonPoi(companyAddress);
        }
    }

    @Override
    public boolean isSearchShowing() {
        return backupServerLayout.isBackupServerOn();
    }

    /**
     * Debounces typing: each call cancels the pending search and posts a new one delayed by
     * searchInterval. With the default 499 ms, typing "a" at 0 ms and "ab" at 200 ms cancels the
     * first message and searches "ab" at 699 ms.
     */
    public final void updateQuery(String text) {
        addressParam.query = text;
        messageHandler.removeMessages(searchMessageWhat);
        Message msg = Message.obtain();
        msg.obj = text;
        msg.what = searchMessageWhat;
        messageHandler.sendMessageDelayed(msg, searchInterval);
    }

    public void setExtraHeaderVisible(boolean visible) {
        if (extraHeaderView != null) {
            extraHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Syncs the static title view with the one stored under this hashCode. With none stored, any
     * existing view is removed; with a different view, the old one is replaced and the new one is
     * added full size but hidden; with the same view nothing changes. The page-show event is
     * tracked on every call.
     */
    public final void refreshSugListView() {
        View newView = AddressPageHolder.obtain().getTitleView(hashCode());

        RelativeLayout listContainer = (RelativeLayout) findViewById(R.id.list_container);
        if (null == newView) {
            if (null != poiSugView) {
                listContainer.removeView(poiSugView);
                poiSugView = null;
            }
        } else if (!newView.equals(poiSugView)) {
            if (null != poiSugView) {
                listContainer.removeView(poiSugView);
            }
            poiSugView = newView;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            listContainer.addView(poiSugView, lp);
            poiSugView.setVisibility(View.GONE);
        }
        AddressTrack.trackSugPageShow(addressParam);
    }

    /**
     * Plays the bottom-out exit animation on every finish, including the back and cancel buttons
     * and a completed pick.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // For addressType 2, onPause and onResume report the destination page as hidden or shown,
        // in pairs.
        if (addressParam.addressType == 2) {
            AddressTrack.trackPassengerDestination(addressParam, false);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (addressParam.addressType == 2) {
            AddressTrack.trackPassengerDestination(addressParam, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unregisters the logout receiver if it is still registered, removes the shared static title
     * view, and releases this hashCode's entries in AddressPageHolder before the superclass
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        if (poiSugView != null) {
            RelativeLayout listContainer = (RelativeLayout) findViewById(R.id.list_container);
            listContainer.removeView(poiSugView);
            poiSugView = null;
        }
        AddressPageHolder.obtain().reset(hashCode());
        super.onDestroy();
    }

    /**
     * Reports a status and a vertical offset to the caller's callback. The offset defaults to 36
     * dp in pixels; when the header exists it becomes the header's bottom edge on screen, for
     * example top 72 plus height 120 gives 192.
     */
    @Override
    public void setViewMode(int status) {
        if (addressParam != null && addressParam.searchOperationStatusCallback != null) {
            int dy = DensityUtil.dpToPx(this, 36.0f);
            if (headerView != null) {
                int[] pos = new int[2];
                headerView.getLocationOnScreen(pos);
                dy = pos[1] + headerView.getHeight();
            }
            addressParam.searchOperationStatusCallback.onActivityResult(status, dy, this);
        }
    }

    /**
     * Display methods call this while switching panes; in city mode it does nothing, otherwise it
     * hides the city list.
     */
    @Override
    public void clearSearchList() {
        if (searchMode) {
            return;
        }
        cityListLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the given point from the current adapter's rows.
     */
    @Override
    public void showStartPoi(RpcPoi startPoi) {
        if (listAdapter != null) {
            listAdapter.removePoi(startPoi);
        }
    }

    /**
     * city List
     */
    @Override
    public void refreshList() {
        cityListLayout.setVisibility(View.VISIBLE);
        if (null != addressParam && (addressParam.addressType == 3
                || addressParam.addressType == 4)) {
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
        // commitAllowingStateLoss lets the replace go through even after the state has been saved;
        // the transaction is skipped once the manager is destroyed.
        if (!fragmentManager.isDestroyed() && cityFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.layout_city_list, cityFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Switches to the no-result state. If the holder supplies a title view, that view is shown;
     * otherwise the empty view shows a change-keyword message, the add-address button when
     * allowed, and for addressType 2 the map-select entrance when the flag passes and the request
     * is not global.
     */
    @Override
    public void setCityName(String cityName) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        clearSearchList();
        refreshSugListView();
        commonAddressHeaderInEmpty.setVisibility(View.GONE);
        if (null != poiSugView) {
            poiSugView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showErrorText(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
            emptyView.setAddAddressVisable(AddressCheckUtils.canAddAddress(addressParam));
            if (addressParam.addressType == 2 && AddressPoiUtils.getBooleanFlag("noresult_switch"
                    , addressParam.isDispalyDestinationMapEntrance) && !addressParam.isGlobalRequest) {
                emptyView.setSelectEndInMapEntranceVisible(true);
                emptyView.setMapSelectEntranceListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("no_sug_map_choose_t");
                    }
                });
            }
        }
    }

    @Override
    public void showErrorTip(boolean isShowTipsBar, String tips) {
    }

    /**
     * Shows the empty view with msg, also shown as a toast; the add-address button needs both
     * isShowEmptyView and the add-address check, and isShowAddressFlag controls the common-address
     * copy over the empty view.
     */
    @Override
    public void showConfirmDialog(boolean isShowEmptyView, String msg, boolean isShowAddressFlag) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        clearSearchList();
        emptyView.setVisibility(View.VISIBLE);
        commonAddressHeaderInEmpty.setVisibility(isShowAddressFlag ? View.VISIBLE : View.GONE);
        emptyView.showErrorText(msg);
        showToastError(msg);
        emptyView.setAddAddressVisable(isShowEmptyView && AddressCheckUtils.canAddAddress(addressParam));
    }

    @Override
    public void showWarning(boolean isShowErrorView, @Nullable String msg) {
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, final String text) {
    }

    /**
     * Toggles both common-address copies together.
     */
    @Override
    public void setSearchVisible(boolean visible) {
        commonAddressHeaderLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        commonAddressHeaderInEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when an external header view is present. Blank content hides the tip; otherwise
     * content_color and background_color must be strings Color.parseColor accepts, such as
     * "#RRGGBB".
     */
    @Override
    public void showTips(TipsInfo tipsInfo) {
        if (sugTipsView == null || extraHeaderView != null) {
            return;
        }
        if (tipsInfo == null
                || TextUtils.isEmpty(tipsInfo.content)) {
            sugTipsLine.setVisibility(View.GONE);
            sugTipsView.setVisibility(View.GONE);

        } else {
            sugTipsView.setText(tipsInfo.content);
            sugTipsView.setTextColor(Color.parseColor(tipsInfo.content_color));
            tipsLayout.setBackgroundColor(Color.parseColor(tipsInfo.background_color));
            sugTipsLine.setVisibility(View.VISIBLE);
            sugTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no saved state the initial query is searched, so blank text loads recommendations;
     * after a restore the cached lists are shown again instead. The query is then set to null so
     * it is used only once.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
        doSearch(savedInstanceState == null, addressParam.query, false);
        addressParam.query = null;
    }


    /**
     * The tips bar stays hidden whenever an external header view is present, the same rule
     * showTips follows.
     */
    @Override
    public void setTipsVisible(boolean visible) {
        tipsLayout.setVisibility(visible && extraHeaderView == null? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the home entry so doSearch can show it again, then updates both common-address
     * copies.
     */
    @Override
    public void setCommonPoi(RpcCommonPoi commonPoi) {
        homeAddress = commonPoi;
        if (commonAddressView != null) {
            commonAddressView.setHomeAddress(commonPoi);
        }
        if (commonAddressViewInEmpty != null) {
            commonAddressViewInEmpty.setHomeAddress(commonPoi);
        }
    }

    /**
     * Stores the company entry so doSearch can show it again, then updates both common-address
     * copies.
     */
    @Override
    public void showCommonPoi(RpcCommonPoi commonPoi) {
        companyAddress = commonPoi;
        if (commonAddressView != null) {
            commonAddressView.setCompanyAddress(commonPoi);
        }
        if (commonAddressViewInEmpty != null) {
            commonAddressViewInEmpty.setCompanyAddress(commonPoi);
        }
    }

    /**
     * When a manager callback is set, opens the current address's coordinates through it, so
     * currentAddress must be non-null at that point.
     */
    @Override
    public void openCurrentLocation() {
        if (addressParam != null && addressParam.managerCallback != null) {
            RpcPoiBaseInfo currentAddress = addressParam.currentAddress;
            addressParam.managerCallback.openLocation(this, currentAddress.lat, currentAddress.lng, getPackageName());
        }
    }

    /**
     * Hides the progress, title and empty panes and shows the list.
     */
    @Override
    public void showContentView() {
        progressLayout.setVisibility(View.GONE);
        if (null != poiSugView) {
            poiSugView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        clearSearchList();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the title, empty and list panes and shows the progress layout.
     */
    @Override
    public void hideLoading() {
        if (null != poiSugView) {
            poiSugView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        clearSearchList();
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchResult(ArrayList<RpcPoi> sugList) {
    }

    @Override
    public void clearTips() {
    }

    /**
     * Each call builds a new adapter with the given rows and re-registers its listeners.
     * Afterwards, for addressType 1 or 2 with isCrossCity and canSelectCity both true, the
     * cross-city flag is cleared and the city search opens once; any other case returns right
     * after the list is shown.
     */
    @Override
    public void showRecSugResult(boolean isRecommendPage, final RpcRecSug.RecSugInfo recPoiItem, ArrayList<RpcPoi> sugList) {
        recommendMode = isRecommendPage;

        setExtraHeaderVisible(isRecommendPage);

        this.recSugList = sugList;
        showContentView();
        listAdapter = new AddressListAdapter(this);
        listAdapter.setDragListener(poiItemClickListener);
        listAdapter.setDeleteListener(poiItemListener);
        listAdapter.setData(isRecommendPage, sugList, recPoiItem);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(listAdapter);
        if (addressParam == null
                || (!(addressParam.addressType == 1
                || addressParam.addressType == 2))
                || !addressParam.isCrossCity || !addressParam.canSelectCity) {
            return;
        } else {
            addressParam.isCrossCity = false;
            headerView.showSearchCity();
        }
    }

    /**
     * A non-null city creates the target address if it is missing and copies the id, stripped name
     * and coordinates into it and into the param city_id; the header then shows the target's city
     * name in every case.
     */
    @Override
    public void setCity(RpcCity city) {
        if (city != null) {
            if (addressParam.targetAddress == null) {
                addressParam.targetAddress = new RpcPoiBaseInfo();
            }

            addressParam.city_id = city.cityId;
            addressParam.targetAddress.city_name = AddressTextUtil.stripCitySuffix(this, city.name);
            addressParam.targetAddress.city_id = city.cityId;
            addressParam.targetAddress.lat = city.lat;
            addressParam.targetAddress.lng = city.lng;
        }
        headerView.setCity(addressParam.targetAddress.city_name);
    }

    /**
     * 获取成功地址后返回至最开始的超级管理者，最终结果出口
     */
    @Override
    public void setPoiItem(int type, RpcPoi address) {
        addressPresenter.updatePoi(addressParam, address);

        Intent data = new Intent();

        AddressResult addressResult = new AddressResult();
        addressResult.type = type;
        addressResult.address = address;
        addressResult.isRec = isRecResult;

        data.putExtra("ExtraAddressResult", addressResult);
        setResult(RESULT_OK, data);
        if (null != addressParam && null != addressParam.managerCallback) {
            Intent intent = new Intent();
            intent.setAction("sdk_address_address_selected_action");
            intent.putExtra("code", RESULT_OK);
            intent.putExtra("addressType", type);
            intent.putExtra("addr", address);
            intent.putExtra("rec", isRecResult);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Treats the view as gone once the activity is destroyed or finishing, so callbacks arriving
     * late can check it first.
     */
    @Override
    public boolean isFragmentDetached() {
        return isDestroyed() || isFinishing();
    }

    /**
     * Deleting a row asks the presenter to remove it as a home or company entry.
     */
    public final AddressListAdapter.OnPoiDeleteListener poiItemListener = new AddressListAdapter.OnPoiDeleteListener() {
        @Override
        public void onPoiDelete(RpcPoi address) {
            addressPresenter.deleteHomeCompanyPoi(AddressActivity.this.addressParam, address);
        }
    };

    public AddressListAdapter.OnDragListener poiItemClickListener = new AddressListAdapter.OnDragListener() {

        // Taps inside the throttle interval are dropped. A complete point is saved as home or
        // company for addressType 3 or 4, or else gets the search id and is returned at once; an
        // incomplete point is resolved by the presenter first. Every tap that passes the throttle
        // is then recorded through addPoi.
        @Override
        public void onItemAction(boolean isRecommend, final RpcPoi rpcPoi, RpcRecSug.RecSugInfo recPoiItem,
                                int position, int subPosition) {
            if (!AddressPoiUtils.passedThrottleInterval()) {
                return;
            }
            PoiLog.debug("TAG_ADDRESS", "address:%s, position:%d, subPosition:%d", rpcPoi,
                    position, subPosition);
            AddressTrack.trackRecPoiItemClick(addressParam, rpcPoi.base_info, headerView.getSearchAddressEditText(),
                    String.valueOf(position), String.valueOf(subPosition), recPoiItem);
            isRecResult = isRecommend;
            if (recPoiItem.isCompletePoi) {
                // 家、公司地址直接保存
                if (addressParam.addressType == 3
                        || addressParam.addressType == 4) {
                    addressPresenter.saveHomeCompanyPoi(addressParam, rpcPoi);
                } else {
                    rpcPoi.base_info.searchId = recPoiItem.searchId;
                    setPoiItem(addressParam.addressType, rpcPoi);
                }
            } else {
                addressPresenter.resolvePoi(addressParam, rpcPoi);
            }
            if (addressPresenter != null) {
                addressPresenter.addPoi(addressParam, rpcPoi, null);
            }
        }
    };

    /**
     * 搜索输入框watcher
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Every edit both schedules the debounced search and immediately forwards the text, with
        // this activity and the address type, to the caller's text callback if one is set.
        @Override
        public void afterTextChanged(Editable s) {
            updateQuery(s == null ? "" : s.toString());
            if (addressParam.searchTextCallback != null) {
                addressParam.searchTextCallback.onActivityAction(s != null ? s.toString() : "",
                        AddressActivity.this, addressParam.addressType);
            }
        }
    };

    /**
     * 输入框ActionListener
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        // The search key searches at once with keepHeader true, bypassing the debounce, and hides
        // the keyboard; returning false leaves the event to the default handling.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    if (null != headerView) {
                        doSearch(true, headerView.getSearchAddressEditText(), true);
                        headerView.hideSearchAddressKeyboard();
                    }
                    break;
                default:
            }
            return false;
        }
    };

    /**
     * 过滤输入框Filter
     */
    public TextWatcher filterTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // City filter text is tracked on every edit but only reaches the fragment while it is
        // attached.
        @Override
        public void afterTextChanged(Editable s) {
            String cityNames = s.toString();
            AddressTrack.trackCityQueryInput(addressParam, headerView.getSearchAddressEditText(), cityNames);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(addressParam.addressType, cityNames);
            }

        }
    };

    /**
     * Whatever the argument, removes mapEntranceView from the list footers.
     */
    @Override
    public void setSearchEnabled(boolean enabled) {
        listView.removeFooterView(mapEntranceView);
    }

}
