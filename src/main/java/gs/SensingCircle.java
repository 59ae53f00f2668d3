/*
 * Animates a pulsing highlight of two concentric circles on a map around one position. The outer
 * class owns the map, a main-looper Handler and a shared running flag. Each Ripple pairs a Paint,
 * a Wave timing model and a map circle handle. showAt or pulseAt adds the circles and starts
 * scheduleFrame, which advances every Ripple's wave, pushes the new radius and colour to its
 * circle, and reposts itself every 50 ms until stop clears the flag, resets the waves and detaches
 * the circles. Wave fields read period and maxRadius when a wave is built, so those must be set
 * first.
 */
package gs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.hundredthirteenydyux_2;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.hundredthirteenfhsyc_2;
import com.didi.common.map.model.hundredthirteenrhgysb_2;
import com.didi.sdk.map.common.R;

import is.IconFactory;
import is.MapUtils;

/**
 * Visual state lives in ripples; the frame loop and stop both read running, and every method that
 * touches the map is expected on the main looper.
 */
public class SensingCircle {

    /**
     * Default animation period in milliseconds; it is divided by steps to get a wave's unit of
     * frames.
     */
    public static float TIME_PERIOD = 1200;

    public static float TIME_TRANSIEN_PERIOD = 800;

    public static final int BIG_RADIUS = 25;

    public static final int SMALL_RADIUS = 12;

    public final int maxAlpha = 255;

    public final float fadeFactor = 0.6f;

    /**
     * Slot 0 holds the leading wave and slot 1 the trailing ring; pulseAt empties slot 1 and
     * showAt rebuilds it.
     */
    public final Ripple[] ripples = new Ripple[2];

    /**
     * Volatile because frame tasks and the delayed stop in pulseAt read it from posted callbacks.
     */
    public volatile boolean running;

    public Context context;

    public Handler handler;

    public final Map map;

    public LatLng center;

    public final int noColor = -1;

    /**
     * Divisor of the period, so the default 1200 ms gives a unit of 24 frames per wave.
     */
    public final int steps = 50;

    public float period = TIME_PERIOD;

    public float maxRadius;

    /**
     * Frames the ring wave lags behind the leading wave; it also pads the wave cycle to unit +
     * gap.
     */
    public int gap = 8;

    public SensingCircle(Context context, Map map) {
        // Uses the default colour with a 12 dp maximum radius; the two shorter overloads below use
        // 1200 ms and 90 instead.
        this(context, map, R.color.destination_sensing_circle, TIME_PERIOD, 12f);
    }

    public SensingCircle(Context context, Map map, int colorResId) {
        this(context, map, colorResId, 1200f, 90f);
    }

    public SensingCircle(Context context, Map map, String color) {
        this(context, map, color, 1200f, 90f);
    }

