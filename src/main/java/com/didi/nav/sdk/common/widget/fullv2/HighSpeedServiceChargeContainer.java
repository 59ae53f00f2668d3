/*
 * Hosts up to two highway facility boards, service areas and toll stations, in a top slot and a
 * bottom slot, and sizes itself to fit an available height. onShowHighwayFacility rebuilds the
 * child views from a list, onUpdateHighwayFacility refreshes only their distances, and
 * hideHighwayFacility clears them. adjustItemsVisibility derives a board type from the pair of
 * view classes, computes the needed height in dp through calculateHeight, hides slots that exceed
 * mMaxHeight, and reports the board type once per show. The container is visible only when
 * enabled, not hidden and holding facilities, as combined in updateVisibility.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavHighwayFacility;

import java.util.ArrayList;

import utils.CollectionUtils;
import n8.MapRouterLog;
import n8.NaviOmegaReport;
import n8.ViewUtils;

/**
 * @Description // 展示高速服务区和收费站的UI控件
 */
public class HighSpeedServiceChargeContainer extends RelativeLayout {

    public static final String TAG = "HighSpeedServiceChargeContainer";
    public static final float TYPE_SERVICE_HEIGHT = 89f; // 高速服务区视图高度
    public static final float TYPE_CHARGE_HEIGHT = 65f; // 收费站视图高度
    /**
     * Two-board heights add a fixed amount for the bottom board to the top board's height: 62 dp
     * for a bottom service area, 33 dp for a bottom toll station, e.g. service over service is 89
     * + 62 = 151 dp.
     */
    public static final float TYPE_SERVICE_AND_SERVICE_HEIGHT = TYPE_SERVICE_HEIGHT + 62f;
    public static final float TYPE_CHARGE_AND_CHARGE_HEIGHT = TYPE_CHARGE_HEIGHT + 33f;
    public static final float TYPE_SERVICE_AND_CHARGE_HEIGHT = TYPE_SERVICE_HEIGHT + 33f;
    public static final float TYPE_CHARGE_AND_SERVICE_HEIGHT = TYPE_CHARGE_HEIGHT + 62f;
    /**
     * No height limit applies until setMaxHeight is called.
     */
    public static final float DEFAULT_MAX_HEIGHT = Float.MAX_VALUE;
    /**
     * Codes stored in sourceType by setSource and sent with the board report.
     */
    public static final int SOURCE_CHARGE = 2;
    public static final int SOURCE_SERVICE = 1;
    public static final int BOARD_TYPE_CHARGE = 2;
    public static final float TYPE_SERVICE_BOTTOM_HEIGHT = 70f; // 底部高速服务区视图高度
    public static final float TYPE_CHARGE_BOTTOM_HEIGHT = 41f; // 底部收费站视图高度

    public ViewGroup mRootView;
    public ViewGroup mTopLayout;
    public ViewGroup mBottomLayout;
    public Context mContext;
    /**
     * Kept in dp, the same unit as the height constants it is compared with.
     */
    public float mMaxHeight = DEFAULT_MAX_HEIGHT;
    public boolean hasFacilities;
    /**
     * 0 means nothing shown; 1 and 2 a single service area or toll station; 11, 22, 12 and 21 a
     * pair, top kind first (1 service, 2 charge).
     */
    public int boardType = 0;
    public BaseHighSpeedView mTopView;
    public BaseHighSpeedView mBottomView;
    public boolean hidden;
    public boolean enabled;
    /**
     * Cleared by each onShowHighwayFacility, so each shown set is reported at most once.
     */
    public boolean reported = false;

    public String source;
    public int sourceType;

    public HighSpeedServiceChargeContainer(@NonNull Context context) {
        this(context, null);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighSpeedServiceChargeContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Incoming 1 maps to SOURCE_SERVICE and 4 to SOURCE_CHARGE; any other value leaves the
     * previous sourceType untouched.
     */
    public void setSource(String source, int sourceType) {
        this.source = source;
        if (sourceType == 1) {
            this.sourceType = SOURCE_SERVICE;
        } else if (sourceType == 4) {
            this.sourceType = SOURCE_CHARGE;
        }
    }

    public final void initView(Context context) {
        if (context == null) {
            return;
        }

        this.mContext = context;

        View contentView = inflate(context, R.layout.didi_driver_navi_full_high_speed_service_charge_container, this);

        mRootView = contentView.findViewById(R.id.root_view);
        mTopLayout = contentView.findViewById(R.id.high_speed_top_layout);
        mBottomLayout = contentView.findViewById(R.id.high_speed_bottom_layout);
    }

    /**
     * Updates only distances and never creates or swaps views, so the list must be in the same
     * order as the one last shown; a one-item list updates the bottom view, matching where
     * onShowHighwayFacility put a lone facility.
     */
    public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> data) {
        MapRouterLog.logInfo(TAG, "onUpdateHighwayFacility");

        if (CollectionUtils.isEmpty(data)) {
            MapRouterLog.logInfo(TAG, "update data is null");
            return;
        }

        updateVisibility();

        // 兼容两个和只有一个的情况
        if (data.size() >= 2) {
            NavHighwayFacility topData = data.get(0);
            NavHighwayFacility bottomData = data.get(1);

            if (topData != null && mTopView != null) {
                mTopView.setRemainingDistance((int) topData.getRemanenDistance());
            }

            if (bottomData != null && mBottomView != null) {
                mBottomView.setRemainingDistance((int) bottomData.getRemanenDistance());
            }
        } else {
            NavHighwayFacility bottomData = data.get(0);

            if (bottomData != null && mBottomView != null) {
                mBottomView.setRemainingDistance((int) bottomData.getRemanenDistance());
            }
        }
    }

