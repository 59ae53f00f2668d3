/*
 * Builds a departure-confirmation header around one city-and-address item inflated from a layout,
 * and passes that item's text edits, clicks and mode changes on to an AddressEventListener and a
 * StartOnlyListener. bindSolmeLioParam has to run before any user input. It stores its own copy of
 * the param, attaches the watchers and click and clear listeners, and seeds the current city from
 * the start point. After that, typing in the address field copies the item's search target into
 * the param and reports it through onPoiSelected, while city text is reported through
 * onTextChanged.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ae0.AddressEventListener;

import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.address.R;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.city.RpcCity;

public class DepartureConfirmHeaderView extends ConstraintLayout {
    public static final String TAG = "DepartureConfirmHeader";

    /**
     * Must be set before any text change, click or mode change arrives, because every handler
     * below calls it without a null check.
     */
    public AddressEventListener solmeLioHeaderListener = null;
    /**
     * Only called when the address field is not editable, which bindSolmeLioParam makes the
     * starting state.
     */
    public StartOnlyListener  startOnlyListener  = null;
    public DepartureConfirmCityAndAddressItem cityAndAddressItem = null;
    public SolmeLioParam solmeLioParam = null;
    /**
     * Assigned only in bindSolmeLioParam; updateCity takes a parameter of the same name that
     * shadows this field and leaves it unchanged.
     */
    public RpcCity currentRpcCity = null;

    /**
     * Only read as an argument to the tracking calls; it is true until setMapDisplayMode changes
     * it.
     */
    public boolean mapDisplayMode = true;
    /**
     * Set only by markDisplayed; no code here resets it to false.
     */
    public boolean isDisplayed = false;

    public DepartureConfirmHeaderView(Context context) {
        super(context);
        initView();
    }

    public DepartureConfirmHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this ConstraintLayout,
        // and the item is then looked up by its id.
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_city_address_header, this);
        cityAndAddressItem = (DepartureConfirmCityAndAddressItem) findViewById(R.id.poi_select_start);
    }

    /**
     * The cast requires the item's parent to be a LinearLayout, otherwise it throws
     * ClassCastException; margins is in dp and AddressUtil.dpToPx converts it to pixels.
     */
    private void setSearchItemRightMargin(final int margins) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cityAndAddressItem.getLayoutParams();
        params.rightMargin = AddressUtil.dpToPx(getContext(), margins);
        cityAndAddressItem.setLayoutParams(params);
    }

    /**
     * The header holds a single item, so this getter and getStartPoiSearchItem return the same
     * object.
     */
    public DepartureConfirmCityAndAddressItem getCurrentFocusCityAddressItem(){
        return cityAndAddressItem;
    }

    public DepartureConfirmCityAndAddressItem getStartPoiSearchItem() {
        return cityAndAddressItem;
    }

    /**
     * Because setMargins has an empty body, the only visible effect here is zero padding on all
     * four sides.
     */
    public void resetPadding() {
        setPadding(0, 0, 0, 0);
        setMargins(1, 0, 0, 0, 0);
    }

    public void setupCityAndAddressItem() {
        // The watcher named searchTextWatcher is attached to the address field and
        // addressTextWatcher to the city field; each boolean is passed through to the item as
        // given.
        cityAndAddressItem.addAddressTextWatcher(searchTextWatcher, false);
        cityAndAddressItem.addCityTextWatcher(addressTextWatcher, true);
        // Forcing addressType to 1 before binding means the listener calls below report 1 as their
        // type.
        solmeLioParam.addressType = 1;
        cityAndAddressItem.bindSelectParam(solmeLioParam);
        // The mode listener is attached only when the city is both shown and selectable, so
        // onCancel and onReset from mode switches cannot fire otherwise.
        if (solmeLioParam.showSelectCity && solmeLioParam.canSelectCity) {
            cityAndAddressItem.setChangeModeListener(changeModeListener);
        }
        // A city tap is tracked first, then hands the city edit text to the listener as focused,
        // turns on the item's watcher flag and finally asks the listener to reset.
        cityAndAddressItem.getTextSeclectCityView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SolmeLioTrack.trackCityClick(mapDisplayMode,solmeLioParam,cityAndAddressItem.getCurrentRpcCity());
                EditText editText = cityAndAddressItem.getSearchCityEditTextErasable();
                solmeLioHeaderListener.onFocusChanged(true, editText);
                cityAndAddressItem.setSearchAddressTextWatcher(true);
                solmeLioHeaderListener.onReset();
            }
        });
    }

    public void bindSolmeLioParam(final SolmeLioParam selectParam) {
        // Clone so that later writes here (addressType, city_id, searchTargetAddress) never change
        // the caller's SolmeLioParam.
        this.solmeLioParam = selectParam.clone();
        // Must run after solmeLioParam is assigned, since setup writes addressType and binds this
        // param to the item.
        setupCityAndAddressItem();
        // The address field starts out non-editable, so a tap reaches the click listener below,
        // which calls onAddressClick while isAddressEnabeEdit is false.
        cityAndAddressItem.setAddressEditViewEnableEdit(false);
        // The hint is replaced only when the caller supplied a non-empty one; otherwise the
        // layout's hint stays.
        if (!TextUtils.isEmpty(selectParam.searchHint)) {
            cityAndAddressItem.setAddressViewEditTextHint(selectParam.searchHint);
        }
        cityAndAddressItem.getSearchAddressEditTextErasable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolmeLioTrack.trackAddressClick(mapDisplayMode,solmeLioParam,cityAndAddressItem.getRpcPoi());
                if (!cityAndAddressItem.isAddressEnabeEdit) {
                    startOnlyListener.onAddressClick();
                }
            }
        });
        // The city comes from the start POI's base info and falls back to the pair's rpcCity when
        // conversion yields null; if the start point is invalid, the field keeps its previous
        // value, which is null on a first bind.
        if (selectParam.isStartPointValid()) {
            currentRpcCity = AddressUtil.poiInfoToCity(selectParam.startPoiAddressPair.rpcPoi.base_info);
            if (currentRpcCity == null) {
                currentRpcCity = selectParam.startPoiAddressPair.rpcCity;
            }
        }
        cityAndAddressItem.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                Editable editable = cityAndAddressItem.getSearchAddressEditTextErasable().getText();
                // A null or empty field is tracked as "".
                SolmeLioTrack.trackClearClick(solmeLioParam,TextUtils.isEmpty(editable) ? "" : editable.toString());
            }
        });
        // The item's city is updated only when a city was found, so an item with no start point
        // keeps whatever city it already shows.
        if (currentRpcCity != null) {
            cityAndAddressItem.updateCity(currentRpcCity);
        }
    }

    /**
     * A false argument does nothing.
     */
    public void requestSearchFocus(final boolean isStart) {
        if (isStart) {
            cityAndAddressItem.getSearchAddressEditTextErasable().setFocusable(true);
            cityAndAddressItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
            cityAndAddressItem.getSearchAddressEditTextErasable().requestFocus();
            // The keyboard is requested 100 ms after focus, through the view's message queue, so
            // the focus request is already in effect when showSoftInput runs.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) SystemServiceUtils.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(cityAndAddressItem.getSearchAddressEditTextErasable(), 0);
                }
            }, 100L);
        }
    }

    // Intentionally does nothing.
    public void setMargins(int gravity, int marginLeft,
                           int marginTop, int marginRight, int marginBottom) {
    }

    public void clearInput() {
        cityAndAddressItem.resetAddressText();
    }

    public void markDisplayed() {
        isDisplayed = true;
        cityAndAddressItem.showCitySelect();
    }

    /**
     * A null item is skipped; otherwise the given city is pushed to the item and the city selector
     * is shown.
     */
    public void updateCity(RpcCity currentRpcCity) {
        AddressUtil.log(TAG,"zrz2018--updateCity--befor");
        if (cityAndAddressItem!=null) {
            cityAndAddressItem.setRpcCity(currentRpcCity);
            cityAndAddressItem.showCitySelect();
        }
    }

    /**
     * Only bottom padding is set and the other sides become 0; for example, 24 gives padding (0,
     * 0, 0, 24).
     */
    public void setBottomPadding(int padding) {
        int bottomPadding = padding;
        setPadding(0, 0, 0, padding);
        setMargins(1, 0, 0, 0, bottomPadding);
    }

    public void setAddressCityEditViewEnableEditAndClick(boolean isEnabled) {
        cityAndAddressItem.getTextSeclectCityView().setClickable(isEnabled);
        cityAndAddressItem.setAddressEditViewEnableEditAndClick(isEnabled);
        // The city drop view is GONE rather than INVISIBLE when disabled, so it gives up its
        // layout space.
        int visible = isEnabled ? View.VISIBLE : View.GONE;
        cityAndAddressItem.setCityDropViewVisible(visible);
    }

    public void setCitySelected(RpcCity currentCity) {
        // Logs only whether the city is non-null, then delegates to updateCity.
        AddressUtil.log(TAG,"zrz2018-setCitySelected()--currentCity!=null"+(currentCity!=null));
        updateCity(currentCity);
    }

    public void setMapDisplayMode(boolean mapDisplayMode) {
        this.mapDisplayMode = mapDisplayMode;
    }

    public void setOnStartOnlyHeaderViewListener(StartOnlyListener startOnlyListener) {
        this.startOnlyListener = startOnlyListener;
    }
    /**
     * Clears the city text and shows the title in the disabled address view.
     */
    public void setPickAirportHeader(String pickAirportTitle) {
        cityAndAddressItem.resetCityText();
        cityAndAddressItem.setAddressTextViewDisable(pickAirportTitle);
    }
    public void setSolmeLioHeaderViewListener(AddressEventListener solmeLioHeaderListener) {
        this.solmeLioHeaderListener = solmeLioHeaderListener;
    }

    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            AddressUtil.log(TAG,"zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text=="+editable);
            if (cityAndAddressItem == null) {
                return;
            }
            // When the item has a search target, its city_id and the target are copied into the
            // param; when it has none, the param keeps the values from earlier calls.
            if (cityAndAddressItem.getSearchTargetAddress() != null) {
                solmeLioParam.city_id = cityAndAddressItem.getSearchTargetAddress().city_id;
                solmeLioParam.searchTargetAddress = cityAndAddressItem.getSearchTargetAddress();
            }
            // A null editable is reported as an empty string.
            solmeLioHeaderListener.onPoiSelected(solmeLioParam.addressType, solmeLioParam, (editable == null ? "" : editable.toString()));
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
        public void afterTextChanged(Editable editable) {
            // Unlike the address watcher, there is no null check on the editable or the item here.
            String key = editable.toString();
            solmeLioHeaderListener.onTextChanged(solmeLioParam.addressType, key);
        }
    };

    /**
     * Attached only when the city can be shown and selected: the select mode cancels through the
     * listener, and the edit mode tracks a city click and then resets.
     */
    public DepartureConfirmCityAndAddressItem.ChangeModeListener changeModeListener = new DepartureConfirmCityAndAddressItem.ChangeModeListener() {
        @Override
        public void onCitySelectShown() {
            solmeLioHeaderListener.onCancel();
        }

        @Override
        public void onCityEditShown() {
            SolmeLioTrack.trackCityClick(mapDisplayMode,solmeLioParam,cityAndAddressItem.getCurrentRpcCity());
            solmeLioHeaderListener.onReset();
        }
    };

    /**
     * Implemented by the owner to handle taps on the non-editable address field.
     */
    public interface StartOnlyListener {
        public void onAddressClick();
    }
}
