/*
 * Builds one search row that pairs a city picker (a label that can switch to a city editor) with
 * an address input, driven by a cloned SolmeLioParam. Construction inflates the layout, seeds the
 * city from the first initial address found (search target, then end point for address type 2,
 * then start point), puts any query text in the address field, attaches the two text watchers, and
 * then sets the icon, hint and cursor for the address type. Both watchers forward edits to one
 * CityAndAddressItemListener, but programmatic text set through setAddressText with false is not
 * forwarded. setRpcPoi and setRpcCity keep rpcPoi, rpcCity and the visible texts in step, and
 * getSearchTargetAddress builds the result from them.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.os.Build;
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

import androidx.annotation.DrawableRes;

import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.TextUtil;
import com.peltelin.driver.util.SystemUtil;
import com.sdk.address.R;
import com.didi.sdk.util.DensityUtil;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.address.util.AddressUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import df0.PoiLog;

import java.lang.reflect.Field;

/**
 * The layout params applied in initViews are LinearLayout params, so this row is built to sit in a
 * LinearLayout parent.
 */
public class SolmeLioCityAndAddressContainer  extends RelativeLayout {
    public static final String TAG = "SolmeLioCity-AddressContainer";

    /**
     * Filled by findViewById in initViews, which the constructor calls, so the view fields are
     * only null before that point.
     */
    public ImageView addressImageView = null;

    public TextView cityTextView = null;

    public ImageView cityDropView = null;
    public EditText searchCityEditText = null;
    public View dividerLine = null;
    private SolmeLioEditTextErasable searchAddressEditText = null;

    /**
     * One-shot gate: setAddressText stores it and the next afterTextChanged reads it, then sets it
     * back to true.
     */
    private boolean addressWatcherEnabled = true;
    /**
     * Checked and then reset to true by cityTextWatcher after each city edit.
     */
    private boolean cityWatcherEnabled = true;

    /**
     * Holds the clone made in the constructor; addressType, hints, query and the city list are all
     * read from it.
     */
    private SolmeLioParam selectParam;
    /**
     * Current city; set in initViews and setRpcCity, and used by getSearchTargetAddress when no
     * valid poi is chosen.
     */
    public RpcCity rpcCity;
    /**
     * Overwritten on every call to getSearchTargetAddress, so it reflects the last call, not live
     * state.
     */
    public RpcPoiBaseInfo targetAddress;
    /**
     * Taken from the param at construction; when false, showCityTextView, showCityEditText and
     * setCitySelectEnable leave the views alone.
     */
    public boolean showSelectCity = true;
    /**
     * Decides whether the drop arrow is shown whenever the city label is shown.
     */
    public boolean citySelectEnabled = true;
    /**
     * Chosen poi; when its base info is valid it takes precedence over rpcCity in
     * getSearchTargetAddress.
     */
    public RpcPoi rpcPoi;

    /**
     * Both callbacks pass the container, so one listener can serve several rows and tell which one
     * changed.
     */
    public interface CityAndAddressItemListener {
        void onCityTextChanged(Editable editable, SolmeLioCityAndAddressContainer container);

        void onAddressTextChanged(Editable editable, SolmeLioCityAndAddressContainer container);
    }

    private CityAndAddressItemListener cityAndAddressItemListener;

    /**
     * selectParam must be non-null, and selectParam is set before initViews because initViews
     * reads it.
     */
    public SolmeLioCityAndAddressContainer(Context context, SolmeLioParam selectParam) {
        super(context);
        this.targetAddress = new RpcPoiBaseInfo();
        this.selectParam = selectParam.clone();
        this.showSelectCity = selectParam.showSelectCity;
        initViews();
    }