    /**
     * titleHeight is the two-board height and bottomHeight the top view's own height as fallback.
     * If both boards fit, both slots show and titleHeight is returned; if only one fits, the
     * bottom slot hides and boardType becomes the top view's single code; otherwise both hide and
     * 0 is returned. Example: mMaxHeight 120 with service over service gives 151 > 120, 89 ≤ 120,
     * so only the top shows, boardType 1, result 89.
     */
    public final float calculateHeight(float titleHeight, float bottomHeight) {
        if (mTopLayout == null || mBottomLayout == null) {
            boardType = 0;
            return 0f;
        }

        if (titleHeight > mMaxHeight) {
            mBottomLayout.setVisibility(GONE);
            if (bottomHeight > mMaxHeight) {
                mTopLayout.setVisibility(GONE);
                bottomHeight = 0;
                boardType = 0;
            } else {
                mTopLayout.setVisibility(VISIBLE);
                if (mTopView instanceof HighSpeedServiceView) {
                    boardType = 1;
                } else if (mTopView instanceof HighSpeedChargeView) {
                    boardType = 2;
                }
            }
        } else {
            mTopLayout.setVisibility(VISIBLE);
            mBottomLayout.setVisibility(VISIBLE);
            bottomHeight = titleHeight;
        }

        return bottomHeight;
    }

    public void setMaxHeight(String tag, float maxHeight) {
        maxHeight -= 0f; //附加高度（比如：上下边距之和）
        RelativeLayout.LayoutParams layoutParams= (LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            // Margins are in px and are converted to dp before subtracting, keeping mMaxHeight in
            // dp; e.g. 200 dp with 24 px of margins at density 3 gives 192 dp.
            maxHeight -= ViewUtils.pxToDp(getContext(), layoutParams.topMargin + layoutParams.bottomMargin);
        }

        // Relayout happens only when the limit really changes and views exist to resize.
        if (Float.compare(mMaxHeight, maxHeight) != 0) {
            mMaxHeight = maxHeight;
            if (hasFacilities) {
                adjustItemsVisibility(true, tag + "-setMaxHeight");
            }
        }
    }

    /**
     * Drops both views and clears hasFacilities, so the container stays gone until the next
     * onShowHighwayFacility.
     */
    public void hideHighwayFacility() {
        MapRouterLog.logInfo(TAG, "onHideHighwayFacility");
        mTopLayout.removeAllViews();
        mBottomLayout.removeAllViews();
        mTopView = null;
        mBottomView = null;
        hasFacilities = false;
        setVisibility(GONE);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        updateVisibility();
    }

    public void setFacilityEnabled(boolean enabled) {
        this.enabled = enabled;
        updateVisibility();
    }

