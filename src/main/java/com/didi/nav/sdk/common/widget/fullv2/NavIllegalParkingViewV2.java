/*
 * Shows an illegal-parking notice with a title and a subtitle over a background made of three
 * images inflated from a layout. applyTheme sets those images and the subtitle colour from
 * resource ids that the skin provider looks up by key, and it keeps that provider in the theme
 * field. setTexts fills the two text views and falls back to string resources when the title or
 * subtitle is missing.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;

import skin.SkinProvider;
import skin.SkinManager;

public class NavIllegalParkingViewV2 extends SkinFrameLayout {

    /**
     * Starts as the SkinManager instance and is replaced by whatever provider applyTheme receives.
     */
    public SkinProvider theme = SkinManager.getInstance();

    public TextView illegalParkingText;
    public TextView illegalParkingSubText;
    public RelativeLayout bgLayout;
    public ImageView upImg;
    public ImageView leftImg;
    public ImageView rightImg;

    public NavIllegalParkingViewV2(@NonNull Context context) {
        this(context, null);
    }

    public NavIllegalParkingViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavIllegalParkingViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.nav_illegal_parking_view_v2, this);
        illegalParkingText = findViewById(R.id.illegalParkingText);
        illegalParkingSubText = findViewById(R.id.illegalParkingTextSub);
        bgLayout = findViewById(R.id.ful_nav_parking_bg);
        upImg = findViewById(R.id.ful_nav_illegal_parking_bg_up_img);
        leftImg = findViewById(R.id.ful_nav_illegal_parking_bg_left_img);
        rightImg = findViewById(R.id.ful_nav_illegal_parking_bg_right_img);
    }

    @Override
    public void applyTheme(@NonNull SkinProvider theme) {
        // The base class handles the skin first, and then this view sets its own images and
        // subtitle colour on top.
        super.applyTheme(theme);
        this.theme = theme;

        // Each key is looked up in the current skin, and the returned int is used directly as a
        // drawable resource id.
        upImg.setImageResource(theme.lookup("FUL_NAV_BIG_BG_UP_IMG"));
        leftImg.setImageResource(theme.lookup("FUL_NAV_ILLEGAL_PARKING_LEFT_IMG"));
        rightImg.setImageResource(theme.lookup("FUL_NAV_ILLEGAL_PARKING_RIGHT_IMG"));

        // Here the lookup result is treated as a colour resource id and resolved through the
        // view's resources.
        illegalParkingSubText.setTextColor(getResources().getColor(theme.lookup("nav_illegal_parking_text_sub_color")));
    }

    public void setTexts(String title, String subTitle) {
        String illegalParkingTitle;
        String illegalParkingSubTitle;
        // Null and "" both fall back to the default string. For example, setTexts(null, "Move on")
        // shows the default title with "Move on" as the subtitle.
        if (TextUtils.isEmpty(title)) {
            illegalParkingTitle = getContext().getResources().getString(R.string.nav_illegal_parking_title);
        } else {
            illegalParkingTitle = title;
        }
        if (TextUtils.isEmpty(subTitle)) {
            illegalParkingSubTitle = getContext().getResources().getString(R.string.nav_illegal_parking_sub_title);
        } else {
            illegalParkingSubTitle = subTitle;
        }

        illegalParkingText.setText(illegalParkingTitle);
        illegalParkingSubText.setText(illegalParkingSubTitle);
    }
}
