/*
 * Runs the departure confirmation screen: a header with a start-address search field, a bottom
 * list of suggested pick-up points, and a city list that takes that list's place when the user
 * switches to city search. onViewCreated reads a SolmeLioParam from the arguments and builds a
 * DepartureAddressPresenter, which drives the list through the DepartureView methods below. It
 * also wires the header, city and bottom-list callbacks and starts a voice assistant controller.
 * Header edits flow through headerListener into the bottom container's search, and city picks flow
 * through applyCitySelection back into the header and the list. addressListener reaches the bottom
 * list only during view creation, and navigator.onEnter fires only if a navigator is already set
 * by then.
 */
package com.sdk.address.address.confirm.departure;

import ae0.AddressEventListener;
import ae0.AddressPageHolder;
import ae0.CitySelectListener;

import address.departure.presenter.DepartureAddressPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.ToastHelper;
import com.sdk.address.R;
import com.sdk.address.address.bottom.BottomAddressListener;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.widget.SweepView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.ProgressDialogV2Fragment;
import com.sdk.address.fastframe.ProgressDialogFragment;
import com.sdk.address.report.AddressReporter;
import com.sdk.address.util.AddressConstants;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.VoiceAssistantController;
import com.sdk.address.util.ToastUtil;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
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
import df0.IdGenerator;

