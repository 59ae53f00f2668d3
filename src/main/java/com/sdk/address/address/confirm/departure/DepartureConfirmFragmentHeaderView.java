/*
 * Builds a departure-confirm header around one start city-and-address item and wires its edit
 * boxes to listeners supplied by the host. The constructors inflate the layout. The host then sets
 * its listeners and calls bindSolmeLioParam, which clones the search parameter and installs text
 * watchers, focus handlers and the city-mode listener on the item. Address typing and address
 * focus copy the item's target city into the cloned parameter and report a point search to the
 * AddressEventListener. City typing is reported as plain text changes, and city-mode switches map
 * to reset and cancel. The keyboard is shown by a runnable posted after focus is requested.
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
import com.sdk.address.util.PoiParamUtils;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.widget.DepartureConfirmCityAndAddressItem;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.city.RpcCity;

/**
 * 出发点确认
 */
public class DepartureConfirmFragmentHeaderView extends ConstraintLayout {

    public static final String TAG = "DepartureConfirmHeader";

    /**
     * Dereferenced without a null check by the focus handlers, watchers and change-mode listener,
     * so it must be set before the first focus or text event reaches the item.
     */
    public AddressEventListener solmeLioListener = null;
    public DepartureTextChangeListener departureTextChangeListener = null;
    /**
     * Called when the address box is clicked while it is read-only, which bindSolmeLioParam sets
     * up only for a parameter with a valid start point.
     */
    public StartOnlyHeaderListener startOnlyListener = null;


    public DepartureConfirmCityAndAddressItem startItem = null;
    /**
     * The clone made in bindSolmeLioParam; it is null until then, and setupListeners, the watchers
     * and the focus handlers all read and write it.
     */
    public SolmeLioParam solmeLioParam = null;
    /**
     * Taken from the start POI's base info, or from the pair's own city when that yields null; it
     * stays null when no valid start point was bound, so no city update is pushed.
     */
    public RpcCity startCity = null;
    public boolean mapDisplayMode = true;

    /**
     * One-shot flag raised by markSearchFocused and cleared on the next focus gain of the address
     * box.
     */
    public boolean searchFocused = false;


    public DepartureConfirmFragmentHeaderView(Context context) {
        super(context);
        initView();
    }

