/*
 * Shows the turn-by-turn card of the navigation screen: the maneuver arrow, the distance to it,
 * the road name, a satellite-signal badge and an optional highway entrance or exit label. Callers
 * push data in through the public update and set methods. updateHighWayStatus records whether
 * highway mode is on and which kind it is, and updateNextDistanceValue reads those two flags to
 * decide, by distance, whether the arrow's background should blink. The blinking is one
 * AnimatorSet, built once at construction and shared by startArrowAnimation and
 * stopArrowAnimation, which also switch the arrow between its normal and highway sizes. onDestroy
 * cancels and drops that set, after which start and stop no longer animate anything.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import util.DisplayUtils;
import n8.MapRouterLog;

import skin.SkinProvider;
import skin.SkinManager;

public class NavNormalViewV2 extends SkinRelativeLayout {

    public static final String TAG = "NavNormalViewV2";

    /**
     * Distances at or below which the arrow starts blinking, in the same unit that
     * updateNextDistanceValue receives: 300 before a highway entrance and 2000 before an exit.
     */
    public static final int HIGH_WAY_ENTRY_SHINING_THRESHOLD = 300;
    public static final int HIGH_WAY_EXIT_SHINING_THRESHOLD = 2000;

    /**
     * These view references are filled by initViews from the inflated layout, and most methods
     * below use them without a null check.
     */
    public ImageView directionImage = null;
    public FrameLayout directionImageContainer = null;
    public TextView distanceNowTextView = null;
    public TextView distanceUnitTextView = null;
    public TextView distanceTextView = null;
    public TextView highWayView = null;
    public FrameLayout highWayViewContainer = null;
    public TextView roadNameTextView = null;
    public TextView starSignalInfoText = null;
    public ImageView starSignalInfoImage = null;
    /**
     * Built by initAnimators and set to null in onDestroy, which is why start and stop check it
     * before use.
     */
    public AnimatorSet animatorSet = null;
    public FrameLayout closeButtonContainer = null;
    public LinearLayout starSignalInfoContainer = null;
    /**
     * Skin used to look up the text colors; it starts as the global manager instance and is
     * replaced on each updateSkin call.
     */
    public SkinProvider skinConfig = SkinManager.getInstance();

    /**
     * Written only by updateHighWayStatus and read by updateNextDistanceValue to decide whether to
     * blink and which threshold applies.
     */
    public boolean isInHighWay;
    public boolean isHighWayEntry;
    /**
     * Arrow edge length in pixels without and with the highway label, 62 dp and 56 dp, converted
     * once at construction.
     */
    public int defaultImageSize = DisplayUtils.dp2px(getContext(), 62);
    public int highWayImageSize = DisplayUtils.dp2px(getContext(), 56);
    /**
     * Last code passed to setGpsStatus; until then it is -1, which setGpsStatusInner would handle
     * like any other unknown code.
     */
    public int gpsStatus = -1;

    public NavNormalViewV2(Context context) {
        this(context, null);
    }

    public NavNormalViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The two shorter constructors delegate here with null attributes and -1 as the default style
     * attribute, so every construction path inflates the layout.
     */
    public NavNormalViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the card into this layout and caches its children. The highway label starts hidden,
     * and the animators and colors are prepared last because both need the cached views.
     */
    private void initViews() {
        inflate(getContext(), R.layout.nav_normal_view_v2, this);
        directionImage = findViewById(R.id.navNormalDirectionImage);
        directionImageContainer = findViewById(R.id.navNormalDirectionImageConainer);
        distanceNowTextView = findViewById(R.id.navDistanceNowTextView);
        distanceUnitTextView = findViewById(R.id.navDistanceUnitTextView);
        distanceTextView = findViewById(R.id.navDistanceTextView);
        highWayView = findViewById(R.id.navNormalHighWayView);
        highWayViewContainer = findViewById(R.id.navNormalHighWayViewContainer);
        roadNameTextView = findViewById(R.id.navNormalRoadNameTextView);
        starSignalInfoText = findViewById(R.id.starSignalInfoText);
        starSignalInfoImage = findViewById(R.id.starSignalInfoImage);
        closeButtonContainer = findViewById(R.id.nav_normal_close_img_container);
        starSignalInfoContainer = findViewById(R.id.starSignalInfoContainer);

        highWayView.setVisibility(GONE);
        highWayViewContainer.setVisibility(GONE);
        initAnimators();
        updateTextColors();
    }

    /**
     * Applies the skin's info text color to the distance, number, unit and road-name views; the
     * value looked up for each view is passed to resolveColor, which treats it as a color resource
     * id.
     */
    private void updateTextColors() {
        distanceTextView.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
        distanceNowTextView.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
        distanceUnitTextView.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
        roadNameTextView.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
    }

    /**
     * Refreshes only the label text, choosing the entrance or exit string from the stored
     * isHighWayEntry flag. While the label is not visible nothing changes; updateHighWayStatus
     * sets the text again when it shows the label.
     */
    public void updateHighWayText(int distance) {
        if (highWayView.getVisibility() == View.VISIBLE) {
            highWayView.setText(
                    isHighWayEntry ? getContext().getResources().getString(R.string.nav_high_way_entrance_text)
                            : getContext().getResources().getString(R.string.nav_high_way_exit_text));
        }
    }

    /**
     * The new skin is stored before recoloring because updateTextColors reads skinConfig.
     */
    @Override
    public void updateSkin(@NonNull SkinProvider skin) {
        super.updateSkin(skin);
        skinConfig = skin;
        updateTextColors();
    }

    /**
     * Makes the close control visible and attaches the listener to it. The signal badge gets top
     * and right margins of 65 and 6 dp, and the road name gets 59 and 78 dp. Both casts require
     * these views to sit directly in a RelativeLayout.
     */
    public void showCloseButton(OnClickListener listener) {
        RelativeLayout.LayoutParams centerLayoutParams =
                (RelativeLayout.LayoutParams) starSignalInfoContainer.getLayoutParams();
        centerLayoutParams.setMargins(0, DisplayUtils.dp2px(getContext(), 65),
                DisplayUtils.dp2px(getContext(), 6), 0);
        starSignalInfoContainer.setLayoutParams(centerLayoutParams);

        RelativeLayout.LayoutParams roadNameLayoutParams =
                (RelativeLayout.LayoutParams) roadNameTextView.getLayoutParams();
        roadNameLayoutParams.setMargins(0, DisplayUtils.dp2px(getContext(), 59),
                DisplayUtils.dp2px(getContext(), 78), 0);
        roadNameTextView.setLayoutParams(roadNameLayoutParams);
        closeButtonContainer.setOnClickListener(listener);
        closeButtonContainer.setVisibility(VISIBLE);
    }

    private int resolveColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    /**
     * Builds one blink cycle that lasts 2200 ms in all: a 600 ms step, an 800 ms fade of the
     * backgrounds from 1.0 to 0.30, and an 800 ms fade back. Each update converts the value to a
     * 0–255 alpha; for example, 0.30 gives (int) 76.5 = 76. A null background is skipped, so each
     * container fades only when it has a background.
     */
    public final void initAnimators() {
        ValueAnimator showAnimator = ValueAnimator.ofFloat(0.30f, 1.0f);
        showAnimator.setDuration(800);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (directionImageContainer.getBackground() != null) {
                    directionImageContainer.getBackground().setAlpha((int) (value * 255));
                }
                if (highWayViewContainer.getBackground() != null) {
                    highWayViewContainer.getBackground().setAlpha((int) (value * 255));
                }
            }
        });

        ValueAnimator hideAnimator = ValueAnimator.ofFloat(1.0f, 0.30f);
        hideAnimator.setDuration(800);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (directionImageContainer.getBackground() != null) {
                    directionImageContainer.getBackground().setAlpha((int) (value * 255));
                }
                if (highWayViewContainer.getBackground() != null) {
                    highWayViewContainer.getBackground().setAlpha((int) (value * 255));
                }
            }
        });

        // Hold, fade out, then fade back in
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
        // This first step has no update listener, so during its 600 ms the alphas keep what the
        // previous step left, which is full alpha after a complete cycle.
        valueAnimator.setDuration(600);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator, hideAnimator, showAnimator);
    }

    /**
     * Acts only when the set exists and is idle, so repeated calls on each distance update do not
     * restart a running blink. Before starting, it gives the arrow its tile background and the 56
     * dp highway size with a 6 dp top margin.
     */
    public final void startArrowAnimation() {
        if (animatorSet != null && !animatorSet.isRunning()) {
            directionImageContainer
                    .setBackground(getContext().getResources().getDrawable(R.drawable.nav_tbt_arrow_bg));
            FrameLayout.LayoutParams directionLayoutParams = (FrameLayout.LayoutParams) directionImage.getLayoutParams();
            directionLayoutParams.height = highWayImageSize;
            directionLayoutParams.width = highWayImageSize;
            directionLayoutParams.setMargins(0, DisplayUtils.dp2px(getContext(), 6), 0, 0);
            directionImage.setLayoutParams(directionLayoutParams);
            // Restart on end so the blinking loops until stopped
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // AnimatorSet.cancel also delivers onAnimationEnd, so stopArrowAnimation
                    // removes this listener before cancelling; otherwise the set would restart at
                    // once.
                    animatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }

    /**
     * Ends the blinking and restores the static look. With the highway label visible, the arrow
     * keeps a tile background at its current size. Otherwise it returns to 62 dp with a zero top
     * margin and no background.
     */
    public final void stopArrowAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

        if (highWayViewContainer.getVisibility() == View.VISIBLE) {
            directionImageContainer
                    .setBackground(getContext().getResources().getDrawable(R.drawable.nav_tbt_arrow_bg));
        } else {
            FrameLayout.LayoutParams directionLayoutParams = (FrameLayout.LayoutParams) directionImage.getLayoutParams();
            directionLayoutParams.height = defaultImageSize;
            directionLayoutParams.width = defaultImageSize;
            directionLayoutParams.setMargins(0, DisplayUtils.dp2px(getContext(), 0), 0, 0);
            directionImage.setLayoutParams(directionLayoutParams);
            directionImageContainer.setBackground(null);
        }

        // Cancelling can stop mid-fade, so the highway container's background is set back to full
        // alpha, 255.
        if (highWayViewContainer.getBackground() != null) {
            highWayViewContainer.getBackground().setAlpha(255);
        }
    }

    public void setDirectionImage(Bitmap image) {
        directionImage.setImageBitmap(image);
    }

    /**
     * isInt selects between two displays: when true, only distanceNowTextView shows; when false,
     * distanceTextView and the unit show. The given text goes to distanceTextView in both cases.
     * The unit must not be null: every 后 character is removed from it, and it is written only when
     * it differs from the unit already shown.
     */
    public void updateDistanceText(boolean isInt, String distance, String unit) {
        distanceNowTextView.setVisibility(isInt ? VISIBLE : GONE);
        distanceUnitTextView.setVisibility(isInt ? GONE : VISIBLE);
        distanceTextView.setVisibility(isInt ? GONE : VISIBLE);
        distanceTextView.setText(distance);
        unit = unit.replace("后", "");
        if (!unit.equals(distanceUnitTextView.getText().toString())) {
            distanceUnitTextView.setText(unit);
        }
    }

    /**
     * Sets the label text and visibility, then stores both flags for updateNextDistanceValue. If
     * either label view is missing, it returns after logging and before storing anything.
     */
    public void updateHighWayStatus(boolean isShow, int distance, boolean isHighWayEntry) {
        MapRouterLog.log(TAG, "updateHighWayStatus isShow: " + isShow + ", isHighWayEntry: " + isHighWayEntry);

        if (highWayView == null || highWayViewContainer == null) {
            return;
        }

        highWayView.setText(getContext().getResources().getString(
                isHighWayEntry ? R.string.nav_high_way_entrance_text : R.string.nav_high_way_exit_text));
        highWayView.setVisibility(isShow ? VISIBLE : GONE);
        highWayViewContainer.setVisibility(isShow ? VISIBLE : GONE);
        this.isHighWayEntry = isHighWayEntry;
        this.isInHighWay = isShow;

        // Hiding stops any blink and places the arrow container at margins of 6, 20 and 11 dp.
        // Showing applies the tile background and the highway arrow size, and uses an 11 dp top
        // margin instead.
        if (!isShow) {
            stopArrowAnimation();
            RelativeLayout.LayoutParams directionImageLayoutParams =
                    (RelativeLayout.LayoutParams) directionImageContainer.getLayoutParams();
            directionImageLayoutParams.setMargins(DisplayUtils.dp2px(getContext(), 6),
                    DisplayUtils.dp2px(getContext(), 20),
                    DisplayUtils.dp2px(getContext(), 11), 0);
            directionImageContainer.setLayoutParams(directionImageLayoutParams);
        } else {
            directionImageContainer
                    .setBackground(getContext().getResources().getDrawable(R.drawable.nav_tbt_arrow_bg));
            FrameLayout.LayoutParams directionLayoutParams = (FrameLayout.LayoutParams) directionImage.getLayoutParams();
            directionLayoutParams.height = highWayImageSize;
            directionLayoutParams.width = highWayImageSize;
            directionLayoutParams
                    .setMargins(0, DisplayUtils.dp2px(getContext(), 6), 0, 0);
            directionImage.setLayoutParams(directionLayoutParams);

            RelativeLayout.LayoutParams directionImageLayoutParams =
                    (RelativeLayout.LayoutParams) directionImageContainer.getLayoutParams();
            directionImageLayoutParams.setMargins(DisplayUtils.dp2px(getContext(), 6),
                    DisplayUtils.dp2px(getContext(), 11),
                    DisplayUtils.dp2px(getContext(), 11), 0);
            directionImageContainer.setLayoutParams(directionImageLayoutParams);
        }
    }

    /**
     * Decides between blinking and not from the stored flags. For an entrance, 250 is at most 300,
     * so the arrow blinks, while 450 stops it. For an exit the limit is 2000, so 1500 blinks and
     * 2500 stops. Outside highway mode it returns at once, and updateHighWayStatus has already
     * stopped the blink on hiding.
     */
    public void updateNextDistanceValue(int distance) {
        MapRouterLog.log(TAG, "updateNextDistanceValue: " + distance + ", isInHighWayEntrance: " + isInHighWay + ", isHighWayEntry: " + isHighWayEntry);

        if (!isInHighWay) {
            return;
        }

        if (directionImageContainer == null || highWayView == null || !isInHighWay
                || highWayViewContainer == null) {
            if (directionImageContainer != null && highWayView != null && highWayViewContainer != null) {
                stopArrowAnimation();
            }
            return;
        } else {
            if (isHighWayEntry && distance <= HIGH_WAY_ENTRY_SHINING_THRESHOLD) {
                startArrowAnimation();
            } else if (!isHighWayEntry && distance <= HIGH_WAY_EXIT_SHINING_THRESHOLD) {
                startArrowAnimation();
            } else {
                stopArrowAnimation();
            }
        }
    }

    public void setRoadName(String name) {
        roadNameTextView.setText(name);
    }

    /**
     * Cancels and discards the blink set, removes the arrow background and detaches the close
     * listener.
     */
    public void onDestroy() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
            animatorSet = null;
        }
        directionImageContainer.setBackground(null);
        closeButtonContainer.setOnClickListener(null);
    }

    /**
     * Stores the code and applies it; setGpsStatusInner can also be called alone to redraw without
     * changing the stored value.
     */
    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
        setGpsStatusInner(gpsStatus);
    }

    public void setGpsStatusInner(int gpsStatus) {
        if (starSignalInfoText == null || starSignalInfoImage == null) {
            return;
        }
        MapRouterLog.log(TAG, "setGpsStatusInner gpsType=" + gpsStatus);
        // Maps each code to a text, a text color and an icon. Codes 2 and 5 share one look, and
        // code 0 and every code outside 0–5 share the same white-icon look.
        switch (gpsStatus) {
            case 1:
                starSignalInfoText.setText(getContext().getText(R.string.nav_star_weak_text));
                starSignalInfoText
                        .setTextColor(getContext().getResources().getColor(R.color.nav_status_gps_weak_text_color));
                starSignalInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_weak_gps_red));
                break;
            case 0:
                starSignalInfoText.setText(getContext().getText(R.string.nav_star_strong_text));
                starSignalInfoText
                        .setTextColor(getContext().getResources().getColor(R.color.common_bg_light_gray));
                starSignalInfoImage
                        .setImageDrawable(getContext().getDrawable(R.drawable.nav_status_normal_gps_white));
                break;
            case 2:
            case 5:
                starSignalInfoText.setText(getContext().getText(R.string.nav_star_vdr_text));
                starSignalInfoText
                        .setTextColor(getContext().getResources().getColor(R.color.nav_vdr_gps_green_yellow));
                starSignalInfoImage.setImageDrawable(getContext().getDrawable(R.drawable.nav_status_vdr_gps_yellow));
                break;
            case 3:
                starSignalInfoText.setText(getContext().getText(R.string.nav_star_beidou_text));
                starSignalInfoText
                        .setTextColor(getContext().getResources().getColor(R.color.nav_beidou_gps_green_color));
                starSignalInfoImage
                        .setImageDrawable(getContext().getDrawable(R.drawable.nav_status_beidou_gps_green));
                break;
            case 4:
                starSignalInfoText.setText(getContext().getText(R.string.nav_star_tunnel_text));
                starSignalInfoText
                        .setTextColor(getContext().getResources().getColor(R.color.nav_tunnel_gps_green_color));
                starSignalInfoImage
                        .setImageDrawable(getContext().getDrawable(R.drawable.nav_status_tunnel_gps_green));
                break;
            default:
                starSignalInfoText.setText(getContext().getText(R.string.nav_star_strong_text));
                starSignalInfoText
                        .setTextColor(getContext().getResources().getColor(R.color.common_bg_light_gray));
                starSignalInfoImage
                        .setImageDrawable(getContext().getDrawable(R.drawable.nav_status_normal_gps_white));
                break;
        }
    }

    /**
     * The card's style as the guidance view sets it on all its cards at once (the fast-mode look,
     * its kind and the extra flag); the card keeps one look, so nothing changes.
     */
    public void updateCardStyle(boolean flag, int value, boolean extra) {
    }
}
