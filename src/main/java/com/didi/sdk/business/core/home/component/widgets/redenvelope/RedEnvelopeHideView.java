/*
 * Shows a tappable red-envelope reward widget that plays a looping Lottie animation and counts
 * down through reward stages. show(wsi) sets visibility from the info and posts applyInfo, which
 * cancels any running countdown, stores the info and schedules showEnvelope after the info's
 * delay. showEnvelope loads the animation, finds the stage the current amount falls in, shows that
 * stage's title and starts a countdown. Each finished countdown advances to the next stage until
 * none remain, and then the finished state is shown. subsidyInfo, currentStageIndex, stageCount
 * and countDownTimer are shared across these steps, and detaching from the window cancels the
 * countdown.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.WaitSubsidy;
import com.didi.sdk.business.core.home.util.TimeFormatter;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.CountDownTicker;

public class RedEnvelopeHideView extends FrameLayout {

    /**
     * Marks that the current amount lies in no stage, meaning every stage is already used up or
     * there are no stages.
     */
    public static final int NO_INDEX = -1;
    private ImageView staticImage;
    private LottieAnimationView animView;
    private TextView priceText;
    private TextView countDownText;
    /**
     * Info from the last scheduleShow; show() and the delayed reveal read it, so it is null until
     * a show(wsi) has run its posted step.
     */
    private WaitSubsidy.WaitSubsidyInfo subsidyInfo;
    /**
     * Sum of the amounts of all stages before the current one, used to find how far into the
     * current stage the amount already is.
     */
    private int stageStartValue;
    private CountDownTicker countDownTimer;
    /**
     * Index of the stage being counted down, or NO_INDEX; the ticker's onFinish increments it to
     * move to the next stage.
     */
    private int currentStageIndex = -1;
    private int stageCount;

    /**
     * Kept as one field so every scheduleShow can drop the reveal still pending and post it anew.
     */
    private final Runnable delayedShow = this::showEnvelope;

    private OperateListener operateListener;

    public RedEnvelopeHideView(Context context) {
        this(context, null);
    }

    public RedEnvelopeHideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedEnvelopeHideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnOperateListener(OperateListener listener) {
        operateListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker so it no longer writes countdown text into a view that has left the
        // window.
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.hh_home_wait_red_envelope_hide_layout, this);
        this.staticImage = rootView.findViewById(R.id.iv_static_image);
        this.animView = rootView.findViewById(R.id.lav_anim_red_envelope);
        this.priceText = rootView.findViewById(R.id.ktv_red_price);
        this.countDownText = rootView.findViewById(R.id.ktv_time_down);
        setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View view) {
        // With no listener set, taps are ignored; quick repeat taps are then dropped by ClickUtils
        // before reaching the listener.
        if (operateListener == null)
            return;

        if (ClickUtils.isFastClick()) {
            return;
        }

        operateListener.onOperate();
    }

    public void show() {
        // Reuses the stored info; calling this before any show(wsi) has stored one throws a
        // NullPointerException on isHidden.
        show(this.subsidyInfo);
    }

    public void show(final WaitSubsidy.WaitSubsidyInfo wsi) {
        if (wsi.isHidden()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // Visibility is set at once, while the stage logic is posted to run later on the view's
        // message queue.
        post(() -> applyInfo(wsi));
    }

    private void applyInfo(WaitSubsidy.WaitSubsidyInfo wsi) {
        scheduleShow(wsi);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // Only VISIBLE counts; both INVISIBLE and GONE report false.
        return getVisibility() == VISIBLE;
    }

    /**
     * Control showing red-envelope
     *
     * @param wsi subsidy info
     */
    private void scheduleShow(WaitSubsidy.WaitSubsidyInfo wsi) {
        // Stops the previous info's ticker before the new info takes over, so an old countdown
        // does not keep writing the text.
        cancelCountDown();
        subsidyInfo = wsi;
        long delay = wsi.getDelayMillis();
        removeCallbacks(delayedShow);
        postDelayed(delayedShow, delay);
    }

    /**
     * control visibility
     */
    private void showEnvelope() {
        // The static image stays hidden while the animation loads; only the failure handler below
        // makes it visible again.
        staticImage.setVisibility(INVISIBLE);

        int intakeAmount = subsidyInfo.getAmount();
        animView.setAnimationFromUrl(subsidyInfo.getAnimInfo().getUrl());
        animView.setFailureListener(new LottieListener() {
            @Override
            public void onResult(Object o) {
                // The raw listener receives the failure as an Object, which is cast to the
                // Throwable it carries.
                onLoadFailed((Throwable) o);
            }

            /**
             * 加载动画文件失败时，展示静态图片
             * @param e 加载动画文件失败的异常信息
             */
            public void onLoadFailed(Throwable e) {
                final LottieAnimationView anim = RedEnvelopeHideView.this.animView;
                // Stripping the listeners and cancelling keeps the loop from rescheduling itself;
                // the static image and price text then stand in for the animation.
                anim.removeAllUpdateListeners();
                anim.removeAllAnimatorListeners();
                anim.cancelAnimation();

                staticImage.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
            }
        });

        playLoopAnimation();

        // Stages are walked in order, adding each amount to a running total; the first stage whose
        // total exceeds the current amount is the active one. Example: amounts 10, 20, 30 and a
        // current amount of 25 give totals 10 then 30, so index 1 with stageStartValue 10. With an
        // amount at or above the full total, the index stays NO_INDEX.
        stageCount = subsidyInfo.getStages().size();
        currentStageIndex = NO_INDEX;
        int currentTotal = 0;
        for (int i = 0; i < subsidyInfo.getStages().size(); i++) {
            currentTotal += subsidyInfo.getStages().get(i).getAmount();

            if (intakeAmount < currentTotal) {
                stageStartValue = currentTotal - subsidyInfo.getStages().get(i).getAmount();
                currentStageIndex = i;
                break;
            }
        }

        // Example continued: current is 25 - 10 = 15 into stage 1, so the countdown runs 20 - 15 =
        // 5 seconds; a stage amount is used directly as seconds.
        if (currentStageIndex == NO_INDEX) {
            showFinishedState();
        } else {
            WaitSubsidy.Stage stage = subsidyInfo.getStages().get(currentStageIndex);
            setCashBackTitle(stage);
            int current = intakeAmount - stageStartValue;
            startCountDown(stage.getAmount() - current);
        }
    }

    private void playLoopAnimation() {
        // Listeners are cleared first because this method re-runs itself after every cycle and
        // would otherwise stack duplicates.
        animView.removeAllUpdateListeners();
        animView.removeAllAnimatorListeners();
        animView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The price text is hidden at each cycle start and shown again once the animation
                // passes 80% of its run.
                if (priceText.getVisibility() == INVISIBLE
                        && valueAnimator.getAnimatedFraction() >= 0.8f) {
                    priceText.setVisibility(VISIBLE);
                }
            }
        });
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                priceText.setVisibility(View.INVISIBLE);
            }

            // After each run the whole loop is rebuilt and replayed 2000 ms later, which leaves a
            // pause between plays.
            @Override
            public void onAnimationEnd(Animator animation) {
                // remove this listener
                animView.removeAnimatorListener(this);
                // delay 2000ms
                postDelayed(() -> restartLoop(RedEnvelopeHideView.this), 2000);
            }

            private void restartLoop(RedEnvelopeHideView view) {
                view.playLoopAnimation();
            }
        });
        animView.playAnimation();
    }

    private void setCashBackTitle(WaitSubsidy.Stage stage) {
        // A null stage leaves the current price text unchanged.
        if (stage == null) return;
        priceText.setText(MoneyFormatter.format(stage.getTitle(),stage.getValue()));
    }

    /**
     * 显示结束
     */
    private void showFinishedState() {
        // Without a final stage, the price text keeps whatever title was last set.
        if (subsidyInfo.getFinalStage() != null) {
            setCashBackTitle(subsidyInfo.getFinalStage());
        }

        // The countdown text is replaced by a fixed completion label.
        countDownText.setText("已获得");
    }

    private void startCountDown(int second) {
        cancelCountDown();

        // A zero or negative duration starts no ticker, so the stage chain stops there without
        // reaching the finished state.
        if (second > 0) {
            // Seconds are converted to milliseconds, and the ticker fires once per second.
            countDownTimer = new CountDownTicker(second * 1000, 1000) {
                @Override
                protected void onTick(long millisUntilFinished) {
                    countDownText.setText(formatTime(millisUntilFinished));
                }

                @Override
                public void dispatchTick(long millisUntilFinished) {
                    // Each dispatched tick goes straight to onTick, which writes the formatted
                    // remaining time.
                    onTick(millisUntilFinished);
                }

                @Override
                protected void onFinish() {
                    // The next stage is counted from its full amount, since none of it has been
                    // earned yet; after the last stage the finished state is shown.
                    currentStageIndex++;
                    if (currentStageIndex < stageCount) {
                        WaitSubsidy.Stage stage = subsidyInfo.getStages().get(currentStageIndex);
                        setCashBackTitle(stage);
                        startCountDown(stage.getAmount());
                    } else {
                        showFinishedState();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private String formatTime(long millis) {
        // The %s format returns TimeFormatter's text unchanged.
        return String.format("%s", TimeFormatter.Companion.format(millis));
    }

    private void cancelCountDown() {
        // Nulling the field makes repeat calls no-ops.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Callback for taps on the widget; it is package-private, so only classes in this package can
     * implement it.
     */
    interface OperateListener {
        void onOperate();
    }
}
