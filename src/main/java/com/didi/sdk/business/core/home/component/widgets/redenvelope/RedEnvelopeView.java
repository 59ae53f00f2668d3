/*
 * Shows a wait-time subsidy widget whose progress bar and cursor bubble travel across a row of
 * reward stations, one stage at a time. show() fades the view in and then posts applyInfo, which
 * stops every running animator and timer and calls bindInfo. bindInfo finds the current stage from
 * the cumulative stage amounts, rebuilds the station and dot rows, turns progress into pixel
 * positions with computeOffsets and starts animateCurrentStage. Each stage animates linearly for
 * as many seconds as its amount has left. Its end listener plays that station's reward animation,
 * advances currentStageIndex, and either chains into the next stage or, after the last one, slides
 * the bar to full. The position fields, the per-stage view lists and the animator fields are
 * shared by these methods, so stopAnimations has to run before new data is bound.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.WaitSubsidy;
import com.didi.sdk.business.core.home.util.TimeFormatUtil;
import com.didi.sdk.foundation.tools.ResourceUtil;
import com.didi.sdk.tools.utils.HighlightUtil;
import com.didi.sdk.tools.utils.TickTimer;
import com.didi.sdk.tools.widgets.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeView extends FrameLayout implements View.OnClickListener {

    /**
     * Pixel width of one station item, used both to spread the station row and to centre each dot
     * under its station.
     */
    public static final int STAGE_ITEM_WIDTH = ResourceUtil.getDimenPx(R.dimen._43_dp);

    private static final String highlightColor = "#F71F1F";

    /**
     * Value of currentStageIndex when progress has reached or passed the sum of all stage amounts,
     * or when there are no stages.
     */
    public static final int NO_STAGE = -1;

    private WaitSubsidy.WaitSubsidyInfo subsidyInfo;

    private Context context;

    // 大view
    private View rootView;

    private String ruleUrl;

    // 规则说明
    private TextView ruleDetailView;

    // 广告语
    private NetImageView sloganView;

    // 标题
    private TextView titleView;

    // 关闭按钮
    private ImageView closeView;

    // 小车动画
    private LottieAnimationView carAnimationView;

    // 进度条
    private WaitOrderProgressBar progressBar;

    // 指示器容器
    private LinearLayout cursorContainer;

    // 指示器气泡
    private FrameLayout cursorBubble;

    // 金额数值
    private TextView redPriceView;

    // 进度文案
    private TextView progressTipView;

    // 进度条下面小点的容器
    private LinearLayout dotContainer;

    // 红包容器
    private LinearLayout redContainer;

    private String progressTip;

    private AnimatorSet redAnimatorSet;

    /**
     * Index into subsidyInfo's stages of the stage now animating; the stage end listener reads
     * this field when it fires, not a captured copy.
     */
    private int currentStageIndex = NO_STAGE; // 进行到了第几个阶段

    private ValueAnimator progressAnimator;

    private ObjectAnimator cursorShakeAnimator;

    private ObjectAnimator fadeAnimator;

    // 隐藏动画结束后设为GONE
    private final Animator.AnimatorListener hideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            setVisibility(GONE);
        }
    };

    /**
     * Read from progressBar.getWidth() in computeOffsets, so it is zero until the bar has been
     * laid out.
     */
    private int progressBarWidth = 0;

    /**
     * Fixed start of the travelled track (the _59_dp dimension); the cursor's translationX is
     * always measured from this point.
     */
    private int progressStartX = 0;

    /**
     * Bar position where every stage before the current one ends: progressStartX plus the
     * stageOffsets before currentStageIndex.
     */
    private int completedEndX = 0; // 已完成的长度

    /**
     * Bar position now reached, divided by progressBarWidth to give the percent passed to
     * progressBar.setPercent.
     */
    private int currentProgressX = 0; // 当前总共走过的长度

    // 每一站
    private final List<Float> stageOffsets = new ArrayList<>();

    /**
     * Part of the current stage's stretch already covered by the starting progress, so the stage
     * animator only covers the rest.
     */
    private int partialOffset = 0;

    /**
     * stageViews, stageRedImages and stageCashBackViews are parallel lists filled in stage order
     * by buildStageItems and read by stage index in playStageAnimation.
     */
    private final List<View> stageViews = new ArrayList<>();

    private final List<ImageView> stageRedImages = new ArrayList<>();

    private final List<TextView> stageCashBackViews = new ArrayList<>();

    private OperateListener operateListener;

    /**
     * "%s" followed by the server's suffix; the %s is filled with the formatted remaining time of
     * the countdown.
     */
    private String progressTextFormat;

    private LayoutInflater inflater;

    private TickTimer tipTimer;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    /**
     * Receives the rule-detail and close taps; onClick forwards them only when a listener has been
     * set.
     */
    interface OperateListener {

        void onDetailClick(String url);

        void onCloseClick();
    }

    public RedEnvelopeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedEnvelopeView(Context context) {
        this(context, null);
    }

    public RedEnvelopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * inflate with a non-null root attaches the layout to this view and returns the root, so
     * rootView is this view itself and the alpha fades act on the whole widget.
     */
    public void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.hh_home_wait_red_envelope_layout, this);
        ruleDetailView = rootView.findViewById(R.id.ktv_rule_detail);
        sloganView = rootView.findViewById(R.id.niv_slogan);
        titleView = rootView.findViewById(R.id.ktv_title);
        closeView = rootView.findViewById(R.id.iv_close);
        carAnimationView = rootView.findViewById(R.id.lav_car);
        progressBar = rootView.findViewById(R.id.wop_progress_bar);
        cursorContainer = rootView.findViewById(R.id.ll_cursor_container);
        cursorBubble = rootView.findViewById(R.id.fl_cursor_bubble);
        redPriceView = rootView.findViewById(R.id.ktv_red_price);
        progressTipView = rootView.findViewById(R.id.ktv_progress_tip);
        dotContainer = rootView.findViewById(R.id.ll_progress_dot_container);
        redContainer = rootView.findViewById(R.id.ll_progress_red_container);
        ruleDetailView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Rebinds from scratch on each call; data flagged hidden removes the widget at once, without a
     * fade.
     */
    public void show(WaitSubsidy.WaitSubsidyInfo info) {
        if (info.isHidden()) {
            // 数据中带了隐藏标志位时下线该模块，此处有可能原先就是隐藏状态的
            setVisibility(GONE);
            return;
        }
        // A view that is hidden, or still running a fade (including a hide fade), counts as newly
        // shown and fades in again; animateAlpha drops the earlier fade's listener, so a cancelled
        // hide never sets GONE.
        boolean isNewShown = getVisibility() != VISIBLE || (fadeAnimator != null && fadeAnimator.isRunning());
        setVisibility(VISIBLE);
        if (isNewShown) {
            // Binding waits for the fade-in to end; if another show or hide cancels this fade, its
            // listener is removed and this info is never applied.
            animateAlpha(rootView, true, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 在show动画完成后再绑定数据
                    post(() -> applyInfo(info));
                }
            });
        } else {
            // Already visible, so the data is rebound straight away, posted to a later main-thread
            // message just like the faded path.
            post(() -> applyInfo(info));
        }
    }

    /**
     * Visibility stays VISIBLE during the 240ms fade and becomes GONE only in hideListener once
     * the fade ends.
     */
    public void hide() {
        animateAlpha(rootView, false, hideListener);
    }

    /**
     * Also true while the hide fade is running, because GONE is set only at its end.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    private void applyInfo(WaitSubsidy.WaitSubsidyInfo subsidyInfo) {
        // Old animators and their listeners are removed first, so an end listener from earlier
        // data cannot advance a stage on the new subsidyInfo.
        stopAnimations();
        this.subsidyInfo = subsidyInfo;
        bindInfo(this.subsidyInfo);
    }

    /**
     * Lays out one station per stage in redContainer and one dot per stage in dotContainer, and
     * records each stage's track length in stageOffsets; widths come from getWidth(), which is
     * zero before layout.
     */
    private void buildStageItems() {
        this.stageOffsets.clear();
        // a new answer builds the stages anew: the last one's stations and dots go
        stageViews.clear();
        stageRedImages.clear();
        stageCashBackViews.clear();
        redContainer.removeAllViews();
        dotContainer.removeAllViews();
        List<WaitSubsidy.Stage> stages = subsidyInfo.getStages();
        int stageItemWidth = STAGE_ITEM_WIDTH;
        int stageItemMargin = 0;
        // With one stage the margin stays 0; with none, the loop below adds nothing. Example:
        // width 400, 3 stages of width 43, no padding, gives (400 - 129) / 2 = 135 px between
        // stations, with integer division dropping any remainder.
        if (stages.size() > 1) {
            int stageContainerContentWidth = (redContainer.getWidth()
                    - stages.size() * stageItemWidth
                    - redContainer.getPaddingStart()
                    - redContainer.getPaddingEnd());
            stageItemMargin = stageContainerContentWidth / (stages.size() - 1);
        }

        int dotItemWidth = ResourceUtil.getDimenPx(R.dimen._9_dp);
        // With a 9px dot and a 43px item, the first dot gets a margin of 17, so its centre (21.5)
        // lines up with the first station's centre.
        int centerDotMargin = (stageItemWidth - dotItemWidth) / 2;
        int dotMargin = 0;
        // Same example: (400 - 2*9 - 43) / 2 = 169, which puts the dot centres at 21.5, 199.5 and
        // 377.5, the same as the station centres when both containers share width and padding.
        if (stages.size() > 1) {
            int dotContentWidth = (dotContainer.getWidth()
                    - (stages.size() - 1) * dotItemWidth
                    - stageItemWidth
                    - dotContainer.getPaddingStart()
                    - dotContainer.getPaddingEnd());
            dotMargin = dotContentWidth / (stages.size() - 1);
        }
        for (int i = 0; i < stages.size(); i++) {
            WaitSubsidy.Stage stage = stages.get(i);
            View stageView = inflater.inflate(R.layout.hh_home_layout_view_red_envelope_item, redContainer, false);
            ImageView redImageView = stageView.findViewById(R.id.iv_red_image);
            TextView cashBackTextView = stageView.findViewById(R.id.ktv_cash_back);
            // 当前阶段之前的站点已经走过，保持隐藏
            stageView.setVisibility(i < currentStageIndex ? View.INVISIBLE : View.VISIBLE);
            stageViews.add(stageView);
            stageRedImages.add(redImageView);
            stageCashBackViews.add(cashBackTextView);
            cashBackTextView.setText(stage.getCashBack());
            LinearLayout.LayoutParams stageLayoutParams = (LinearLayout.LayoutParams) stageView.getLayoutParams();
            stageLayoutParams.leftMargin = (i == 0) ? 0 : stageItemMargin;
            redContainer.addView(stageView, stageLayoutParams);

            View dotView = new View(getContext());
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(dotItemWidth, dotItemWidth);
            dotLayoutParams.leftMargin = (i == 0) ? centerDotMargin : dotMargin;
            dotView.setBackgroundResource(R.drawable.hh_home_shape_bg_wait_red_envelope_dot);
            dotContainer.addView(dotView, dotLayoutParams);

            // Stage 0's length reaches the right edge of dot 0 (padding + (43+9)/2 = 26 in the
            // example), and each later stage adds one dot spacing (169+9 = 178), so the cumulative
            // sums 26, 204 and 382 are the dots' right edges.
            float offset = i == 0 ? redContainer.getPaddingStart() + (stageItemWidth + dotItemWidth) / 2.0f : dotMargin + dotItemWidth;
            stageOffsets.add(offset);
        }
    }

    /**
     * 指示器气泡左右晃动
     */
    private void startCursorShake() {
        // CycleInterpolator(1) runs one sine cycle each 1600ms, so the bubble rocks from 0 to -5
        // degrees, over to +5 and back, pivoting at its bottom centre; it is cancelled only in
        // stopAnimations.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cursorBubble, "rotation", 0f, -5f);
        cursorBubble.setPivotX(cursorBubble.getWidth() >> 1);
        cursorBubble.setPivotY(cursorBubble.getHeight());
        objectAnimator.setInterpolator(new CycleInterpolator(1));
        objectAnimator.setDuration(1600);
        // 无限循环
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.start();
        cursorShakeAnimator = objectAnimator;
    }

    /**
     * Turns progress within the current stage into bar positions; progress is in the same units as
     * the stage amount.
     */
    private void computeOffsets(int progress) {
        progressBarWidth = progressBar.getWidth();
        progressStartX = ResourceUtil.getDimenPx(R.dimen._59_dp);
        currentProgressX = progressStartX;
        // All stages done: the position is the end of the last stage's stretch, and the progress
        // argument is ignored.
        if (currentStageIndex == NO_STAGE) {
            int completedWidth = 0;
            for (int i = 0; i < stageOffsets.size(); i++) {
                completedWidth += stageOffsets.get(i);
            }
            completedEndX = completedWidth + progressStartX;
            partialOffset = 0;
            currentProgressX = completedEndX + partialOffset;
            return;
        }
        int completedWidth = 0;
        for (int i = 0; i < currentStageIndex; i++) {
            completedWidth += stageOffsets.get(i);
        }
        completedEndX = completedWidth + progressStartX;
        currentProgressX = completedEndX;
        WaitSubsidy.Stage stage = subsidyInfo.getStages().get(currentStageIndex);
        // Example: offsets 26, 178, 178, start 59, current stage 1, progress 3 of amount 10 gives
        // completedEndX 85, partialOffset round(178 * 0.3) = 53 and currentProgressX 138.
        partialOffset = Math.round(stageOffsets.get(currentStageIndex) * (progress * 1.0f / stage.getAmount()));
        currentProgressX = completedEndX + partialOffset;
    }

    /**
     * Needs computeOffsets to have run for the same stage and fromProgress, because it starts from
     * currentProgressX and partialOffset.
     */
    private void animateCurrentStage(int fromProgress) {
        WaitSubsidy.Stage currentStage = subsidyInfo.getStages().get(currentStageIndex);
        setCashBackTitle(currentStage.getTitle());
        int totalAmount = currentStage.getAmount();
        // Remaining amount is read as seconds: it sets both the countdown length and the animator
        // duration (amount 10 from 3 gives 7 seconds to cover 178 - 53 = 125 px).
        int time = (totalAmount - fromProgress);
        setProgressText(time);
        progressBar.setPercent(currentProgressX * 1.0f / progressBarWidth);
        int currentStartX = currentProgressX - progressStartX;
        // The cursor sits at the current point's distance from progressStartX, so it and the bar
        // fill move together.
        cursorContainer.setTranslationX(currentStartX);
        progressAnimator = ValueAnimator.ofFloat(0, stageOffsets.get(currentStageIndex) - partialOffset);
        progressAnimator.setDuration(time * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.addUpdateListener(valueAnimator -> onStageAnimUpdate(currentStartX, valueAnimator));
        progressAnimator.removeAllListeners();
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // 本站点播放完毕动画
                playStageAnimation(currentStageIndex);
                currentStageIndex += 1;
                int stageCount = subsidyInfo.getStages().size();
                // Past the last stage, computeOffsets(0) with NO_STAGE sets completedEndX to the
                // end of all stages and partialOffset to 0, which moveCursorToEnd relies on.
                if (currentStageIndex >= stageCount) {
                    currentStageIndex = NO_STAGE; // 结束
                    computeOffsets(0);
                    moveCursorToEnd();
                    return;
                }
                // Next stage starts at progress 0, so it runs for its full amount in seconds; the
                // title and countdown are then set again from that stage.
                computeOffsets(0);
                animateCurrentStage(0);
                WaitSubsidy.Stage nextStage = subsidyInfo.getStages().get(currentStageIndex);
                setCashBackTitle(nextStage.getTitle());
                setProgressText(nextStage.getAmount());
            }
        });
        progressAnimator.start();
    }

    /**
     * currentStartX is fixed for the whole stage, while the bar position is rebuilt from
     * completedEndX and partialOffset plus the animated distance.
     */
    private void onStageAnimUpdate(int currentStartX, ValueAnimator valueAnimator) {
        float animValue = (float) valueAnimator.getAnimatedValue();
        currentProgressX = completedEndX + partialOffset + Math.round(animValue);
        progressBar.setPercent(currentProgressX * 1.0f / progressBarWidth);
        cursorContainer.setTranslationX(currentStartX + animValue);
    }

    /**
     * Fills the rest of the bar over 500ms; since currentProgressX equals completedEndX at this
     * point, the last update reaches progressBarWidth, a percent of 1. The cursor is not moved.
     */
    private void moveCursorToEnd() {
        progressAnimator = ValueAnimator.ofFloat(0, progressBarWidth - currentProgressX);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.addUpdateListener(this::onMoveEndUpdate);
        progressAnimator.start();
    }

    private void onMoveEndUpdate(ValueAnimator valueAnimator) {
        float animValue = (float) valueAnimator.getAnimatedValue();
        currentProgressX = completedEndX + Math.round(animValue);
        progressBar.setPercent(currentProgressX * 1.0f / progressBarWidth);
    }

    /**
     * Timeline from the start: the red image shrinks away over 0-280ms, the cash-back text grows
     * from size 0 to 10dip over 280-560ms, the station grows to 1.3x over 560-1040ms, then shrinks
     * to 0 over 1040-1480ms while it translates over 1040-1520ms.
     */
    private void playStageAnimation(int stageIndex) {
        LinearInterpolator interpolator = new LinearInterpolator();
        // 红包消失
        ImageView redImageView = stageRedImages.get(stageIndex);
        ObjectAnimator redScaleXAnimator = ObjectAnimator.ofFloat(redImageView, "scaleX", 1.0f, 0.0f);
        ObjectAnimator redScaleYAnimator = ObjectAnimator.ofFloat(redImageView, "scaleY", 1.0f, 0.0f);
        redImageView.setPivotX(redImageView.getWidth() >> 1);
        redImageView.setPivotY(redImageView.getHeight() >> 1);
        AnimatorSet redScaleAnimatorSet = new AnimatorSet();
        redScaleAnimatorSet.setInterpolator(interpolator);
        redScaleAnimatorSet.setDuration(280).playTogether(redScaleXAnimator, redScaleYAnimator);
        redScaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                redImageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                redImageView.setVisibility(INVISIBLE);
            }
        });
        // cash back数值变大动画
        TextView cashBackTextView = stageCashBackViews.get(stageIndex);
        ValueAnimator cashBackValueAnimator = ValueAnimator.ofFloat(0, 10);
        cashBackValueAnimator.setDuration(280);
        cashBackValueAnimator.setInterpolator(interpolator);
        // Each later piece's delay is the sum of the earlier durations, so the five parts, played
        // together, run one after another.
        int startDelay = 0 + (int) redScaleAnimatorSet.getDuration();
        cashBackValueAnimator.setStartDelay(startDelay);
        cashBackValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animValue = (float) valueAnimator.getAnimatedValue();
                cashBackTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, animValue);
            }
        });
        // cash back显现
        cashBackValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                cashBackTextView.setVisibility(VISIBLE);
            }
        });
        // 站点文案变大动画
        View stageView = stageViews.get(stageIndex);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(stageView, "scaleX", 1.0f, 1.3f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(stageView, "scaleY", 1.0f, 1.3f);
        stageView.setPivotX(stageView.getWidth() >> 1);
        stageView.setPivotY(stageView.getHeight() >> 1);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.setInterpolator(interpolator);
        startDelay = startDelay + (int) cashBackValueAnimator.getDuration();
        scaleAnimatorSet.setStartDelay(startDelay);
        scaleAnimatorSet.setDuration(480).playTogether(scaleXAnimator, scaleYAnimator);
        // 站点文案隐藏
        scaleXAnimator = ObjectAnimator.ofFloat(stageView, "scaleX", 1.3f, 0.0f);
        scaleYAnimator = ObjectAnimator.ofFloat(stageView, "scaleY", 1.3f, 0.0f);
        stageView.setPivotX(stageView.getWidth() >> 1);
        stageView.setPivotY(stageView.getHeight() >> 1);
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setInterpolator(interpolator);
        startDelay += (int) scaleAnimatorSet.getDuration();
        hideAnimatorSet.setStartDelay(startDelay);
        hideAnimatorSet.setDuration(440).playTogether(scaleXAnimator, scaleYAnimator);
        // 站点文案平移
        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(stageView, "translationX", ResourceUtil.getDimenPx(R.dimen.__18_dp));
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(stageView, "translationY", ResourceUtil.getDimenPx(R.dimen.__10_dp));
        AnimatorSet translateAnimatorSet = new AnimatorSet();
        translateAnimatorSet.setInterpolator(interpolator);
        translateAnimatorSet.setStartDelay(startDelay);
        translateAnimatorSet.setDuration(480).playTogether(translateXAnimator, translateYAnimator);
        // 总汇
        redAnimatorSet = new AnimatorSet();
        redAnimatorSet.playTogether(redScaleAnimatorSet, cashBackValueAnimator, scaleAnimatorSet, hideAnimatorSet, translateAnimatorSet);
        redAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // stageIndex即将要前往的stage
                int nextStageIndex = stageIndex + 1;
                // 已经走完所有站点，展示最终状态
                if (nextStageIndex > subsidyInfo.getStages().size() - 1) {
                    showFinalState();
                } else {
                    WaitSubsidy.Stage stage = subsidyInfo.getStages().get(nextStageIndex);
                    setKtvRedPrice(stage);
                }
            }
        });
        redAnimatorSet.start();
    }

    /**
     * The parameter and this.subsidyInfo are the same object when called from applyInfo.
     */
    private void bindInfo(WaitSubsidy.WaitSubsidyInfo subsidyInfo) {
        // 起点未开始前进度
        int progress = this.subsidyInfo.getProgress();
        // 规则详情
        ruleUrl = subsidyInfo.getRuleUrl();
        // 广告语
        sloganView.setImageUrl(subsidyInfo.getSloganUrl());
        // 小车动画
        carAnimationView.setAnimationFromUrl(this.subsidyInfo.getCarAnimation().getUrl());
        // The car animation loops forever, shows a static car drawable as fallback, and is
        // cancelled when loading fails.
        carAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        carAnimationView.setRepeatMode(ValueAnimator.RESTART);
        carAnimationView.setFallbackResource(R.drawable.hh_home_icon_red_envelope_static_car);
        carAnimationView.setFailureListener(new LottieListener() {
            @Override
            public void onResult(Object result) {
                onFailure((Throwable) result);
            }

            public void onFailure(Throwable throwable) {
                carAnimationView.cancelAnimation();
            }

        });
        carAnimationView.playAnimation();
        progressTextFormat = "%s" + subsidyInfo.getProgressSuffix();
        // 等待结束文案
        progressTip = subsidyInfo.getProgressTip();
        int stageProgressBase = 0;
        int totalAmount = 0;
        currentStageIndex = NO_STAGE;
        // Finds the first stage whose running total exceeds progress. Example: amounts 10, 20, 30
        // and progress 15 give stage 1, base 10, local progress 5; progress of 60 or more, or an
        // empty list, leaves NO_STAGE.
        for (int i = 0; i < this.subsidyInfo.getStages().size(); i++) {
            totalAmount += this.subsidyInfo.getStages().get(i).getAmount();
            if (progress < totalAmount) {
                stageProgressBase = totalAmount - this.subsidyInfo.getStages().get(i).getAmount();
                currentStageIndex = i; // 标记当前阶段
                break;
            }
        }

        // 红包信息
        buildStageItems();
        startCursorShake();
        // 红包里面的数值
        refreshPrice();

        int localStageProgress = progress - stageProgressBase;
        computeOffsets(localStageProgress);
        // All stages done: the station row is hidden, the bar is full and the cursor is placed at
        // the end of the last stage, with no animation.
        if (currentStageIndex == NO_STAGE) {
            redContainer.setVisibility(GONE);
            progressBar.setPercent(1.0f);
            cursorContainer.setTranslationX(currentProgressX - progressStartX);
            // 开始结束无须动画
            return;
        }
        redContainer.setVisibility(VISIBLE);
        // fromProgress is below the stage amount, because the stage was chosen with progress <
        // totalAmount, so the animation lasts at least one second.
        animateCurrentStage(localStageProgress);
    }

    /**
     * Shows the current stage's price, or the final stage's title, price and tip when all stages
     * are done.
     */
    private void refreshPrice() {
        if (currentStageIndex == NO_STAGE) {
            showFinalState();
        } else {
            WaitSubsidy.Stage stage = subsidyInfo.getStages().get(currentStageIndex);
            setKtvRedPrice(stage);
        }
    }

    private void setCashBackTitle(String title) {
        titleView.setText(HighlightUtil.highlight(title, highlightColor, true));
    }

    private void setKtvRedPrice(WaitSubsidy.Stage stage) {
        redPriceView.setText(PriceFormatter.format(stage.getPrice(), stage.getUnit()));
    }

    private void setProgressText(int second) {
        // A count of zero or less starts no countdown, and the tip text is left as it was.
        if (second > 0) {
            startTipCountdown(progressTextFormat, second);
        }
    }

    /**
     * Title and price change only when a final stage exists, but the tip always becomes the
     * wait-end text, replacing the countdown text.
     */
    private void showFinalState() {
        if (subsidyInfo.getFinalStage() != null) {
            titleView.setText(HighlightUtil.highlight(
                    subsidyInfo.getFinalStage().getTitle(), highlightColor, true));
            setKtvRedPrice(subsidyInfo.getFinalStage());
        }
        progressTipView.setText(progressTip);
    }

    /**
     * Only one countdown runs at a time: starting one cancels the last. It ticks each second for
     * second*1000 ms, and onFinish leaves the last shown text in place.
     */
    private void startTipCountdown(String format, int second) {
        stopTipCountdown();
        if (TextUtils.isEmpty(format)) {
            return;
        }
        tipTimer = new TickTimer(second * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressTipView.setText(formatCountdown(format, millisUntilFinished));
            }

            @Override
            public void onTickAlt(long millisUntilFinished) {
                onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
        tipTimer.start();
    }

    /**
     * The remaining milliseconds are formatted by TimeFormatUtil and placed into the %s of
     * progressTextFormat.
     */
    private String formatCountdown(String format, long millisUntilFinished) {
        return String.format(format, TimeFormatUtil.INSTANCE.format(millisUntilFinished));
    }

    /**
     * Listeners are removed before cancel, because cancel also calls onAnimationEnd, which would
     * otherwise advance the stage or change the price; the fade and the car animation are not
     * stopped here.
     */
    private void stopAnimations() {
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (redAnimatorSet != null) {
            redAnimatorSet.removeAllListeners();
            redAnimatorSet.cancel();
            redAnimatorSet = null;
        }
        if (cursorShakeAnimator != null) {
            cursorShakeAnimator.cancel();
            cursorShakeAnimator = null;
        }
        stopTipCountdown();
    }

    private void stopTipCountdown() {
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (operateListener == null) {
            return;
        }
        // Dispatches on the clicked view's id; the rule tap passes the URL from the latest
        // bindInfo, which is null before any data is bound.
        if (v.getId() == R.id.ktv_rule_detail) {
            operateListener.onDetailClick(ruleUrl);
        } else if (v.getId() == R.id.iv_close) {
            operateListener.onCloseClick();
        }
    }

    /**
     * Fades between alpha 0 and 1 over 240ms. A new animator is built on each call, and any earlier
     * fade is cancelled first without notifying its listener.
     */
    private void animateAlpha(View view, boolean isShow, Animator.AnimatorListener listener) {
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                view, "alpha", isShow ? 0f : 1f, isShow ? 1f : 0f);
        alphaAnimator.setDuration(240);
        if (listener != null) {
            alphaAnimator.removeListener(listener);
            alphaAnimator.addListener(listener);
        }
        alphaAnimator.start();
        // Kept so the next fade can cancel this one and so show() can check whether a fade is
        // still running.
        fadeAnimator = alphaAnimator;
    }
}
