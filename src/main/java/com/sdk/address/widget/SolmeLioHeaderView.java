/*
 * A header that inflates a container of city-and-address rows and wires each row's fields to the
 * SolmeLioCallbacks set through setSolmeLioHeaderViewListener. setParam stores the shared
 * SolmeLioParam and creates the first row; createContainer attaches the focus, clear and text
 * listeners, adds the row and makes it currentFocusItem. Focus and text events then copy the row's
 * target city into param and forward to the callbacks. Every listener except onCityTextChanged
 * calls the callbacks without a null check, so the callbacks need to be set before the rows get
 * focus or text. The lookup methods assume every child of addressContainer is a
 * SolmeLioCityAndAddressContainer.
 */
package com.sdk.address.widget;

import addresssdk.SolmeLioCallbacks;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.poibase.SolmeLioParam;

public class SolmeLioHeaderView extends ConstraintLayout {

    public static final String TAG = "SolmeLioHeaderView";
    /**
     * Holds only rows; the lookup methods cast each child without checking its type.
     */
    public ViewGroup addressContainer = null;
    public SolmeLioParam param = null;
    /**
     * Assigned only in createContainer, so it tracks the most recently created row rather than the
     * one that actually has focus.
     */
    public SolmeLioCityAndAddressContainer currentFocusItem = null;
    public SolmeLioCallbacks solmeLioCallbacks = null;

    public SolmeLioHeaderView(Context context) {
        super(context);
        initView();
    }

