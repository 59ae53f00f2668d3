/*
 * Shows the destination-confirm header, which holds one city-plus-address item inflated from a
 * layout, and relays that item's text, focus, clear and mode events to an external
 * AddressEventListener. A caller sets the listeners, then calls applySelectParam. That method
 * stores a clone of the selection parameters, binds the listeners, picks the end or start point
 * pair, locks the address field when a pair exists and seeds the current city. The focus and text
 * callbacks write city_id and searchTargetAddress into the stored clone and pass it to the
 * listener with addressType forced to 2. None of these callbacks null-check
 * solmeLioHeaderViewListener, so it must be set before they fire.
 */
package com.sdk.address.address.confirm.destination.widget;

import ae0.AddressEventListener;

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

import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmTrack;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.widget.SolmeLioEditTextErasable;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.city.RpcCity;

public class DestinationConfirmFragmentHeaderView extends ConstraintLayout {
    public static final String TAG = "DestinationConfirmHeaderView";
    /**
     * 输入状态变化监听器
     */
    public AddressEventListener solmeLioHeaderViewListener = null;

    /**
     * Called when the address field is clicked while it cannot be edited; it must be set before
     * such a click, because the click handler does not null-check it.
     */
    public OnEndOnlyHeaderViewListener endOnlyListener = null;

    /**
     * 终点地址不可编辑时，点击地址输入框的回调
     */
    public interface OnEndOnlyHeaderViewListener {
        void onEndOnlyClick();
    }


    /**
     * 终点item
     */
    public DestinationConfirmCityAndAddressItem endPoiSearchItem = null;
    /**
     * poi选点对象
     */
    public SolmeLioParam solmeLioParam = null;

    /**
     * 当前所选城市
     */
    public RpcCity currentCity = null;

    public DestinationConfirmFragmentHeaderView(Context context) {
        super(context);
        initView();
    }

