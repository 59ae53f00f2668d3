/*
 * Draws a set of filled or outlined circles centred in a RelativeLayout and plays a staggered
 * animation, loaded from a resource, on each one, repeating the whole set on a timer. init reads
 * styled attributes, builds one RippleView and one Animation per ripple at matching list indices,
 * and registers a lifecycle observer. start posts repeatRunnable, which alternates startAnimations
 * and stopRipples every 1200 ms through the shared Handler; stop cancels it. rippling tracks
 * whether the circles are shown, and animationRunning tracks whether the caller wants the loop, so
 * the observer can pause it on ON_PAUSE and resume it on ON_RESUME.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.peltelin.driver.R;

import java.util.ArrayList;

public class RippleViewGroup extends RelativeLayout {

    public static final int DEFAULT_RIPPLE_AMOUNT = 6;

    public static final int DEFAULT_DURATION = 3000;

    public static final int DEFAULT_TYPE = 0;

    public int rippleAmount;

    public float radius;

    public int duration;

    /**
     * The start-offset step between consecutive ripples in ms, derived in init as duration /
     * rippleAmount.
     */
    public int delay;

    public float strokeWidth;

    public int type;

    public int color;

    public Paint paint;

    public RelativeLayout.LayoutParams layoutParams;

    public ArrayList<Animation> animations;

    public ArrayList<RippleView> rippleViews = new ArrayList<>();

    /**
     * True while the circles are visible and animating. Only startAnimations sets it and only
     * stopRipples clears it.
     */
    public boolean rippling = false;

    /**
     * Set by start and cleared by stop. The lifecycle observer acts only while it is true.
     */
    public boolean animationRunning;

    /**
     * Bound to the Looper of the thread that constructs the view. repeatRunnable is the only task
     * posted to it here.
     */
    public Handler handler = new Handler();

    // Alternates between showing and hiding the ripples every 1.2 seconds.
    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run flips the state and then reposts itself, so once posted the loop keeps
            // going until scheduleRipple or cancelRipples removes the callbacks.
            if (rippling) {
                stopRipples();
            } else {
                startAnimations();
            }
            handler.postDelayed(this, 1200);
        }
    };

    public RippleViewGroup(Context context) {
        super(context);
    }

    public RippleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(final Context context, final AttributeSet attrs) {
        // In the layout editor nothing is set up, so no children, animations or observer exist
        // there.
        if (isInEditMode()) return;

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        color = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.hh_main_color_main_control_ripple_color));
        strokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.main_control_panel_ripple_stroke_width));
        radius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.main_control_panel_ripple_radius));
        duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION);
        rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, DEFAULT_RIPPLE_AMOUNT);
        type = typedArray.getInt(R.styleable.RippleBackground_rb_type, DEFAULT_TYPE);
        typedArray.recycle();

        // With the defaults this is 3000 / 6 = 500 ms, so ripple i starts at i * 500 ms: 0, 500
        // and so on up to 2500. A rippleAmount of 0 makes this integer division throw
        // ArithmeticException.
        delay = duration / rippleAmount;
        paint = new Paint();
        paint.setAntiAlias(true);
        // The fill type has no stroke, so strokeWidth is forced to 0 and the circle uses the whole
        // radius. Any other type outlines the circle.
        if (type == DEFAULT_TYPE) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(color);
        // Every ripple child shares this one centred square with side 2 * (radius + strokeWidth).
        // For radius 50 and stroke 4 the side is 108 px.
        layoutParams =
                new RelativeLayout.LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        animations = new ArrayList<>();
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        for (int i = 0; i < rippleAmount; i++) {
            RippleView rippleView = new RippleView(getContext());
            this.addView(rippleView, layoutParams);
            rippleViews.add(rippleView);
            final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hh_main_driver_car_listening);
            // The offsets stagger the ripples. A repeat count of 0 plays each one once, and
            // fillAfter holds its last frame until stopRipples clears it.
            animation.setStartOffset(i * delay);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(0);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.setInterpolator(interpolator);
            rippleView.setAnimation(animation);
            animations.add(animation);
        }

        registerLifecycleObserver();
    }

    public class RippleView extends View {

        public RippleView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The circle is centred in the child and inset by strokeWidth. A 108 px child gives
            // centre 54 and a drawn radius of 54 - 4 = 50, the configured radius.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }

    // Pauses the ripples with the host lifecycle and resumes them afterwards.
    public final void registerLifecycleObserver() {
        final Context context = getContext();
        // A host that is not a LifecycleOwner gets no observer, so the loop keeps posting across
        // pauses until stop is called.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Events are ignored unless start was called and stop was not, so a resume
                    // never restarts a loop the caller stopped.
                    if (animationRunning) {
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            cancelRipples();
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            scheduleRipple();
                        }
                    }
                }
            });
        }
    }

    public final void startAnimations() {
        rippling = true;
        for (int i = 0; i < rippleViews.size(); i++) {
            rippleViews.get(i).setVisibility(VISIBLE);
            // Index i pairs each view with the animation created for it in init. reset rewinds an
            // animation that ended on its held last frame, so each cycle replays from its start
            // offset.
            animations.get(i).reset();
            rippleViews.get(i).startAnimation(animations.get(i));
        }
    }

    public void start() {
        // This posts the first run, which shows the ripples on a later handler turn. It then marks
        // the loop as wanted, so lifecycle events may pause and resume it.
        scheduleRipple();
        setAnimationRunning(true);
    }

    public void stop() {
        cancelRipples();
        setAnimationRunning(false);
    }

    public boolean isRippling() {
        return rippling;
    }

    private void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }

    public final void stopRipples() {
        rippling = false;
        for (int i = 0; i < rippleViews.size(); i++) {
            // INVISIBLE keeps each child's layout slot, and clearAnimation drops the held end
            // frame so the next cycle starts fresh.
            rippleViews.get(i).setVisibility(INVISIBLE);
            rippleViews.get(i).clearAnimation();
        }
    }

    public final void scheduleRipple() {
        // Ignored while the ripples are showing. Otherwise any queued run is removed first,
        // leaving a single repeatRunnable chain, and the posted run begins by showing the ripples.
        if (!isRippling()) {
            handler.removeCallbacksAndMessages(null);
            handler.post(repeatRunnable);
        }
    }

    public final void cancelRipples() {
        if (isRippling()) {
            stopRipples();
        }
        // Removing callbacks unconditionally ends the loop even in its hidden phase, when rippling
        // is already false.
        handler.removeCallbacksAndMessages(null);
    }
}