    public SolmeLioHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public SolmeLioHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.poi_select_city_address_header, this);
        addressContainer = (ViewGroup) findViewById(R.id.poi_select_address_container);
    }

    /** The padding around the header's city and address rows. */
    public void setHeaderPadding(int left, int top, int right, int bottom) {
        addressContainer.setPadding(left, top, right, bottom);
    }

    public SolmeLioCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return currentFocusItem;
    }

    /**
     * Every child is cast to SolmeLioCityAndAddressContainer; any other view added to
     * addressContainer throws ClassCastException here. A child counts as empty while its rpcPoi is
     * null.
     */
    public int getFirstEmptyChildIndex() {
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            SolmeLioCityAndAddressContainer childAt = (SolmeLioCityAndAddressContainer) addressContainer.getChildAt(i);
            if (childAt.rpcPoi == null) {
                return i;
            }
        }
        // -1 means no row is empty; with no rows at all the loop never runs, so an empty header
        // also counts as all filled.
        return -1;
    }

    public boolean isAllFilled() {
        return getFirstEmptyChildIndex() == -1;
    }

    public void focusFirstEmptyContainer() {
        int firstEmptyChildIndex = getFirstEmptyChildIndex();
        if (firstEmptyChildIndex != -1) {
            SolmeLioCityAndAddressContainer childAt = (SolmeLioCityAndAddressContainer) addressContainer.getChildAt(firstEmptyChildIndex);
            childAt.requestAddressFocus();
        }
    }

    public final SolmeLioCityAndAddressContainer addNewContainer() {
        SolmeLioCityAndAddressContainer container = createContainer();
        return container;
    }

    public void showCityEditOnFirst() {
        // Requires some row to be empty but always opens row 0, whichever row that is.
        if (getFirstEmptyChildIndex() != -1) {
            SolmeLioCityAndAddressContainer childAt = (SolmeLioCityAndAddressContainer) addressContainer.getChildAt(0);
            childAt.showCityEditAndFocus();
        }
    }

    public void refreshCurrentFocusItem() {
        if (currentFocusItem != null) {
            currentFocusItem.requestAddressFocus();
        }
    }

    public void notifyPoiSelected(int addressType, SolmeLioParam solmeLioParam, String city) {
        SolmeLioCallbacks listener = solmeLioCallbacks;
        if (listener != null) {
            listener.onPoiSelected(addressType, solmeLioParam, city);
        }
    }

    public SolmeLioCityAndAddressContainer createContainer() {
        // The row keeps the param passed here; setParam assigns param before calling
        // addNewContainer, so the first row receives it.
        SolmeLioCityAndAddressContainer container = new SolmeLioCityAndAddressContainer(getContext(), param);
        currentFocusItem = container;
        container.setCityandAddressItemListener(cityAddressListener);
        container.getSearchCityEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // City field focused: the callbacks get the focus change and then
                    // onSearchBack; losing focus switches the row back to its plain city text.
                    getHeaderListener(SolmeLioHeaderView.this).onFocusChanged(true, container.getSearchCityEditTextErasable());
                    getHeaderListener(SolmeLioHeaderView.this).onSearchBack();
                } else {
                    container.showCityTextView();

                }
            }
        });
        // This listener replaces the one SolmeLioEditTextErasable registers on itself, so the
        // branches below redo its clear-icon show and hide logic.
        container.getSearchAddressEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getHeaderListener(SolmeLioHeaderView.this).onCancel();
                    if (container.getSearchTargetAddress() != null) {
                        // Copies the row's target address and its city_id into the shared param so
                        // the following search is scoped to that city.
                        param.city_id = container.getSearchTargetAddress().city_id;
                        param.searchTargetAddress = container.getSearchTargetAddress();
                    }
                    Editable text = container.getSearchAddressEditTextErasable().getText();
                    container.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(text));
                } else {
                    container.getSearchAddressEditTextErasable().setClearIconVisible(false);
                }
            }
        });

        container.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                // The erasable calls onClear before setText(""), so this still reads the text
                // being cleared for the tracking call.
                Editable text = container.getSearchAddressEditTextErasable().getText();
                SolmeLioTrack.trackClearClick(param, TextUtils.isEmpty(text) ? "" : text.toString());
            }
        });

        // The row is attached before initListeners(true) runs.
        addressContainer.addView(container);
        container.initListeners(true);

        return container;
    }

    public void setContainerMargins(int dp1, int dp2, int dp3, int dp4) {
        // The cast requires the parent layout to supply margin-capable params; setMargins takes
        // pixels, so the values are applied unconverted.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) addressContainer.getLayoutParams();
        layoutParams.setMargins(dp1, dp2, dp3, dp4);
        addressContainer.setLayoutParams(layoutParams);
    }

    public void applyCityAddress(String addressName, boolean updatePoiCity) {
        // Acts on the most recently created row, not necessarily the focused one.
        currentFocusItem.setAddressText(addressName, updatePoiCity);
        currentFocusItem.updateCityViews();
    }

    public SolmeLioCityAndAddressContainer.CityAndAddressItemListener cityAddressListener = new SolmeLioCityAndAddressContainer.CityAndAddressItemListener() {
        @Override
        public void onAddressTextChanged(Editable s, SolmeLioCityAndAddressContainer solmeLioCityAndAddressContainer) {
            // Reads the target address from getCurrentFocusCityAddressItem rather than the row
            // passed in, so param gets the city of the most recently created row.
            if (getCurrentFocusCityAddressItem().getSearchTargetAddress() != null) {
                param.city_id = getCurrentFocusCityAddressItem().getSearchTargetAddress().city_id;//设置option搜索的城市id参数
                param.searchTargetAddress = getCurrentFocusCityAddressItem().getSearchTargetAddress();
            }
            // A null Editable is forwarded as "", so the callback never gets null text.
            getHeaderListener(SolmeLioHeaderView.this).onPoiSelected(param.addressType, param, s == null ? "" : s.toString());
        }

        @Override
        public void onCityTextChanged(Editable s, SolmeLioCityAndAddressContainer solmeLioCityAndAddressContainer) {
            // The only forwarding path here that checks the callbacks for null.
            if (getHeaderListener(SolmeLioHeaderView.this) != null) {
                getHeaderListener(SolmeLioHeaderView.this).onSearchTextChanged(param.addressType, s == null ? "" : s.toString());
            }
        }
    };

    public static SolmeLioCallbacks getHeaderListener(SolmeLioHeaderView view) {
        return view.solmeLioCallbacks;
    }

    public static SolmeLioParam getParam(SolmeLioHeaderView view) {
        return view.param;
    }

    /**
     * Both requests run in order: the first empty row is focused, then currentFocusItem asks
     * again, so if those rows differ the later request is the one left with focus.
     */
    private void refreshContainers() {
        //聚焦第一个空的item
        focusFirstEmptyContainer();
        //刷新当前焦点项
        refreshCurrentFocusItem();
    }

    public void setParam(SolmeLioParam solmeLioParam) {
        this.param = solmeLioParam;

        SolmeLioCityAndAddressContainer container = addNewContainer();
        // Shows or hides the city views on the newly created first row according to
        // showSelectCity.
        if (param.showSelectCity) {
            container.setShowSelectCityViews(VISIBLE);
        } else {
            container.setShowSelectCityViews(GONE);
        }

        // Refocusing happens only outside city-search mode when a positive city_id is known;
        // posting defers it until after setParam returns and the new row has been added.
        if (!solmeLioParam.isSearchCityMode && solmeLioParam.city_id > 0) {
            post(()->{refreshContainers();});
        }
    }


    public void setAddressEditIsEditable(boolean addressEditable) {
        // Always targets row 0; other rows keep their current editability.
        SolmeLioCityAndAddressContainer container = (SolmeLioCityAndAddressContainer) addressContainer.getChildAt(0);
        container.setAddressEditIsEditable(addressEditable);
    }

    public void setSolmeLioHeaderViewListener(SolmeLioCallbacks callback) {
        this.solmeLioCallbacks = callback;
    }
}