    public DepartureConfirmFragmentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this; inflating with this view as root attaches the layout's children
     * directly, so the start item can be found by id right after.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_city_address_header, this);
        startItem = findViewById(R.id.poi_select_start);
    }

    /**
     * Both getters return the same start item, since the header holds only that one item.
     */
    public DepartureConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return startItem;
    }

    public DepartureConfirmCityAndAddressItem getStartPoiSearchItem() {
        return startItem;
    }


    public void setSolmeLioHeaderViewListener(AddressEventListener listener) {
        solmeLioListener = listener;
    }

    public void setOnDepartureConfirmTextChangeListener(DepartureTextChangeListener listener) {
        departureTextChangeListener = listener;
    }

    public void setOnStartOnlyHeaderViewListener(StartOnlyHeaderListener listener) {
        startOnlyListener = listener;
    }

    /**
     * Overwrites the other three paddings with zero, so setBottomPadding(24) leaves padding at (0,
     * 0, 0, 24).
     */
    public void setBottomPadding(int bottomPadding) {
        setPadding(0, 0, 0, bottomPadding);
        applyMargins(1, 0, 0, 0, bottomPadding);
    }

    /**
     * Sets the city on the item and then switches it back to showing the city selection; with no
     * start item it only logs.
     */
    public void updateCity(RpcCity city) {
        AddressUtil.log(TAG, "zrz2018" + "--updateCity--befor");
        if (startItem != null) {
            startItem.setRpcCity(city);
            startItem.showCitySelect();
        }
    }

    /**
     * Clears all four paddings.
     */
    public void resetPadding() {
        setPadding(0, 0, 0, 0);
        applyMargins(1, 0, 0, 0, 0);
    }

    public void bindSolmeLioParam(SolmeLioParam pkgSolmeLioParam) {
        // The header keeps its own clone, so later edits to city_id, searchTargetAddress,
        // addressType and the keyword stay out of the caller's param; setupListeners must run
        // after this because it reads solmeLioParam.
        solmeLioParam = pkgSolmeLioParam.clone();

        setupListeners();

        // The check reads the caller's param, not the clone; in the valid case the address box
        // becomes read-only and clicks are routed to startOnlyListener.
        if (pkgSolmeLioParam.isStartPointValid()) {
            startItem.setAddressEditViewEnableEdit(false);

            startItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are forwarded only while the item reports its address as not
                    // editable, so the same click listener does nothing once editing is enabled.
                    if (!startItem.isAddressEnabeEdit) {
                        startOnlyListener.onAddressClick();
                    }
                }
            });


            startCity = AddressUtil.poiInfoToCity(pkgSolmeLioParam.startPoiAddressPair.rpcPoi.base_info);
            if (startCity == null) {
                startCity = pkgSolmeLioParam.startPoiAddressPair.rpcCity;
            }

            startItem.setSolmeLioPointPairValue(pkgSolmeLioParam.startPoiAddressPair);

        }
        // After the erasable box clears, its remaining text, or an empty string for null or empty
        // text, is written as the keyword of the clone.
        startItem.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.ClearListener() {
            @Override
            public void onClear() {

                Editable editable = startItem.getSearchAddressEditTextErasable().getText();
                PoiParamUtils.setKeyword(solmeLioParam, TextUtils.isEmpty(editable) ? "" : editable.toString());
            }
        });

        if (null != startCity) {
            startItem.updateCity(startCity);
        }
    }

    public void hideCityViews() {
        startItem.hideCityViews();
    }

    /**
     * One flag drives the city view's clickability, address editing and the drop arrow, which is
     * VISIBLE when true and GONE when false.
     */
    public void setAddressCityEditViewEnableEditAndClick(boolean enable) {
        startItem.getTextSeclectCityView().setClickable(enable);
        startItem.setAddressEditViewEnableEditAndClick(enable);

        startItem.setCityDropViewVisible(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * A null city is passed on unchanged to updateCity, which forwards it to the item.
     */
    public void setCitySelected(RpcCity currentCity) {
        AddressUtil.log(TAG, "zrz2018" + "-setCitySelected()--currentCity!=null" + (currentCity != null));
        updateCity(currentCity);
    }

    /**
     * Passing false does nothing. Passing true makes the address box focusable, requests focus,
     * and asks the input method to show the keyboard 100 ms later in a posted runnable, so the
     * request runs in a later message than the focus request.
     */
    public void showSearchKeyboard(final boolean show) {
        if (show) {
            startItem.getSearchAddressEditTextErasable().setFocusable(true);
            startItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
            // Gaining focus here fires the address focus listener from setupListeners, which calls
            // this method again; the box is already focused then, so the focus handler does not
            // run again.
            startItem.getSearchAddressEditTextErasable().requestFocus();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) SystemServiceUtils.getSystemService(getContext(),
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(startItem.getSearchAddressEditTextErasable(),
                            0);
                }
            }, 100);
        }

    }

    /** Shows the start item's chosen city again in place of its city box. */
    public void refreshHeader() {
        startItem.showCitySelect();
    }

    /**
     * Raises the flag read at the next address-box focus and switches the item to its city edit
     * text.
     */
    public void markSearchFocused() {
        searchFocused = true;
        startItem.showCityEditText();
    }

    public void setMapDisplayMode(boolean displayMode) {
        mapDisplayMode = displayMode;
    }

    /**
     * Converts the dp value to pixels; the cast needs the start item's parent to use
     * LinearLayout.LayoutParams, or a ClassCastException is thrown.
     */
    private void setSearchItemRightMargin(int rightMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startItem.getLayoutParams();
        layoutParams.rightMargin = AddressUtil.dpToPx(getContext(), rightMargin);
        startItem.setLayoutParams(layoutParams);
    }

    /**
     * Needs solmeLioParam bound first. addressType is forced to 1 on the clone before it is bound
     * to the item, so every onPoiSelected and onTextChanged call from this header reports type 1.
     * The change-mode listener is attached only when both showSelectCity and canSelectCity are
     * true.
     */
    public void setupListeners() {
        startItem.addAddressTextWatcher(addressTextWatcher, false);
        startItem.addCityTextWatcher(cityTextWatcher, true);

        solmeLioParam.addressType = 1;
        startItem.bindSelectParam(solmeLioParam);
        if (solmeLioParam.showSelectCity && solmeLioParam.canSelectCity) {
            startItem.setChangeModeListener(changeModeListener);
        }

        startItem.getSearchAddressEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AddressUtil.log(TAG, "zrz2018" + "----onFocusChange--mStartPoiSearchItem.getAddressType()==" + startItem.getAddressType() + "--mStartPoiSearchItem.isCityEmpty()=" + startItem.isCityEmpty());
                    boolean isSelectEnd = searchFocused;
                    // The flag is cleared on every focus gain, whether or not the city check below
                    // passes.
                    searchFocused = false;
                    // With a city present, the item's target address and its city id go into the
                    // clone. The clear icon shows only if there is text, the current text is
                    // reported as a point search, the item's address watcher is enabled, and then
                    // onCancel is sent.
                    if (startItem != null && !startItem.isCityEmpty()) {
                        solmeLioParam.city_id = startItem.getSearchTargetAddress().city_id;
                        solmeLioParam.searchTargetAddress = startItem.getSearchTargetAddress();

                        Editable mEdit = startItem.getSearchAddressEditTextErasable().getText();
                        startItem.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(mEdit));
                        solmeLioListener.onPoiSelected(solmeLioParam.addressType, solmeLioParam, mEdit == null ? "" : mEdit.toString());

                        startItem.setSearchAddressTextWatcher(true);
                        solmeLioListener.onCancel();
                    }
                    // Runs even when the city is empty, so focusing always asks for the keyboard.
                    showSearchKeyboard(true);

                } else {
                    // Losing focus disables the item's address watcher, hides the clear icon and
                    // resets the address text.
                    startItem.setSearchAddressTextWatcher(false);
                    startItem.getSearchAddressEditTextErasable().setClearIconVisible(false);
                    startItem.resetAddressText();
                }
            }
        });

        // The listener hears the new focus state before anything else. Gaining focus enables the
        // address watcher and sends onReset. Losing it empties the city text, disables the watcher
        // and returns the item to city-select display.
        startItem.getSearchCityEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                EditText searchEditText = startItem.getSearchCityEditTextErasable();
                solmeLioListener.onFocusChanged(hasFocus, searchEditText);
                if (hasFocus) {
                    startItem.setSearchAddressTextWatcher(true);
                    solmeLioListener.onReset();
                } else {
                    searchEditText.setText("");

                    startItem.setSearchAddressTextWatcher(false);
                    startItem.showCitySelect();
                }
            }
        });
    }

    /**
     * 监听城市列表选择的变化
     */
    public DepartureConfirmCityAndAddressItem.ChangeModeListener changeModeListener = new DepartureConfirmCityAndAddressItem.ChangeModeListener() {
        @Override
        public void onCityEditShown() {
            // The item's current city is written into the clone before onReset, so searches that
            // follow use that city.
            PoiParamUtils.setCity(solmeLioParam, startItem.getCurrentRpcCity());
            solmeLioListener.onReset();
        }

        @Override
        public void onCitySelectShown() {
            solmeLioListener.onCancel();
        }
    };

    /**
     * 地址监听
     */
    public TextWatcher addressTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            AddressUtil.log(TAG, "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==" + "text==" + s);

            // This is the same object as solmeLioParam, not a copy, so the city and target set
            // here persist into later searches and the clear listener.
            SolmeLioParam copyParam = solmeLioParam;
            if (startItem != null) {
                // With no target address on the item, the param keeps whatever city and target it
                // last held.
                if (startItem.getSearchTargetAddress() != null) {
                    copyParam.city_id = startItem.getSearchTargetAddress().city_id;
                    copyParam.searchTargetAddress = startItem.getSearchTargetAddress();
                }
                solmeLioListener.onPoiSelected(copyParam.addressType, copyParam, s == null ? "" : s.toString());
            }

            // The keyword is passed on only when the param has a searchTextCallback, the text is
            // non-empty and a text-change listener is set; an emptied box sends nothing here.
            if (copyParam != null && copyParam.searchTextCallback != null) {
                //返回关键字
                if (!TextUtils.isEmpty(s) && departureTextChangeListener != null) {
                    departureTextChangeListener.onTextChange(s.toString());
                }
            }
        }
    };

    /**
     * 城市监听
     */
    public TextWatcher cityTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is added in setupListeners, which needs a bound param, so solmeLioParam
            // is set before any city text change arrives here.
            String text = s.toString();
            // addressType is 1 here, because setupListeners sets it on the clone.
            solmeLioListener.onTextChanged(solmeLioParam.addressType, text);

        }
    };


    /**
     * Empties the item's city text and shows the given string in the address text view with that
     * view disabled.
     */
    public void setPickAirportHeader(String pickAirport) {

        startItem.resetCityText();
        startItem.setAddressTextViewDisable(pickAirport);
    }

    public void applyMargins(int top, int bottom, int left, int right, int startMargin) {

    }

    /**
     * Single callback for clicks on the read-only address box set up in bindSolmeLioParam.
     */
    public interface StartOnlyHeaderListener {
        void onAddressClick();

    }


    /**
     * Receives non-empty address text, only when the bound param carries a searchTextCallback.
     */
    public interface DepartureTextChangeListener {
        void onTextChange(String text);
    }
}