    public DestinationConfirmFragmentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates into this view, so endPoiSearchItem stays null unless the layout contains
        // poi_select_destination.
        LayoutInflater.from(getContext()).inflate(R.layout.destination_confirm_city_address_header, this);
        endPoiSearchItem = findViewById(R.id.poi_select_destination);
    }

    private void setSearchItemRightMargin(int hadIconWidth) {
        // The cast assumes the item sits in a LinearLayout; AddressUtil.dpToPx converts the dp
        // width to pixels before it is stored as the right margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) endPoiSearchItem.getLayoutParams();
        layoutParams.rightMargin = AddressUtil.dpToPx(getContext(), hadIconWidth);
        endPoiSearchItem.setLayoutParams(layoutParams);
    }

    public RpcCity getCurrentCity() {
        return currentCity;
    }

    /**
     * The header holds only the end item, so that item is returned whatever has focus.
     */
    public DestinationConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return endPoiSearchItem;
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return endPoiSearchItem;
    }

    /**
     * 应用poiSelectParam参数,填充初始状态
     *
     * @param solmeLioParam 结构体参数
     * @param fromType       启动类型
     */
    public void applySelectParam(SolmeLioParam solmeLioParam, String fromType) {
        this.solmeLioParam = solmeLioParam.clone();
        // Must run after the clone is stored: bindListeners reads and writes this.solmeLioParam
        // and forces addressType to 2.
        bindListeners();
        // Reads the caller's argument, not the stored clone, so addressType is written onto the
        // pair objects of the argument.
        SolmeLioPointPair pair = resolvePointPair(solmeLioParam);
        if (pair != null) {
            // With a known point the address text cannot be typed; clicks are routed to
            // endOnlyListener instead.
            endPoiSearchItem.setAddressEditViewEnableEdit(false);
            endPoiSearchItem.getSearchAddressEditTextErasable().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit state is checked at click time, so the handler follows whatever the
                    // item reports when the click happens.
                    if (!endPoiSearchItem.isAddressEnabeEdit) {
                        endOnlyListener.onEndOnlyClick();
                    }
                }
            });
            // The city comes from the point's base info first; pair.rpcCity is used only when that
            // conversion gives null.
            currentCity = AddressUtil.poiInfoToCity(pair.rpcPoi.base_info);
            if (currentCity == null) {
                currentCity = pair.rpcCity;
            }

            // Only an end pair fills the address text; a start pair still supplies the city.
            if (pair.addressType == 2) {
                // 终点：非默认启动类型时才填充地址
                if (!"default".equalsIgnoreCase(fromType)) {
                    endPoiSearchItem.setSolmeLioPointPairValue(pair);
                }
            }
        }
        // 清楚按钮监听
        endPoiSearchItem.getSearchAddressEditTextErasable().setClearListener(new SolmeLioEditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                Editable editable = endPoiSearchItem.getSearchAddressEditTextErasable().getText();
                //埋点
                DestinationConfirmTrack.trackDestSearchClearClick(DestinationConfirmFragmentHeaderView.this.solmeLioParam, TextUtils.isEmpty(editable) ? "" : editable.toString());
            }
        });
        // With no pair, or no city from either source, the item keeps the city it already shows.
        if (currentCity != null) {
            endPoiSearchItem.setRpcCity(currentCity);
        }
    }

    /**
     * Reads solmeLioParam without a null check, so it must not run before applySelectParam has
     * stored the clone.
     */
    public void bindListeners() {
        // 地址输入框文字变化监听
        endPoiSearchItem.setAddressTextWatcher(searchAddressTextWatcher, false);
        endPoiSearchItem.setCityTextWatcher(cityTextWatcher, true);
        solmeLioParam.addressType = 2;
        endPoiSearchItem.setSelectParam(solmeLioParam);
        // 城市埋点
        if (solmeLioParam.showSelectCity && solmeLioParam.canSelectCity) {
            endPoiSearchItem.setChangeModeListener(changeModeListener);
        }
        endPoiSearchItem.getSearchAddressEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus and a city is set, the city id and target address are
                // copied into the parameters. The clear icon shows only for non-empty text, the
                // listener gets onPoiSelected with the current text, and then onCancel.
                if (hasFocus) {
                    AddressUtil.log(TAG, "zrz2018----onFocusChange---mEndPoiSearchItem.isCityEmpty()=" + endPoiSearchItem.isCityNull());
                    if (null != endPoiSearchItem) {
                        if (!endPoiSearchItem.isCityNull()) {
                            solmeLioParam.city_id = endPoiSearchItem.getSearchTargetAddress().city_id;
                            solmeLioParam.searchTargetAddress = endPoiSearchItem.getSearchTargetAddress();
                            Editable editable = endPoiSearchItem.getSearchAddressEditTextErasable().getText();
                            endPoiSearchItem.getSearchAddressEditTextErasable().setClearIconVisible(!TextUtils.isEmpty(editable));
                            solmeLioHeaderViewListener.onPoiSelected(solmeLioParam.addressType, solmeLioParam, editable != null ? editable.toString() : "");

                            endPoiSearchItem.setSearchAddressTextWatcher(true);
                            solmeLioHeaderViewListener.onCancel();
                        }
                    }
                    // Runs even when no city is set, so the field is focused and the keyboard
                    // shown in every focus-gain case.
                    focusSearchInput(true);
                } else {
                    // When focus is lost the watcher flag is turned off, the clear icon hidden and
                    // the displayed address refreshed.
                    endPoiSearchItem.setSearchAddressTextWatcher(false);
                    endPoiSearchItem.getSearchAddressEditTextErasable().setClearIconVisible(false);
                    endPoiSearchItem.refreshAddressText();
                }
            }
        });
        // 城市输入框焦点监听
        endPoiSearchItem.getSearchCityEditTextErasable().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = endPoiSearchItem.getSearchCityEditTextErasable();
                // The listener hears every city focus change before the item's own state is
                // updated.
                solmeLioHeaderViewListener.onFocusChanged(hasFocus, editText);
                if (hasFocus) {
                    endPoiSearchItem.setSearchAddressTextWatcher(true);
                    solmeLioHeaderViewListener.onReset();
                } else {
                    // The clear runs before setSearchAddressTextWatcher(false), so cityTextWatcher
                    // may still see the emptied city text.
                    editText.setText("");
                    endPoiSearchItem.setSearchAddressTextWatcher(false);
                    endPoiSearchItem.closeCityEdit();
                }
            }
        });
    }

    /**
     * 重置城市状态
     */
    public void resetCityState() {
        endPoiSearchItem.closeCityEdit();
    }

    /**
     * 终点地址编辑框文字变化监听
     */
    public TextWatcher searchAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            AddressUtil.log(TAG, "zrz2018queryDelay--afterTextChanged--isAddressEditViewEnableSearch==text==" + editable);
            if (null == endPoiSearchItem)
                return;

            // Without a target address, the parameters keep the city id and target address from
            // earlier events.
            if (endPoiSearchItem.getSearchTargetAddress() != null) {
                solmeLioParam.city_id = endPoiSearchItem.getSearchTargetAddress().city_id;
                solmeLioParam.searchTargetAddress = endPoiSearchItem.getSearchTargetAddress();
            }

            // A null Editable is sent as an empty string; solmeLioHeaderViewListener must be set,
            // or this throws.
            solmeLioHeaderViewListener.onPoiSelected(solmeLioParam.addressType, solmeLioParam, editable == null ? "" : editable.toString());
        }
    };

    /**
     * 城市编辑框文字变化监听
     */
    public TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Unlike the address watcher, this one does not guard against a null Editable.
            String key = editable.toString();
            solmeLioHeaderViewListener.onTextChanged(solmeLioParam.addressType, key);
        }
    };


    /**
     * 让地址输入框获取焦点并延时弹出软键盘
     */
    public void focusSearchInput(boolean focus) {
        // Passing false does nothing; it neither clears focus nor hides the keyboard.
        if (focus) {
            endPoiSearchItem.getSearchAddressEditTextErasable().setFocusable(true);
            endPoiSearchItem.getSearchAddressEditTextErasable().setFocusableInTouchMode(true);
            endPoiSearchItem.getSearchAddressEditTextErasable().requestFocus();
            // The keyboard request is posted 100 ms later, after requestFocus has taken effect,
            // and runs on this view's handler.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) SystemServiceUtils.getSystemService(getContext(), Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(endPoiSearchItem.getSearchAddressEditTextErasable(), 0);
                }
            }, 100);
        }
    }


    /**
     * 切换到编辑模式
     */
    public void enterCityEditMode() {
        endPoiSearchItem.enterCityEditMode();
    }


    /**
     * 提供给切换城市后外界的方式更新城市
     *
     * @param city
     */
    public void updateCity(RpcCity city) {
        AddressUtil.log(TAG, "zrz2018--updateCity--befor");
        // A null item makes this a no-op; a null city is passed through to setRpcCity unchanged.
        if (endPoiSearchItem != null) {
            endPoiSearchItem.setRpcCity(city);
            endPoiSearchItem.closeCityEdit();
        }
    }

    /**
     * 提供给切换城市后外界的方式更新地址编辑框是否可以输入或点击
     *
     * @param canEditAndClick 是否可以输入或点击
     */
    public void setAddressCityEditViewEnableEditAndClick(boolean canEditAndClick) {
        // true makes the city selector clickable, the address editable and the drop arrow VISIBLE;
        // false does the opposite and sets the arrow to GONE.
        endPoiSearchItem.getTextSeclectCityView().setClickable(canEditAndClick);  // 城市下拉框可以点击
        endPoiSearchItem.setAddressEditViewEnableEditAndClick(canEditAndClick);
        endPoiSearchItem.setCityDropViewVisible(canEditAndClick ? View.VISIBLE : View.GONE);//隐藏向下三角形箭头
    }

    /**
     * 修改城市
     *
     * @param currentCity
     */
    public void setCitySelected(RpcCity currentCity) {
        AddressUtil.log(TAG, "zrz2018-setCitySelected()--currentCity!=null" + (currentCity != null));
        // Delegates to updateCity, which also closes city edit mode.
        updateCity(currentCity);
    }


    public void setOnEndOnlyHeaderViewListener(OnEndOnlyHeaderViewListener listener) {
        this.endOnlyListener = listener;
    }

    /**
     * 设置头部输入事件监听
     */
    public void setSolmeLioHeaderViewListener(AddressEventListener solmeLioHeaderViewListener) {
        this.solmeLioHeaderViewListener = solmeLioHeaderViewListener;
    }

    public DestinationConfirmCityAndAddressItem.ChangeModeListener changeModeListener = new DestinationConfirmCityAndAddressItem.ChangeModeListener() {
        @Override
        public void onCityEditClosed() {
            // Closing city edit counts as a cancel for the listener.
            solmeLioHeaderViewListener.onCancel();
        }

        @Override
        public void onCityEditOpened() {
            // Opening city edit is tracked with the city shown at that moment, and then the
            // listener is reset.
            DestinationConfirmTrack.trackDestSwitchCityClick(solmeLioParam, endPoiSearchItem.getCurrentRpcCity());
            solmeLioHeaderViewListener.onReset();
        }
    };

    /**
     * 根据参数，获取起点或者终点数据
     *
     * @param param poi选点结构体参数
     * @return 数据信息
     */
    public final SolmeLioPointPair resolvePointPair(SolmeLioParam param) {
        // The end point wins when both points are valid and gets addressType 2; a lone valid start
        // point gets 1. With neither valid the result is null, and applySelectParam then leaves
        // the field editable and keeps the existing city.
        SolmeLioPointPair pair = null;
        if (param.isEndPointValid()) {
            pair = param.endPoiAddressPair;
            pair.addressType = 2;
        } else if (param.isStartPointValid()) {
            pair = param.startPoiAddressPair;
            pair.addressType = 1;
        }
        return pair;
    }

}
