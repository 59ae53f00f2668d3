/*
 * Header for the search-confirm screen, holding one city-and-address item inflated from a layout.
 * bind works on a clone of the caller's parameters, wires the item's text watchers, click
 * listeners and clear listener, and picks the point pair whose city and text prefill the item.
 * Typing and city-edit mode changes are then reported to the AddressEventListener, and taps on the
 * non-editable address field go to the end-only listener. Both listeners are used without null
 * checks, so they must be set before the views receive input.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ae0.AddressEventListener;

import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmTrack;
import com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class SearchConfirmHeaderView extends ConstraintLayout {
    public static final String TAG = "DestinationConfirmHeaderView";

    public AddressEventListener poiHeaderListener = null;
    public EndOnlyHeaderListener endOnlyListener = null;
    public DestinationConfirmCityAndAddressItem endPoiSearchItem = null;

    public SolmeLioParam searchParam = null;
    public RpcCity currentCity = null;

    /**
     * Opening the city editor resets the listener and closing it cancels. setupItem installs this
     * only when the city can be both shown and selected.
     */
    public DestinationConfirmCityAndAddressItem.ChangeModeListener changeModeListener = new DestinationConfirmCityAndAddressItem.ChangeModeListener() {
        @Override
        public void onCityEditClosed() {
            poiHeaderListener.onCancel();
        }

        @Override
        public void onCityEditOpened() {
            poiHeaderListener.onReset();
        }
    };

    public TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // When the item has a target address, its city id and the address itself are copied into
        // the cloned parameters before reporting, so the listener receives the current target. A
        // null Editable is sent as an empty string.
        @Override
        public void afterTextChanged(Editable s) {
            if (endPoiSearchItem != null) {
                if (endPoiSearchItem.getSearchTargetAddress() != null) {
                    searchParam.city_id = endPoiSearchItem.getSearchTargetAddress().city_id;
                    searchParam.searchTargetAddress = endPoiSearchItem.getSearchTargetAddress();
                }
                poiHeaderListener.onPoiSelected(searchParam.addressType, searchParam, s == null ? "" : s.toString());
            }
        }
    };

    public TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the other watcher, this one forwards only the address type and the text and
            // leaves searchParam untouched.
            String text = s.toString();
            poiHeaderListener.onTextChanged(searchParam.addressType, text);
        }
    };

    /**
     * Chooses by precedence: an explicit search target becomes a new end pair, otherwise a valid
     * end pair, otherwise a valid start pair, otherwise null. An existing end or start pair is
     * returned as the same object with its addressType overwritten.
     */
    @Nullable
    private SolmeLioPointPair resolvePointPair(SolmeLioParam searchParam) {
        RpcPoiBaseInfo searchTargetAddress = searchParam.searchTargetAddress;
        SolmeLioPointPair tmpPair = null;
        // addressType：1-起点 2-终点
        if (searchTargetAddress != null) {
            RpcPoi poi = new RpcPoi(searchTargetAddress);
            tmpPair = new SolmeLioPointPair(poi);
            tmpPair.addressType = 2;
        } else if (searchParam.isEndPointValid()) {
            tmpPair = searchParam.endPoiAddressPair;
            tmpPair.addressType = 2;
        } else if (searchParam.isStartPointValid()) {
            tmpPair = searchParam.startPoiAddressPair;
            tmpPair.addressType = 1;
        }
        return tmpPair;
    }

    public SearchConfirmHeaderView(Context context) {
        super(context);
        initView();
    }

    public SearchConfirmHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_confirm_city_address_header, this);
        endPoiSearchItem = findViewById(R.id.poi_select_search);
    }

    public RpcCity getCurrentCity() {
        return currentCity;
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return endPoiSearchItem;
    }

    public void bind(SolmeLioParam searchParam, String source) {
        // Later reads and the clear-listener tracking use this clone, and setupItem needs it
        // assigned first.
        this.searchParam = searchParam.clone();
        setupItem();

        // Resolved from the passed-in parameters rather than the clone, so the addressType written
        // by resolvePointPair lands on the pair objects the caller's parameters point to.
        SolmeLioPointPair tmpPair = resolvePointPair(searchParam);

        // Address editing starts disabled, so the click below reaches the end-only listener until
        // isAddressEnabeEdit becomes true.
        endPoiSearchItem.setAddressEditViewEnableEdit(false);
        endPoiSearchItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!endPoiSearchItem.isAddressEnabeEdit) {
                    endOnlyListener.onEndOnlyClick();
                }
            }
        });
        if (tmpPair != null) {
            // The city comes from the POI's base info, falling back to the pair's own city when
            // AddressUtil returns null.
            currentCity = AddressUtil.poiInfoToCity(tmpPair.rpcPoi.base_info);
            if (currentCity == null) {
                currentCity = tmpPair.rpcCity;
            }
            // For either isCityEntrance source the item gets the pair along with the query.
            // Otherwise only an end-type pair is shown, and not when isEndOnlyFromMap holds.
            if (isCityEntrance(source)) {
                endPoiSearchItem.applyPointPair(tmpPair, searchParam.query);
            } else if (tmpPair.addressType == 2) {
                if (!isEndOnlyFromMap(searchParam, source)) {
                    endPoiSearchItem.setSolmeLioPointPairValue(tmpPair);
                }
            }
        }
        endPoiSearchItem.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                endPoiSearchItem.getSearchAddressEditTextErasable().getText();
                DestinationConfirmTrack.trackDropOffClearClick(SearchConfirmHeaderView.this.searchParam);
            }
        });
        // currentCity is not cleared when no pair resolves, so a city from an earlier bind is
        // applied again.
        if (currentCity != null) {
            endPoiSearchItem.setRpcCity(currentCity);
        }
    }

    public void setupItem() {
        endPoiSearchItem.setAddressTextWatcher(cityTextWatcher, false);
        endPoiSearchItem.setCityTextWatcher(addressTextWatcher, true);
        // Forces the clone to the end-point address type, whatever resolvePointPair picks.
        searchParam.addressType = 2;
        endPoiSearchItem.setSelectParam(searchParam);
        if (searchParam.showSelectCity && searchParam.canSelectCity) {
            endPoiSearchItem.setChangeModeListener(changeModeListener);
        }
        // Tapping the city label reports focus on the city edit field, calls
        // setSearchAddressTextWatcher(true) on the item and then resets the listener, in that
        // order.
        endPoiSearchItem.getTextSeclectCityView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText cityEditView = endPoiSearchItem.getSearchCityEditTextErasable();
                poiHeaderListener.onFocusChanged(true, cityEditView);
                endPoiSearchItem.setSearchAddressTextWatcher(true);
                poiHeaderListener.onReset();
            }
        });
    }

    /**
     * Case-insensitive match against two source strings; either one makes bind apply the pair
     * together with the query.
     */
    public final boolean isCityEntrance(String event) {
        return "sug_bottom_map_choose_t".equalsIgnoreCase(event)
                || "top_tip_content_search_entrance".equalsIgnoreCase(event);
    }

    /**
     * True only for the top-tab map source when the end pair exists and reports isFromMap.
     */
    public final boolean isEndOnlyFromMap(SolmeLioParam searchParam, String event) {
        if ("top_tab_map_choose_t".equalsIgnoreCase(event)
            && searchParam.endPoiAddressPair != null && searchParam.endPoiAddressPair.isFromMap()) {
            return true;
        }
        return false;
    }

    public void resetCity() {
        endPoiSearchItem.closeCityEdit();
    }

    public void setOnEndOnlyHeaderViewListener(EndOnlyHeaderListener listener) {
        this.endOnlyListener = listener;
    }

    public void setSolmeLioHeaderViewListener(AddressEventListener listener) {
        this.poiHeaderListener = listener;
    }

    public interface EndOnlyHeaderListener {
        void onEndOnlyClick();
    }
}
