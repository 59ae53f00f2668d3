/*
 * Builds one row that pairs a city picker with an erasable address input, and keeps the chosen
 * city, POI and source type in a shared SolmeLioPointPair that each constructor creates before
 * inflating the layout. The city picker is a label with a drop arrow, and it can be swapped for a
 * city EditText. Setters for city and POI update the pair and then mirror it into the text fields.
 * canSearchAddress is true only when both a city and a valid pair are present. A SolmeLioParam,
 * passed to the constructor or to bindSelectParam, decides whether the city views appear. Text
 * watchers must first be stored through addAddressTextWatcher or addCityTextWatcher before
 * setSearchAddressTextWatcher or setSearchCityTextWatcher can toggle them.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

public class DepartureConfirmCityAndAddressItem extends RelativeLayout {

    public static final String TAG = "PoiSearchCityAddresItem";


    /**
     * Copied into pointPair.addressType by the param constructor and by bindSelectParam.
     */
    public int addressType = 0;
    public RpcCity currentCity = null;
    /**
     * Replaced on every getSearchTargetAddress call, either by the POI's base info or by one built
     * from the current city.
     */
    public RpcPoiBaseInfo targetAddress = new RpcPoiBaseInfo();//当前选择的targetAddress

    public ImageView startTagImageView = null;
    public TextView selectCityTextView = null;
    public ImageView cityDropView = null;
    public EditText searchCityEditText = null;
    public View dividerLine = null;
    public SolmeLioEditTextErasable searchAddressEditText = null;
    public ChangeModeListener changeModeListener = null;
    public SolmeLioParam selectParam = null;
    public boolean isAddressEnabeEdit = true;

    /**
     * Kept so setSearchAddressTextWatcher can detach and reattach this same instance.
     */
    public TextWatcher addressTextWatcher = null;
    public TextWatcher cityTextWatcher = null;

    public SolmeLioPointPair pointPair = null;
    public boolean showCity = true;// 城市是否要显示出来的控制项
    public boolean canSelectCity = true; //城市是否可以被选择
    public PoiAddressItemBgView bgView = null;

    public View addressLinerLayout = null;
    @ColorInt
    public int defaultBgColor = getResources().getColor(R.color.poi_address_item_default_bg);
    @ColorInt
    public int focusBgColor = getResources().getColor(R.color.poi_address_item_focus_bg);

    public DepartureConfirmCityAndAddressItem(Context context) {
        super(context);
        pointPair = new SolmeLioPointPair();//connot be null
        initView();
    }

    public DepartureConfirmCityAndAddressItem(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        pointPair = new SolmeLioPointPair();//connot be null
        initView();
    }

    public DepartureConfirmCityAndAddressItem(Context context, int addressType, SolmeLioParam selectParam) {
        super(context);
        this.addressType = addressType;
        this.selectParam = selectParam;
        // selectParam must be non-null. initView does not hide the city views, so showCity false
        // only takes effect later, through showCitySelect or showCityEditText.
        showCity = selectParam.showSelectCity;
        canSelectCity = selectParam.canSelectCity;
        pointPair = new SolmeLioPointPair();//connot be null
        pointPair.addressType = addressType;

        // The row is 36dp high with 4dp top and bottom margins. LinearLayout params only take
        // effect when the parent is a LinearLayout.
        int defaultHeight = AddressUtil.dpToPx(getContext(), 36);
        int topAndBottym = AddressUtil.dpToPx(getContext(), 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight);
        layoutParams.setMargins(0, topAndBottym, 0, topAndBottym);
        setLayoutParams(layoutParams);
        // Lets child views draw outside this row's bounds.
        setClipChildren(false);
        initView();
    }

    /**
     * @description 初始化控件
     */
    public final void initView() {
        // The layout is inflated straight into this view, and each child is then looked up by id.
        // cityClickListener is already set, because field initializers ran before the constructor
        // called initView.
        LayoutInflater.from(getContext()).inflate(R.layout.departure_search_city_and_address_item, this);
        addressLinerLayout = findViewById(R.id.departure_city_address_liner_layout);
        startTagImageView = (ImageView) findViewById(R.id.search_address_item_image_view);
        selectCityTextView = (TextView) findViewById(R.id.poi_select_text_select_city);
        selectCityTextView.setOnClickListener(cityClickListener);
        cityDropView = (ImageView) findViewById(R.id.way_point_city_drop_view);
        dividerLine = findViewById(R.id.view_divider_line);
        searchCityEditText = (EditText) findViewById(R.id.poi_select_edit_search_city);
        searchAddressEditText = (SolmeLioEditTextErasable) findViewById(R.id.poi_select_edit_search_address);
        // Must follow the lookups, because it writes to startTagImageView and
        // searchAddressEditText.
        updateStartTagAndHint();

        // The layout's background must be a LayerDrawable, or this cast throws ClassCastException.
        // The first layer's insets are then set to zero.
        LayerDrawable layerDrawable = (LayerDrawable) addressLinerLayout.getBackground();
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
    }

    /**
     * A non-null city that is new, or whose cityId differs, clears the POI and the address text.
     * For example, going from cityId 1 to 2 clears them, while passing cityId 1 again only
     * refreshes the label. A null city clears currentCity and the pair's city but leaves the label
     * and the POI as they were.
     */
    public void setRpcCity(RpcCity rpcCity) {
        if (rpcCity != null) {
            if ((currentCity == null) ||
                    (currentCity != null && currentCity.cityId != rpcCity.cityId)) {
                currentCity = rpcCity;
                pointPair.rpcPoi = null;
                // 清除当前的address
                searchAddressEditText.setText("");
            }
            currentCity = rpcCity;
            setCityName(rpcCity.name);
        }
        currentCity = rpcCity;
        pointPair.rpcCity = rpcCity;
    }

    /**
     * Empties the label and shows the trimmed current city name as its hint, or the default name
     * when no city is set.
     */
    public void resetCityText() {
        selectCityTextView.setText(null);
        String cityName = currentCity != null ? AddressUtil.trimCityName(getContext(), currentCity.name) : getResources().getString(R.string.poi_one_address_select_city_default_name);
        selectCityTextView.setHint(cityName);
    }

    public final void setCityName(String cityName) {
        selectCityTextView.setText(AddressUtil.trimCityName(getContext(), cityName));
    }

    public void hideCityViews() {
        selectCityTextView.setVisibility(View.GONE);
        cityDropView.setVisibility(View.GONE);
        searchCityEditText.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
    }

    /**
     * Leaves the divider untouched and does not call changeModeListener.
     */
    public void showCitySelect() {
        if (showCity) {
            selectCityTextView.setVisibility(View.VISIBLE);
            cityDropView.setVisibility(View.VISIBLE);
            searchCityEditText.setVisibility(View.GONE);
        }
    }

    public void showCityEditText() {
        if (showCity) {
            selectCityTextView.setVisibility(View.GONE);
            searchCityEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the address text and sets the given hint, falling back to the destination hint string
     * when the hint is null or empty.
     */
    public void setAddressTextViewDisable(String hint) {
        hint = TextUtils.isEmpty(hint) ? getResources().getString(R.string.poi_one_address_select_destination_location_address) : hint;
        searchAddressEditText.setText(null);
        searchAddressEditText.setHint(hint);
    }

    public TextView getTextSeclectCityView() {
        return selectCityTextView;
    }

    public SolmeLioEditTextErasable getSearchAddressEditTextErasable() {
        return searchAddressEditText;
    }

    public EditText getSearchCityEditTextErasable() {
        return searchCityEditText;
    }

    public int getAddressType() {
        return addressType;
    }

    public OnClickListener cityClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            showCitySearch();
        }
    };

    /**
     * Hides the city views when showCity is false but never shows them again when it is true. The
     * hint and start icon are refreshed afterwards.
     */
    public void bindSelectParam(SolmeLioParam param) {
        selectParam = param;
        showCity = param.showSelectCity;
        canSelectCity = param.canSelectCity;
        if (!showCity) {
            hideCityViews();
        }
        addressType = param.addressType;// 更新属性
        pointPair.addressType = addressType;
        updateStartTagAndHint();
    }

    public final void updateStartTagAndHint() {
        startTagImageView.setImageResource(R.drawable.poi_one_address_start_tag);
        searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_from));
    }

    public void setAddressViewEditText(String strAddress) {
        searchAddressEditText.setText(strAddress);
    }

    public void setAddressViewEditTextHint(String strAddress) {
        searchAddressEditText.setHint(strAddress);
    }

    /**
     * Removing before adding means repeated calls with true attach the watcher only once.
     */
    public void setSearchCityTextWatcher(boolean add) {
        if (add) {
            searchCityEditText.removeTextChangedListener(cityTextWatcher);
            searchCityEditText.addTextChangedListener(cityTextWatcher);
        } else {
            searchCityEditText.removeTextChangedListener(cityTextWatcher);
        }
    }

    public void setSearchAddressTextWatcher(boolean add) {
        if (add) {
            searchAddressEditText.removeTextChangedListener(addressTextWatcher);
            searchAddressEditText.addTextChangedListener(addressTextWatcher);
        } else {
            searchAddressEditText.removeTextChangedListener(addressTextWatcher);
        }
    }

    /**
     * Stores the watcher for later toggling and attaches it at once only when isAdded is true.
     */
    public void addAddressTextWatcher(TextWatcher textWatcher, boolean isAdded) {
        this.addressTextWatcher = textWatcher;
        if (isAdded) {
            searchAddressEditText.addTextChangedListener(textWatcher);
        }
    }

    public void addCityTextWatcher(TextWatcher textWatcher, boolean isAdded) {
        this.cityTextWatcher = textWatcher;
        if (isAdded) {
            searchCityEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Each view is null-checked. Focus moves to the city EditText, and then the listener's
     * onCityEditShown is called.
     */
    public void showCitySearch() {
        if (selectCityTextView != null) {
            selectCityTextView.setVisibility(View.GONE);
        }
        if (cityDropView != null) {
            cityDropView.setVisibility(View.GONE);
        }
        if (searchCityEditText != null) {
            searchCityEditText.setVisibility(View.VISIBLE);
            searchCityEditText.requestFocus();
        }
        if (changeModeListener != null) {
            changeModeListener.onCityEditShown();
        }
    }

    /**
     * Toggles the label, the arrow and the divider, but never the city EditText.
     */
    public void setCityViewVisible(boolean isVisible) {
        if (isVisible) {
            selectCityTextView.setVisibility(View.VISIBLE);
            cityDropView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            selectCityTextView.setVisibility(View.GONE);
            cityDropView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    public boolean isCityEmpty() {
        return currentCity == null;//city为null，表示城市未选中
    }

    public boolean isPointPairEmpty() {
        return pointPair == null || !pointPair.isValid();
    }

    /**
     * @description 是否可以搜索地址
     */
    public boolean canSearchAddress() {
        return !isCityEmpty() && !isPointPairEmpty();
    }

    public void selectAddressText() {
        Selection.selectAll(searchAddressEditText.getText());
    }

    public void requestAddressFocus() {
        searchAddressEditText.requestFocus();
    }

    /**
     * Restores the address text from the POI's displayname, or empties it when there is no POI or
     * base info.
     */
    public void resetAddressText() {
        if (getRpcPoi() != null && getRpcPoi().base_info != null) {
            String address = getRpcPoi().base_info.displayname;
            searchAddressEditText.setText(address);
        } else {
            searchAddressEditText.setText("");
        }
    }

    /**
     * The reassignment writes back the same value, so the shared pair itself is returned. Callers
     * that change it change this row's state.
     */
    public SolmeLioPointPair getSolmeLioPointPairValue() {
        pointPair.rpcPoi = getRpcPoi();
        return pointPair;
    }

    /**
     * Copies only the POI and source type, leaving the city and address type as they were. A null
     * argument throws.
     */
    public void setSolmeLioPointPairValue(SolmeLioPointPair solmeLioPointPairValue) {
        pointPair.rpcPoi = solmeLioPointPairValue.rpcPoi;
        pointPair.sourceType = solmeLioPointPairValue.sourceType;
        setRpcPoi(solmeLioPointPairValue.rpcPoi);
    }

    public void setPoiAndSourceType(RpcPoi poi, int sourceType) {
        setRpcPoi(poi);
        pointPair.rpcPoi = poi;
        pointPair.sourceType = sourceType;
    }

    /**
     * Updates the text field only and never touches pointPair, so callers set the pair themselves.
     */
    private void setRpcPoi(RpcPoi poi) {
        AddressUtil.log(TAG, "setRpcPoi");
        if (poi != null) {
            RpcPoiBaseInfo baseInfo = poi.base_info;
            if (baseInfo != null) {
                setAddressViewEditText(baseInfo.displayname);
                // Puts the cursor after the displayed name.
                searchAddressEditText.setSelection(searchAddressEditText.getText().length());
                return;
            }
        }
        setAddressViewEditText("");
        //SolmeLioParam中可能带了提示语，如果搜索参数中有，则输入框显示提示语
        if (selectParam != null && !TextUtils.isEmpty(selectParam.searchHint)) {
            setAddressViewEditTextHint(selectParam.searchHint);
        }
    }

    /**
     * @description 更新逆地理的位置信息
     */
    public void updateReverseRpcPoi(RpcPoi poi, int sourceType) {
        AddressUtil.log(TAG, "updateReverseRpcPoi");
        setPoiAndSourceType(poi, sourceType);
        if (poi != null) {
            RpcPoiBaseInfo base_info = poi.base_info;
            if (base_info != null) {
                RpcCity currentCity = AddressUtil.poiInfoToCity(base_info);
                boolean isSameCity = AddressUtil.isSameCity(currentCity, this.currentCity);
                AddressUtil.log(TAG, "updateCityOnly" + "--isCityChanged==" + (!isSameCity));
                if (!isSameCity) {
                    updateCity(currentCity);
                }
            }
        }
    }

    /**
     * @description 更新当前城市
     */
    public void updateCity(RpcCity currentCity) {
        if (currentCity != null) {
            setCityName(currentCity.name);
        } else {
            setCityName(getResources().getString(R.string.poi_one_address_select_city_default_name));
        }
        this.currentCity = currentCity;
        pointPair.rpcCity = currentCity;
    }

    public RpcCity getCurrentRpcCity() {
        return currentCity;
    }

    /**
     * 获取poi对象
     */
    public RpcPoi getRpcPoi() {
        return pointPair.rpcPoi;
    }

    public ImageView getImageView() {
        return startTagImageView;
    }

    /**
     * Prefers a valid POI's base info. Otherwise the target is built from currentCity with
     * AddressUtil.cityToPoiInfo.
     */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (getRpcPoi() != null && getRpcPoi().isValid()) {
            targetAddress = getRpcPoi().base_info;
        } else {
            targetAddress = AddressUtil.cityToPoiInfo(currentCity, getContext());
        }
        return targetAddress;
    }

    public View getAddressLinerLayout() {
        return addressLinerLayout;
    }

    /**
     * The field stays enabled and so can still be clicked. setAddressEditViewEnableEditAndClick
     * also changes the enabled state.
     */
    public void setAddressEditViewEnableEdit(boolean enableEdit) {
        isAddressEnabeEdit = enableEdit;
        searchAddressEditText.setCursorVisible(enableEdit);
        searchAddressEditText.setFocusable(enableEdit);
        searchAddressEditText.setFocusableInTouchMode(enableEdit);
    }

    public void setAddressEditViewEnableEditAndClick(boolean enableEditAndClick) {
        setAddressEditViewEnableEdit(enableEditAndClick);
        searchAddressEditText.setEnabled(enableEditAndClick);
    }

    public void setChangeModeListener(ChangeModeListener changeModeListener) {
        this.changeModeListener = changeModeListener;
    }

    /**
     * Of these two callbacks, only onCityEditShown is called in this class, from showCitySearch.
     */
    public interface ChangeModeListener {
        void onCitySelectShown();

        void onCityEditShown();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setCityDropViewVisible(int visible) {
        cityDropView.setVisibility(visible);
    }

    public View getDividerLine() {
        return dividerLine;
    }

    /**
     * Nothing in this class assigns bgView, so it returns whatever a caller put in the public
     * field.
     */
    public PoiAddressItemBgView getBgView() {
        return bgView;
    }


}