    /**
     * 询问控件是否需要显示及显示高度
     */
    public final void adjustItemsVisibility(boolean isUpdate, String tag) {
        float realHeight = 0;

        // Reset first so a code left over from an earlier layout is never reported; the pair
        // branches set it, and calculateHeight may narrow it to a single code or 0.
        boardType = 0;

        if (mTopView != null && mBottomView != null) {
            if (mTopView instanceof HighSpeedServiceView && mBottomView instanceof HighSpeedServiceView) {
                boardType = 11;
                realHeight = calculateHeight(TYPE_SERVICE_AND_SERVICE_HEIGHT, TYPE_SERVICE_HEIGHT);
            } else if (mTopView instanceof HighSpeedChargeView && mBottomView instanceof HighSpeedChargeView) {
                boardType = 22;
                realHeight = calculateHeight(TYPE_CHARGE_AND_CHARGE_HEIGHT, TYPE_CHARGE_HEIGHT);
            } else if (mTopView instanceof HighSpeedServiceView && mBottomView instanceof HighSpeedChargeView) {
                boardType = 12;
                realHeight = calculateHeight(TYPE_SERVICE_AND_CHARGE_HEIGHT, TYPE_SERVICE_HEIGHT);
            } else if (mTopView instanceof HighSpeedChargeView && mBottomView instanceof HighSpeedServiceView) {
                boardType = 21;
                realHeight = calculateHeight(TYPE_CHARGE_AND_SERVICE_HEIGHT,  TYPE_CHARGE_HEIGHT);
            }
        } else if (mTopView == null && mBottomView == null) {
            mTopLayout.setVisibility(GONE);
            mBottomLayout.setVisibility(GONE);
        } else if (mBottomView == null) {
            mTopLayout.setVisibility(GONE);
            mBottomLayout.setVisibility(GONE);
        } else {
            // A lone facility always sits in the bottom slot, so the top slot stays hidden here.
            mTopLayout.setVisibility(GONE);

            if (mBottomView instanceof HighSpeedServiceView) {
                boardType = 1;
                // Full top-style heights (89 and 65 dp) apply because onShowHighwayFacility draws
                // a lone facility in top style.
                realHeight = TYPE_SERVICE_HEIGHT;
            } else if (mBottomView instanceof HighSpeedChargeView) {
                boardType = 2;
                realHeight = TYPE_CHARGE_HEIGHT;
            }

            // The non-zero check keeps the slot visible when the bottom view is neither known
            // subclass and no height was assigned.
            if (realHeight != 0 && realHeight > mMaxHeight) {
                mBottomLayout.setVisibility(GONE);
                realHeight = 0;
                boardType = 0;
            } else {
                mBottomLayout.setVisibility(VISIBLE);
            }
        }

        // 设置view高度
        if (realHeight >= 0) {
            // realHeight is never negative here, so the root always gets a new height; 0 collapses
            // it.
            RelativeLayout.LayoutParams rootViewParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            rootViewParams.height = ViewUtils.dpToPx(mContext, realHeight);
            mRootView.setLayoutParams(rootViewParams);
        }

        // Reports once per shown set, and only when some board is actually visible.
        if (!reported && boardType != 0) {
            NaviOmegaReport.reportHighwayGuideBoard(source, sourceType, boardType);
            reported = true;
        }

        if (isUpdate) {
            MapRouterLog.logInfo(TAG, "adjustItemsVisibility " + " source:" + tag + ", height:" + realHeight + ", maxHeight:" + mMaxHeight
                    + ", topView:" + (mTopView != null ? mTopView.getClass().getSimpleName() : "null") + ", bottomView:" +
                    (mBottomView != null ? mBottomView.getClass().getSimpleName() : "null") + ", boardType:" + boardType);
        }
    }

    /**
     * All three flags are required; enabled and hidden start false, so the container stays gone
     * until setFacilityEnabled(true) and a successful show.
     */
    public final void updateVisibility() {
        if (enabled && !hidden && hasFacilities) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Rebuilds both slots from the list: two or more items fill top (first) and bottom (second),
     * one item fills only the bottom. An empty list or missing context only clears hasFacilities
     * and hides the container.
     */
    public void onShowHighwayFacility(ArrayList<NavHighwayFacility> data) {
        MapRouterLog.logInfo(TAG, "onShowHighwayFacility");

        if (CollectionUtils.isEmpty(data) || mContext == null) {
            hasFacilities = false;
            updateVisibility();
            MapRouterLog.logInfo(TAG, "show data is null");
            return;
        }

        mTopLayout.removeAllViews();
        mBottomLayout.removeAllViews();

        mTopView = null;
        mBottomView = null;
        // Cleared so the newly built set gets its own board report.
        reported = false;

        hasFacilities = true;
        updateVisibility();

        // 兼容两个和只有一个的情况
        if (data.size() >= 2) {
            NavHighwayFacility topData = data.get(0);
            NavHighwayFacility bottomData = data.get(1);

            // Kind 1 makes a service-area view and any other positive kind a toll-station view; a
            // null item or kind of 0 or less leaves the slot empty.
            if (topData != null && topData.getKind() > 0) {
                mTopView = topData.getKind() == 1 ? new HighSpeedServiceView(mContext) : new HighSpeedChargeView(mContext);
                mTopView.setFacility(topData, true);
                mTopLayout.addView(mTopView);
            }

            if (bottomData != null && bottomData.getKind() > 0) {
                mBottomView = bottomData.getKind() == 1 ? new HighSpeedServiceView(mContext) : new HighSpeedChargeView(mContext);
                // The second facility is drawn in compact bottom style.
                mBottomView.setFacility(bottomData, false);
                mBottomLayout.addView(mBottomView);
            }
        } else {
            NavHighwayFacility bottomData = data.get(0);

            if (bottomData != null && bottomData.getKind() > 0) {
                mBottomView = bottomData.getKind() == 1 ? new HighSpeedServiceView(mContext) : new HighSpeedChargeView(mContext);
                // A lone facility is drawn in top style even though it sits in the bottom slot.
                mBottomView.setFacility(bottomData, true);
                mBottomLayout.addView(mBottomView);
            }
        }

        // 设置view高度
        adjustItemsVisibility(true, "onShowHighwayFacility");
    }
}
