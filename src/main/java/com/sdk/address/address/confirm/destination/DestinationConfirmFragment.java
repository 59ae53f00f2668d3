/*
 * Lets the user confirm a destination by switching between a city list and an address/POI list,
 * both driven by a search item in the header. onViewCreated reads the select param, rec-sug data
 * and first-enter operation from the arguments, builds a DepartureAddressPresenter that reports
 * back through the AddressView overrides below, and wires the header, a CityFragment and a
 * BottomAddressRvContainer. Header events come in through addressEventListener, and city picks go
 * through handleCitySelected, which returns to the address list. A voice assistant follows the
 * fragment lifecycle and also gets left-drag events from a local broadcast receiver that lives
 * between onViewCreated and onDestroyView.
 */
package com.sdk.address.address.confirm.destination;

import ae0.AddressEventListener;
import ae0.AddressPageHolder;
import ae0.CitySelectListener;

import address.departure.presenter.DepartureAddressPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.util.SpUtils;
import com.didi.sdk.util.UiThreadHandler;
import com.sdk.address.R;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.address.address.bottom.ISolmeLioPresenter;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmFragmentHeaderView;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseFragment;
import com.sdk.address.report.AddressReporter;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.VoiceAssistantController;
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

import df0.IdGenerator;
import df0.PoiLog;

import draritix.common.DrariTixCommonUtil;

import java.util.ArrayList;

public class DestinationConfirmFragment extends BaseFragment implements AddressView {

    public static final String TAG = "DestinationConfirmFragment";
    /**
     * Bundle keys read in onViewCreated. POI_SELECT_PARAM must hold a SolmeLioParam, because the
     * value is cast and dereferenced right away.
     */
    public static final String POI_SELECT_PARAM = "mSolmeLioParam";
    public static final String FIRST_ENTER_OPERATION_PARAM = "mFirstEnterOperationParam";
    public static final String RPC_REC_SUG_PARAM = "mRpcRecSugParam";

    public BottomAddressRvContainer bottomAddressContainer;
    public DestinationConfirmFragmentHeaderView headerView;
    public DestinationConfirmCityAndAddressItem cityAndAddressItem;
    public ViewGroup cityListContainer;
    public CityFragment cityFragment = null;
    public BottomAddressListener addressSelectedListener;
    public SolmeLioParam selectParam;
    public VoiceAssistantController voiceHelper;
    /**
     * Last text reported by onTextChanged. It is sent along with city-list click tracking.
     */
    public String currentQuery;
    /**
     * Regenerated in onViewCreated and on every header cancel. onPoiSelected stamps it as the
     * param's textSearchSessionID, so searches after a cancel fall under a new session.
     */
    public String sessionId = "";
    public ISolmeLioPresenter addressPresenter = null;
    /**
     * Computed lazily by showSearchRecord. Null means it has not been worked out yet, or it could
     * not be because the param had no user-info callback.
     */
    public Boolean searchRecordSwitch = null;
    public DestinationActionListener modeListener;

    /**
     * Only the two AddressConstants modes act. Any other value is ignored.
     */
    public void onModeChanged(int destcitymode) {
        if (destcitymode == AddressConstants.SHOW_ADDRESS_MODE) {
            switchToAddressMode(true);
        } else if (destcitymode == AddressConstants.SHOW_CITY_MODE) {
            switchToAddressMode(false);
        }
    }

    /**
     * 切换到地址搜索模式
     */
    private void switchToAddressMode(boolean locationState) {
        if (!locationState) {
            cityAndAddressItem.enterCityEditMode();
            refreshList();
        } else {
            cityAndAddressItem.setAddressEditViewEnableEdit(true);
            cityAndAddressItem.setSearchAddressTextWatcher(true);
            UiThreadHandler.postDelayed(this::focusSearchInput, 100L);
            showAddressList();
        }
    }