    /**
     * Returns -1 while the view is detached; otherwise its position among the parent's children,
     * which the way-point hint appends.
     */
    private int getIndexFromParent() {
        int index = -1;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            index = parent.indexOfChild(this);
        }
        return index;
    }

    /**
     * Precedence example: with no searchTargetAddress, addressType 2 and a valid end point, the
     * end point is used; for addressType 1 the start point is used if valid; otherwise null.
     */
    private RpcPoiBaseInfo getInitAddress() {
        RpcPoiBaseInfo baseInfo = null;
        if (selectParam.searchTargetAddress != null) {
            baseInfo = selectParam.searchTargetAddress;
        } else if (selectParam.addressType == 2 && selectParam.isEndPointValid()) {
            baseInfo = selectParam.endPoiAddressPair.rpcPoi.base_info;
        } else if (selectParam.isStartPointValid()) {
            baseInfo = selectParam.startPoiAddressPair.rpcPoi.base_info;
        }
        return baseInfo;
    }

    public int getAddressType() {
        return selectParam.addressType;
    }

    public SolmeLioEditTextErasable getSearchAddressEditTextErasable() {
        return searchAddressEditText;
    }

    public EditText getSearchCityEditTextErasable() {
        return searchCityEditText;
    }


    /**
     * Posted to the view's queue and run 100 ms later on the UI thread, targeting the address
     * field.
     */
    public void showAddressSoftInput() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchAddressEditText, 0);
            }
        }, 100);
    }

    /**
     * Focus is requested first so the selection applies to the field that takes input.
     */
    public void selectAllAddress(){
        searchAddressEditText.requestFocus();
        Selection.selectAll(searchAddressEditText.getText());
    }

    public void requestAddressFocus() {
        searchAddressEditText.requestFocus();
    }

    /**
     * A null city is ignored, leaving text and rpcCity unchanged; with clearRpcPoi true the poi
     * and the address text are cleared as well.
     */
    public void setRpcCity(RpcCity city, boolean clearRpcPoi) {

        PoiLog.debug(TAG, "setRpcCity--rpcCity==" + (city != null ? city : "city is empty"));

        // The label text is set before the field, then updateCityViews switches from the editor
        // back to the label.
        if (null != city) {
            setCityViewEditText(city.name);
            this.rpcCity = city;
            updateCityViews();
            if (clearRpcPoi) {
                setRpcPoi(null);
            }
        }

    }

    /**
     * Address text is set with the watcher gate off, so these programmatic changes do not reach
     * the listener.
     */
    public void setRpcPoi(RpcPoi rpcPoi) {

        PoiLog.debug(TAG, "setRpcPoi--rpcpoi==" + (rpcPoi != null ? rpcPoi : "poi is empty"));

        this.rpcPoi = rpcPoi;
        if (rpcPoi == null || rpcPoi.base_info == null) {
            setAddressText("", false);
        } else {
            setAddressText(rpcPoi.base_info.displayname, false);
            this.searchAddressEditText.setSelection(searchAddressEditText.getText().length()); //将光标定位到文字结尾
            // clearRpcPoi is false here so setRpcCity does not call back into setRpcPoi(null) and
            // wipe the poi just set.
            setRpcCity(AddressUtil.poiInfoToCity(rpcPoi.base_info), false);
        }
    }

    /**
     * Example: a poi with valid base info returns that base info; with no poi, the city is
     * converted through AddressUtil.cityToPoiInfo.
     */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        if (null != rpcPoi && rpcPoi.isBaseInfoValid()) {
            targetAddress = rpcPoi.base_info;
        } else {
            targetAddress = AddressUtil.cityToPoiInfo(rpcCity, getContext());
        }
        return targetAddress;
    }

    /**
     * The divider is only hidden here when visibility is GONE; other values leave it as it is.
     */
    public void setShowSelectCityViews(int visibility) {
        if (cityTextView != null) {
            cityTextView.setVisibility(visibility);
        }
        if (cityDropView != null) {
            if (visibility == View.VISIBLE && citySelectEnabled) {
                cityDropView.setVisibility(View.VISIBLE);
            } else {
                cityDropView.setVisibility(View.GONE);
            }
        }
        if (visibility == View.GONE && null != dividerLine) {
            dividerLine.setVisibility(visibility);
        }
    }


    public void showCityTextView() {
        if (showSelectCity) {
            cityTextView.setVisibility(View.VISIBLE);
            cityDropView.setVisibility(View.VISIBLE);
            searchCityEditText.setVisibility(View.GONE);
        }
    }

    /**
     * The drop arrow is left as it is; showCityEditAndFocus hides it too.
     */
    public void showCityEditText() {
        if (showSelectCity) {
            cityTextView.setVisibility(View.GONE);
            searchCityEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is stored before setText because setText fires afterTextChanged, which reads it;
     * e.g. setAddressText("", false) skips the listener once, then the gate is true again.
     */
    public void setAddressText(String text, boolean addressWatcherEnabled) {
        this.addressWatcherEnabled = addressWatcherEnabled;
        this.searchAddressEditText.setText(text);
    }

    /**
     * Makes the address field focusable and wires the city label to cityClickListener;
     * setCitySelectEnable can later replace or remove that listener.
     */
    public final void initListeners(boolean isAddress) {
        searchAddressEditText.setFocusable(true);
        cityTextView.setOnClickListener(cityClickListener);
    }

    /**
     * Shows the city label and hides the city editor; the arrow follows citySelectEnabled.
     */
    public void updateCityViews() {

        if (this.cityTextView != null) {
            this.cityTextView.setVisibility(View.VISIBLE);
            cityDropView.setVisibility(citySelectEnabled ? View.VISIBLE : View.GONE);
        }

        if (this.searchCityEditText != null) {
            this.searchCityEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Type 5 appends the row's index in its parent, e.g. the third child gets the way-point hint
     * plus 2; a non-empty searchHint replaces any type's hint.
     */
    public void updateAddressHint() {
        int addressType = selectParam.addressType;
        switch (addressType) {
            case 1:
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_from));
                break;
            case 2:
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_to));
                break;
            case 3:
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_input_home));
                break;
            case 4:
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_input_company));
                break;
            case 5:
                String hint = getResources().getString(R.string.poi_one_address_way_point_hint);
                searchAddressEditText.setHint(hint + getIndexFromParent());
                break;
            default:
                break;
        }

        if (!TextUtil.isEmpty(selectParam.searchHint)) {
            searchAddressEditText.setHint(selectParam.searchHint);
        }
    }

    /**
     * Opposite of updateCityViews: hides label and arrow, then shows the editor and focuses it.
     */
    public void showCityEditAndFocus() {
        if (this.cityTextView != null) {
            this.cityTextView.setVisibility(View.GONE);
            cityDropView.setVisibility(View.GONE);
        }

        if (this.searchCityEditText != null) {
            this.searchCityEditText.setVisibility(View.VISIBLE);
            this.searchCityEditText.requestFocus();
        }
    }


    /**
     * Refuses to switch to the city editor and shows an error toast when the city list holds an
     * ungrouped city; otherwise it records the switch and opens the editor.
     */
    public View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AddressUtil.hasUngroupedCity(selectParam.getCities())) {
                if (getContext() != null) {
                    ToastHelper.showShortError(
                            getContext(), R.string.poi_one_address_city_data_error_msg);
                }
                return;
            }

            SolmeLioTrack.trackSwitchCity(selectParam, rpcCity);

            showCityEditAndFocus();

        }
    };

    /**
     * Order matters: views are found before the city is seeded, and the query is set before the
     * watchers are attached, so the initial query never reaches the listener.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.poi_select_search_city_and_address_container, this);
        // 40 dp converted to pixels, e.g. 120 px at density 3.
        int addressContainerHeight = DensityUtil.dip2px(getContext(), 40.0F);

        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT , addressContainerHeight);

        setLayoutParams(containerLayoutParams);

        addressImageView = (ImageView) findViewById(R.id.search_address_item_image_view);

        //城市选择控件
        cityTextView = (TextView) findViewById(R.id.poi_select_text_select_city);
        cityDropView = (ImageView) findViewById(R.id.way_point_city_drop_view);
        searchCityEditText = (EditText) findViewById(R.id.poi_select_edit_search_city);

        //地址输入按钮
        dividerLine = findViewById(R.id.view_divider_line);
        searchAddressEditText = (SolmeLioEditTextErasable) findViewById(R.id.poi_select_edit_search_address);

        // The city comes from the initial address; if conversion gives null it falls back to the
        // start point pair's city, and stays null when there is no initial address.
        RpcPoiBaseInfo rpcDrariTixInfo = getInitAddress();
        if (rpcDrariTixInfo != null) {
            rpcCity = AddressUtil.poiInfoToCity(rpcDrariTixInfo);
            if (rpcCity == null) {
                SolmeLioPointPair solmeLioPointPair = selectParam.startPoiAddressPair;
                if (solmeLioPointPair != null) {
                    rpcCity = solmeLioPointPair.rpcCity;
                }
            }
        }

        if (rpcCity != null) {
            setCityViewEditText(rpcCity.name);
        }

        if (!TextUtil.isEmpty(selectParam.query)) {
            setAddressText(selectParam.query, true);
        }

        searchAddressEditText.addTextChangedListener(addressTextWatcher);
        searchCityEditText.addTextChangedListener(cityTextWatcher);

        initListeners(true);
        // Runs last, so its hint replaces any set earlier.
        setImageInView(selectParam.addressType);

    }

    /**
     * Clickable and both focusable flags are toggled together so the field neither takes focus nor
     * reacts to taps when canEdit is false.
     */
    public void setAddressEditIsEditable(boolean canEdit) {
        searchAddressEditText.setClickable(canEdit);
        searchAddressEditText.setFocusable(canEdit);
        searchAddressEditText.setFocusableInTouchMode(canEdit);
    }

    public TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only afterTextChanged acts; the gate is reset even when no listener is set.
        @Override
        public void afterTextChanged(Editable editable) {
            if (cityAndAddressItemListener != null && addressWatcherEnabled) {
                cityAndAddressItemListener.onAddressTextChanged(editable, SolmeLioCityAndAddressContainer.this);
            }
            addressWatcherEnabled = true;
        }
    };

    public TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (cityAndAddressItemListener != null && cityWatcherEnabled) {
                cityAndAddressItemListener.onCityTextChanged(s, SolmeLioCityAndAddressContainer.this);
            }
            cityWatcherEnabled = true;
        }
    };

    public void setCityandAddressItemListener(CityAndAddressItemListener listener) {
        this.cityAndAddressItemListener = listener;
    }

    /**
     * Only the label text changes, with the name passed through AddressUtil.trimCityName; rpcCity
     * is untouched.
     */
    public void setCityViewEditText(String name) {
        cityTextView.setText(AddressUtil.trimCityName(getContext(), name));
    }

    /**
     * The flag is always stored, but the listener and arrow change only when showSelectCity is
     * true.
     */
    public void setCitySelectEnable(boolean enable) {
        citySelectEnabled = enable;
        if (showSelectCity) {
            cityTextView.setOnClickListener(enable ? cityClickListener : null);
            cityDropView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setAddressSourceType(String type) {

    }

    /**
     * 设置输入框提示
     */
    private void setImageInView(int tagId) {
        // Type 2 gets the end icon and end cursor; every other type, including unknown ones, gets
        // the start icon and cursor, and the default branch sets no hint.
        switch (tagId) {

            case 2:
                this.addressImageView.setImageResource(R.drawable.poi_one_address_end_tag);
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_to));

                setCursorDrawable(searchCityEditText, R.drawable.poi_one_address_end_editcursor);
                setCursorDrawable(searchAddressEditText, R.drawable.poi_one_address_end_editcursor);
                break;

            case 1:
                this.addressImageView.setImageResource(R.drawable.poi_one_address_start_tag);
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_from));

                setCursorDrawable(searchCityEditText, R.drawable.poi_one_address_start_editcursor);
                setCursorDrawable(searchAddressEditText, R.drawable.poi_one_address_start_editcursor);
                break;

            case 3:
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_input_home));
                this.addressImageView.setImageResource(R.drawable.poi_one_address_start_tag);

                setCursorDrawable(searchCityEditText, R.drawable.poi_one_address_start_editcursor);
                setCursorDrawable(searchAddressEditText, R.drawable.poi_one_address_start_editcursor);
                break;
            case 4:
                searchAddressEditText.setHint(getResources().getText(R.string.base_one_address_input_company));
                this.addressImageView.setImageResource(R.drawable.poi_one_address_start_tag);

                setCursorDrawable(searchCityEditText, R.drawable.poi_one_address_start_editcursor);
                setCursorDrawable(searchAddressEditText, R.drawable.poi_one_address_start_editcursor);
                break;
            default:

                addressImageView.setImageResource(R.drawable.poi_one_address_start_tag);

                setCursorDrawable(searchCityEditText, R.drawable.poi_one_address_start_editcursor);
                setCursorDrawable(searchAddressEditText, R.drawable.poi_one_address_start_editcursor);
                break;
        }
    }

    /**
     * Any exception is swallowed, leaving the platform's default cursor; above API 28 the public
     * setter is used instead.
     */
    public static void setCursorDrawable(EditText editText, @DrawableRes final int res) {
        try {
            // Older platforms have no public setter, so the private field is set by reflection
            if (Build.VERSION.SDK_INT <= 28) {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(editText, res);
            } else {
                editText.setTextCursorDrawable(res);
            }
        } catch (Exception ignored) {
        }
    }

}