import ad0.CollectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DepartureConfirmFragment extends Fragment implements DepartureView {
    public static final String ARGUMENT_PARAM_KEY = "mSolmeLioParam";
    public static final String TAG = "DepartureConfirmFragment";

    /**
     * Stamped onto each search param in headerListener.onPoiSelected; it stays empty until the
     * first header cancel generates a new id.
     */
    public String searchSessionId = "";

    public interface Navigator {
        void onBack();

        void onEnter();

        void onCancel();
    }

    public DepartureConfirmFragmentHeaderView headerView;
    public Navigator navigator;
    public BottomAddressRvContainer bottomContainer;
    public BottomAddressListener addressListener;
    //是否需要使用航站楼卡片样式
    public boolean useStationCard = true;
    /**
     * Set only when the start POI passed in is valid and its srctag is "android_default";
     * otherwise it stays null and a header address tap switches to address mode instead.
     */
    public DepartureAddress departureAddress = null;
    public boolean isPickAirport = false;

    public DepartureConfirmCityAndAddressItem startAddressItem;

    public ViewGroup cityContainer;
    public CityFragment cityFragment = null;
    public SolmeLioParam param = null;

    public DepartureAddressPresenter presenter = null;
    public String searchText;
    public VoiceAssistantController voiceHelper;

    /**
     * Handed to the bottom container in onViewCreated; only the add action does anything,
     * reporting an add-new detail page with the bottom container's empty-view parameters.
     */
    public final EmptyView.EmptyAddressListener emptyAddressListener = new EmptyView.EmptyAddressListener() {
        @Override
        public void onAddClick() {
            // Guards against reports after the fragment has left its activity, since getActivity()
            // would then be null.
            if (!isAdded()) {
                return;
            }
            AddressReporter.report(getActivity(), param,
                    ReportEntry.DetailPageType.TYPE_ADD_NEW, null,
                    bottomContainer.getEmptyViewReportNewEntranceParam());
        }

        @Override
        public void onAddressSelected(Object tag) {

        }
    };

    /**
     * Forwards each non-empty header text to the caller-supplied searchTextCallback with the
     * hosting activity and the address type; empty text or a missing param, callback or activity
     * makes it a no-op.
     */
    public final DepartureConfirmFragmentHeaderView.DepartureTextChangeListener searchTextListener = new DepartureConfirmFragmentHeaderView.DepartureTextChangeListener() {
        @Override
        public void onTextChange(String text) {
            if (TextUtils.isEmpty(text) || param == null
                    || param.searchTextCallback == null || getActivity() == null) {
                return;
            }
            param.searchTextCallback.onActivityAction(text, getActivity(), param.addressType);
        }
    };

    public final AddressEventListener headerListener = new AddressEventListener() {

        // The param argument shadows the fragment field, so the session id goes onto the passed
        // param while the query is stored on the fragment's own param through
        // DepartureConfirmFragment.this.
        @Override
        public void onPoiSelected(int addressType, SolmeLioParam param,
                String mChannel) {
            if (voiceHelper != null) {
                // An empty channel means no recording is in progress, so the voice assistant is
                // shown; any non-empty channel hides it.
                if (TextUtils.isEmpty(mChannel)) {
                    // 无录音时，展示语音助手
                    voiceHelper.start();
                } else {
                    voiceHelper.hide();
                }
            }
            param.textSearchSessionID = searchSessionId;
            bottomContainer.onPoiSelected(addressType, param,
                    mChannel);
            DepartureConfirmFragment.this.param.query = mChannel;

        }

        @Override
        public void onFocusChanged(boolean hasFocus, EditText editText) {
            if (hasFocus && isAdded()) {
                AddressUtil.showSoftInput2(getActivity(), editText);
            }
        }

        @Override
        public void onReset() {
            showCityList();
            // 清除语音助手
            resetVoice();
        }

        @Override
        public void onTextChanged(int addressType, String text) {
            // Kept so a later city tap can be tracked together with the text that filtered the
            // list.
            searchText = text;
            SolmeLioTrack.trackSearchText(param, text);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(addressType, text);
            }
        }

        @Override
        public void onCancel() {
            // Each cancel starts a fresh search session, so later queries are reported under a new
            // id.
            searchSessionId = IdGenerator.generate(null);
            resetView();
            // The voice assistant comes back only when the focused address field is empty; if the
            // user left text in it, the assistant stays as it was.
            if (headerView != null && headerView.getCurrentFocusCityAddressItem() != null
                    && headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable() != null
                    && TextUtils.isEmpty(headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().getText())) {
                restartVoice();
            }
        }
    };
    public boolean progressShowing = false;
    public ProgressDialogV2Fragment progressDialog = null;

    /**
     * true shows the editable address search and the bottom list; false shows the city search and
     * the city list, so the two branches leave the opposite container visible.
     */
    private void applyMode(boolean isShowAddressMode) {
        headerView.setMapDisplayMode(false);
        if (!isShowAddressMode) {
            startAddressItem.showCitySearch();
            showCityList();
        } else {
            startAddressItem.setAddressEditViewEnableEdit(true);
            startAddressItem.setSearchAddressTextWatcher(true);
            startAddressItem.showCitySelect();
            resetView();
        }
    }

    private void applyCitySelection(RpcCity currentCity) {
        // A null city or a detached fragment ends the call before any listener or view is touched.
        if (currentCity == null || !isAdded()) {
            return;
        }
        // The external listener is looked up by the activity's hashCode, the same key passed to
        // the presenter and bottom container, so only listeners registered for this activity are
        // notified.
        CitySelectListener selectionListener = AddressPageHolder.obtain().getListener(getActivity().hashCode());
        if (selectionListener != null) {
            selectionListener.onCitySelected(currentCity);
        }
        // Computed before the header takes the new city, so it compares the pick against the city
        // the start item held when the call began.
        boolean theSameCity = AddressUtil.isSameCity(currentCity, startAddressItem.getCurrentRpcCity());

        headerView.setCitySelected(currentCity);
        resetView();

        bottomContainer.refreshList();

        startAddressItem.setAddressEditViewEnableEdit(true);
        startAddressItem.setSearchAddressTextWatcher(true);
        headerView.refreshHeader();

        // Only a change of city clears the start POI; picking the same city keeps the current
        // point.
        if (!theSameCity) {
            startAddressItem.setPoiAndSourceType(null, 3);
        }
    }

    private void initVoiceHelper() {
        // Created in onViewCreated after the bottom container exists because the controller
        // attaches to it; onPause, onResume and onDestroy forward to it, and each checks it for
        // null.
        voiceHelper = new VoiceAssistantController(getActivity(), "DepartureConfirmFragment");
        voiceHelper.attachView(bottomContainer);
        voiceHelper.setResultListener(new VoiceAssistantController.OnResultListener() {
            @Override
            public void onResult(String content) {
                // A voice result replaces the start address text and selects it, so the next
                // keystroke overwrites the recognized words.
                startAddressItem.setAddressViewEditText(content);
                startAddressItem.selectAddressText();
            }
        });
        voiceHelper.setWakeUpListener(new VoiceAssistantController.OnWakeUpListener() {
            @Override
            public void onWakeUp() {
                // The context is checked because a wake-up can arrive after the fragment has
                // detached.
                if (getContext() != null) {
                    SweepView.resetSweep(getContext().getApplicationContext(),
                            new int[]{Color.WHITE});
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        bottomContainer.hideLoadingView();
    }

    @Override
    public void onPoiSelected(int source, RpcPoiBaseInfo poi) {

    }

    @Override
    public void setTitle(String title) {
        bottomContainer.setCityText(title);
    }

    public void resetVoice() {
        if (voiceHelper != null) {
            voiceHelper.hide();
        }
    }

    @Override
    public void setSearchEnabled(boolean enabled) {

    }

    /**
     * Runs a new search in the bottom list directly, without going through the header or touching
     * the voice assistant.
     */
    public void refreshSearch(int addressType, SolmeLioParam param, String inputWords) {
        bottomContainer.onPoiSelected(addressType, param, inputWords);
    }

    public void applyCityPoint(RpcCity city, SolmeLioPointPair pointPair) {
        headerView.setCitySelected(city);
        startAddressItem.setSolmeLioPointPairValue(pointPair);
    }

    @Override
    public void refreshList() {
        bottomContainer.refreshList();
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public void setAddressListener(BottomAddressListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * Modes other than SHOW_ADDRESS_MODE and SHOW_CITY_MODE are ignored.
     */
    public void onModeChanged(int mode) {
        if (mode == AddressConstants.SHOW_ADDRESS_MODE) {
            applyMode(true);
        } else if (mode == AddressConstants.SHOW_CITY_MODE) {
            applyMode(false);
        }
    }

    public void restartVoice() {
        if (voiceHelper != null) {
            voiceHelper.start();
        }
    }

    @Override
    public void dismissProgressDialogV2() {
        // The flag is cleared before dismiss, so even if dismiss throws and the exception is
        // swallowed, a later showProgressDialogV2 will try to show again.
        try {
            progressShowing = false;
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Requires onViewCreated to have run, since presenter is created there.
     */
    public void requestPoiDetail(SolmeLioParam param, RpcPoi rpcPoi) {
        presenter.onPoiChanged(param, rpcPoi);
    }

    @Override
    public void resetView() {
        cityContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPoiClicked(RpcPoi poi) {
    }

    @Override
    public void showCommonPoi(RpcCommonPoi poi) {
        bottomContainer.updateCommonPoi(poi);
    }

    @Override
    public void updateCommonPoi(RpcCommonPoi poi) {
        bottomContainer.updateCompanyPoi(poi);
    }

    @Override
    public void showDefault() {
        headerView.showSearchKeyboard(true);
    }

    @Override
    public void showTips(TipsInfo tips) {
        bottomContainer.rvHeaderLayout.setAddressSugTips(tips);
    }

    @Override
    public void showRecSug(boolean headerFixed, RpcRecSug result) {
        bottomContainer.showRecSugList(headerFixed, result);
    }

    @Override
    public void setPickEnabled(boolean shown) {
        bottomContainer.rvHeaderLayout.setTipsLayoutViewShow(shown);
    }

    public void showCityList() {
        bottomContainer.setVisibility(View.GONE);
        cityContainer.setVisibility(View.VISIBLE);
        // Address types 3 and 4 get the full hot-city list with no product filter and no custom
        // cities; every other type filters by the param's product id and applies the param's own
        // cities only when that list is non-empty.
        if (param != null && (param.addressType == 3
                || param.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(param.productid);
            cityFragment.setGatherHotCity(false);
            // 支持自定义城市列表
            ArrayList<RpcCity> cities = param.getCities();
            if (!CollectionUtils.isEmpty(cities)) {
                cityFragment.setCities(cities);
            }
        }
        // The city fragment is swapped into the city container only while this fragment is added
        // and the activity's manager is alive; commitAllowingStateLoss lets the swap run even
        // after the activity has saved its state.
        if (isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (!fm.isDestroyed() && cityFragment != null) {
                fm.beginTransaction()
                        .replace(R.id.departure_confirm_city_list, cityFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /** The pick-up list's empty state is its error tip's, which the presenter sets itself. */
    @Override
    public void showEmptyView() {
    }

    @Override
    public void showErrorTip(boolean networkError, @Nullable String tip) {
        bottomContainer.showErrorTip(networkError, tip);
    }

    @Override
    public void showAddressText(String text) {
    }

    @Override
    public void setLoadingEnabled(boolean checked) {
        bottomContainer.rvHeaderLayout.setCommonAddressViewShow(checked);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String distance) {
        bottomContainer.rvHeaderLayout.showTipsBar(tipsBarInfo, distance);
    }

    @Override
    public boolean isFragmentDetached() {
        // Reports detached if any of these fails: the fragment is detached or being removed, it
        // has no view, or its activity is missing, finishing or destroyed. Only when all of them
        // pass does it return false.
        if (!this.isDetached() && !this.isRemoving() && this.getView() != null && getActivity() != null
                && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog fragment is created once and reused across view recreations.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogV2Fragment();
        }

        // container is dereferenced here, so the fragment must be attached to a parent view;
        // inflating with a null root means the layout's root layout parameters are not applied by
        // this call.
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.departure_confirm_list_fragment, null, false);
        return view;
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
        super.onDestroyView();
        // Mirrors the registration at the end of onViewCreated on the same application-context
        // LocalBroadcastManager, so the receiver does not outlive the view it updates.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(dragReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The voice helper is paused on pause and resumed on resume. The helper's own methods
        // define what each call does.
        if (voiceHelper != null) {
            // 语音助手
            voiceHelper.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (voiceHelper != null) {
            // 语音助手
            voiceHelper.resume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must carry a SolmeLioParam under ARGUMENT_PARAM_KEY; param is dereferenced on
        // the next line, so the null check below never protects against a missing value.
        SolmeLioParam serializable = (SolmeLioParam) bundle.getSerializable(ARGUMENT_PARAM_KEY);
        param = serializable;
        // Reading the station-card flag before anything else lets the header click listener below
        // see the final value.
        useStationCard = param.isUseStationCardInConfirmPage;
        if (param != null && param.startPoiAddressPair != null && param.startPoiAddressPair.rpcPoi != null
                && param.startPoiAddressPair.rpcPoi.isValid()) {
            RpcPoiBaseInfo poi = param.startPoiAddressPair.rpcPoi.base_info;
            if (poi != null && "android_default".equals(poi.srctag)) {
                departureAddress = new DepartureAddress(param.startPoiAddressPair.rpcPoi, false, poi.displayname);
            }
        }
        // The presenter is keyed by the activity's hashCode, matching the key used for the
        // city-select listener and the bottom container.
        presenter = new DepartureAddressPresenter(getContext(), this, param.isGlobalRequest);
        presenter.setCityCode(getActivity().hashCode());
        headerView = (DepartureConfirmFragmentHeaderView) getView().findViewById(R.id.departure_header_view);
        headerView.bindSolmeLioParam(param);


        headerView.setOnStartOnlyHeaderViewListener(new DepartureConfirmFragmentHeaderView.StartOnlyHeaderListener() {
            @Override
            public void onAddressClick() {
                // The station card opens only for a preset default departure on a
                // non-airport-pickup screen with station cards enabled; otherwise the header
                // switches to editable address mode.
                if (departureAddress != null && useStationCard && !isPickAirport) {
                    if (DepartureCardManager.getInstance() != null) {
                        DepartureCardManager.getInstance().show();
                    }
                } else {
                    applyMode(true);
                }
            }
        });

        // isPickAirport is read by the click listener above only when a click happens, so setting
        // it after the listener is registered still takes effect. Airport pickup locks the city
        // and address fields and shows the flight number.
        isPickAirport = "pick_airport".equals(param.callerId);
        if (isPickAirport) {
            headerView.setAddressCityEditViewEnableEditAndClick(false);
            headerView.setPickAirportHeader(param.flightNo);
        }

        headerView.findViewById(R.id.departure_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolmeLioTrack.trackCancelClick(param);
                if (navigator != null) {
                    navigator.onCancel();
                }
            }
        });
        headerView.findViewById(R.id.departure_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolmeLioTrack.trackBackClick(param);
                if (navigator != null) {
                    navigator.onBack();
                }
            }
        });


        startAddressItem = headerView.getStartPoiSearchItem();
        cityContainer = (ViewGroup) getView().findViewById(R.id.departure_confirm_city_list);

        cityFragment = new CityFragment();
        cityFragment.setProductId(param.productid);
        cityFragment.setFirstClassCity(param.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(true);
        cityFragment.setCitySelectedListener(new CityFragment.CitySelectedListener() {
            @Override
            public void onCitySelected(RpcCity rpcCity) {
                SolmeLioTrack.trackListCityClick(param, rpcCity == null ? "" : rpcCity.name, searchText);
                applyCitySelection(rpcCity);
            }
        });

        // Preselects the city list with the city of the user's current address when one is
        // supplied.
        RpcPoiBaseInfo currentAddress = param.currentAddress;
        if (currentAddress != null) {
            cityFragment.setCity(currentAddress.getCity());
        }

        bottomContainer = (BottomAddressRvContainer) getView().findViewById(R.id.departure_bottom_address_list_view);


        bottomContainer.setSolmeLioType(PoiSelectType.DEPARTURE_CONFIRM);

        // The bottom list gets the presenter, the address listener and the empty-view listener
        // only here, so setAddressListener calls made after view creation never reach it.
        bottomContainer.initView(getActivity().hashCode(), param, null, getActivity(), getFragmentManager());
        bottomContainer.rvHeaderLayout.setHostActivity(getActivity());
        bottomContainer.setAddressPresenter(presenter);
        bottomContainer.setAddressSelectedListener(addressListener);
        bottomContainer.setOnEmptyAddressListener(emptyAddressListener);

        if (navigator != null) {
            navigator.onEnter();
        }
        // The voice helper is built and immediately hidden; headerListener later starts it when a
        // search field is empty.
        initVoiceHelper();
        resetVoice();

        // The header listeners are registered last because their callbacks use bottomContainer,
        // cityFragment and voiceHelper, all of which are assigned above.
        headerView.setSolmeLioHeaderViewListener(headerListener);
        headerView.setOnDepartureConfirmTextChangeListener(searchTextListener);
        if (getContext() != null) {
            //注册录音center键拖动事件
            LocalBroadcastManager.getInstance(getContext().getApplicationContext())
                    .registerReceiver(dragReceiver, new IntentFilter("sdk_address_rec_left_drag_action"));
        }
    }

    @Override
    public void showSearchResult(boolean show, String query, boolean isAlternative) {
        // The show flag and query are passed through as the bottom container's error-tip flag and
        // text.
        bottomContainer.showErrorTip(show, query);
    }

    @Override
    public void showProgressDialogV2(String msg, boolean isCancelable) {
        try {
            // Content is updated even when the dialog is already up, so a repeated call changes
            // its message without showing a second copy.
            progressDialog.setContent(msg, isCancelable);
            if (progressShowing) {
                return;
            }
            if (!progressDialog.isAdded() && getActivity() != null) {
                progressShowing = true;
                progressDialog.show(getActivity().getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                // Cancelling the dialog goes through dismissProgressDialogV2 so that
                // progressShowing is reset.
                progressDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgressDialogV2();
                    }
                });
            }
        } catch (Exception e) {
            // If showing throws, this clears the fragment manager's private saved-state flag
            // through reflection and shows the dialog again; any failure on this second try is
            // swallowed.
            try {
                Field mStateSaved = Class.forName("androidx.fragment.app.FragmentManagerImpl")
                        .getDeclaredField("mStateSaved");
                mStateSaved.setAccessible(true);
                mStateSaved.set(getActivity().getSupportFragmentManager(), false);

                progressDialog.setContent(msg, isCancelable);
                progressDialog.show(getActivity().getSupportFragmentManager(), progressDialog.getClass().getSimpleName());

            } catch (Exception e1) {
            }
        }
    }

    @Override
    public void showToastComplete(String msg) {
        ToastUtil.showCompleteToast(getContext(), msg);
    }

    @Override
    public void showToastError(String msg) {
        if (msg != null) {
            // Messages longer than 20 characters use the long toast: a 25-character message is
            // shown long, and a 20-character one is shown short. A null message shows nothing.
            showToastError(msg, msg.length() > 20);
        }
    }

    @Override
    public void showToastErrorV2(String msg) {
        ToastHelper.showErrorToast(getContext(), msg);
    }

    @Override
    public void showToastError(String msg, boolean longDuration) {
        if (msg != null && getContext() != null) {
            if (longDuration) {
                ToastHelper.showLongErrorToast(getContext(), msg);
            } else {
                ToastHelper.showShortErrorToast(getContext(), msg);
            }
        }
    }

    //录音按钮拖动事件处理广播
    public final BroadcastReceiver dragReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the drag action registered in onViewCreated is handled; any exception from the
            // voice helper is logged instead of thrown.
            if (intent != null && "sdk_address_rec_left_drag_action".equals(intent.getAction())) {
                try {
                    if (voiceHelper != null) {
                        voiceHelper.onRecLeftDrag();
                    }
                } catch (Exception e) {
                    PoiLog.info("SolmeLioActivity", "recLeftDragBroadcastReceiver e " + (e != null ? e.getMessage() : ""));
                }
            }
        }
    };
}