    /**
     * A voice result is written into the address field and closes city editing. A wake-up resets
     * the sweep view, but only while a context is available.
     */
    private void initVoiceHelper() {
        voiceHelper = new VoiceAssistantController(getActivity(), "DestinationConfirmFragment");
        voiceHelper.attachView(bottomAddressContainer);
        voiceHelper.setResultListener(new VoiceAssistantController.OnResultListener() {
            @Override
            public void onResult(String content) {
                cityAndAddressItem.setAddressViewEditText(content);
                cityAndAddressItem.closeCityEdit();
            }
        });
        voiceHelper.setWakeUpListener(new VoiceAssistantController.OnWakeUpListener() {
            @Override
            public void onWakeUp() {
                if (getContext() != null) {
                    SweepView.resetSweep(getContext().getApplicationContext(), new int[]{
                            -1
                    });
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated from getContext() with no parent and attachToRoot false, so the fragment
        // framework attaches the view itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.destination_confirm_list_fragment, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceHelper != null) {
            voiceHelper.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration at the end of onViewCreated, using the same
        // application-context LocalBroadcastManager, so the receiver does not outlive the view.
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .unregisterReceiver(leftDragReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceHelper != null) {
            voiceHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (voiceHelper != null) {
            voiceHelper.resume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation starts a fresh search session.
        sessionId = IdGenerator.generate(null);

        selectParam = (SolmeLioParam) getArguments().getSerializable(POI_SELECT_PARAM);
        // requestPageNum is set to 2 before the param is handed to the presenter, header, city
        // list and container.
        selectParam.requestPageNum =2;

        RpcRecSug recSug = (RpcRecSug)getArguments().getSerializable(RPC_REC_SUG_PARAM);
        String firstEnterOperation = getArguments().getString(FIRST_ENTER_OPERATION_PARAM);

        addressPresenter = new DepartureAddressPresenter(selectParam.isGlobalRequest,
            getContext().getApplicationContext(), this);

        // Header.
        headerView = (DestinationConfirmFragmentHeaderView) getView().findViewById(R.id.destination_confirm_header_view);
        headerView.applySelectParam(selectParam, firstEnterOperation);
        headerView.setOnEndOnlyHeaderViewListener(() -> switchToAddressMode(true));
        headerView.findViewById(R.id.destination_back_button).setOnClickListener(v -> onBackButtonClick(v));
        headerView.findViewById(R.id.destination_cancel_button).setOnClickListener(v -> onCancelButtonClick(v));
        // Must run after the header lookup, because the address item is owned by the header. Voice
        // results, mode switches and city selection all use it.
        cityAndAddressItem = headerView.getEndPoiSearchItem();

        // City list.
        cityListContainer = (ViewGroup) getView().findViewById(R.id.destination_city_list);
        // Configured here but not attached. Only refreshList commits it into
        // destination_city_list, and until then onTextChanged skips filtering.
        cityFragment = new CityFragment();
        cityFragment.setProductId(selectParam.productid);
        cityFragment.setFirstClassCity(selectParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(true);
        cityFragment.setCitySelectedListener(this::onCitySelectedFromList);
        RpcPoiBaseInfo currentAddress = selectParam.currentAddress;
        // Preselects the city of the current address when there is one.
        if (currentAddress != null) {
            cityFragment.setCity(currentAddress.toCity());
        }

        // Address list.
        bottomAddressContainer = (BottomAddressRvContainer) getView().findViewById(R.id.destination_bottom_address_list_view);
        bottomAddressContainer.setSolmeLioType(PoiSelectType.DESTINATION_CONFIRM);
        bottomAddressContainer.initView(hashCode(), selectParam, recSug, getActivity(), getFragmentManager());
        bottomAddressContainer.rvHeaderLayout.setHostActivity(getActivity());
        bottomAddressContainer.setAddressPresenter(addressPresenter);
        // Takes the listener's value at this moment, so setAddressSelectedListener has to be
        // called before the view is created to reach the container.
        bottomAddressContainer.setAddressSelectedListener(addressSelectedListener);
        bottomAddressContainer.setOnEmptyAddressListener(emptyViewListener);

        // Called once the header, city list and address list are wired, so the host can drive them
        // from this callback.
        if (modeListener != null) {
            modeListener.onInit();
        }
        // startVoiceHelper calls hide() on the controller, which leaves the assistant in its
        // hidden state right after creation.
        initVoiceHelper();
        startVoiceHelper();
        headerView.setSolmeLioHeaderViewListener(addressEventListener);

        // The action string must match the one checked in leftDragReceiver.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                .registerReceiver(leftDragReceiver, new IntentFilter("sdk_address_rec_left_drag_action"));
        }
    }

    /**
     * Ignores null intents and other actions. Any exception from onRecLeftDrag is logged instead
     * of thrown, so a voice failure cannot crash the broadcast dispatch.
     */
    public final BroadcastReceiver leftDragReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("sdk_address_rec_left_drag_action".equals(intent.getAction())) {
                try {
                    if (voiceHelper != null){
                        voiceHelper.onRecLeftDrag();
                    }
                } catch (Exception e) {
                    PoiLog.info("SolmeLioActivity", "recLeftDragBroadcastReceiver e " + (e != null ? e
                        .getMessage() : ""));
                }
            }
        }
    };

    /**
     * A null city is tracked with an empty name and then dropped by handleCitySelected.
     */
    public final void onCitySelectedFromList(RpcCity rpcCity) {
        DestinationConfirmTrack.trackCityListClick(selectParam, rpcCity == null ? "" : rpcCity.name, currentQuery);

        handleCitySelected(rpcCity);
    }

    /**
     * Does nothing for a null city or a fragment that is not added. Otherwise it notifies the
     * activity-level listener, updates the header, returns to the address list and refreshes it,
     * then re-enables address editing. sameCity is computed before setCitySelected, so the
     * comparison is against the city shown before this pick. Picking a different city clears the
     * chosen POI with source 3; picking the same one keeps it.
     */
    public final void handleCitySelected(RpcCity rpcCity) {
        if (rpcCity != null && isAdded()) {
            // The listener is looked up by the host activity's hashCode, so it must have been
            // registered under that same activity.
            CitySelectListener callback =
                AddressPageHolder.obtain().getListener(getActivity().hashCode());
            if (callback != null) {
                callback.onCitySelected(rpcCity);
            }

            boolean sameCity = AddressUtil.isSameCity(rpcCity, cityAndAddressItem.getCurrentRpcCity());

            headerView.setCitySelected(rpcCity);

            showAddressList();
            bottomAddressContainer.refreshList();

            cityAndAddressItem.setAddressEditViewEnableEdit(true);
            cityAndAddressItem.setSearchAddressTextWatcher(true);
            headerView.resetCityState();
            if (!sameCity) {
                cityAndAddressItem.setPoiWithSource(null, 3);
            }
        }
    }

    public AddressEventListener addressEventListener =new AddressEventListener() {
        @Override
        public void onFocusChanged(boolean hasFocus, EditText searchAddEdit) {
            if (hasFocus && isAdded()) {
                AddressUtil.showSoftInput2(getActivity(), searchAddEdit);
            }
        }

        @Override
        public void onReset() {
            refreshList();
            startVoiceHelper();
        }

        @Override
        public void onCancel() {
            sessionId = IdGenerator.generate(null);
            showAddressList();
            if(headerView!=null&&headerView.getCurrentFocusCityAddressItem()!=null&&
                headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable()!=null
                &&TextUtils.isEmpty(headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText())) {
                stopVoiceHelper();
            }
        }

        @Override
        public void onTextChanged(int searchType, String searchAddress) {
            currentQuery = searchAddress;
            DestinationConfirmTrack.trackQueryCityClick(selectParam, searchAddress);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(searchType, searchAddress);
            }
        }

        @Override
        public void onPoiSelected(int searchType, SolmeLioParam mSolmeLioParam, String query) {
            if(voiceHelper!=null){
                if(TextUtils.isEmpty(query)){
                    voiceHelper.stop();
                }else {
                    voiceHelper.hide();
                }
            }
            mSolmeLioParam.textSearchSessionID = sessionId;
            selectParam.query = query;
            bottomAddressContainer.onPoiSelected(searchType, mSolmeLioParam,query);
        }
    };

    public final EmptyView.EmptyAddressListener emptyViewListener = new EmptyView.EmptyAddressListener() {
        @Override
        public void onAddClick() {
            AddressReporter.report(
                getActivity(),
                selectParam,
                ReportEntry.DetailPageType.TYPE_ADD_NEW,
                null,
                bottomAddressContainer.getEmptyViewReportNewEntranceParam()
            );
        }

        @Override
        public void onAddressSelected(Object mode) {
            // Do nothing.
        }
    };

    public void startVoiceHelper() {
        if (voiceHelper != null) {
            voiceHelper.hide();
        }
    }

    public void stopVoiceHelper() {
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
    }

    /**
     * Runs delayed from switchToAddressMode, so it checks again for detachment and a finishing
     * activity before touching the view.
     */
    public final void focusSearchInput() {
        if (!isDetached() && !isFragmentDetached() && getActivity() != null && !getActivity().isFinishing()) {
            cityAndAddressItem.requestAddressFocus();
        }
    }

    public final void onBackButtonClick(View v) {
        DestinationConfirmTrack.trackDestBackClick(selectParam);

        if (modeListener != null) {
            modeListener.onBackClick();
        }
    }

    public final void onCancelButtonClick(View v) {
        DestinationConfirmTrack.trackDestToBackClick(selectParam);

        if (modeListener != null) {
            modeListener.onCancelClick();
        }
    }

    @Override
    public void showAddressList() {
        cityListContainer.setVisibility(View.GONE);
        bottomAddressContainer.setVisible(true);
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showSearchResult(ArrayList<RpcPoi> arrayList) {
        bottomAddressContainer.showSearchPoiList(arrayList);
    }

    @Override
    public void showRecSug(boolean visible, RpcRecSug rpcRecSug) {
        bottomAddressContainer.showRecSugList(visible,rpcRecSug);
    }

    @Override
    public void showSearchRecord(Boolean show) {
        SolmeLioParam param = selectParam;
        if (param != null) {
            int addressType = param.addressType;
            if (addressType != 1 && addressType != 3 && addressType != 4) {
                // Shown at most once a day, and only while the search record setting is open.
                if (searchRecordSwitch == null && param.getUserInfoCallback != null) {
                    searchRecordSwitch = !DateUtils.isToday((Long) SpUtils.get(getContext(),
                            "SEARCH_RECORD_SWITCH" + selectParam.getUserInfoCallback.getUid(), 0L))
                            && DrariTixCommonUtil.isSupportHistory(getContext());
                }
                bottomAddressContainer.rvHeaderLayout.setSearchRecordView(show.booleanValue()
                        && Boolean.TRUE.equals(searchRecordSwitch));
            }
        }
    }

    @Override
    public void setRecSugVisible(boolean visible) {
        AddressView.super.setRecSugVisible(visible);

    }

    @Override
    public void showRecSugResult(boolean searchEnable, RpcRecSug.RecSugInfo extendInfo, ArrayList<RpcPoi> poiList) {

    }

    @Override
    public void showStartPoi(RpcPoi rpcPoi) {

    }

    @Override
    public void refreshList() {
        bottomAddressContainer.setVisibility(View.GONE);
        cityListContainer.setVisibility(View.VISIBLE);

        if (selectParam != null && (selectParam.addressType == 3 || selectParam.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(selectParam.productid);
            cityFragment.setGatherHotCity(false);
            ArrayList<RpcCity> cities = selectParam.getCities();
            if (!ad0.CollectionUtils.isEmpty(cities)) {
                cityFragment.setCities(cities);
            }
        }

        if (isAdded()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager.isDestroyed() || cityFragment == null) {
                return;
            }
            fragmentManager.beginTransaction().replace(R.id.destination_city_list, cityFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setCityName(@Nullable String cityName) {
        showAddressList();
        bottomAddressContainer.setCityText(cityName);
    }

    @Override
    public void showWarning(boolean visible, @Nullable String warn) {
        bottomAddressContainer.showWarning(visible, warn);
    }

    @Override
    public void showErrorTip(boolean visible, String errMsg) {
        bottomAddressContainer.showErrorTip(visible,errMsg);
    }

    @Override
    public void setSearchVisible(boolean flag) {
        bottomAddressContainer.rvHeaderLayout.setCommonAddressViewShow(flag);
    }

    @Override
    public void setTipsVisible(boolean flag) {
        bottomAddressContainer.rvHeaderLayout.setTipsLayoutViewShow(flag);
    }

    @Override
    public void setCommonPoi(RpcCommonPoi is) {
        bottomAddressContainer.updateCommonPoi(is);
    }

    @Override
    public void showTips(TipsInfo tipsInfo) {
        bottomAddressContainer.rvHeaderLayout.setAddressSugTips(tipsInfo);
    }

    @Override
    public void showCommonPoi(RpcCommonPoi commonPoi) {
        bottomAddressContainer.updateCompanyPoi(commonPoi);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String backIconUrl) {
        bottomAddressContainer.rvHeaderLayout.showTipsBar(tipsBarInfo, backIconUrl);
    }

    @Override
    public void clearSearchList() {
        bottomAddressContainer.hideRecSugView();
    }

    @Override
    public void setPoiItem(int position, RpcPoi endPoi) {

    }

    @Override
    public void setCity(RpcCity rpcCity) {

    }

    @Override
    public void showConfirmDialog(boolean visible, String rightMsg, boolean fenceSearchMode) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        showAddressList();
        bottomAddressContainer.refreshList();
    }

    @Override
    public boolean isFragmentDetached() {
        return isDetached()
            || isRemoving()
            || getView() == null
            || getActivity() == null
            || getActivity().isFinishing()
            || getActivity().isDestroyed();
    }

    @Override
    public void setSearchEnabled(boolean enable) {

    }

    @Override
    public void setViewMode(int type) {}

    /**
     * Read at call time for back and cancel, but onInit fires only from onViewCreated, so the
     * listener must be set before then to receive it.
     */
    public void setModeListener(DestinationActionListener modeListener) {
        this.modeListener = modeListener;
    }

    public void setAddressSelectedListener(BottomAddressListener addressSelectedListener) {
        this.addressSelectedListener = addressSelectedListener;
    }

    /**
     * Needs the view to exist, because headerView and cityAndAddressItem are assigned only in
     * onViewCreated.
     */
    public void applyCityAndPoi(RpcCity city, SolmeLioPointPair pair) {
        headerView.setCitySelected(city);
        cityAndAddressItem.setSolmeLioPointPairValue(pair);
    }

    /**
     * Same as applyCityAndPoi, except the pair is applied together with explicit display text.
     */
    public void applyCityPoiWithText(RpcCity city, SolmeLioPointPair pair, String text) {
        headerView.setCitySelected(city);
        cityAndAddressItem.applyPointPair(pair, text);
    }

    /**
     * Searches through the container directly. Unlike onPoiSelected, it does not stamp the session
     * id or store the query on selectParam.
     */
    public void searchPoi(int type, SolmeLioParam param, String content) {
        bottomAddressContainer.onPoiSelected(type, param, content);
    }

    @Override
    public boolean isSearchShowing() {
        return AddressView.super.isSearchShowing();
    }

    /**
     * Host callbacks: onInit fires once per view creation, and onBackClick and onCancelClick fire
     * from the header's back and cancel buttons after tracking.
     */
    public interface DestinationActionListener {
        void onInit();
        void onBackClick();
        void onCancelClick();
    }
}
