/*
 * Full-screen navigation layer that switches one card slot among a normal turn card, an enlarged
 * intersection picture, an illegal-parking card and a voice-assistant panel, using slide
 * animations. It also passes most button, banner, speed and skin calls on to the button panel. The
 * state field holds the target card. Each transition sets it first, slides the current card out,
 * and shows the next card from an end callback; several of those callbacks first check that state
 * still holds their target, so a later transition wins over one still in flight. Pop-ups (route
 * choice, yaw, yaw reason, multi-route) are built on demand, added to containerView and taken out
 * again through removeViewByParent. Paths that call presenter without a check expect
 * setBottomListener to have run first.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import navimage.ImageType;

import com.didi.map.outer.EnlargPicSetting;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.navigation.INavFullView;
import com.didi.nav.sdk.common.widget.NavOverviewMultiRouteCardView;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.full.ABSNavRoadYawView;
import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavAllButtonView;
import com.didi.nav.sdk.common.widget.full.NavCloseCallback;
import com.didi.nav.sdk.common.widget.full.NavRoadYawView;
import com.didi.nav.sdk.common.widget.full.NavRoadYawWidget;
import com.didi.nav.sdk.common.widget.full.NavYawReasonView;
import com.didi.nav.sdk.common.widget.full.NavYawReasonViewV9;
import com.didi.nav.sdk.common.widget.full.YawReasonCallback;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.peltelin.driver.util.SystemServiceUtils;

import d8.CameraListener;
import d8.ImageInfo;
import d8.NavInfo;
import d8.BigViewProgressData;
import d8.RouteInfo2;

import feedback.FeedbackHelper;

import java.util.ArrayList;
import java.util.List;

import k6.StatusBarUtils;

import a8.RouteParams;

import n8.MapRouterLog;
import util.MapUtils;
import n8.NavAnimationHelper;
import n8.NavReporter;
import n8.NaviOmegaReport;
import n8.OmegaTracker;
import n8.ToastHelper;

import t8.BaseSkin;
import t8.DaySkin;

import voice.assist.AssistantSession;

import b8.VoiceViewCallback;

import e6.VoiceViewHelper;

/**
 * Extends SkinRelativeLayout, so applySkin hands the skin to the parent class before this class
 * refreshes its own backgrounds and the multi-route card.
 */
public class NavFullViewV2 extends SkinRelativeLayout implements INavFullView {

    public static int MarginTop;
    public static final String TAG = "NavFullViewV2 ";
    /**
     * Reason string that showPreview gives when it slides the normal card away.
     * onNormalCardChanged compares against it so the voice assistant is not paused on the way into
     * the voice panel.
     */
    public static final String TYPE_DDVOICE = "changeNormalToBigVoice";

    /**
     * Values of state. Transitions write them before any animation starts, and end callbacks
     * compare against them to drop a show that a newer transition has replaced.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BIG = 1;
    public static final int STATE_ILLEGAL = 2;
    public static final int STATE_VOICE = 3;

    /**
     * Millisecond durations given to NavAnimationHelper. BIG is 0, so the slides into and out of
     * the enlarged view, and the normal-card hide before it, run with a zero duration.
     */
    public static final long ANIMATION_DURATION_NORMAL = 200L;
    public static final long ANIMATION_DURATION_ILLEGAL = 250L;
    public static final long ANIMATION_DURATION_BIG = 0L;

    /**
     * Replaced by the constructor argument and again by each applySkin call; updateSkin reads
     * background resource ids from it.
     */
    public BaseSkin skinConfig = DaySkin.getInstance();
    /**
     * Set in inflateLayout and used only by onKeyDown; isOnKeyDownAction reports whether it was
     * obtained.
     */
    public AudioManager audioManager;

    /**
     * Target card, read by end callbacks and by setSpeedInfo and updateImageType, which hide the
     * map buttons again while it is STATE_BIG.
     */
    public int state = STATE_NORMAL;
    /**
     * Counts onViewAdded calls outside lite mode; the touch guide and its report fire only when
     * the count reaches 1.
     */
    public int viewAddedCount = 0;

    public NavAllButtonView allButtonView;
    public RelativeLayout normalCardView;
    public FrameLayout illegalParkingLayout;
    /**
     * Shares the normal card's slot and holds the retry, loading and not-near-road views; while it
     * is shown, normalCardView is usually gone.
     */
    public FrameLayout roadErrorCardLayout;
    public FrameLayout bigView;
    public FrameLayout voiceView;

    public View cardView;
    public FrameLayout normalCardLayout;
    public NavDataLoadingWidgetV2 loadingView;
    public NavDataRetryWidgetV2 retryView;
    public NavRoadNetViewV2 roadNetView;
    public NavStatusBarWidget statusBarWidget;
    public View statusBgView;
    public NavEdaEtaViewV2 edaEtaView;
    public NavTouchToCloseView touchToCloseView;
    public NavNormalViewV2 normalView;
    /**
     * bigInfoView, illegalParkingInfoView and voiceInfoView mirror the same texts. updateDistance,
     * setRoadName, updateDirectionImage, updateCardStyle and setBannerMode write to all three and
     * to normalView.
     */
    public NavBigInfoViewV2 voiceInfoView;
    public NavBigInfoViewV2 bigInfoView;
    public NavBigInfoViewV2 illegalParkingInfoView;
    public NavBigBitmapViewV2 bigBitmapView;
    public NavIllegalParkingViewV2 illegalParkingView;
    /**
     * Route-choice pop-up; showNavigationPanel builds a new one each time, and hideDynamicView
     * takes it away and sets it back to null.
     */
    public DynamicRouteSelectionView dynamicView;
    public NavRoadYawWidget roadYawView;
    public YawReasonCallback yawReasonView;
    public NavOverviewMultiRouteCardView multiRouteCardView;
    public View illegalParkingDivider;

    /**
     * Set by setBottomListener. Most callers check it, but onLiteCloseClick, hideRoadYawView and
     * the pre-draw listener call it directly.
     */
    public DiDiNavigationContract.NavigationListener presenter;
    public DiDiNavigationContract.NavClickContract.NavClickListener navigationClickListener;
    public FeedbackHelper feedbackHelper;
    /**
     * Last listener given to showNavigationPanel; it is told onDismiss when hideDynamicView takes
     * the route-choice view away.
     */
    public DiDiNavigationContract.NavigationListener dynamicListener;

    /**
     * Animator in flight for each card. Each is passed back to NavAnimationHelper with the next
     * animation of the same kind, and each end callback sets its own field back to null.
     */
    public Animator bigShowAnimator;
    public Animator bigHideAnimator;
    public Animator normalCardShowAnimator;
    public Animator normalCardHideAnimator;
    public Animator illegalShowAnimator;
    public Animator illegalHideAnimator;

    /**
     * Height in pixels set by resizeBigViewLayout; the picture slides by exactly this much when
     * the big view shows or hides.
     */
    public int bigBitmapHeight;
    /**
     * Same value as bigBitmapHeight, kept for getBigmodeTopMargin.
     */
    public int bigViewHeight;

    public boolean isCompact = false;
    /**
     * Lite mode hides the touch-to-close strip for good, puts a close button on the normal card
     * and skips the touch guide.
     */
    public boolean isLiteMode = false;
    public DiDiNavigationDefaultView.NavigationOptions navOption;
    /**
     * Last show flag passed to onNormalCardChanged.
     */
    public boolean normalCardShowing;
    /**
     * Set by setIsAllowVoiceAssist. It decides whether onNormalCardChanged resumes the assistant,
     * and it raises getCardTop by 55dp.
     */
    public boolean allowVoiceAssist;
    /**
     * Host of the pop-ups. Each show method falls back to this view when given a null container.
     */
    public ViewGroup containerView;
    /**
     * Read from resources in inflateLayout and used by getCardTop.
     */
    public int normalCardHeight;

