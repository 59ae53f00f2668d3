/*
 * Shows a large navigation picture with rounded corners over skin-dependent background images,
 * with an optional lane line strip. The constructor inflates the layout, hides the lanes and sets
 * up clipping. setTheme swaps the background images, while showBitmapInfo and showImageInfo put a
 * drawable into the picture view, each with its own scale type. setLaneMode decides when the lane
 * view is shown and refreshed. onDestroy releases the lane view and drops the camera listener.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import b3.LaneInfo;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.full.LaneLineView;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import d8.BitmapInfo;
import d8.CameraListener;
import d8.ImageInfo;

import n8.ViewUtils;

import navimage.ImageType;

import t8.BaseSkin;
import t8.DaySkin;

/**
 * full nav big bitmap view v2
 */
public class NavBigBitmapViewV2 extends SkinRelativeLayout {
    public ImageView bgUpImg;
    public ImageView bgLeftImg;
    public ImageView bgRightImg;
    public LaneLineView laneLineView = null;
    public ImageView bigBitmapImage = null;
    public BaseSkin theme = DaySkin.getInstance();
    public int laneOffsetStart;
    public int laneOffsetEnd;
    public CameraListener cameraListener;
    public int imageTypeCode;
    public ImageType imageType;
    public String imagePath;

    public NavBigBitmapViewV2(Context context) {
        this(context, null);
    }

    public NavBigBitmapViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavBigBitmapViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.nav_big_bitmap_view_v2, this);
        bgUpImg = (ImageView) findViewById(R.id.ful_nav_big_bg_up_img);
        bgLeftImg = (ImageView) findViewById(R.id.ful_nav_big_bg_left_img);
        bgRightImg = (ImageView) findViewById(R.id.ful_nav_big_bg_right_img);
        laneLineView = (LaneLineView) findViewById(R.id.navBigLaneView);
        bigBitmapImage = (ImageView) findViewById(R.id.navBigBitmapImage);
        laneLineView.setVisibility(GONE);
        // The radius comes from a dimension resource, so the rounded clip follows the screen
        // density.
        final int radius = getResources().getDimensionPixelSize(R.dimen.nav_big_view_corner_radius);
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size each time, so the rounded
                // clip still fits after the view is resized.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
        bigBitmapImage.setOutlineProvider(viewOutlineProvider);
        // Without clipping, the outline would only shape the shadow, and the picture would still
        // draw square corners.
        bigBitmapImage.setClipToOutline(true);

        // Both offsets are 10dp; their sum, 20dp, is passed to showLanes as one combined value.
        laneOffsetStart = ViewUtils.dpToPx(getContext(), 10);
        laneOffsetEnd = ViewUtils.dpToPx(getContext(), 10);
    }

    private void showImage(@NonNull Drawable navBigImage) {
        bigBitmapImage.setImageDrawable(navBigImage);
    }

    @Override
    public void setTheme(@NonNull BaseSkin theme) {
        super.setTheme(theme);
        this.theme = theme;
        // The resource ids are looked up by key in the current skin, so the day and night skins
        // can use different background art.
        bgUpImg.setImageResource(theme.getResourceId("FUL_NAV_BIG_BG_UP_IMG"));
        bgLeftImg.setImageResource(theme.getResourceId("FUL_NAV_BIG_BG_LEFT_IMG"));
        bgRightImg.setImageResource(theme.getResourceId("FUL_NAV_BIG_BG_RIGHT_IMG"));
    }

    public void showBitmapInfo(@NonNull BitmapInfo bitmapInfo) {
        // CENTER_CROP fills the view and crops overflow, unlike FIT_XY in showImageInfo, which
        // stretches.
        bigBitmapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        showImage(bitmapInfo.getDrawable());
    }

    public ImageView getNavBigBitmapImage() {
        return bigBitmapImage;
    }

    /**
     * 设置车道线显示模式
     *
     * @param mode : 车道线显示模式(0:有数据时显示，无数据时隐藏; 1:完全隐藏; 2:有数据时显示(已显示时只更新)，无数据时隐藏)
     */
    public void setLaneMode(int mode, LaneInfo laneInfo, String routeId) {
        switch (mode) {
            case 0:
                // Mode 0 calls showLanes again on every update, even when the view is already
                // visible, and then calls updateLanes.
                if (laneInfo != null) {
                    laneLineView.setVisibility(VISIBLE);
                    laneLineView.showLanes(laneInfo, true, laneOffsetStart + laneOffsetEnd, 0);
                    laneLineView.updateLanes(laneInfo, true);
                } else {
                    laneLineView.setVisibility(GONE);
                }
                break;
            case 1:
                laneLineView.setVisibility(GONE);
                break;
            case 2:
                if (laneInfo != null) {
                    // Mode 2 calls showLanes only when the view goes from hidden to visible; after
                    // that, only updateLanes runs.
                    if (laneLineView.getVisibility() != VISIBLE) {
                        laneLineView.setVisibility(VISIBLE);
                        laneLineView.showLanes(laneInfo, true, laneOffsetStart + laneOffsetEnd, 0);
                    }
                    laneLineView.updateLanes(laneInfo, true);
                } else {
                    laneLineView.setVisibility(GONE);
                }
                break;
        }
    }

    public void showImageInfo(@NonNull ImageInfo imageInfo) {
        bigBitmapImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // An empty image clears both the drawable and the background, so no earlier picture stays
        // behind.
        if (imageInfo.isEmpty()) {
            bigBitmapImage.setImageDrawable(null);
            bigBitmapImage.setBackgroundColor(Color.TRANSPARENT);
        } else {
            showImage(imageInfo.getDrawable());
        }
    }

    /** The navigation-end picture's listener (the picture comes to it from the map's camera). */
    public void setCameraEventListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    /** The kind of the picture shown next, and where it comes from. */
    public void updateImageType(int type, ImageType imageType, String imagePath) {
        // Only stored here; updating these fields does not redraw anything.
        this.imageTypeCode = type;
        this.imageType = imageType;
        this.imagePath = imagePath;
    }

    public void onDestroy() {
        // Must run before the view is dropped so the lane view can release its own state; clearing
        // the listener frees the reference held here.
        laneLineView.onDestroy();
        cameraListener = null;
    }

}
