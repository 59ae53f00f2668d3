/*
 * Builds a bottom card for confirming a departure point, with a title line, the point's name, a
 * second text line and a confirm button, all looked up once when the view is constructed.
 * setBottomCardAddress stores the chosen point and fills the texts and the button style from its
 * extend info. It hides the two secondary lines when that info or its card info is absent.
 * onTouchEvent consumes touches whose raw Y lies above a bottom band touchMargin pixels tall, so
 * only touches in that lowest strip reach default handling. The button's clickable and enabled
 * state is switched separately through setConfirmButtonClickableAndEnable.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.sdk.address.util.KtUtilsKt;
import com.didi.sdk.util.DensityUtil;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

/**
 * 起点确认页底部确认部分的布局
 */
public class DepartureConfirmBottomButtonLayout extends ConstraintLayout{

    public static final String TAG = "DeparBottomButtonLayout";
    public Button departureButton = null;
    public TextView departureTitle = null;
    public TextView departurePoiDisplayText = null;
    public TextView clickChangeText = null;
    public RpcPoi confirmAddress ;
    @ColorInt
    public int confirmTextColor;
    @ColorInt
    public int disableColor;
    /**
     * The value is converted from dp to pixels using the view's context, and together with
     * screenHeight it marks where the bottom touch band starts.
     */
    public int touchMargin = DensityUtil.dpToPx(getContext(), 55.0F); //判断是否触碰范围的内外，上方该范围无法滑动
    /**
     * Read once when the field initializes, so the touch check keeps using this height.
     */
    public int screenHeight = SystemUtil.getScreenHeight();

    public DepartureConfirmBottomButtonLayout(Context context) {
        this(context, null);
    }

    public DepartureConfirmBottomButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartureConfirmBottomButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void  initViews() {
        // Inflating with this view as the parent attaches the layout's children, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_bottom_layout, this);
        setBackgroundResource(R.drawable.destination_shadow_bg);
        departureButton = findViewById(R.id.confirm_departure);
        departureTitle = findViewById(R.id.departure_title);
        departurePoiDisplayText = findViewById(R.id.departure_name);
        clickChangeText = findViewById(R.id.click_change_departure);
        // confirmTextColor is the fallback color that setCardText applies when an entry carries no
        // color of its own.
        confirmTextColor = getResources().getColor(R.color.poi_address_confirm_view_text_color);
        disableColor = getResources().getColor(R.color.poi_address_confirm_disable_color);
    }

    public  RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    public final void setViewBottomMargin(View view, int bottomMargin) {
        // The cast requires the view to sit directly in a ConstraintLayout; any other parameter
        // type throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // The argument is taken as dp, so 20 becomes 20 dp in pixels, and setting the params back
        // makes the layout apply the margin.
        layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 禁用确认按钮
     */
    public void disableConfirmButton() {
        setConfirmButtonClickableAndEnable(false);
    }

    public void setConfirmButtonStyle(ContentAndColor button) {
        if (button == null) {
            return;
        }
        final String contentColor = button.contentColor;
        final String backgroundColor = button.backgroundColor;
        // The label always resets to the standard string, and each color is applied only when
        // non-empty, so a missing color keeps the current one; Color.parseColor throws on a
        // malformed string.
        departureButton.setText(R.string.poi_one_address_departure_confirm_bottom_button);
        if (!TextUtils.isEmpty(contentColor)) {
            departureButton.setTextColor(Color.parseColor(contentColor));
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            departureButton.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

    /**
     * A null entry hides the view and resets its color. Otherwise the view is shown only when its
     * content is non-empty, and the old text stays while hidden. Its color comes from the entry,
     * or falls back to confirmTextColor.
     */
    public void setCardText(ContentAndColor button, TextView textView) {
        final String textContent;
        String textContentColor;
        if (button == null) {
            textView.setTextColor(confirmTextColor);
            textView.setVisibility(View.GONE);
        } else {
            textContent = button.content;
            textContentColor = button.contentColor;
            if (!TextUtils.isEmpty(textContent)) {
                textView.setText(textContent);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(textContentColor)) {
                KtUtilsKt.applyTextColor(textView, textContentColor);
            } else {
                textView.setTextColor(confirmTextColor);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a 2000 px screen with a 165 px margin, a touch at raw Y 1800 is below 1835
        // and is consumed, while one at 1900 goes to the default handling.
        if (event.getRawY() < screenHeight - touchMargin) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setBottomCardAddress(DepartureAddress address) {
        // A missing address or point leaves both the card and confirmAddress unchanged.
        if (address == null || address.getRpcPoi() == null) {
            return;
        }
        // Stored so that getConfirmAddress returns the point most recently shown.
        confirmAddress = address.getRpcPoi();

        final String poiDisplayText = address.getPoiName();
        departurePoiDisplayText.setText(poiDisplayText);
        departurePoiDisplayText.setTextColor(getResources().getColor(R.color.poi_address_text_normal));

        final RpcPoiExtendInfo extendsInfo = address.getRpcPoi().extend_info;
        // Cleared first because setCardText hides a line with empty content without clearing it,
        // so text from an earlier address could otherwise remain.
        clickChangeText.setText("");
        if (extendsInfo != null) {
            StartBottomCardInfo cardInfo = extendsInfo.startBottonCardInfo;
            if (cardInfo != null) {
                setCardText(extendsInfo.startBottonCardInfo.cardTop, departureTitle);
                setCardText(extendsInfo.startBottonCardInfo.cardBottom, clickChangeText);
            } else {
                departureTitle.setVisibility(View.GONE);
                clickChangeText.setVisibility(View.GONE);
            }
            ContentAndColor button = extendsInfo.startConfirmButtonInfo;
            // Without button info, the button keeps whatever colors an earlier address applied.
            if (button != null) {
                setConfirmButtonStyle(button);
            }

        } else {
            departureTitle.setVisibility(View.GONE);
            clickChangeText.setVisibility(View.GONE);
        }
    }
    /**
     * 设置确认按钮是否可用
     */
    public void setConfirmButtonClickableAndEnable(boolean button) {
        // Clickable and enabled are set together, so one boolean blocks or restores the button in
        // a single call.
        departureButton.setClickable(button);
        departureButton.setEnabled(button);
    }



    /**
     * 只显示位置文本
     */
    public void setOnlyShowPoiDisplayText(String displayText){
        // Only the displayed text changes here. confirmAddress is untouched, both secondary lines
        // are hidden, and the name gets a 20 dp bottom margin.
        departurePoiDisplayText.setText(displayText);
        departureTitle.setVisibility(View.GONE);
        clickChangeText.setVisibility(View.GONE);
        setViewBottomMargin(departurePoiDisplayText, 20);
    }
}
