/*
 * Builds one row of a waypoint search list: a type icon, a city label that can be swapped for a
 * city edit box, and an address edit box, all backed by a WayPointDataPair whose city is filled in
 * from the POI when it is missing. Text changes in both boxes go to an OnCityAddressItemListener
 * unless a one-shot flag mutes them, which lets setAddressText and setRpcPoi change text without
 * it counting as typing. setRpcPoi and setRpcCity keep the POI, the city label and the data pair
 * in step, and setRpcCity can also clear the POI when the city changes. Rows of type 5 can remove
 * themselves from their parent and report the removal through the listener.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.util.AddressUtil;
import com.didi.sdk.util.DensityUtil;
import com.sdk.poibase.AddressParam;
import df0.PoiLog;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class WayPointCityAndAddressContainer extends RelativeLayout {
    private static final String TAG = "WayPoint-AddressContainer";
    private ImageView addressTypeIcon = null;
    private TextView selectCityText = null;
    private ImageView cityDropIcon = null;
    private View dividerLine = null;
    private WayPointCityAndAddressLinerLayout cityAddressLayout = null;
    private EditText cityEditText = null;
    private WayPointEditTextErasable addressEditText = null;
    private OnModeChangeListener modeListener = null;
    private OnCityAddressItemListener itemListener;
    /**
     * One-shot switch: when false, the next address text change is not sent to the listener, and
     * the watcher then sets it back to true.
     */
    private boolean notifyAddressChange = true;
    /**
     * Same one-shot switch for the city edit box; nothing in this class sets it to false, so city
     * edits are always reported once a listener is set.
     */
    private boolean notifyCityChange = true;
    /**
     * The constructor replaces this with the caller's own object, so later writes to rpcPoi,
     * rpcCity and sourceType are seen by whoever holds that pair.
     */
    public WayPointDataPair dataPair = new WayPointDataPair();
    /**
     * Taken from the AddressParam; only showCityTextIfAllowed and showCityEditIfAllowed check it.
     */
    private boolean showSelectCity = true;
    /**
     * Reassigned on every getSearchTargetAddress call before it is returned.
     */
    private RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();
    private AddressParam addressParam;

    public WayPointCityAndAddressContainer(Context context, WayPointDataPair data, AddressParam param) {
        super(context);
        addressParam = param.clone();
        showSelectCity = param.showSelectCity;
        dataPair = data;
        // A POI with no city gets a city derived from its base info, so initView can show a city
        // label for it.
        if (dataPair.rpcCity == null && dataPair.rpcPoi != null) {
            dataPair.rpcCity = AddressUtil.poiInfoToCity(dataPair.rpcPoi.base_info);
        }
        // Must run after dataPair and showSelectCity are set, because initView reads both.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R
                .layout.way_point_search_city_and_address_item, this);
        // The row is fixed at 40dp tall and full width, with LinearLayout params so it can sit in
        // a LinearLayout parent.
        int height = DensityUtil.dip2px(getContext(), 40.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        setLayoutParams(layoutParams);

        cityAddressLayout = findViewById(R.id.way_point_city_address_liner_layout);
        // The bottom divider is drawn only for editable rows, and the inner layout also skips it
        // for type 2.
        cityAddressLayout.setDrawLine(dataPair.isEnableEdit);
        cityAddressLayout.setAddressType(dataPair.addressType);

        addressTypeIcon = findViewById(R.id.way_point_search_address_item_image_view);
        dividerLine = findViewById(R.id.way_point_view_divider_line);
        selectCityText = findViewById(R.id.way_point_text_select_city);
        cityDropIcon = findViewById(R.id.way_point_city_drop_view);
        cityEditText = findViewById(R.id.way_point_edit_search_city);
        addressEditText = findViewById(R.id.way_point_edit_search_address);
        if (dataPair.rpcCity != null) {
            setCityViewEditText(dataPair.rpcCity.name);
        }
        // The watcher is attached before the initial display name is set, but itemListener is
        // still null during construction, so that first setText reaches no listener.
        addressEditText.addTextChangedListener(addressTextWatcher);
        cityEditText.addTextChangedListener(cityTextWatcher);
        if (dataPair.rpcPoi != null && dataPair.rpcPoi.hasBaseInfo()) {
            addressEditText.setText(dataPair.rpcPoi.base_info.displayname);
        }

        // Editable state is applied before the icon because setImageInView picks the type 5 icon
        // from the same isEnableEdit flag.
        setAddressEditable(dataPair.isEnableEdit);
        setImageInView(dataPair);
        addressTypeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 5 is a way point, its icon removes the item
                if (dataPair.addressType == 5) {
                    AddressTrack.trackWaypointDelete();
                    // The row detaches from its parent first and notifies afterwards, so the
                    // listener gets an item that no longer has a parent.
                    ViewGroup viewGroup = (ViewGroup) WayPointCityAndAddressContainer.this.getParent();
                    viewGroup.removeView(WayPointCityAndAddressContainer.this);
                    if (itemListener != null) {
                        itemListener.onAddressRemoved(WayPointCityAndAddressContainer.this);
                    }
                }
            }
        });
    }

    /**
     * Read-only rows hide the drop icon, block focus on the address box and grey both texts;
     * editable rows make the city label open the city edit box.
     */
    private void setAddressEditable(boolean enable) {
        if (!enable) {
            cityDropIcon.setVisibility(GONE);
            addressEditText.setFocusable(false);
            addressEditText.setTextColor(getResources().getColor(R.color.way_point_text_disable_color));
            selectCityText.setTextColor(getResources().getColor(R.color.way_point_text_disable_color));
            // A city with cityId below zero is treated like no city, so for example cityId -1
            // hides both the divider and the city label.
            if (dataPair.rpcCity == null || (dataPair.rpcCity != null && dataPair.rpcCity.cityId < 0)) {
                dividerLine.setVisibility(GONE);
                selectCityText.setVisibility(GONE);
            }
        } else {
            addressEditText.setFocusable(true);
            // The listener is attached only here, so read-only rows never switch to the city edit
            // box from a tap.
            selectCityText.setOnClickListener(selectCityClickListener);
        }
    }

    private OnClickListener selectCityClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showCityEdit();
        }
    };

    public void setChangeModeListener(OnModeChangeListener listener) {
        modeListener = listener;
    }

    public void setCityandAddressItemListener(OnCityAddressItemListener listener) {
        itemListener = listener;
    }

    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports only while notifyAddressChange is true and then re-arms it, so
            // setAddressText(..., false) mutes just the one change it causes.
            if (itemListener != null && notifyAddressChange) {
                itemListener.onAddressEdited(s, WayPointCityAndAddressContainer.this);
            }
            notifyAddressChange = true;
        }
    };
    private TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same pattern as the address watcher, using notifyCityChange.
            if (itemListener != null && notifyCityChange) {
                itemListener.onCityEdited(s, WayPointCityAndAddressContainer.this);
            }
            notifyCityChange = true;
        }
    };

    /**
     * Swaps the city label and drop icon for the city edit box and focuses it; unlike
     * showCityEditIfAllowed it ignores showSelectCity.
     */
    public void showCityEdit() {
        if (selectCityText != null) {
            selectCityText.setVisibility(GONE);
            cityDropIcon.setVisibility(GONE);
        }
        if (cityEditText != null) {
            cityEditText.setVisibility(VISIBLE);
            cityEditText.requestFocus();
        }
    }

    /**
     * Reverse of showCityEdit: shows the label and drop icon again and hides the edit box,
     * whatever showSelectCity is.
     */
    public void showCityText() {
        if (selectCityText != null) {
            selectCityText.setVisibility(VISIBLE);
            cityDropIcon.setVisibility(VISIBLE);
        }
        if (cityEditText != null) {
            cityEditText.setVisibility(GONE);
        }
    }

    /**
     * Shows the POI's display name without notifying the listener and moves the cursor to the end;
     * a null POI or one without base info empties the address box, also silently.
     */
    public void setRpcPoi(RpcPoi rpcpoi) {
        PoiLog.debug(TAG, "setRpcPoi--rpcpoi==" + (rpcpoi != null ? rpcpoi : "poi is empty"));
        dataPair.rpcPoi = rpcpoi;
        if (rpcpoi != null && rpcpoi.base_info != null) {
            setAddressText(rpcpoi.base_info.displayname, false);
            addressEditText.setSelection(addressEditText.getText().length());
            // Passing false stops setRpcCity from calling setRpcPoi(null), which would wipe the
            // POI that was just stored.
            setRpcCity(AddressUtil.poiInfoToCity(rpcpoi.base_info), false);
        } else {
            setAddressText("", false);
        }
    }

    public void setAddressSourceType(String sourceType) {
        if (dataPair != null) {
            dataPair.sourceType = sourceType;
        }
    }

    /**
     * Null cities, and cities AddressUtil.isSameCity matches with the current one, change nothing;
     * otherwise the label and data are updated and the row goes back to label mode.
     */
    public void setRpcCity(RpcCity city, boolean callChangePoi) {
        PoiLog.debug(TAG, "setRpcCity--rpcCity==" + (city != null ? city : "city is empty"));
        if (city != null) {
            if (!AddressUtil.isSameCity(city, dataPair.rpcCity)) {
                setCityViewEditText(city.name);
                dataPair.rpcCity = city;
                showCityText();
                // With callChangePoi true, a new city clears the POI and silently empties the
                // address box through setRpcPoi(null).
                if (callChangePoi) {
                    setRpcPoi(null);
                }
            }
        }
    }

    /**
     * The flag is read by addressTextWatcher on the change that setText triggers and is then reset
     * to true.
     */
    public void setAddressText(String address, boolean notify) {
        notifyAddressChange = notify;
        addressEditText.setText(address);
    }

    public void onShown() {
    }

    public void onRemoved() {
    }

    /**
     * Focuses the address box and selects all its text, so the next keystroke replaces it.
     */
    public void selectAddressText() {
        addressEditText.requestFocus();
        Editable text = addressEditText.getText();
        Selection.selectAll(text);
    }

    public void showKeyboard() {
        // The keyboard request for the address box runs 100 ms after the call, through this view's
        // own message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) SystemServiceUtils.getSystemService(getContext(),
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(addressEditText, 0);
            }
        }, 100);
    }

    /**
     * The name goes through AddressUtil.trimCityName and then onto the city label, not into the
     * city edit box.
     */
    public void setCityViewEditText(String cityDisplayName) {
        String content = AddressUtil.trimCityName(getContext(), cityDisplayName);
        selectCityText.setText(content);
    }

    /** Searches the address box's text again, as if it had just been typed. */
    public void refreshSearch() {
        // Skips notifyAddressChange, so it reports even right after a silent setAddressText.
        if (itemListener != null) {
            itemListener.onAddressEdited(addressEditText.getText(), this);
        }
    }

    public void focusAddressEdit() {
        addressEditText.requestFocus();
    }
    /**
     * Type 1 gets the green dot and the from hint, type 2 the orange dot and the to hint, type 5
     * the to hint with a delete icon when editable or a blue dot when not, and any other type only
     * the green dot.
     */
    private void setImageInView(WayPointDataPair dataPair) {
        switch (dataPair.addressType) {
            case 1:
                addressTypeIcon.setImageResource(R.drawable.poi_select_report_green_dot);
                addressEditText.setHint(getResources().getText(R.string.base_one_address_from));
                break;
            case 2:
                addressEditText.setHint(getResources().getText(R.string.base_one_address_to));
                addressTypeIcon.setImageResource(R.drawable.poi_select_report_orange_dot);
                break;
            case 5:
                addressEditText.setHint(getResources().getText(R.string.base_one_address_to));
                if (dataPair.isEnableEdit) {
                    addressTypeIcon.setImageResource(R.drawable.way_point_delete);
                } else {
                    addressTypeIcon.setImageResource(R.drawable.poi_select_report_blue_dot);
                }
                break;
            default:
                addressTypeIcon.setImageResource(R.drawable.poi_select_report_green_dot);
                break;
        }
    }

    /**
     * Swaps in waypoint-mode hints; for type 5 the row's index in its parent is appended, so the
     * third child gets 2 and a detached row gets -1, and other types keep their hint.
     */
    public void updateAddressHint() {
        switch (dataPair.addressType) {
            case 1:
                addressEditText.setHint(getResources().getText(R.string.poi_one_address_way_point_start_hint));
                break;
            case 2:
                addressEditText.setHint(getResources().getText(R.string.poi_one_address_way_point_end_hint));
                break;
            case 5:
                String pre = getResources().getString(R.string.poi_one_address_way_point_hint);
                String index = getIndexFromParent() + "";
                addressEditText.setHint(pre + index);
                break;
            default:
        }
    }


    /**
     * Returns -1 when the row has no parent.
     */
    private int getIndexFromParent() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            return viewGroup.indexOfChild(this);
        }
        return -1;
    }

    public interface OnModeChangeListener {
        void onCityEditMode();

        void onCityTextMode();
    }

    /**
     * Callbacks a row sends to its owner: city text changes, address text changes from typing,
     * refreshSearch or a notifying setAddressText, and the removal of a type 5 row after it has
     * left its parent.
     */
    public interface OnCityAddressItemListener {
        void onCityEdited(Editable editable, WayPointCityAndAddressContainer item);

        void onAddressEdited(Editable editable, WayPointCityAndAddressContainer item);

        void onAddressRemoved(WayPointCityAndAddressContainer item);
    }

    public EditText getSearchCityEditTextErasable() {
        return cityEditText;
    }

    public WayPointEditTextErasable getSearchAddressEditTextErasable() {
        return addressEditText;
    }

    public int getAddressType() {
        return dataPair.addressType;
    }

    /**
     * Does nothing when showSelectCity is false.
     */
    public void showCityTextIfAllowed() {
        if (showSelectCity) {
            selectCityText.setVisibility(VISIBLE);
            cityDropIcon.setVisibility(VISIBLE);
            cityEditText.setVisibility(GONE);
        }
    }

    /**
     * Unlike showCityEdit, it leaves the drop icon as it is and does not request focus.
     */
    public void showCityEditIfAllowed() {
        if (showSelectCity) {
            selectCityText.setVisibility(GONE);
            cityEditText.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the POI's base info if there is one, and otherwise builds one from the current city
     * with AddressUtil.cityToPoiInfo, so each call reflects the latest dataPair.
     */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (dataPair.rpcPoi != null && dataPair.rpcPoi.hasBaseInfo()) {
            searchTargetAddress = dataPair.rpcPoi.base_info;
        } else {
            searchTargetAddress = AddressUtil.cityToPoiInfo(dataPair.rpcCity, getContext());
        }
        return searchTargetAddress;
    }
}
