/*
 * A destination search row with a tappable city label, a drop arrow and a divider, which can
 * switch to a city edit field, and an address edit field. The chosen point lives in the shared
 * pointPair. Its rpcPoi, sourceType and rpcCity are written by the setters and read back through
 * getSolmeLioPointPairValue and getSearchTargetAddress. Both constructors call initViews, which
 * must run before anything touches the child views. Text watchers are stored first, then attached
 * at once or later through setSearchAddressTextWatcher. A tap on the city label opens city editing
 * and notifies ChangeModeListener.
 */
package com.sdk.address.address.confirm.destination.widget;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class DestinationConfirmCityAndAddressItem extends RelativeLayout {
    public static final String LOG_TAG = "PoiSearchCityAddresItem";
    /**
     * Current city; null means no city is chosen, which isCityNull reports and
     * getSearchTargetAddress passes on to cityToPoiInfo.
     */
    public RpcCity rpcCity = null;
    /**
     * Replaced on every getSearchTargetAddress call, so it only reflects the latest call.
     */
    public RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();

    public ImageView addressImageView = null;

    public TextView cityTextView = null;
    public ImageView cityDropView = null;
    public EditText cityEditText = null;
    public View dividerLine = null;
    public SolmeLioEditTextErasable addressEditText = null;

    public ChangeModeListener changeModeListener = null;

    public SolmeLioParam selectParam = null;
    /**
     * Records the last value given to setAddressEditViewEnableEdit.
     */
    public boolean isAddressEnabeEdit = true;
    /**
     * Kept so setSearchAddressTextWatcher can remove and re-add this same instance.
     */
    public TextWatcher addressTextWatcher = null;
    public TextWatcher cityTextWatcher = null;

    /**
     * Holds the poi, source type and city that describe this row's selection; the setters below
     * write into its fields rather than replacing it.
     */
    public SolmeLioPointPair pointPair = new SolmeLioPointPair();
    /**
     * Copied from selectParam. When false, openCityEdit and closeCityEdit do nothing.
     */
    public boolean showSelectCity = true;
    public boolean canSelectCity = true;

    /**
     * Tapping the city label switches the row into city edit mode.
     */
    public OnClickListener cityClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            enterCityEditMode();
        }
    };

    public DestinationConfirmCityAndAddressItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DestinationConfirmCityAndAddressItem(Context context) {
        super(context);
        initViews();
    }

    /**
     * Only updates the address text, not pointPair, and puts the cursor at the end; a null poi or
     * null base_info clears the text.
     */
    private void setRpcPoi(RpcPoi poi) {
        AddressUtil.log(LOG_TAG, "setRpcPoi");
        if (poi != null && poi.base_info != null) {
            setAddressViewEditText(poi.base_info.displayname);
            addressEditText.setSelection(addressEditText.getText().length());
            return;
        }
        setAddressViewEditText("");
    }

    public RpcCity getCurrentRpcCity() {
        return rpcCity;
    }

    /**
     * Returns the live holder, so changes the caller makes to it affect this row.
     */
    public SolmeLioPointPair getSolmeLioPointPairValue() {
        pointPair.rpcPoi = this.getRpcPoi();
        return pointPair;
    }

    public RpcPoi getRpcPoi() {
        return pointPair.rpcPoi;
    }

    public SolmeLioEditTextErasable getSearchAddressEditTextErasable() {
        return addressEditText;
    }

    public EditText getSearchCityEditTextErasable() {
        return cityEditText;
    }

    /**
     * Uses the poi's base_info when a poi is set and isBaseInfoValid holds. Otherwise it builds
     * the info from rpcCity, so a row with a city but no poi still yields a target.
     */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (this.getRpcPoi() == null || !this.getRpcPoi().isBaseInfoValid()) {
            searchTargetAddress = AddressUtil.cityToPoiInfo(rpcCity, getContext());
        } else {
            searchTargetAddress = this.getRpcPoi().base_info;
        }
        return searchTargetAddress;
    }

    public TextView getTextSeclectCityView() {
        return cityTextView;
    }

    /**
     * Copies the poi and source type but not the city. The text shown comes from address, not from
     * the poi's displayname; an empty or null address clears the field.
     */
    public void applyPointPair(SolmeLioPointPair point, String address) {
        this.pointPair.rpcPoi = point.rpcPoi;
        this.pointPair.sourceType = point.sourceType;
        if (!TextUtils.isEmpty(address)) {
            setAddressViewEditText(address);
            addressEditText.setSelection(address.length());
        } else {
            setAddressViewEditText("");
        }
    }

    /**
     * A null city shows the default label string, and rpcCity and the pair's city still become
     * null.
     */
    public void setCityName(RpcCity city) {
        if (city != null) {
            setCityText(city.name);
        } else {
            setCityText(getResources().getString(R.string.poi_one_address_select_city_default_name));
        }
        rpcCity = city;
        this.pointPair.rpcCity = city;
    }

    public boolean isPointPairInvalid() {
        return this.pointPair == null || !this.pointPair.isValid();
    }

    public void hideCityViews() {
        cityTextView.setVisibility(GONE);
        cityDropView.setVisibility(GONE);
        cityEditText.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
    }

    /**
     * Inflates the layout into this view; every later view lookup depends on these ids existing in
     * that layout.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.destination_search_city_and_address_item, this);
        addressImageView = findViewById(R.id.search_address_item_image_view);

        cityTextView = findViewById(R.id.poi_select_text_select_city);
        cityTextView.setOnClickListener(cityClickListener);

        cityDropView = findViewById(R.id.way_point_city_drop_view);
        dividerLine = findViewById(R.id.view_divider_line);
        cityEditText = findViewById(R.id.poi_select_edit_search_city);
        addressEditText = findViewById(R.id.poi_select_edit_search_address);
    }

    public void openCityEdit() {
        if (showSelectCity) {
            cityTextView.setVisibility(GONE);
            cityEditText.setVisibility(VISIBLE);
        }
    }

    /**
     * param must be non-null. Passing showSelectCity false hides the city views, but passing true
     * later does not show them again.
     */
    public void setSelectParam(SolmeLioParam param) {
        this.selectParam = param;
        this.showSelectCity = selectParam.showSelectCity;
        this.canSelectCity = selectParam.canSelectCity;
        if (!showSelectCity) {
            hideCityViews();
        }
    }

    /**
     * Hides the label and arrow and focuses the city field, then notifies the listener. The null
     * checks let this run even if the views were not found.
     */
    public void enterCityEditMode() {
        if (cityTextView != null) {
            cityTextView.setVisibility(GONE);
        }
        if (cityDropView != null) {
            cityDropView.setVisibility(GONE);
        }
        if (cityEditText != null) {
            cityEditText.setVisibility(VISIBLE);
            cityEditText.requestFocus();
        }

        if (changeModeListener != null) {
            changeModeListener.onCityEditOpened();
        }
    }

    /**
     * With now false the watcher is only stored, to be attached later through
     * setSearchAddressTextWatcher(true).
     */
    public void setAddressTextWatcher(TextWatcher textWatcher, boolean now) {
        this.addressTextWatcher = textWatcher;
        if (now) {
            addressEditText.addTextChangedListener(textWatcher);
        }
    }

    public boolean isCityNull() {
        return rpcCity == null;
    }

    /**
     * Sets the text first through setRpcPoi, then records the poi and source in pointPair.
     */
    public void setPoiWithSource(RpcPoi rpcPoi, int sourceType) {
        setRpcPoi(rpcPoi);
        this.pointPair.rpcPoi = rpcPoi;
        this.pointPair.sourceType = sourceType;
    }

    public void refreshAddressText() {
        if (getRpcPoi() != null && getRpcPoi().base_info != null) {
            addressEditText.setText(getRpcPoi().base_info.displayname);
        } else {
            addressEditText.setText("");
        }
    }

    public final void setCityText(String cityName) {
        cityTextView.setText(AddressUtil.trimCityName(getContext(), cityName));
    }

    public void selectAllAddressText() {
        Selection.selectAll(addressEditText.getText());
    }

    /**
     * The pair is updated even for a null poi. The city changes only when the one derived from
     * base_info differs from rpcCity. For example, a reverse poi in the current city leaves the
     * city label untouched.
     */
    public void updateFromReversePoi(RpcPoi rpcPoi, int sourceType) {
        AddressUtil.log(LOG_TAG, "updateReverseRpcPoi");
        this.setPoiWithSource(rpcPoi, sourceType);
        RpcCity city = null;
        if (rpcPoi != null && rpcPoi.base_info != null) {
            city = AddressUtil.poiInfoToCity(rpcPoi.base_info);
            boolean isSamcity = AddressUtil.isSameCity(city, rpcCity);
            AddressUtil.log(LOG_TAG, "updateCityOnly--isCityChanged==" + !isSamcity);
            if (!isSamcity) {
                this.setCityName(city);
            }
        }
    }

    /**
     * Shows the label and arrow again and hides the edit field; the divider keeps whatever
     * visibility it had.
     */
    public void closeCityEdit() {
        if (showSelectCity) {
            cityTextView.setVisibility(VISIBLE);
            cityDropView.setVisibility(VISIBLE);
            cityEditText.setVisibility(GONE);
        }
    }

    public void requestAddressFocus() {
        addressEditText.requestFocus();
    }

    public void setCityTextWatcher(TextWatcher textWatcher, boolean now) {
        this.cityTextWatcher = textWatcher;
        if (now) {
            cityEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Controls cursor and focus only. The view stays enabled, so it still receives clicks; the
     * method below also calls setEnabled.
     */
    public void setAddressEditViewEnableEdit(boolean enableEdit) {
        isAddressEnabeEdit = enableEdit;
        addressEditText.setCursorVisible(enableEdit);
        addressEditText.setFocusable(enableEdit);
        addressEditText.setFocusableInTouchMode(enableEdit);
    }

    public void setAddressEditViewEnableEditAndClick(boolean enableEdit) {
        this.setAddressEditViewEnableEdit(enableEdit);
        addressEditText.setEnabled(enableEdit);
    }

    public void setAddressViewEditText(String address) {
        addressEditText.setText(address);
    }

    public void setChangeModeListener(ChangeModeListener listener) {
        this.changeModeListener = listener;
    }

    public void setCityDropViewVisible(int visibility) {
        cityDropView.setVisibility(visibility);
    }

    public void setCityViewVisible(boolean isviewVisible) {
        int visible = isviewVisible ? VISIBLE : GONE;
        cityTextView.setVisibility(visible);
        cityDropView.setVisibility(visible);
        dividerLine.setVisibility(visible);
    }

    public void setSolmeLioPointPairValue(SolmeLioPointPair point) {
        this.pointPair.rpcPoi = point.rpcPoi;
        this.pointPair.sourceType = point.sourceType;
        setRpcPoi(point.rpcPoi);
    }

    /**
     * Tracing the cases: current cityId 1 and new cityId 2 clears the poi and the address text,
     * then shows the new name. The same cityId keeps the poi and text and only refreshes the
     * label. A null argument leaves the label as is but sets rpcCity and the pair's city to null.
     */
    public void setRpcCity(RpcCity rpcCity) {
        // a different city invalidates the selected address
        if (rpcCity != null && (this.rpcCity == null || this.rpcCity.cityId != rpcCity.cityId)) {
            this.rpcCity = rpcCity;
            this.pointPair.rpcPoi = null;
            addressEditText.setText("");
        }

        if (rpcCity != null) {
            this.rpcCity = rpcCity;
            setCityText(rpcCity.name);
        }
        this.rpcCity = rpcCity;
        this.pointPair.rpcCity = rpcCity;
    }

    /**
     * Removing before adding keeps repeated calls with on true from registering the watcher twice.
     */
    public void setSearchAddressTextWatcher(boolean on) {
        if (on) {
            addressEditText.removeTextChangedListener(addressTextWatcher);
            addressEditText.addTextChangedListener(addressTextWatcher);
        } else {
            addressEditText.removeTextChangedListener(addressTextWatcher);
        }
    }

    /**
     * Callbacks for switches between city editing and address display; this class only calls
     * onCityEditOpened.
     */
    public interface ChangeModeListener {
        void onCityEditOpened();

        void onCityEditClosed();
    }
}