    // Lifts the button panel above the multi-route card when the card would cover it.
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (multiRouteCardView != null) {
                // Taken off on its first call, so the margin is computed once per card, from its
                // first measured layout.
                multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            // In LIGHT view mode, or with no container, the panel keeps its margin.
            NavigationAdapter.ViewMode mode = presenter.getViewMode();
            MapRouterLog.logInfo(TAG, "nav mode=" + mode + ", view:" + containerView);
            if (mode != NavigationAdapter.ViewMode.LIGHT && containerView != null) {
                // space is the room below the button panel inside the container. Example: a
                // container bottom of 1900 and a panel bottom of 1700 give 200. A card 300 high
                // plus 5dp (15px at density 3) needs 315, so bottomMargin becomes 115.
                int space = containerView.getBottom() - allButtonView.getBottom();
                int needed = multiRouteCardView.getMeasuredHeight() + MapUtils.dip2px(getContext(), 5);
                if (space < needed) {
                    ViewGroup.LayoutParams lp = allButtonView.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        mlp.bottomMargin = needed - space;
                        allButtonView.setLayoutParams(mlp);
                    }
                }
            }
            // Returning false cancels the draw of this one frame, so the next frame is drawn with
            // the new margin.
            return false;
        }
    };

    public NavFullViewV2(Context context) {
        this(context, null);
    }

    public NavFullViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Defaults: day skin, width-to-height ratio 1.6, status-bar strip inflated, not compact, not
     * lite.
     */
    public NavFullViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, DaySkin.getInstance(), 1.6f, true, false, false);
    }

    /**
     * isCompact and isLiteMode are stored before inflateLayout because the end of inflateLayout
     * reads isLiteMode.
     */
    public NavFullViewV2(Context context, AttributeSet attrs, int defStyleAttr, BaseSkin config, final float whRatio, final boolean needRemoveStatusBar, final boolean isCompact, final boolean isLiteMode) {
        super(context, attrs, defStyleAttr);
        skinConfig = config;
        this.isCompact = isCompact;
        this.isLiteMode = isLiteMode;
        inflateLayout(whRatio, needRemoveStatusBar);
    }

    private void inflateLayout(final float whRatio, final boolean needRmoveStatusBar) {
        // Read before inflating; this height sizes the status strip and becomes the top margin of
        // every card.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        inflate(getContext(), R.layout.nav_full_view_v2, this);
        audioManager = (AudioManager) SystemServiceUtils.getSystemService(getContext(), Context.AUDIO_SERVICE);

        allButtonView = findViewById(R.id.navAllButtonView);

        cardView = findViewById(R.id.navCardView);
        normalCardLayout = findViewById(R.id.navNormalCardLayout);

        // Only then is the stub inflated. Otherwise statusBgView and statusBarWidget stay null,
        // which is why updateSkin, updateStatusBarVoice, setVoiceOpen and onDestroy test them.
        if (needRmoveStatusBar) {
            View statusBarContainer = ((ViewStub)findViewById(R.id.navStatusBarViewStub)).inflate();
            statusBgView = statusBarContainer.findViewById(R.id.navStatusBgView);
            statusBgView.setVisibility(VISIBLE);
            statusBarWidget = statusBarContainer.findViewById(R.id.navStatusBarWidget);
            statusBarWidget.setGpsIconShow(false);
            statusBarWidget.setAlwaysNight(true);
            ViewGroup.LayoutParams lp = statusBarWidget.getLayoutParams();
            lp.height = statusBarHeight;
            statusBarWidget.setLayoutParams(lp);
            ViewGroup.LayoutParams bgLp = statusBgView.getLayoutParams();
            bgLp.height = statusBarHeight;
            statusBgView.setLayoutParams(bgLp);
        }

        edaEtaView = findViewById(R.id.navEdaEtaView);
        normalView = findViewById(R.id.navNormalView);
        touchToCloseView = findViewById(R.id.navTouchToCloseView);
        bigInfoView = findViewById(R.id.navBigInfoViewV2);
        bigBitmapView = findViewById(R.id.navBigBitmapView);
        normalCardView = findViewById(R.id.navNormalCardView);
        illegalParkingLayout = findViewById(R.id.navIllegalParkingView);
        illegalParkingInfoView = findViewById(R.id.navIllegalParkingInfoView);
        roadErrorCardLayout = findViewById(R.id.navRoadErrorCardLayout);
        bigView = findViewById(R.id.navBigView);
        roadNetView = findViewById(R.id.navRoadNetView);
        illegalParkingView = findViewById(R.id.navIllegalParkingTextView);
        illegalParkingDivider = findViewById(R.id.navIllegalParkingDivide);
        loadingView = findViewById(R.id.navDataLoadingView);
        retryView = findViewById(R.id.navDataRetryView);
        voiceInfoView = findViewById(R.id.navDdvoiceInfoView);
        voiceView = findViewById(R.id.navDdvoiceView);

        // Starts with every overlay hidden except the button panel; the normal card area keeps the
        // visibility the layout gives it.
        voiceView.setVisibility(GONE);
        retryView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        roadNetView.setVisibility(GONE);
        bigView.setVisibility(GONE);
        roadErrorCardLayout.setVisibility(GONE);
        allButtonView.setVisibility(VISIBLE);
        illegalParkingLayout.setVisibility(GONE);

        // Runs after all views are found, because updateSkin writes to normalCardView,
        // roadErrorCardLayout and voiceInfoView.
        updateSkin();

        allButtonView.applySkin(skinConfig);
        normalCardHeight = getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
        resizeBigViewLayout(whRatio);
        resizeCardViewMargins(statusBarHeight);

        // In lite mode the card closes through its own button, which calls presenter.onCloseCard.
        if(isLiteMode){
            touchToCloseView.setVisibility(GONE);
            normalView.showCloseButton(v -> onLiteCloseClick(v));
        }
    }

    /**
     * Sizes the picture from the screen width. Example: width 1080 with 30px margins gives 1020;
     * 1020 / 1.6 + 0.5 = 638.0, cast to 638. With an extra height of 200, the bitmap view and
     * bigView both become 838.
     */
    private void resizeBigViewLayout(final float whRatio) {
        int width = MapUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.nav_big_info_left_right_margin) * 2;
        ViewGroup.LayoutParams bigBitmapViewlp = bigBitmapView.getLayoutParams();
        int addHeight = getResources().getDimensionPixelSize(R.dimen.nav_big_info_all_height_v2);
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
        int height = (int) ((width / whRatio) + 0.5f);
        bigBitmapViewlp.height = height + addHeight;
        bigBitmapView.setLayoutParams(bigBitmapViewlp);
        bigBitmapHeight = bigBitmapViewlp.height;

        ViewGroup.LayoutParams bigViewlp = bigView.getLayoutParams();
        bigViewlp.height = bigBitmapViewlp.height;
        bigView.setLayoutParams(bigViewlp);
        bigViewHeight = bigViewlp.height;

        // These are static fields, so each construction overwrites the picture size seen by every
        // other reader of EnlargPicSetting.
        EnlargPicSetting.whRatio = whRatio;
        EnlargPicSetting.width = width;
        EnlargPicSetting.height = height;

        MapRouterLog.logInfo(TAG, "resizeBigViewLayout scale:" + whRatio + ", width:" + width + ", bh:" + bigBitmapHeight + ", " + bigViewHeight);
    }

    /**
     * Moves every card below a top inset of topMargin pixels. The casts expect each view's parent
     * in the layout to be the matching LinearLayout or FrameLayout; any other parent type throws
     * ClassCastException.
     */
    public final void resizeCardViewMargins(final int topMargin) {
        MapRouterLog.logInfo(TAG, "resizeCardViewMargins:" + topMargin);
        int addHeight = getResources().getDimensionPixelSize(R.dimen.nav_normal_view_all_height);
        LinearLayout.LayoutParams flp = (LinearLayout.LayoutParams) normalCardLayout.getLayoutParams();
        // Example: a card height of 300 and a topMargin of 75 give a 375 layout; the touch strip
        // is then 375 plus 58dp (174px at density 3), which is 549.
        flp.height = addHeight + topMargin;
        normalCardLayout.setLayoutParams(flp);

        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) roadErrorCardLayout.getLayoutParams();
        rlp.topMargin = topMargin;
        roadErrorCardLayout.setLayoutParams(rlp);

        FrameLayout.LayoutParams nlp = (FrameLayout.LayoutParams) normalCardView.getLayoutParams();
        nlp.topMargin = topMargin;
        normalCardView.setLayoutParams(nlp);

        ViewGroup.LayoutParams tp = touchToCloseView.getLayoutParams();
        tp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tp.height = flp.height + MapUtils.dip2px(getContext(), 58);
        touchToCloseView.setLayoutParams(tp);
        touchToCloseView.setGuideSize(addHeight, topMargin);

        int bigTopMargin = topMargin;
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bigView.getLayoutParams();
        llp.topMargin = bigTopMargin;
        bigView.setLayoutParams(llp);

        LinearLayout.LayoutParams dllp = (LinearLayout.LayoutParams) voiceView.getLayoutParams();
        dllp.topMargin = bigTopMargin;
        voiceView.setLayoutParams(dllp);

        LinearLayout.LayoutParams illp = (LinearLayout.LayoutParams) illegalParkingLayout.getLayoutParams();
        illp.topMargin = bigTopMargin;
        illegalParkingLayout.setLayoutParams(illp);
    }

    /**
     * Every click is routed to the given listener; with a null listener the clicks only send their
     * reports.
     */
    private void bindBottomListener(final DiDiNavigationContract.NavigationListener listener) {
        allButtonView.setNavigationListener(listener);

        normalCardView.setOnClickListener(v -> openNavFullView(listener, v));

        illegalParkingLayout.setOnClickListener(v -> onParkingClick(listener, v));

        bigBitmapView.setOnClickListener(v -> onBitmapClick(listener, v));

        bigInfoView.setOnClickListener(v -> onInfoClick(listener, v));

        edaEtaView.setOnClickListener(v -> onEdaClick(listener, v));

        retryView.setRetryListener(v -> onRetryClick(listener, v));

        touchToCloseView.setCloseStatusChangedListener(new NavTouchToCloseView.CloseStatusListener() {
            @Override
            public void onClosed() {
            }

            @Override
            public void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus status) {
                // A completed swipe-up closes the card first, and then the listener hears the
                // status, as it does for every status.
                if (status == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE) {
                    onCloseClick();
                }
                if (null != listener) {
                    listener.onCloseStatus(status);
                }
            }
        });
    }

    /**
     * The report "1" is sent even when there is no listener.
     */
    public static void openNavFullView(DiDiNavigationContract.NavigationListener listener, View v) {
        if (null != listener) {
            listener.onCardClick();
        }
        NavReporter.reportCardClick("1");
    }

    public static void onParkingClick(DiDiNavigationContract.NavigationListener listener, View v) {
        if (null != listener) {
            listener.onIllegalClick();
        }
    }

    public final void onLiteCloseClick(View v) {
        presenter.onCloseCard();
    }

    /**
     * Three cases. With the normal card showing, the card slides out over 0 ms, the buttons hide,
     * and then presenter.onCloseCard runs. With the error card showing, the loading and road-net
     * views are reset and the presenter is told at once, with no slide. With neither, only a log
     * line is written.
     */
    public final void onCloseClick() {
        if (normalCardView.getVisibility() == VISIBLE) {
            MapRouterLog.logInfo(TAG, "onCloseClick, case 1");
            hidePanel(this::closeNavigationView, "onCloseClick", 0, false);
        } else if (roadErrorCardLayout.getVisibility() == VISIBLE) {
            MapRouterLog.logInfo(TAG, "onCloseClick, case 2");
            if (null != roadNetView && roadNetView.getVisibility() == View.VISIBLE) {
                roadNetView.startLoading();
            }
            if (null != loadingView && loadingView.getVisibility() == View.VISIBLE) {
                loadingView.stopAnimation();
            }
            if (null != presenter) {
                presenter.onCloseCard();
            }
        } else {
            MapRouterLog.logInfo(TAG, "onCloseClick, case 3");
        }
    }

    public final void closeNavigationView() {
        if (null != presenter) {
            presenter.onCloseCard();
        }
    }

    public static void onRetryClick(DiDiNavigationContract.NavigationListener listener, View v) {
        if (null != listener) {
            listener.onRetry();
        }
    }

    public static void onEdaClick(DiDiNavigationContract.NavigationListener listener, View v) {
        if (null != listener) {
            listener.onCardClick();
        }
        NavReporter.reportCardClick("3");
    }

    /**
     * Acts on the picture's tag, not on its own: setCrossData tags "TYPE_CROSS" and
     * setCameraEventListener tags "TYPE_NAV_END". With no tag, or any other tag, the click does
     * nothing.
     */
    public final void onInfoClick(DiDiNavigationContract.NavigationListener listener, View v) {
        Object type = bigBitmapView.getTag();
        if (!(type instanceof String)) {
            return;
        }
        if (type.equals("TYPE_CROSS")) {
            if (null != listener) {
                listener.onBigViewClick(true, "click-BigInfoView");
            }
            NavReporter.reportCardClick("1");
            if (null != navigationClickListener) {
                navigationClickListener.onNavigationClick();
            }
        } else if (type.equals("TYPE_NAV_END")) {
            if (null != listener) {
                listener.onNavEndClick(true, "click-BigInfoView");
            }
        }
    }

    /**
     * Same dispatch as onInfoClick, but a cross click reports "5" and passes its own source label.
     */
    public final void onBitmapClick(DiDiNavigationContract.NavigationListener listener, View v) {
        Object type = bigBitmapView.getTag();
        if (!(type instanceof String)) {
            return;
        }
        if (type.equals("TYPE_CROSS")) {
            if (null != listener) {
                listener.onBigViewClick(true, "click-BigBitmapView");
            }
            NavReporter.reportCardClick("5");
            if (null != navigationClickListener) {
                navigationClickListener.onNavigationClick();
            }
        } else if (type.equals("TYPE_NAV_END")) {
            if (null != listener) {
                listener.onNavEndClick(true, "click-BigBitmapView");
            }
        }
    }

    /**
     * Brings the normal card back: the error card is cleared, the card slides in over 250 ms, the
     * buttons show when the slide ends, and the road-condition callback is installed. It does not
     * change state.
     */
    @Override
    public void hidePanel() {
        setNavNormalCardLayoutVisibility(View.VISIBLE, "firstShowNavNormalCardView");
        roadErrorCardLayout.setVisibility(GONE);
        roadNetView.startLoading();
        loadingView.stopAnimation();
        normalCardView.setVisibility(VISIBLE);
        showNormalCardAnimation(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                allButtonView.setVisibility(VISIBLE);
            }
        }, "firstShowNavNormalCardView", ANIMATION_DURATION_ILLEGAL);
        updateRoadConditionHolderCallback();
    }

    /**
     * Showing the normal card hides the big, voice and illegal-parking cards, so only one card
     * fills the slot; hiding it restores none of them.
     */
    public final void setNavNormalCardLayoutVisibility(int visibility, String reason) {
        final boolean normal = visibility == View.VISIBLE;
        MapRouterLog.logInfo(TAG, "setNavNormalCardLayoutVisibility:" + normal + ", refer:" + reason);
        if (normal) {
            bigView.setVisibility(GONE);
            voiceView.setVisibility(GONE);
            illegalParkingLayout.setVisibility(GONE);
        }
        normalCardLayout.setVisibility(visibility);
        // In lite mode the touch-to-close strip stays gone whatever the visibility passed.
        if (this.isLiteMode) {
            touchToCloseView.setVisibility(GONE);
        } else {
            touchToCloseView.setVisibility(visibility);
        }
    }

    /**
     * Builds a new callback each time it is called, replacing the one held by the button panel.
     */
    private void updateRoadConditionHolderCallback() {
        allButtonView.setRoadConditionCallback(new RoadConditionHolder.RoadConditionCallback() {
            @Override
            public float getDrivedDistance() {
                return presenter != null ? presenter.getDrivedDistance() : 0;
            }

            @Override
            public boolean isAlwaysVisible() {
                return false;
            }

            @Override
            public int getCardTop() {
                // Example at density 2: height 2000, status bar 75, card height 450 and 2.5dp = 5
                // give 2000 - 75 - 450 + 5 = 1480; with the voice assistant allowed, 55dp (110) is
                // taken off, giving 1370.
                int top = getHeight() - StatusBarUtils.getStatusBarHeight(getContext()) -
                        normalCardHeight + MapUtils.dip2px(getContext(), 2.5f);
                if (allowVoiceAssist) {
                    top = top - MapUtils.dip2px(getContext(), 55);
                }
                return top;
            }
        });
    }

    /**
     * Goes from the voice panel back to the normal card. The voice view is detached, the normal
     * slot is shown, and the card slides in over 250 ms; listener runs at the end of the slide,
     * before onNormalCardChanged resumes the assistant.
     */
    @Override
    public void setNavSource(NavAnimationHelper.AnimationEndCallback listener) {
        state = STATE_NORMAL;
        setAllButtonViewVisible(false);
        hideVoiceView();
        setNavNormalCardLayoutVisibility(View.VISIBLE, "changeBigVoiceToNormal");
        showNormalCardAnimation(listener, "changeBigVoiceToNormal", ANIMATION_DURATION_ILLEGAL);
    }

    @Override
    public void changeIllegalToNormal() {
        // state is set before the 200 ms hide, and the end callback checks it, so a transition
        // started during the hide stops the normal card from coming back.
        state = STATE_NORMAL;
        hideIllegalParkingView(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (state == STATE_NORMAL) {
                    setNavNormalCardLayoutVisibility(View.VISIBLE, "changeIllegalToNormal");
                    showNormalCardAnimation(null, "changeIllegalToNormal", ANIMATION_DURATION_ILLEGAL);
                }
            }
        });
    }

    @Override
    public void changeNormalToBig() {
        state = STATE_BIG;
        // Drops any big-view hide still running, so it cannot leave the big view gone right after
        // it is shown.
        cancelBigHideAnimator();
        if (roadErrorCardLayout.getVisibility() != GONE) {
            roadErrorCardLayout.setVisibility(GONE);
        }
        if (illegalParkingLayout.getVisibility() != GONE) {
            illegalParkingLayout.setVisibility(GONE);
        }
        // A zero-duration hide with closeSpeed false also hides the button panel; showBigView runs
        // at its end without checking state.
        hidePanel(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                showBigView();
            }
        }, "changeNormalToBig", ANIMATION_DURATION_BIG, false);
    }

    @Override
    public void applySkin(@NonNull BaseSkin config) {
        super.applySkin(config);
        this.skinConfig = config;
        updateSkin();
    }

    /**
     * The status strip and the multi-route card are skinned only when they exist; the multi-route
     * card is skinned again if it is built later.
     */
    public void updateSkin() {
        if (null != statusBgView) {
            statusBgView.setBackgroundColor(getResources().getColor(skinConfig.getResId("STATUS_BAR_BG_COLOR_V2")));
        }
        int resId = skinConfig.getResId("FULL_NAV_CARD_BG_V2");
        normalCardView.setBackgroundResource(resId);
        roadErrorCardLayout.setBackgroundResource(resId);
        int bigCardBgId = skinConfig.getResId("navBigCardBgIcon");
        voiceInfoView.setBackgroundResource(bigCardBgId);
        if (null != multiRouteCardView) {
            multiRouteCardView.applySkin(skinConfig);
        }
    }

    /**
     * closeSpeed is used as the button panel's visibility: false hides it and true keeps it shown,
     * which is what showDialog asks for.
     */
    private void hidePanel(NavAnimationHelper.AnimationEndCallback listener, final String reason, final long duration, final boolean closeSpeed) {
        MapRouterLog.logInfo(TAG, "hideNavNormalCardView");
        allButtonView.hideMapButtons();
        setAllButtonViewVisible(closeSpeed);
        hideNavNormalCardView(listener, reason, duration);
    }

    /**
     * Only true flags act; a false flag leaves that element as it is. The road condition is
     * cleared in every case.
     */
    @Override
    public void updateAllVisibility(boolean compassVisible, boolean bottomBannerVisible, boolean mapBannerVisible, boolean bannerVisible, boolean compassExtra) {
        getRoadConditionHolder().clearRoadCondition();
        if (compassVisible) {
            setCompassVisible(true, -1, compassExtra);
        }
        if (bottomBannerVisible) {
            setBottomBannerVisible(true, -1);
        }
        if (mapBannerVisible) {
            setMapBannerVisible(true, -1);
        }
        if (bannerVisible) {
            showBottomBanner(true, "", -1);
        }
    }

    /**
     * Hides the compass, both banners and the bottom banner, and resets the road condition.
     */
    @Override
    public void resetAllVisibility() {
        getRoadConditionHolder().resetRoadCondition();
        setPanelState(false, -1);
        setBottomBannerVisible(false, -1);
        setMapBannerVisible(false, -1);
        showBottomBanner(false, "", -1);
    }

    /**
     * Goes from the big view back to the normal card. The buttons hide and the picture slides out
     * over 0 ms; if state is still normal, the normal slot and card come back and the card slides
     * in, after which listener runs.
     */
    @Override
    public void setNavStateCallback(final NavAnimationHelper.AnimationEndCallback listener) {
        state = STATE_NORMAL;
        hideBigCardView(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (state == STATE_NORMAL) {
                    setNavNormalCardLayoutVisibility(View.VISIBLE, "changeBigToNormal");
                    normalCardView.setVisibility(VISIBLE);
                    // Called only after the normal slot is visible, since showLoading does nothing
                    // while that slot is hidden.
                    if (null != presenter && presenter.needShowLoading()) {
                        showLoading();
                    }
                    showNormalCardAnimation(listener, "changeBigToNormal", ANIMATION_DURATION_BIG);
                }
            }
        });
    }

    private void hideNavNormalCardView(final NavAnimationHelper.AnimationEndCallback listener, final String reason, final long duration) {
        // Cancels a slide-in still running, so two animators do not drive translationY on the card
        // at once.
        if (normalCardShowAnimator != null) {
            normalCardShowAnimator.cancel();
            normalCardShowAnimator = null;
        }
        // The assistant is updated as the slide starts, not when it ends; with TYPE_DDVOICE as
        // reason, it keeps running.
        onNormalCardChanged(reason, false);
        normalCardHideAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(duration, normalCardHideAnimator, new NavAnimationHelper.AnimatorFactory() {
            @Override
            public Animator create(boolean first) {
                // Slides from 0 up by 145dp, or to the card's current offset when the helper
                // passes first as true.
                return ObjectAnimator.ofFloat(normalCardView, "translationY", new float[]{0, getTranslationDp(normalCardView, first, 145)});
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MapRouterLog.logInfo(TAG, "hideNavNormalCardView onAnimationEnd");
                // The normal slot is gone before listener runs. Every caller passes a non-null
                // listener, since it is called without a check.
                setNavNormalCardLayoutVisibility(View.GONE, "doNormalCardHideAnimator-onAnimationEnd");
                listener.onAnimationEnd();
                normalCardHideAnimator = null;
            }
        });
        normalCardHideAnimator.start();
    }

    /**
     * Decides the small voice button and the assistant. If the map button panel reports MJO
     * showing, the button is hidden and the assistant paused. Otherwise, with the assistant
     * allowed, showing the card shows the button and resumes it, and hiding the card hides the
     * button and pauses it unless the reason is TYPE_DDVOICE. If not allowed, the button is hidden
     * and the assistant paused.
     */
    private void onNormalCardChanged(String reason, boolean isShow) {
        normalCardShowing = isShow;
        MapRouterLog.logInfo(TAG, "onNormalCardChanged:" + reason + ", isShow:" + isShow + "\uFF0C isAllow:" + allowVoiceAssist);
        // 如果mjo开启，关闭小语音
        if(allButtonView.isMjoShowing()) {
            setVoiceAssistVisible(false);
            VoiceManager.getInstance().pauseVoiceAssistant(getContext(), "mjo is show");
        } else if (allowVoiceAssist) {
            if (normalCardShowing) {
                setVoiceAssistVisible(true);
                VoiceManager.getInstance().resumeVoiceAssistant(reason);
            } else {
                setVoiceAssistVisible(false);
                if(!reason.equals(TYPE_DDVOICE)) {
                    VoiceManager.getInstance().pauseVoiceAssistant(getContext(), reason);
                }
            }
        } else {
            setVoiceAssistVisible(false);
            VoiceManager.getInstance().pauseVoiceAssistant(getContext(), "not allow");
        }
    }

    /**
     * Slides the card from 145dp above down to 0. The buttons and speed view change as the slide
     * starts; listener and then onNormalCardChanged run when it ends.
     */
    private void showNormalCardAnimation(NavAnimationHelper.AnimationEndCallback listener, final String reason, final long duration) {
        MapRouterLog.logInfo(TAG, "showNormalCardAnimation");
        final NavAnimationHelper.AnimationEndCallback finalListener = listener;
        normalCardShowAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(duration, normalCardShowAnimator, new NavAnimationHelper.AnimatorFactory() {
            @Override
            public Animator create(boolean first) {
                return ObjectAnimator.ofFloat(normalCardView, "translationY", new float[]{getTranslationDp(normalCardView, first, 145), 0});
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MapRouterLog.logInfo(TAG, "showNormalCardAnimation onAnimationEnd");
                if (finalListener != null) {
                    finalListener.onAnimationEnd();
                }
                onNormalCardChanged(reason + "-onAnimationEnd", true);
                normalCardShowAnimator = null;
            }
        });
        normalCardShowAnimator.start();
        allButtonView.resetSpeedView();
        // The speed button shows only when options were set and allow it.
        allButtonView.setSpeedViewVisibility(navOption != null && navOption.speedBtnVisible);
        setAllButtonViewVisible(true);
    }

    private void hideBigCardView(final NavAnimationHelper.AnimationEndCallback listener) {
        setAllButtonViewVisible(false);
        hideBigView(listener);
    }

    /**
     * Does something only while a big-view hide is running: it drops that hide and makes the big
     * view gone at once. Entering the big, illegal or voice state calls it first.
     */
    private void cancelBigHideAnimator() {
        if (bigHideAnimator != null) {
            bigHideAnimator.cancel();
            bigHideAnimator = null;
            bigView.setVisibility(GONE);
        }
    }

    /**
     * With first true, the slide starts from wherever the view now sits; otherwise from a fixed
     * distance above, given in dp (145dp at density 3 is -435px).
     */
    private float getTranslationDp(View view, boolean first, int height) {
        if (first) {
            return view.getTranslationY();
        } else {
            return -MapUtils.dip2px(getContext(), height);
        }
    }

    private int getNavBigBitmapViewHeight() {
        return bigBitmapHeight;
    }

    /**
     * Same as getTranslationDp, but height is already in pixels; used for the picture, which moves
     * by its full height.
     */
    private float getTranslationPx(View view, boolean first, int height) {
        if (first) {
            return view.getTranslationY();
        } else {
            return -height;
        }
    }

    /**
     * The picture's current drawable is captured before the slide so it can be let go at the end.
     * The picture slides up by its full height, then the info strip slides up by 70dp.
     */
    private void hideBigView(final NavAnimationHelper.AnimationEndCallback listener) {
        final ImageView bigImage = bigBitmapView.getNavBigBitmapImage();
        final BitmapDrawable lastDrawable = MapUtils.getBackBitmap(bigImage);
        bigHideAnimator = (AnimatorSet) new NavAnimationHelper().startAnimation(ANIMATION_DURATION_BIG, bigHideAnimator, new NavAnimationHelper.AnimatorFactory() {
            @Override
            public Animator create(boolean first) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(bigInfoView, "translationY", new float[]{0, getTranslationDp(bigInfoView, first, 70)});
                animatorSet.play(ObjectAnimator.ofFloat(bigBitmapView, "translationY", new float[]{0, getTranslationPx(bigBitmapView, first, getNavBigBitmapViewHeight())}))
                        .before(infoAnimator);
                return animatorSet;
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                bigView.setVisibility(GONE);
                BitmapDrawable drawable = MapUtils.getBackBitmap(bigImage);
                // The background is cleared only if it is still the captured drawable, so a newer
                // picture set during the slide stays on screen.
                if (drawable != null && drawable == lastDrawable) {
                    MapRouterLog.logInfo(TAG, "doBigHideAnimator release last drawable");
                    bigImage.setBackgroundDrawable(null);
                }
                // The captured bitmap is recycled, so it must not be drawn anywhere else after
                // this point.
                if (lastDrawable != null) {
                    MapRouterLog.logInfo(TAG, "doBigHideAnimator release last Bitmap");
                    Bitmap bitmap = lastDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                listener.onAnimationEnd();
                bigHideAnimator = null;
            }
        });
        bigHideAnimator.start();
    }

    @Override
    public void setBannerMode(int mode) {
        normalView.updateHighWayText(mode);
        bigInfoView.updateHighWayText(mode);
        illegalParkingInfoView.updateHighWayText(mode);
        voiceInfoView.updateHighWayText(mode);
    }

    /**
     * Does nothing when no route-choice view exists. Otherwise the view is destroyed, taken out of
     * its parent and set to null before dynamicListener hears onDismiss.
     */
    @Override
    public void hideDynamicView() {
        if (dynamicView != null) {
            dynamicView.setVisibility(View.GONE);
            dynamicView.destroyView();
            removeViewByParent(dynamicView.getRealView());
            dynamicView = null;
            if (dynamicListener != null) {
                dynamicListener.onDismiss();
            }
        }
    }

    @Override
    public void highlightRoute(String newRouteId) {
        if (dynamicView != null) {
            dynamicView.setHighLightByRouteId(newRouteId);
        }
    }

    /**
     * Moves to the voice panel. The normal card slides out over 200 ms with TYPE_DDVOICE, so the
     * assistant keeps running, and the voice view is attached only if state is still STATE_VOICE
     * when the slide ends.
     */
    @Override
    public void showPreview(boolean isRegister, String type, VoiceViewCallback callback, boolean listenSuccessAutoSpeak, AssistantSession assistantSession) {
        state = STATE_VOICE;
        cancelBigHideAnimator();
        final boolean finalRegister = isRegister;
        final String finalType = type;
        final VoiceViewCallback finalCallback = callback;
        final boolean finalListenSuccessAutoSpeak = listenSuccessAutoSpeak;
        final AssistantSession finalAssistantSession = assistantSession;
        hideNavNormalCardView(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (state == STATE_VOICE) {
                    showVoiceView(finalRegister, finalType, finalCallback, finalListenSuccessAutoSpeak, finalAssistantSession);
                }
            }
        }, TYPE_DDVOICE, ANIMATION_DURATION_NORMAL);
    }

    /**
     * The picture stays invisible until the info strip has slid down from 70dp above; the picture
     * then slides down from its full height, and the buttons return at the end. Both slides use a
     * 0 ms duration.
     */
    private void showBigView() {
        bigView.setVisibility(VISIBLE);
        bigBitmapView.setVisibility(INVISIBLE);
        bigShowAnimator = (AnimatorSet) new NavAnimationHelper().startAnimation(ANIMATION_DURATION_BIG, bigShowAnimator, new NavAnimationHelper.AnimatorFactory() {
            @Override
            public Animator create(boolean first) {
                AnimatorSet animatorSet = new AnimatorSet();
                Animator animator = ObjectAnimator.ofFloat(bigInfoView, "translationY", new float[]{getTranslationDp(bigInfoView, first, 70), 0});
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bigBitmapView.setVisibility(VISIBLE);
                    }
                });
                animatorSet.play(animator).before(ObjectAnimator.ofFloat(bigBitmapView, "translationY", new float[]{getTranslationPx(bigBitmapView, first, getNavBigBitmapViewHeight()), 0}));
                return animatorSet;
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                bigShowAnimator = null;
                setAllButtonViewVisible(true);
            }
        });
        bigShowAnimator.start();
    }

    /**
     * The speed button shows only if the caller asks, options are set and they allow it.
     */
    public void setSpeedViewVisible(boolean isEDAShow) {
        allButtonView.setSpeedViewVisibility(isEDAShow && navOption != null && navOption.speedBtnVisible);
    }

    @Override
    public void setPanelState(boolean isShow, int exitReason) {
        allButtonView.setCompassVisible(isShow, exitReason, false);
    }

    /**
     * Replaces any earlier route-choice view without calling onDismiss, unlike hideDynamicView.
     * The view is added to container, or to this view when container is null, and the map buttons
     * are hidden while it shows.
     */
    @Override
    public void showNavigationPanel(final ViewGroup container,
                                    long serviceProviderId, String providerName, int windDir, int windSpeed,
                                    final DiDiNavigationContract.NavigationListener listener, boolean isShow,
                                    int startCountDown, boolean isAutoRouteShow,
                                    boolean isManualRouteShow,
                                    boolean needUpload,
                                    DynamicRouteListener.TextParam titleParam, boolean isShowWaitConfirm, boolean needConfirm
    ) {
        dynamicListener = listener;
        containerView = container == null ? this : container;
        if (dynamicView != null) {
            dynamicView.setVisibility(View.GONE);
            dynamicView.destroyView();
            removeViewByParent(dynamicView.getRealView());
        }

        allButtonView.hideForOverlay();

        dynamicView = new NavDynamicViewV2(getContext());

        dynamicView.setRouteCountdown(isShow, startCountDown);
        containerView.addView(dynamicView.getRealView());

        dynamicView.setSureClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button confirms while the choice is still showing; once it has gone,
                // the same press counts as a cancel.
                if (dynamicView.isDynamicViewShowing()) {
                    listener.onConfirm("confirm");
                } else {
                    listener.onCancel("cancel");
                }
            }
        });

        dynamicView.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel("cancel");
            }
        });

        dynamicView.setClickOldRouteClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.highLightAvoidJamMapLine(dynamicView.getOldRouteId());
            }
        });

        dynamicView.setClickNewRouteClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.highLightAvoidJamMapLine(dynamicView.getNewRouteId());
            }
        });

        if (dynamicView != null) {
            dynamicView.setVisibility(View.VISIBLE);
            dynamicView.showDefaultRouteSelection(serviceProviderId, providerName, windDir, windSpeed, startCountDown, titleParam, isManualRouteShow, isShowWaitConfirm, listener.getRouteOptions());
            // The visibility callback reports "auto": adding the via point confirms, anything else
            // cancels.
            dynamicView.showRouteSelection(windSpeed, new DynamicRouteSelectionView.VisibilityCallback() {
                @Override
                public void onVisibilityChanged(boolean isAddVia) {
                    if (isAddVia) {
                        listener.onConfirm("auto");
                    } else {
                        listener.onCancel("auto");
                    }
                }
            }, isAutoRouteShow || isManualRouteShow, needUpload, 0L);
        }
    }

    @Override
    public void updateLightCount(int count) {
        edaEtaView.setLightCount(count);
    }

    /**
     * Closes any earlier reason pop-up first; that also clears feedbackHelper, which is then
     * rebuilt at once. A view of the V9 kind is used when isUseOriginHighWay is set.
     */
    @Override
    public void showYawReasonView(ViewGroup container, final boolean dayAndNight, final int jumpToSettingPage, final String poiUid, final String orderId, final long timestamp, final String sugFrom, final String routeId, final DiDiNavigationContract.NavigationListener listener, boolean isUseOriginHighWay) {
        containerView = container == null ? this : container;
        hideYawReasonView("onShow");
        if (feedbackHelper == null) {
            feedbackHelper = new FeedbackHelper(getContext());
        }

        if (isUseOriginHighWay) {
            yawReasonView = new NavYawReasonViewV9(getContext(), isUseOriginHighWay);
        } else {
            yawReasonView = new NavYawReasonView(getContext());
        }
        yawReasonView.setTitleAndTheme(dayAndNight, routeId);
        containerView.addView(yawReasonView.getRealView());

        // Every way out reports its own code before closing: close 5, confirm 1, cancel 2,
        // countdown button 3, auto close 4. Confirm and cancel also send feedback, with 1 or 2.
        yawReasonView.setCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviOmegaReport.reportRpPopupClick(jumpToSettingPage, poiUid, orderId, timestamp, 5);
                hideYawReasonView("onCloseClick");
            }
        });

        yawReasonView.setSureClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviOmegaReport.reportRpPopupClick(jumpToSettingPage, poiUid, orderId, timestamp, 1);
                if (feedbackHelper != null) {
                    feedbackHelper.submitFeedback(getContext(), poiUid, 1, sugFrom);
                }
                hideYawReasonView("onSureClick");
                ToastHelper.showShortToast(getContext(), "收到反馈，平台将尽快核实优化");
            }
        });

        yawReasonView.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviOmegaReport.reportRpPopupClick(jumpToSettingPage, poiUid, orderId, timestamp, 2);
                if (feedbackHelper != null) {
                    feedbackHelper.submitFeedback(getContext(), poiUid, 2, sugFrom);
                }
                hideYawReasonView("onCancelClick");
                ToastHelper.showShortToast(getContext(), "收到反馈，感谢您的上报");
            }
        });

        yawReasonView.setCountDownClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviOmegaReport.reportRpPopupClick(jumpToSettingPage, poiUid, orderId, timestamp, 3);
                hideYawReasonView("onCountDownClick");
            }
        });

        if (yawReasonView != null) {
            yawReasonView.setVisibility(View.VISIBLE);
            yawReasonView.showWithCountDown(new YawReasonCallback.AutoCloseListener() {
                @Override
                public void onAutoClose() {
                    NaviOmegaReport.reportRpPopupClick(jumpToSettingPage, poiUid, orderId, timestamp, 4);
                    hideYawReasonView("onAutoClose");
                }
            });
        }
        NaviOmegaReport.reportRpPopupShow(jumpToSettingPage, poiUid, orderId, timestamp);
    }

    /**
     * An earlier yaw pop-up is destroyed directly, so the presenter hears nothing about it; only
     * hideRoadYawView tells the presenter.
     */
    @Override
    public void showRoadYawView(ViewGroup container, final NavInfo.RoadSideInfo roadSideInfo,
                  boolean isDay, final int trackCode, final String orderId, final String routeId,
                  final String traceId, long timestamp, DiDiNavigationContract.NavigationListener listener,
                  boolean distinguishMain, int currentPassIdx) {
        containerView = container == null ? this : container;
        if (roadYawView != null) {
            roadYawView.setVisibility(View.GONE);
            roadYawView.destroyView();
            removeViewByParent(roadYawView.getRealView());
        }

        allButtonView.hideForOverlay();

        roadYawView = new NavRoadYawView(getContext());
        roadYawView.setDayAndNight(isDay);
        containerView.addView(roadYawView.getRealView());

        roadYawView.setRoadYawBtnClickListener(new ABSNavRoadYawView.RoadYawBtnClickListener() {
            @Override
            public void onRoadYawBtnClick(float confidence, boolean isSure, boolean autoCancel) {
                MapRouterLog.logInfo(TAG, "roadyaw onclick: " + ", confidence: " + confidence + ", isSure: " + isSure + ", autoCancel: " + autoCancel);
                hideRoadYawView(isSure);
                // type_click is 0 when confirmed, 2 when cancelled automatically and 1 when
                // cancelled by hand; for example isSure false with autoCancel true sends "2".
                OmegaTracker.EventBuilder builder = OmegaTracker.event("map_navi_yaw_maintoside")
                        .param("orderid", orderId)
                        .param("confidence", String.valueOf(confidence))
                        .param("type", String.valueOf(2))
                        .param("type_click", String.valueOf(isSure ? 0 : (autoCancel ? 2 : 1)))
                        .param("navi_type",trackCode)
                        .param("dia_version", roadSideInfo.dia_version)
                        .param("route_id",routeId)
                        .param("trace_id",traceId)
                        .param("yaw_type",roadSideInfo.mainSideYawType);
                builder.track();
            }
        });

        if (roadYawView != null) {
            roadYawView.setVisibility(View.VISIBLE);
            roadYawView.setRoadYawData(roadSideInfo.confidence, roadSideInfo.isMainRoad, currentPassIdx);
            roadYawView.startAutoDismiss(0L);
        }
    }

    /**
     * Returns true only when a yaw pop-up existed and was not gone; closing it this way counts as
     * not confirmed.
     */
    @Override
    public boolean closeRoadYawView() {
        if (roadYawView != null && roadYawView.getVisibility() != View.GONE) {
            hideRoadYawView(false);
            return true;
        }
        return false;
    }

    /**
     * The presenter hears onYawEnd and then onYawResult only when a pop-up existed, so onDestroy
     * with no pop-up does not reach the presenter.
     */
    public void hideRoadYawView(boolean isSure) {
        if (roadYawView != null) {
            roadYawView.destroyView();
            roadYawView.setVisibility(View.GONE);
            removeViewByParent(roadYawView.getRealView());
            roadYawView = null;
            presenter.onYawEnd();
            presenter.onYawResult(isSure);
        }
    }

    /**
     * feedbackHelper is cleared even when no pop-up exists.
     */
    private void hideYawReasonView(String reason) {
        if (yawReasonView != null) {
            yawReasonView.hideView(reason);
            removeViewByParent(yawReasonView.getRealView());
            yawReasonView = null;
        }
        feedbackHelper = null;
    }

    /**
     * A view with no parent is skipped, so calling this twice for the same view does no harm.
     */
    private void removeViewByParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            MapRouterLog.logInfo(TAG, "removeViewByParent");
        }
    }

    /**
     * Returns false without side effects when the pop-up is missing or already gone.
     */
    @Override
    public boolean forceCloseYawReasonView(String reason) {
        if (yawReasonView == null || yawReasonView.getVisibility() == View.GONE) {
            MapRouterLog.logInfo(TAG, "forceCloseYawReasonView hideYawReasonView source = " + reason + ", already closed");
            return false;
        }
        hideYawReasonView(reason);
        return true;
    }

    @Override
    public void updateEdaText(int ETA, int EDA) {
        if (edaEtaView != null) {
            edaEtaView.updateTexts(ETA, EDA);
        }
    }

    /**
     * The turn card of the next step. The distance to the turn comes as its text ("300米",
     * "1.2公里"), shown as its number and its unit; the remaining route comes as metres (etaDis)
     * and seconds (time) for the bottom row. The view joins the container the first time.
     */
    @Override
    public void showGuideCard(ViewGroup container, NavInfo.RoadSideInfo roadSideInfo, boolean isStraight, int direct, String dis,
                              String roadName, String etaDis, long time, DiDiNavigationContract.Presenter presenter, boolean broadShow, int navMode) {
        attachTo(container);
        String[] distance = splitDistance(dis);
        updateDistance(false, distance[0], distance[1]);
        setRoadName(roadName);
        // Example: time 61 s becomes 2 minutes, and etaDis "1500.6" becomes 1501 metres.
        updateEdaText(secondsToMinutes(time), parseMeters(etaDis));
    }

    /**
     * The enlarged intersection with the turn card's texts: the distance to the turn and the road,
     * shown on the big card over the picture.
     */
    @Override
    public void showEnlargedView(ViewGroup container, boolean isStraight, int direct, String dis, String roadName, long time,
                                 String etaDis, String etaTime, DiDiNavigationContract.Presenter presenter, boolean broadShow) {
        attachTo(container);
        String[] distance = splitDistance(dis);
        updateDistance(false, distance[0], distance[1]);
        setRoadName(roadName);
        // Only the first enlarged update starts the transition; later ones refresh the texts while
        // state stays STATE_BIG.
        if (state != STATE_BIG) {
            changeNormalToBig();
        }
    }

    /** The engine's guidance update: the next road goes on the cards, the highway facilities on the buttons. */
    @Override
    public void updateNavItem(NavInfo item) {
        if (item == null) {
            return;
        }
        // A null or empty name keeps the name already shown.
        if (item.nextRoadName != null && !item.nextRoadName.isEmpty()) {
            setRoadName(item.nextRoadName);
        }
        if (item.highwayFacilities != null) {
            setHighwayFacilities(item.highwayFacilities);
        }
    }

    /** At the destination the turn card shows the distance left to it. */
    @Override
    public void showArrivalInfo(String dist, String time) {
        String[] distance = splitDistance(dist);
        updateDistance(false, distance[0], distance[1]);
    }

    /**
     * The view joins a container at most once; a null container, or a view that already has a
     * parent, leaves it where it is.
     */
    private void attachTo(ViewGroup container) {
        if (container != null && getParent() == null) {
            container.addView(this);
        }
    }

    /**
     * A distance text split into its number and its unit: "300米" gives {"300", "米"}, "1.2公里"
     * gives {"1.2", "公里"}; a text without a leading number is all unit.
     */
    public static String[] splitDistance(String text) {
        if (text == null) {
            return new String[]{"", ""};
        }
        String trimmed = text.trim();
        int end = 0;
        // The number ends at the first character that is neither a digit nor a dot. Example: "
        // 1.2公里 " trims to "1.2公里", end stops at 3, and the result is {"1.2", "公里"}; null gives
        // two empty strings.
        while (end < trimmed.length() && (Character.isDigit(trimmed.charAt(end)) || trimmed.charAt(end) == '.')) {
            end++;
        }
        return new String[]{trimmed.substring(0, end), trimmed.substring(end).trim()};
    }

    /** Whole minutes of a time in seconds, a started minute counted as one. */
    public static int secondsToMinutes(long seconds) {
        // Example: 1 s and 60 s give 1, 61 s gives 2, and 0 or any negative gives 0.
        return seconds <= 0 ? 0 : (int) ((seconds + 59) / 60);
    }

    /** Metres of a distance text in metres; 0 when it holds none. */
    public static int parseMeters(String meters) {
        if (meters == null) {
            return 0;
        }
        try {
            // The text must be a plain number: "1500.6" gives 1501, but "1.2公里" throws, so it
            // gives 0.
            return (int) Math.round(Double.parseDouble(meters.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The normal slot stays visible but the card itself hides behind the error card. Type 1 shows
     * retry, type 2 shows the running loading view, and type 3 shows the not-near-road view; any
     * other type takes the error card away again.
     */
    @Override
    public void showNavErrorView(int type) {
        setNavNormalCardLayoutVisibility(View.VISIBLE, "showNavErrorView-" + type);
        normalCardView.setVisibility(GONE);
        onNormalCardChanged("showNavErrorView-" + type, false);
        roadErrorCardLayout.setVisibility(VISIBLE);
        switch (type) {
            case 1:
                loadingView.setVisibility(View.GONE);
                loadingView.stopAnimation();
                roadNetView.setVisibility(View.GONE);
                roadNetView.startLoading();
                retryView.setVisibility(View.VISIBLE);
                break;
            case 2:
                retryView.setVisibility(View.GONE);
                roadNetView.setVisibility(GONE);
                roadNetView.startLoading();
                loadingView.setVisibility(VISIBLE);
                loadingView.startAnimation();
                break;
            case 3:
                loadingView.setVisibility(View.GONE);
                loadingView.stopAnimation();
                retryView.setVisibility(View.GONE);
                roadNetView.setVisibility(View.VISIBLE);
                roadNetView.showNotNearRoad();
                break;
            default:
                roadErrorCardLayout.setVisibility(GONE);
                onNormalCardChanged("showNavErrorView-default code-" + type, true);
                break;
        }
    }

    /**
     * Acts only while the loading view is the content of a visible error card; a retry or
     * not-near-road card stays as it is.
     */
    @Override
    public void hideLoading() {
        if (roadErrorCardLayout.getVisibility() == View.VISIBLE) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.stopAnimation();
                roadErrorCardLayout.setVisibility(GONE);
                roadNetView.setVisibility(GONE);
                retryView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                normalCardView.setVisibility(VISIBLE);
                onNormalCardChanged("hideLoading", true);
            }
        }
    }

    /**
     * Does nothing unless the normal slot is visible, for example while the big view or the voice
     * panel is up.
     */
    @Override
    public void showLoading() {
        if (normalCardLayout.getVisibility() != VISIBLE) {
            MapRouterLog.logInfo(TAG, "showLoading, but navNormalCardLayout not VISIBLE, return");
            return;
        }
        roadErrorCardLayout.setVisibility(VISIBLE);
        retryView.setVisibility(GONE);
        roadNetView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingView.startAnimation();
        onNormalCardChanged("showLoading", false);
    }

    @Override
    public void resumeAllButton() {
        if (allButtonView != null) {
            allButtonView.resume();
        }
    }

    @Override
    public void refreshAllButton() {
        allButtonView.refreshAllButton();
    }

    @Override
    public void updateAllButtonState() {
        allButtonView.updateAllButtonState();
    }

    @Override
    public void resetButtons() {
        if (allButtonView != null) {
            allButtonView.resetButtons();
        }
    }

    @Override
    public void setMjoStatus(boolean serviceStatus, final int type) {
        allButtonView.setMjoStatus(serviceStatus, type);
    }

    @Override
    public boolean isAllButtonOpened() {
        if (allButtonView != null) {
            return allButtonView.isAllButtonOpened();
        }
        return false;
    }

    @Override
    public boolean isAllVisible() {
        if (allButtonView != null) {
            return allButtonView.isAllVisible();
        }
        return false;
    }

    @Override
    public void setAllButtonNight(boolean isSilence) {
        if (allButtonView != null) {
            allButtonView.setAllButtonNight(isSilence);
        }
    }

    @Override
    public void setButtonEnabled(boolean isSilence) {
        if (allButtonView != null) {
            allButtonView.setButtonEnabled(isSilence);
        }
    }

    /**
     * Passes the stored permission together with the wish, so the button panel can refuse when the
     * assistant is not allowed.
     */
    @Override
    public void setVoiceAssistVisible(boolean isShow) {
        allButtonView.updateVoiceAssistButton(allowVoiceAssist, isShow);
    }

    /**
     * Only a closed voice does anything: a toast, then a report with status 1 for source. An open
     * voice leaves status at -1, so nothing is reported.
     */
    @Override
    public void checkMediaVoice(String source, boolean isVoiceOpen) {
        if (getContext() != null && getContext().getApplicationContext() != null) {
            int status;
            if (!isVoiceOpen) {
                status = 1;
                ToastHelper.showToast(getContext(), R.string.nav_close_voice_toast_text, 1);
                MapRouterLog.logInfo(TAG, "checkMediaVoice 关闭导航声音");
            } else {
                status = -1;
            }
            if (status != -1) {
                NavReporter.reportVoiceSwitch(source, String.valueOf(status));
            }
        }
    }

    /**
     * Hides the big view at once, with no animation and no change to state.
     */
    @Override
    public void resetBigView() {
        if (allButtonView != null) {
            allButtonView.resetView();
        }
        bigView.setVisibility(GONE);
    }

    @Override
    public void setAllButtonViewVisible(boolean visible) {
        allButtonView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void updateCardStyle(boolean flag, int value, boolean extra) {
        normalView.updateCardStyle(flag, value, extra);
        bigInfoView.updateCardStyle(flag, value, extra);
        illegalParkingInfoView.updateCardStyle(flag, value, extra);
        voiceInfoView.updateCardStyle(flag, value, extra);
    }

    @Override
    public void collapseAllButtonView() {
        allButtonView.collapse();
    }

    @Override
    public void setAllButtonHighlight(boolean enable) {
        if (allButtonView != null) {
            allButtonView.setAllButtonHighlight(enable);
        }
    }

    /**
     * Also read by onNormalCardChanged and getCardTop, so a change takes effect at the next card
     * show or hide.
     */
    @Override
    public void setIsAllowVoiceAssist(boolean isAllow) {
        this.allowVoiceAssist = isAllow;
        allButtonView.setIsAllowVoiceAssist(isAllow);
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isAllow) {
        if (allButtonView != null) {
            allButtonView.setIsAllowNaviOverspeedAnim(isAllow);
        }
    }

    @Override
    public void setSpeedInfo(final boolean bOnHighWay, final NavSpeedInfo cNavSpeedInfo) {
        allButtonView.setSpeedInfo(bOnHighWay, cNavSpeedInfo);
        // In the big view, each speed update hides the map buttons again.
        if (state == STATE_BIG) {
            allButtonView.hideMapButtons();
        }
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavClickContract.NavClickListener clickListener) {
        this.navigationClickListener = clickListener;
        if (allButtonView != null) {
            allButtonView.setNavigationClickListener(clickListener);
        }
    }

    @Override
    public void setMjoVisible(final boolean isVisible) {
        allButtonView.setMjoVisible(isVisible);
    }

    @Override
    public void setMjoEnabled(final boolean isEnabled) {
        allButtonView.setMjoEnabled(isEnabled);
    }

    @Override
    public void setPayBtnEnabled(final boolean isEnabled) {
        allButtonView.setPayBtnEnabled(isEnabled);
    }

    /**
     * navOption is read without a check, so it must not be null; it is stored for the speed button
     * and for getCurScene.
     */
    @Override
    public void setOption(DiDiNavigationDefaultView.NavigationOptions navOption) {
        this.navOption = navOption;
        if (null != edaEtaView) {
            edaEtaView.setOption(navOption.cur_scene);
        }
        if (null != allButtonView) {
            allButtonView.setOption(navOption);
        }
        this.setUseChangeModeBtn(navOption.useChangeModeBtn);
    }

    /**
     * The listener is stored and bound before onAttached; the quick-button flag is passed on only
     * if setOption ran earlier.
     */
    @Override
    public void setBottomListener(DiDiNavigationContract.NavigationListener listener) {
        this.presenter = listener;
        bindBottomListener(this.presenter);
        if (null != presenter) {
            presenter.onAttached(true);
            if (null != navOption) {
                presenter.setUseNewQuickBtn(navOption.useNewQuickBtn);
            }
        }
    }

    @Override
    public void setCameraEventListener(CameraListener listener) {
        // The tag sends later picture and info clicks to onNavEndClick.
        bigBitmapView.setTag("TYPE_NAV_END");
        bigBitmapView.setCameraEventListener(listener);
    }

    @Override
    public void updateBigInfo(BigViewProgressData roadEventInfo) {
        bigInfoView.updateBigViewProgress(roadEventInfo);
    }

    @Override
    public void updateDistance(boolean needPlate, String remainDis, String unit) {
        normalView.updateDistanceText(needPlate, remainDis, unit);
        bigInfoView.updateDistance(needPlate, remainDis, unit);
        illegalParkingInfoView.updateDistance(needPlate, remainDis, unit);
        voiceInfoView.updateDistance(needPlate, remainDis, unit);
    }

    @Override
    public void updateNextDistanceValue(int nextStrategy) {
        normalView.updateNextDistanceValue(nextStrategy);
    }

    /**
     * The normal card gets the next-road image, and the three big-style cards get the
     * next-strategy image.
     */
    @Override
    public void updateDirectionImage(Bitmap nextRoadBmp, Bitmap nextStrategyBmp) {
        normalView.setDirectionImage(nextRoadBmp);
        bigInfoView.setDirectionImage(nextStrategyBmp);
        illegalParkingInfoView.setDirectionImage(nextStrategyBmp);
        voiceInfoView.setDirectionImage(nextStrategyBmp);
    }

    @Override
    public void setCrossData(final ImageInfo crossInfo) {
        // The tag sends later clicks to onBigViewClick.
        bigBitmapView.setTag("TYPE_CROSS");
        bigBitmapView.showImageInfo(crossInfo);
    }

    @Override
    public void setRoadName(final String rName) {
        normalView.setRoadName(rName);
        bigInfoView.setRoadName(rName);
        voiceInfoView.setRoadName(rName);
        illegalParkingInfoView.setRoadName(rName);
    }


    @Override
    public void updateStatusBarVoice(final boolean voiceRequired) {
        // Only a true flag refreshes the bar, and only when the status strip was inflated.
        if (voiceRequired) {
            if (null != statusBarWidget) {
                statusBarWidget.updateStatusBar();
            }
        }
    }

    @Override
    public void setVoiceOpen(boolean isVoiceOpen) {
        if (statusBarWidget != null) {
            statusBarWidget.setNavVoiceOpen(isVoiceOpen);
        }
    }

    /**
     * Pop-ups go first, then the click listeners are cleared, then the child views are torn down.
     * hideRoadYawView reaches the presenter only if a yaw pop-up is still shown.
     */
    @Override
    public void onDestroy() {
        hideMultiRouteCard();
        hideDynamicView();
        hideRoadYawView(false);
        hideYawReasonView("onDestroy");
        normalCardView.setOnClickListener(null);
        bigBitmapView.setOnClickListener(null);
        bigInfoView.setOnClickListener(null);
        edaEtaView.setOnClickListener(null);
        retryView.setRetryListener(null);
        retryView.clearRetryListener();
        loadingView.release();
        roadNetView.release();

        if (null != statusBarWidget) {
            statusBarWidget.onDestroy();
        }
        allButtonView.onDestroy();
        bigBitmapView.onDestroy();
        touchToCloseView.onDestroy();
        normalView.onDestroy();
    }

    @Override
    public String getETAText() {
        return edaEtaView.getETAText();
    }

    @Override
    public String getEDAText() {
        return edaEtaView.getEDAText();
    }

    @Override
    public String getFormatETAText() {
        return edaEtaView.getFormatETAText();
    }

    @Override
    public void setRouteProgress(int total, int start, float speedPercent) {
        allButtonView.setRouteProgress(total, start, speedPercent);
    }

    @Override
    public void updateImageType(int type, ImageType imageType, String imagePath) {
        bigBitmapView.updateImageType(type, imageType, imagePath);
        allButtonView.updateImageType(type, imageType, imagePath);
        if (state == STATE_BIG) {
            allButtonView.hideMapButtons();
        }
    }

    @Override
    public View getRealNavigationView() {
        return this;
    }

    @Override
    public boolean getNavDynamicViewVisible() {
        return dynamicView != null && dynamicView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean getBigViewVisible() {
        return bigView.getVisibility() == VISIBLE;
    }

    /**
     * Example: a 75px status bar and an 838px big view give 913.
     */
    @Override
    public int getBigmodeTopMargin() {
        return StatusBarUtils.getStatusBarHeight(getContext()) + bigViewHeight;
    }

    @Override
    public RoadConditionHolder getRoadConditionHolder() {
        return allButtonView.getRoadConditionsHolder();
    }

    @Override
    public void setGpsStatus(int statusType) {
        if (null != normalView) {
            normalView.setGpsStatus(statusType);
        }
        if (null != allButtonView) {
            allButtonView.setGpsStatus(statusType);
        }
    }

    @Override
    public void setTrafficCause(TrafficCauseInfo trafficCauseInfo) {
        if (allButtonView != null) {
            allButtonView.setTrafficCause(trafficCauseInfo);
        }
    }

    @Override
    public void onViewAdded() {
        MapRouterLog.logInfo(TAG, "onViewAdded");
        if (isLiteMode) {
            return;
        }
        ++viewAddedCount;
        if (viewAddedCount == 1) {
            // The guide appears 500 ms after the first add. The scene is reported as cur_scene +
            // 1, or 0 without options, so scene 0 reports 1.
            postDelayed(() -> showTouchGuide(), 500);
            NaviOmegaReport.reportGuideMaskShow(RouteParams.getInstance().getTraceId(), RouteParams.getInstance().getRouteId(), getCurScene() != -1 ? getCurScene() + 1 : 0);
        }
    }

    public final void showTouchGuide() {
        touchToCloseView.showGuideView(isCompact);
    }

    /**
     * Returns -1 when setOption has not run yet.
     */
    private int getCurScene() {
        if (null == navOption) {
            return -1;
        }
        return navOption.cur_scene;
    }

    @Override
    public void setHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        if (allButtonView != null) {
            allButtonView.setHighwayFacilities(list);
        }
    }

    @Override
    public void setRouteFacilities(ArrayList<NavHighwayFacility> list) {
        if (allButtonView != null) {
            allButtonView.setRouteFacilities(list);
        }
    }

    @Override
    public void setAllButtonMargin(final boolean isTrafficShow, final int bannerH) {
        allButtonView.setAllButtonMargin(isTrafficShow, bannerH);
    }

    /**
     * Banner and compass setters go straight to the button panel; -1 is passed where the caller
     * has no height or exit reason to give.
     */
    @Override
    public void setBottomBannerVisible(boolean visible, final int bannerH) {
        allButtonView.setBottomBannerVisible(visible, bannerH);
    }

    @Override
    public void setMapBannerVisible(boolean visible, final int bannerH) {
        allButtonView.setMapBannerVisible(visible, bannerH);
    }

    @Override
    public void setCompassVisible(boolean visible, int exitReason, boolean extra) {
        allButtonView.setCompassVisible(visible, exitReason, extra);
    }

    @Override
    public boolean isOverlayShown() {
        if (allButtonView != null) {
            return allButtonView.isOverlayShown();
        }
        return false;
    }

    @Override
    public void showBottomBanner(boolean visible, String text, int iconId) {
        allButtonView.showBottomBanner(visible, text, iconId);
    }

    @Override
    public View getChildView(View child) {
        return allButtonView.getChildView(child);
    }

    @Override
    public void setBottomView(View bottomView) {
        allButtonView.setBottomView(bottomView);
    }

    @Override
    public void setNavCloseCallback(NavCloseCallback navCloseCallback) {
    }

    @Override
    public void setNavMjoLayoutVisible(boolean visible) {
        allButtonView.setNavMjoLayoutVisible(visible);
    }

    @Override
    public boolean getNavMjoLayoutVisible() {
        return allButtonView.getNavMjoLayoutVisible();
    }

    @Override
    public void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter) {
        if (allButtonView != null) {
            allButtonView.setLogoAndScalePresenter(logoAndScalePresenter);
        }
    }

    @Override
    public void setNavBarText(String text) {
        if (allButtonView != null) {
            allButtonView.setNavBarText(text);
        }
    }

    /**
     * Moves to the illegal-parking card. Its texts are set before the 200 ms slide-out, and
     * hidePanel is given true so the button panel stays shown; the card appears at the end without
     * a state check.
     */
    @Override
    public void showDialog(String id, String intentParam) {
        state = STATE_ILLEGAL;
        cancelBigHideAnimator();
        illegalParkingView.setTexts(id, intentParam);
        final boolean finalHasBigMode = true;
        hidePanel(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                showIllegalParkingView(null);
            }
        }, "changeNormalToIllegal", ANIMATION_DURATION_NORMAL, finalHasBigMode);
    }

    /**
     * Slides the card down from 145dp above over 250 ms; the buttons and the speed view change as
     * the slide starts, not when it ends.
     */
    public void showIllegalParkingView(final NavAnimationHelper.AnimationEndCallback listener) {
        MapRouterLog.logInfo(TAG, "showIllegalParkingView");
        illegalParkingLayout.setVisibility(VISIBLE);
        illegalShowAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(ANIMATION_DURATION_ILLEGAL, illegalShowAnimator, new NavAnimationHelper.AnimatorFactory() {
            @Override
            public Animator create(boolean first) {
                return ObjectAnimator.ofFloat(illegalParkingLayout, "translationY", new float[]{getTranslationDp(illegalParkingLayout, first, 145), 0});
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MapRouterLog.logInfo(TAG, "showIllegalParkingView onAnimationEnd");
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                illegalShowAnimator = null;
            }
        });
        illegalShowAnimator.start();
        allButtonView.resetSpeedView();
        setSpeedViewVisible(true);
        setAllButtonViewVisible(true);
    }

    /**
     * Slides the card up by 145dp over 200 ms; the layout is gone before listener runs.
     */
    public void hideIllegalParkingView(final NavAnimationHelper.AnimationEndCallback listener) {
        MapRouterLog.logInfo(TAG, "hideIllegalParkingView");
        illegalHideAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(ANIMATION_DURATION_NORMAL, illegalHideAnimator, new NavAnimationHelper.AnimatorFactory() {
            @Override
            public Animator create(boolean first) {
                return ObjectAnimator.ofFloat(illegalParkingLayout, "translationY", new float[]{0, getTranslationDp(illegalParkingLayout, first, 145)});
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MapRouterLog.logInfo(TAG, "hideIllegalParkingView onAnimationEnd");
                illegalParkingLayout.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                illegalHideAnimator = null;
            }
        });
        illegalHideAnimator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys change the music stream, showing the system volume UI and a sound, and
        // are consumed; all other keys go to the parent.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean isOnKeyDownAction() {
        return audioManager != null;
    }

    @Override
    public void updateRoadNetCard(boolean isNearRoadNet) {
        // Near a road with the normal slot visible, a showing error card gives way to the normal
        // card. With the slot hidden, the error card is simply hidden.
        if (isNearRoadNet) {
            if (normalCardLayout.getVisibility() == VISIBLE) {
                if (roadErrorCardLayout.getVisibility() == VISIBLE) {
                    roadNetView.startLoading();
                    loadingView.stopAnimation();
                    roadErrorCardLayout.setVisibility(GONE);
                    roadNetView.setVisibility(GONE);
                    retryView.setVisibility(GONE);
                    loadingView.setVisibility(GONE);
                    normalCardView.setVisibility(VISIBLE);
                    onNormalCardChanged("updateRoadNetCardView is NearRoad navNormalCardLayout 可见，navNormalCardView 不可见时", true);
                }
            } else {
                roadErrorCardLayout.setVisibility(GONE); //整体隐藏
            }
        } else {
            // Away from a road, the not-near-road card replaces the normal card, but only while
            // the normal slot is visible.
            if (normalCardLayout.getVisibility() == VISIBLE) {
                roadErrorCardLayout.setVisibility(VISIBLE);
                retryView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                roadNetView.setVisibility(VISIBLE);
                roadNetView.showNotNearRoad();
                normalCardView.setVisibility(GONE);
                onNormalCardChanged("updateRoadNetCardView is not NearRoad navNormalCardLayout 可见，navNormalCardView 可见时", false);
            }
        }
    }

    public void setUseChangeModeBtn(boolean useChangeModeBtn) {
        allButtonView.setUseChangeModeBtn(useChangeModeBtn);
    }

    /**
     * Closes the other pop-ups first. An earlier card is taken away together with its listener,
     * because all cards share the one preDrawListener; the listener is added after addView so it
     * runs on the new card's first layout.
     */
    @Override
    public void showMultiRouteCard(ViewGroup view, boolean isDay, List<RouteInfo2> routes, String guideText) {
        hideDynamicView();
        hideRoadYawView(false);
        hideYawReasonView("showMultiRouteCard");
        containerView = view == null ? this : view;
        if (null != multiRouteCardView) {
            multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            multiRouteCardView.setVisibility(View.GONE);
            removeViewByParent(multiRouteCardView);
        }
        multiRouteCardView = new NavOverviewMultiRouteCardView(getContext());
        multiRouteCardView.setDayNight(isDay);
        multiRouteCardView.setRoutes(routes, guideText);
        multiRouteCardView.setOnItemClickListener((position, entity) -> onMultiRouteItemClick(position, entity));
        containerView.addView(multiRouteCardView);
        MapRouterLog.logInfo(TAG, "view:" + containerView);
        multiRouteCardView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public final void onMultiRouteItemClick(int position, RouteInfo2 routeInfo2) {
        if (null != presenter) {
            presenter.clearRouteSelection();
            // The selection is cleared before the chosen route is set; choosing any card other
            // than the first also shows a tip toast.
            presenter.setRouteSelection(routeInfo2.routeId);
        }
        if (0 != position) {
            ToastHelper.showLongToast(getContext(), getContext().getString(R.string.nav_multi_route_click_option_route_tips));
        }
    }

    @Override
    public void hideMultiRouteCard() {
        if (null != multiRouteCardView) {
            multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            multiRouteCardView.setVisibility(View.GONE);
            removeViewByParent(multiRouteCardView);
        }
        // The panel's bottom margin goes back to 0 even when no card existed, undoing the lift
        // made by the pre-draw listener.
        ViewGroup.LayoutParams lp = allButtonView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.bottomMargin = 0;
            allButtonView.setLayoutParams(mlp);
        }
    }

    private void hideVoiceView() {
        if (voiceView != null) {
            voiceView.setVisibility(GONE);
            VoiceViewHelper.detachVoiceView(voiceView);
        }
    }

    /**
     * getContext() is cast to Activity, so this view must be built with an Activity context. The
     * speed button follows setSpeedViewVisible, and the voice view is attached with a 52dp value.
     */
    private void showVoiceView(boolean isRegister, String type, VoiceViewCallback callback, boolean listenSuccessAutoSpeak, AssistantSession assistantSession) {
        setSpeedViewVisible(true);
        voiceView.setVisibility(VISIBLE);
        if (allButtonView != null) {
            allButtonView.clearVoiceState();
        }
        VoiceManager.getInstance().setDidiVoiceViewPresenter("navi_page",
                VoiceViewHelper.attachVoiceView((Activity) getContext(),
                        voiceView,
                        true,
                        false,
                        isRegister,
                        MapUtils.dip2px(getContext(), 52),
                        type,
                        callback,
                        null),
                listenSuccessAutoSpeak, assistantSession);
    }
}
