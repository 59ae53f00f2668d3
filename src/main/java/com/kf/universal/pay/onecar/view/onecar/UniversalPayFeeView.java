/*
 * Shows a fee amount as a number, a symbol and an optional image, plus a rule description that can
 * open a web page. bind fills the amount from the view model's mNeedFeeMessage. setRule fills the
 * description and decides whether tapping it launches the page. The two are independent and can
 * run in either order after construction. Texts pass through HighlightUtil.highLight and empty
 * ones are hidden, and a rule tap also records a tracking event carrying the text and the URL.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.HighlightUtil;

import java.util.HashMap;
import java.util.Map;

import s40.DeviceInfo;

/*
 * 展示费用及规则描述，点击描述打开规则页面
 */

public class UniversalPayFeeView extends RelativeLayout {
    public static final String TAG = "UniversalPayFeeView";
    public TextView descView;
    public TextView numbView;
    public TextView symbolView;
    public ImageView feeImage;
    public ImageView urlIcon;

    public UniversalPayFeeView(Context context) {
        this(context, null);
    }

    public UniversalPayFeeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayFeeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Null or empty text hides the view with GONE; otherwise the highlighted form of the text is
     * shown.
     */
    public final void setHighlightText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(HighlightUtil.highLight(text));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void bind(UniversalViewModel dispatchViewModel) {
        // A null model or a missing mNeedFeeMessage leaves every view as it was.
        if (dispatchViewModel != null) {
            UniversalViewModel.NeedFeeItem item = dispatchViewModel.mNeedFeeMessage;
            if (item != null) {
                setHighlightText(numbView, item.numb);
                setHighlightText(symbolView, item.symbol);
                // Without an image URL nothing is loaded, so feeImage keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(item.img)) {
                    // Any Throwable from starting the Glide request is caught and printed, so the
                    // number and symbol already set stay in place.
                    try {
                        Glide.with(getContext()).load(item.img).into(feeImage);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    public void setRule(String content, @Nullable String url) {
        setHighlightText(descView, content);
        // The link icon and click handler appear only when both text and URL are present;
        // otherwise any previously set click listener on the description is cleared.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(content)) {
            urlIcon.setVisibility(GONE);
            descView.setOnClickListener(null);
        } else {
            urlIcon.setVisibility(VISIBLE);
            descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // url and content are captured when setRule runs, and a later setRule call
                    // replaces this listener with one holding the new values.
                    WebActivityIntent intent = new WebActivityIntent();
                    intent.setWebUrl(url);
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the web activity when it is already on top
                    // instead of stacking another copy. setPackage limits resolution to the
                    // package returned by DeviceInfo.getPackageName.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setPackage(DeviceInfo.getPackageName(getContext()));
                    getContext().startActivity(intent);
                    // The tracking event is sent after startActivity, with the rule text under
                    // "txt" and the URL under "url".
                    Map<String, Object> map = new HashMap<>();
                    map.put("txt", content);
                    map.put("url", url);
                    OmegaUtils.trackEvent("kf_end_page_rulebt_ck", map);
                }
            });
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_fee_view, this);
        numbView = findViewById(R.id.universal_payment_fee_numb);
        symbolView = findViewById(R.id.universal_payment_fee_symbol);
        feeImage = findViewById(R.id.universal_payment_fee_img);
        descView = findViewById(R.id.universal_prepay_fee_desc);
        urlIcon = findViewById(R.id.universal_prepay_fee_url_icon);
    }
}
