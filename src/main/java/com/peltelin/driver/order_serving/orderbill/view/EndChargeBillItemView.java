/*
 * Shows one editable fee line of the end-of-trip bill: a label, an amount field filtered by
 * CashierInputFilter, and a unit. bind attaches the fee object and listener. From then on, every
 * text change is written straight into that object's fee_value and reported to the listener, so
 * anything reading the same fee object sees the typed amount. The text watcher is detached around
 * its own edits, so resets and style changes do not feed back into it.
 */
package com.peltelin.driver.order_serving.orderbill.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.util.NumberValueUtils;
import com.peltelin.driver.util.ViewScaler;
import com.peltelin.driver.util.StringUtil;

public class EndChargeBillItemView extends LinearLayout implements TextWatcher {

    /** 输入不为空时的字号 */
    public static final int TEXT_SIZE_BOLD = 24;
    /** 输入为空时的字号 */
    public static final int TEXT_SIZE_NORMAL = 16;

    public static final int DEFAULT_PADDING_UNIT_DP=10;
    public static final int DEFAULT_MARGIN_BOTTOM_UNIT_DP=10;


    /**
     * 输入框价格 -- 最大只允许保留 2位小数
     */
    public static final int BILL_FEE_INPUT_VALUE_SCALE=2;

    public static final int PADDING_RIGHT_DP=8;

    public LinearLayout itemView;
    public TextView labelView;
    public RelativeLayout valueLayout;
    public EditText valueView;
    public TextView unitView;
    public IContentChangeListener contentChangeListener;
    /**
     * Edited in place by setFeeValue, so bind must set it before any text change reaches the
     * watcher.
     */
    public NOrderEndChargeResponse.OrderFeeInfo feeInfo;
    public String orderId;

    public EndChargeBillItemView(Context context) {
        super(context);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public EndChargeBillItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }


    /**
     * The server's fee value appears only as a hint in normal weight; an empty value leaves any
     * earlier hint unchanged.
     */
    private void setHint(NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo){
        if(StringUtil.isEmpty(orderFeeInfo.fee_value)){
            return;
        }

        valueView.setHint(orderFeeInfo.fee_value);
        valueView.setTextSize(TEXT_SIZE_NORMAL);
        valueView.getPaint().setFakeBoldText(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateTextStyle(editable);
    }

    /**
     * Returns null before bind, and otherwise the fee type as text.
     */
    public String getFeeType() {
        if (feeInfo != null) {
            return String.valueOf(feeInfo.fee_type);
        }
        return null;
    }


    public void initViews(Context context) {
        inflate(context, R.layout.hh_main_order_fragment_bill_item, this);
        itemView = (LinearLayout) findViewById(R.id.item);
        labelView = (TextView) findViewById(R.id.label);
        valueLayout = (RelativeLayout) findViewById(R.id.value_layout);
        valueView = (EditText) findViewById(R.id.value);
        unitView = (TextView) findViewById(R.id.unit);
    }

    /**
     * Stores the raw field text, which may be empty or end with a point such as "12.", and then
     * notifies the listener if one is set.
     */
    public final void setFeeValue(String value) {
        feeInfo.fee_value = value;
        if (contentChangeListener != null) {
            contentChangeListener.onContentChanged();
        }

    }

    public void bind(String oid, NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo, IContentChangeListener listener) {
        // enableInput reads only its argument, so feeInfo can be assigned right after it, still
        // before any text change can reach setFeeValue.
        enableInput(orderFeeInfo, listener);
        feeInfo = orderFeeInfo;

        labelView.setText(orderFeeInfo.fee_label);


        orderId = oid;
        // The watcher is off while the field is cleared, so the reset does not overwrite fee_value
        // with an empty string; the stored value remains and still shows as the hint.
        valueView.removeTextChangedListener(this);
        valueView.setText("");
        valueView.getPaint().setFakeBoldText(false);
        valueView.addTextChangedListener(this);
    }

    /**
     * 判断要显示的item数据中的value值是否有效
     * 1. value字段为空，返回false
     * 2. value字段不能被转换为double类型，返回false
     */
    public final boolean isValidFeeValue(NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo) {
        // For example "12.5" counts as valid, while "" and "abc" do not.
        if (!StringUtil.isEmpty(orderFeeInfo.fee_value)) {
            try {
                Double.parseDouble(orderFeeInfo.fee_value);
                return true;
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 根据EditText里面的字符串是否为空切换字体大小及粗细
     */
    public final void updateTextStyle(Editable editable) {
        // Detached so that this handler does not run again while it updates the field.
        valueView.removeTextChangedListener(this);

        setFeeValue(editable.toString());
        // Non-empty text uses the larger fake-bold size; an empty field falls back to the normal
        // size used for the hint.
        if (!StringUtil.isEmpty(valueView.getText().toString())) {
            valueView.setTextSize(TEXT_SIZE_BOLD);
            valueView.getPaint().setFakeBoldText(true);
        } else {
            valueView.setTextSize(TEXT_SIZE_NORMAL);
            valueView.getPaint().setFakeBoldText(false);
        }

        valueView.addTextChangedListener(this);
    }

    public void setBillValue(double value){
        // setText passes through the input filter and the text watcher, so the shown value is also
        // stored in fee_value and reported to the listener.
        valueView.setText(NumberValueUtils.stripTrailingZeros(String.valueOf(value)));
    }

    /**
     * 支持可编辑的收费项
     */
    public final void enableInput(final NOrderEndChargeResponse.OrderFeeInfo orderFeeInfo, IContentChangeListener listener) {
        valueView.setVisibility(View.VISIBLE);
        setHint(orderFeeInfo);

        contentChangeListener = listener;
        // Replaces any earlier filters with a single cashier filter.
        valueView.setFilters(new InputFilter[]{new CashierInputFilter()});
        // bind removes this watcher and adds it again straight after enableInput returns.
        valueView.addTextChangedListener(this);
        valueLayout.setPadding(0, 0, ViewScaler.dpToPx(PADDING_RIGHT_DP), 0);
        // Setting a listener, even an empty one, marks the field clickable.
        valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        unitView.setVisibility(View.VISIBLE);
        valueView.setEnabled(true);
        itemView.setBackgroundResource(R.drawable.hh_main_bg_end_charge_bill_item_enable);
    }

    public void setImeOption(int imeOption) {
        if(valueView!=null){
            valueView.setImeOptions(imeOption);
        }
    }


    public interface IContentChangeListener {
        void onContentChanged();
    }
}
