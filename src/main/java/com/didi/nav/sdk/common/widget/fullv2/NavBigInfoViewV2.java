/*
 * Shows a large guidance card with a direction icon, a road name and a distance. The distance is
 * either a single "now" label or a number with its unit. An optional highway entrance or exit
 * label can also show, all over a rounded background drawable that also paints a progress fill.
 * The constructors inflate the layout and build that drawable in initViews, and every setter
 * relies on those views existing. applySkin stores the new skin provider and recolours the
 * background and texts, while the owner calls the update methods separately as guidance data
 * changes.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;

import drawable.CardProgressDrawable;

import d8.BigViewProgressData;

import n8.MapRouterLog;

import skin.SkinProvider;
import skin.SkinManager;

public class NavBigInfoViewV2 extends SkinRelativeLayout {

    public TextView highWayView = null;// 高速出入口
    public TextView roadNameView = null;// 道路名称
    public ImageView directionImage = null;// 图标
    public TextView distanceNow = null;
    public TextView distanceUnitView = null;
    public TextView distanceView = null;
    /**
     * Written only by updateHighWay; updateHighWayText reads it to choose between the entrance and
     * exit wording.
     */
    public boolean isEntranceMode;// false - 驶出;  true - 驶入

    /**
     * Background of the whole card, built in initViews: its foreground colour follows the skin,
     * its progress colour is a fixed resource, and updateBigViewProgress drives its fill.
     */
    public CardProgressDrawable bigPicBgDrawable;
    public static final String TAG = "NavBigInfoView";

    /**
     * Defaults to the shared skin manager so initViews can look up colours before any applySkin
     * call; each applySkin replaces it.
     */
    public SkinProvider skinConfig = SkinManager.getInstance();

    public NavBigInfoViewV2(Context context) {
        this(context, null);
    }

    public NavBigInfoViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavBigInfoViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Turns a colour resource id, such as a skin lookup returns, into the colour value.
     */
    private int resolveColor(int colorName) {
        return getContext().getResources().getColor(colorName);
    }

    /**
     * The four text views share one skin colour key; only the drawable's foreground follows the
     * skin, while its progress colour stays the fixed resource.
     */
    private void applySkinColors() {
        if (bigPicBgDrawable != null) {
            final int colorName = skinConfig.lookup("navBigCardBgColor");
            bigPicBgDrawable.setForegroundColor(resolveColor(colorName));
            bigPicBgDrawable.setProgressColor(getContext().getResources().getColor(R.color.full_nav_card_big_pic_progress_forground_v2));
        }
        distanceView.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
        distanceNow.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
        distanceUnitView.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
        roadNameView.setTextColor(resolveColor(skinConfig.lookup("navNormalInfoTextColor")));
    }

    /**
     * Rewrites the label from isEntranceMode only while it is shown; a hidden label keeps its old
     * text until updateHighWay runs.
     */
    public void updateHighWayText(int distance) {
        if (highWayView.getVisibility() == View.VISIBLE) {
            if(isEntranceMode){
                highWayView.setText(getContext().getResources().getString(R.string.nav_high_way_entrance_text));
            }else{
                highWayView.setText(getContext().getResources().getString(R.string.nav_high_way_exit_text));
            }
        }
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinConfig) {
        super.applySkin(skinConfig);
        // Stored before recolouring so applySkinColors looks the keys up in the new provider.
        this.skinConfig = skinConfig;
        applySkinColors();
    }

    public void initViews() {
        View.inflate(getContext(), R.layout.nav_big_info_view_v2, this);
        highWayView = (TextView) findViewById(R.id.navBigHighWayView);
        roadNameView = (TextView) findViewById(R.id.navBigRoadNameTextView);
        directionImage = (ImageView) findViewById(R.id.navBigDirectionImage);
        
        distanceNow = (TextView) findViewById(R.id.navBigDistanceNow);
        distanceUnitView = (TextView) findViewById(R.id.navBigDistanceUnit);
        distanceView = (TextView) findViewById(R.id.navBigDistance);

        highWayView.setVisibility(View.GONE);

        int navBigCardBgColor = skinConfig.lookup("navBigCardBgColor");
        bigPicBgDrawable = new CardProgressDrawable(
               getContext().getResources().getDimension(R.dimen.didinavi_full_topcard_radius_v2),
                resolveColor(navBigCardBgColor),
                getContext().getResources().getColor(R.color.full_nav_card_big_pic_progress_forground_v2)
        );
        // The card background is the progress drawable itself, so its fill sits behind all child
        // views.
        setBackground(bigPicBgDrawable);
    }

    public void setDirectionImage(Bitmap bitmap) {
        directionImage.setImageBitmap(bitmap);
    }

    /**
     * When onSameRoad is true only distanceNow shows; otherwise the number and unit show. Both
     * texts are written either way, so switching back shows the latest values. Every 后 is stripped
     * from the unit, e.g. 米后 becomes 米.
     */
    public void updateDistance(boolean onSameRoad, String distanceA, String distanceB) {
        distanceNow.setVisibility(onSameRoad ? View.VISIBLE : View.GONE);
        distanceUnitView.setVisibility(onSameRoad ? View.GONE : View.VISIBLE);
        distanceView.setVisibility(onSameRoad ? View.GONE : View.VISIBLE);
        distanceView.setText(distanceA);
        distanceUnitView.setText(distanceB.replace("后", ""));
    }
    /**
     * 更新高速出入口
     *
     * @param isVisible
     * @param distance
     */
    public void updateHighWay(boolean isVisible, int distance, boolean isEntrance) {
        // The text is set before the visibility so the label never appears with the other mode's
        // wording. Storing isEntrance keeps later updateHighWayText calls in the same mode.
        highWayView.setText(getContext().getResources().getString(isEntrance ?R.string.nav_high_way_entrance_text:R.string.nav_high_way_exit_text));
        highWayView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        isEntranceMode = isEntrance;
    }
    /**
     * 更新进度进度条百分比
     */
    public void updateBigViewProgress(BigViewProgressData data) {
        MapRouterLog.logInfo(TAG, "updateBigViewProgress data=" + data + " bigPicBgDrawable=" + bigPicBgDrawable);
        if (bigPicBgDrawable != null) {
            // data.progress is handed to the drawable as is.
            bigPicBgDrawable.setProgress(data.progress);
        }
    }

    /**
     * 道路名称
     *
     * @param roadName
     */
    public void setRoadName(String roadName) {
        roadNameView.setText(roadName);
    }

    /**
     * The card's style as the guidance view sets it on all its cards at once (the fast-mode look,
     * its kind and the extra flag); the card keeps one look, so nothing changes.
     */
    public void updateCardStyle(boolean flag, int value, boolean extra) {
    }
}