    public SensingCircle(Context context, Map map, int colorResId, float period, float dp) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        initCircles(colorResId, period, dp);
    }

    public SensingCircle(Context context, Map map, String color, float period, float maxRadius) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        initCirclesWithColor(color, period, maxRadius);
    }

    /**
     * The radius here is stored as given, with no dp conversion, unlike initCircles. Both waves
     * are built only after period and maxRadius are assigned, since Wave's field initialisers
     * capture them.
     */
    public final void initCirclesWithColor(String color, float period, float maxRadius) {
        if (null == context) {
            return;
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (null != color) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // escapes the constructor.
            int colorId = Color.parseColor(color);
            paint.setColor(colorId);
        } else {
            paint.setColor(resources.getColor(R.color.destination_sensing_circle));
        }
        // Starting alpha is 255 * 0.6 = 153. It only affects the colour used when the circles are
        // added, because drawFrame overwrites alpha every frame.
        paint.setAlpha((int) (maxAlpha * fadeFactor));

        this.period = period;
        this.maxRadius = maxRadius;
        ripples[0] = new Ripple(new Paint(paint), new ExpandingWave().setTime(0));
        ripples[1] = new Ripple(new Paint(paint), new RingWave().setTime(0));
    }

    public final void initCircles(int colorResId, float period, float dp) {
        if (null == context) {
            return;
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // A colorResId of -1 falls back to the default sensing-circle colour.
        if (noColor != colorResId) {
            paint.setColor(resources.getColor(colorResId));
        } else {
            paint.setColor(resources.getColor(R.color.destination_sensing_circle));
        }
        // Starting alpha here is 255 * 0.4 = 102, lower than the string-colour path.
        paint.setAlpha((int) (maxAlpha * 0.4));

        this.period = period;
        this.maxRadius = MapUtils.dpToPx(context, dp);
        ripples[0] = new Ripple(new Paint(paint), new ExpandingWave().setTime(0));
        ripples[1] = new Ripple(new Paint(paint), new RingWave().setTime(0));
    }

    public void showAt(LatLng latLng) {
        // The center check compares references, so an equal but distinct LatLng is accepted.
        // center is not cleared by stop, so passing the same instance again after stop does
        // nothing.
        if (running || center == latLng) {
            return;
        }
        running = true;
        center = latLng;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (null == ripples[1]) {
            ripples[1] = new Ripple(new Paint(ripples[0].getPaint()), new RingWave().setTime(0));
        }

        // Both circles start at radius 0 with the paint's current colour; the frame loop grows
        // them afterwards.
        hundredthirteenrhgysb_2 circleOptions = new hundredthirteenrhgysb_2();
        circleOptions.hundredthirteenkgwxvmefm(latLng)
                .hundredthirteensegco(0)
                .hundredthirteenbndoas(ripples[0].getPaint().getColor())
                .hundredthirteenagvtnveg(0.1f)
                .hundredthirteengwpxe(IconFactory.getIcon(9));
        if (null != map) {
            ripples[0].setCircle(map.hundredthirteengomzpfq(circleOptions));
        }
        circleOptions = new hundredthirteenrhgysb_2();
        circleOptions.hundredthirteenkgwxvmefm(latLng)
                .hundredthirteensegco(0)
                .hundredthirteenbndoas(ripples[1].getPaint().getColor())
                .hundredthirteenagvtnveg(0.1f)
                .hundredthirteengwpxe(IconFactory.getIcon(10));
        if (null != map) {
            ripples[1].setCircle(map.hundredthirteengomzpfq(circleOptions));
        }
        // Draws the first frame immediately, then keeps reposting every 50 ms while running.
        scheduleFrame();
    }

    //只播放一次波浪，随后停止
    public void pulseAt(LatLng latLng) {
        if (running || center == latLng) {
            return;
        }
        running = true;
        center = latLng;
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        hundredthirteenrhgysb_2 circleOptions = new hundredthirteenrhgysb_2();
        circleOptions.hundredthirteenkgwxvmefm(latLng)
                .hundredthirteensegco(0)
                .hundredthirteenbndoas(ripples[0].getPaint().getColor())
                .hundredthirteenagvtnveg(0.1f)
                .hundredthirteengwpxe(IconFactory.getIcon(10));
        if (null != map) {
            ripples[0].setCircle(map.hundredthirteengomzpfq(circleOptions));
        }
        // Swaps in a one-shot wave and drops the ring ripple, so only one circle animates.
        ripples[0].setWave(new ShrinkingWave().setTime(0));
        ripples[1] = null;
        scheduleFrame();
        if (null != handler) {
            // Ends the pulse 800 + 100 = 900 ms later, about 18 frames at 50 ms each.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, (long) TIME_TRANSIEN_PERIOD + 100);
        }
    }

    /**
     * Only the circles move; center keeps the latitude given to showAt or pulseAt, and drawFrame
     * keeps using it to scale the radius.
     */
    public void moveTo(LatLng latLng) {
        if (null == ripples || ripples.length <= 0) {
            return;
        }
        for (int i = 0, length = ripples.length; i < length; ++i) {
            if (null != ripples[i]) {
                Ripple.moveRipple(ripples[i], latLng);
            }
        }
    }

    /**
     * Waves are reset before circles are detached so the next start begins at time 0. The handler
     * is dropped after removing frameTask, and showAt or pulseAt create a new one.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        for (Ripple ripple : ripples) {
            if (null != ripple) {
                Ripple.resetRipple(ripple);
                ripple.stop();
            }
        }
        if (null != handler) {
            handler.removeCallbacks(frameTask);
            handler = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            scheduleFrame();
        }
    };

    /**
     * Returns early once stop has cleared running, which ends the loop even if a post is already
     * queued.
     */
    public final void scheduleFrame() {
        if (!running) {
            return;
        }
        for (Ripple ripple : ripples) {
            if (null != ripple) {
                Ripple.drawRipple(ripple);
            }
        }
        if (null != handler) {
            handler.postDelayed(frameTask, 50);
        }
    }

    /**
     * The lock serialises drawFrame, setZIndex and stop, so a frame never writes to a circle
     * handle that stop is clearing.
     */
    public class Ripple {

        public Object lock = new Object();
        public Paint paint;
        public Wave wave;
        public hundredthirteenfhsyc_2 circle;
        public float radius;

        public Ripple(Paint p, Wave w) {
            paint = p;
            wave = w;
        }

        public Ripple setPaint(Paint p) {
            paint = p;
            return this;
        }

        public Paint getPaint() {
            return paint;
        }

        public Ripple setWave(Wave w) {
            wave = w;
            return this;
        }

        public Wave getWave() {
            return wave;
        }

        public Ripple setZIndex(float zIndex) {
            synchronized (lock) {
                if (null != circle) {
                    circle.setZIndex((int) zIndex);
                }
            }
            return this;
        }

        public Ripple setCircle(hundredthirteenfhsyc_2 c) {
            circle = c;
            return this;
        }

        public hundredthirteenfhsyc_2 getCircle() {
            return circle;
        }

        public Ripple setRadius(float r) {
            radius = r;
            return this;
        }

        public float getRadius() {
            return radius;
        }

        /**
         * Skips the frame if the circle, paint, wave or center is missing, if the animation has
         * stopped, or if map.m() yields null. The wave only advances when a frame is actually
         * drawn.
         */
        public final void drawFrame() {
            synchronized (lock) {
                if (null == circle || null == paint || null == wave || null == center) {
                    return;
                }
                if (!running) {
                    return;
                }
                if (null == map) {
                    return;
                }
                hundredthirteenydyux_2 projection = map.m();
                if (projection == null) {
                    return;
                }
                wave.advance();
                radius = wave.radius();
                try {
                    // The wave radius is multiplied by a factor taken from the projection at the
                    // center's latitude before it is applied. A failure here skips the colour
                    // update for this frame.
                    circle.hundredthirteenydyux(radius * projection.hundredthirteengomzpfq(center.latitude));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The alpha is folded into the paint so that getColor returns the colour with this
                // frame's transparency, which is then applied through both circle setters.
                paint.setAlpha(wave.alpha());

                circle.hundredthirteenrhgysb(paint.getColor());

                circle.hundredthirteentfkejwpi(paint.getColor());
            }
        }

        public final void resetWave() {
            wave.setTime(0);
        }

        public final void setLatLng(LatLng latLng) {
            if (null != circle) {
                circle.hundredthirteenpkuiepyax(latLng);
            }
        }

        public Ripple stop() {
            resetWave();
            synchronized (lock) {
                if (null != circle) {
                    if (null != map) {
                        map.L(circle);
                    }
                    circle = null;
                }
            }
            return this;
        }

        public static void moveRipple(Ripple ripple, LatLng where) {
            ripple.setLatLng(where);
        }

        public static void resetRipple(Ripple ripple) {
            ripple.resetWave();
        }

        public static void drawRipple(Ripple ripple) {
            ripple.drawFrame();
        }
    }

    /**
     * The base wave returns radius 0 and alpha 0; subclasses shape both from time. With defaults,
     * unit is 24, maxSize is maxRadius / 24 and alphaStep is 0.6 / 24 = 0.025.
     */
    public class Wave {

        //        每次位移的时间
        public int step = 1;

        //        当前时间
        public int time = 0;

        //        需要的位移次数
        public float unit = period / steps;

        //        圆最大半径对应的单位
        public float maxSize = maxRadius / unit;

        /**
         * Chosen so that unit * 255 * alphaStep equals 255 * fadeFactor, which gives alpha 153 at
         * time 0.
         */
        public float alphaStep = fadeFactor / unit;

        public float radius() {
            return 0;
        }

        public int alpha() {
            return 0;
        }

        public Wave setStep(int stepParam) {
            step = stepParam;
            return this;
        }

        public int getStep() {
            return step;
        }

        public Wave setMaxSize(float maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public float getMaxSize() {
            return maxSize;
        }

        public Wave setTime(int timeParam) {
            time = timeParam;
            return this;
        }

        public int getTime() {
            return time;
        }

        public Wave setAlphaStep(float alphaStepParam) {
            alphaStep = alphaStepParam;
            return this;
        }

        public float getAlphaStep() {
            return alphaStep;
        }

        /**
         * The reset check runs before the increment, so time cycles 1..33 with defaults (unit 24,
         * gap 8): at 33 it exceeds 32, drops to 0 and becomes 1.
         */
        public void advance() {
            if (time > unit + gap) {
                time = 0;
            }
            time += step;
        }
    }

    /**
     * Grows from radius 0 to maxRadius over time 0..unit while fading linearly. With defaults,
     * time 12 gives half of maxRadius and alpha (24 - 12) * 255 * 0.025 = 76. After unit it stays
     * invisible with radius 0 until the cycle restarts.
     */
    public class ExpandingWave extends Wave {
        @Override
        public float radius() {
            if (time < 0 || time > unit) {
                return 0;
            }
            return maxSize * time;
        }

        @Override
        public int alpha() {
            if (time < 0 || time > unit) {
                return 0;
            }
            int alpha = (int) ((unit - time) * maxAlpha * alphaStep);
            return alpha;
        }
    }

    /**
     * Waits gap frames at a fixed small radius with alpha 0, then repeats the expanding curve
     * shifted by gap, so it trails the leading wave.
     */
    public class RingWave extends Wave {
        @Override
        public float radius() {
            if (time >= 0 && time <= gap) {
                return gap;
            }
            // Time 20 with defaults gives maxSize * 12, half of maxRadius, and alpha (32 - 20) *
            // 255 * 0.025 = 76.
            if (time > gap && time <= gap + unit) {
                return maxSize * (time - gap);
            }
            return 0;
        }

        @Override
        public int alpha() {
            if (time >= 0 && time <= gap) {
                return 0;
            }
            if (time > gap && time <= gap + unit) {
                int alpha = (int) ((gap + unit - time) * maxAlpha * alphaStep);
                return alpha;
            }
            // Outside both ranges, including time 33 in the default cycle, the radius is 0 and
            // alpha is full.
            return maxAlpha;
        }
    }

    /**
     * The radius grows from 0 to maxRadius over time 0..unit with the same linear fade as
     * ExpandingWave, and is 0 outside that range. pulseAt stops it after about 900 ms.
     */
    public class ShrinkingWave extends Wave {

        @Override
        public float radius() {
            if (time >= 0 && time <= unit) {
                return maxSize * time;
            }
            return 0;
        }

        @Override
        public int alpha() {
            if (time >= 0 && time <= unit) {
                int alpha = (int) ((unit - time) * maxAlpha * alphaStep);
                return alpha;
            } else {
                return 0;
            }
        }
    }

}
