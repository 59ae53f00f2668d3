/*
 * Banner layout that inflates its own child views and fills them from string data. The data covers
 * a title with a parsed text color, a logo and an optional background image loaded through Glide,
 * and a rounded, stroked background. Each constructor calls initView, which must run before bind
 * because bind and the setters use the child views it looks up. Color strings go through
 * Color.parseColor, and a bad one is caught and printed, leaving that part as it was.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.DensityUtil;
import com.didi.sdk.util.StringUtil;
import com.peltelin.driver.R;

public class FreeCommissionView extends RelativeLayout {

    public ImageView logoImageView;

    public TextView textView;

    public ImageView bgImageView;

    public FreeCommissionView(Context context) {
        super(context);
        initView();
    }

    public FreeCommissionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FreeCommissionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void applyBackground(@NonNull String bgColor,@NonNull String broderColor) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(bgColor));
            // The 1 dp stroke and the 5 dp corner radius are converted to pixels for the screen
            // density. A parse failure on either color skips setting the background altogether.
            gradientDrawable.setStroke(DensityUtil.dp2px(getContext(), 1.0f), Color.parseColor(broderColor));
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 5.0f));
            setBackground(gradientDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(@NonNull String title,@NonNull String titleColor,@NonNull String logoUrl,@Nullable String bgImgUrl,@NonNull String bgColor,@NonNull String broderColor){
        setTitle(title,titleColor);
        setFreeLogo(logoUrl);
        setFreeBgImage(bgImgUrl);
        applyBackground(bgColor,broderColor);
    }

    public void setFreeBgImage(@Nullable String bgImgUrl){
        // A null or empty URL hides the image view, so a picture from an earlier bind does not
        // stay visible.
        if(StringUtil.isEmpty(bgImgUrl)){
            bgImageView.setVisibility(View.GONE);
        }else{
            bgImageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(bgImgUrl).into(bgImageView);
        }

    }


    public void setTitle(@NonNull String title,@NonNull String titleColor) {
       // The text is set before the color is parsed, so an invalid color still shows the new title
       // in the previous color.
       try { textView.setText(title);
        textView.setTextColor(Color.parseColor(titleColor));} catch (Exception e) {
           e.printStackTrace();
       }
    }

    public final void initView() {
        View view = View.inflate(getContext(), R.layout.hh_main_free_commission_layout, this);
        logoImageView = view.findViewById(R.id.free_iv);
        textView = view.findViewById(R.id.free_tv);
        bgImageView = view.findViewById(R.id.free_bg_iv);
        // Only the left and top get padding, 13 dp and 8 dp; right and bottom are zero.
        setPadding(DensityUtil.dp2px(getContext(),13.0f), DensityUtil.dp2px(getContext(),8.0f),0,0);

    }

    public void setFreeLogo(@NonNull String logoUrl) {
        // The default menu icon is shown while the logo loads and also when the load fails.
        Glide.with(getContext()).load(logoUrl).error(R.drawable.hh_main_icon_person_center_default_menu).placeholder(R.drawable.hh_main_icon_person_center_default_menu).into(logoImageView);
    }
}
