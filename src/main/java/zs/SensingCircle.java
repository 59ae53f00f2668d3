/*
 * Draws an animated pulse of two expanding, fading circles on a map at a chosen point. The first
 * layer grows from zero to maxRadius while fading out; the second does the same after a delay of
 * delay frames. A main-looper Handler reposts tickRunnable every 50 ms, and each tick advances
 * every layer's animator and pushes the new radius and colour to its map Circle. showAt and
 * showTransientAt start the loop, and hide stops it and removes the circles.
 */
package zs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.SettingLogger;
import com.didi.sdk.map.mappoiselect.R;

/**
 * State is shared by the outer class, CircleLayer and the Animator2 subclasses, which read period,
 * maxRadius, delay and running directly.
 */
public class SensingCircle {
    /**
     * Default maximum radius in dp; initFromResource converts it to pixels.
     */
    public static final int SMALL_RADIUS = 12;
    public static final int BIG_RADIUS = 48;
    /**
     * Peak radius in screen pixels, which update converts to meters with the map projection.
     */
    public float maxRadius;
    public final int maxAlpha = 255;
    /**
     * Caps the peak alpha: at frame 0 the fade formula gives 0.6 × 255 = 153.
     */
    public final float alphaScale = 0.6f;
    /**
     * Index 0 is the immediate ring and index 1 the delayed ring; index 1 is null after
     * showTransientAt.
     */
    public CircleLayer[] layers = new CircleLayer[2];
    public LatLng center;
    public final Map map;
    public Context context;
    /**
     * Gates scheduleTick and CircleLayer.update, so clearing it stops the animation even if a tick
     * is already queued.
     */
    public volatile boolean running;
    public final int defaultColor = Color.WHITE;
    /**
     * Divides period into frames: 1200 / 50 = 24 frames, and at one frame per 50 ms tick that
     * lasts 1200 ms.
     */
    public final int frameCount = 50;
    public float period = TIME_PERIOD;
    /**
     * Frames the second ring waits before expanding; 8 frames at 50 ms is 400 ms.
     */
    public int delay = 8;
    public Handler handler;

    public static float TIME_PERIOD = 1200;

    /**
     * @see #showTransientAt(LatLng) 瞬时圆效果所需时间
     */
    public static float TIME_TRANSIEN_PERIOD = 800;

    /**
     * 使用默认颜色资源和最小半径初始化
     * @param context
     * @param map
     */
    public SensingCircle(Context context, Map map) {
        // Uses the default colour resource, so the 12 dp radius goes through the dp-to-pixel
        // conversion in initFromResource.
        this(context, map, R.color.mappoiselect_departure_sensing_circle, TIME_PERIOD, SMALL_RADIUS);
    }

    /**
     * 从 String 获取颜色值，初始化 Paint
     * @param context
     * @param map
     * @param color   圆的颜色值    例： "#00ff00"
     */
    public SensingCircle(Context context, Map map, String color) {
        // The 90 here is used as pixels, because initFromString does not convert units.
        this(context, map, color, 1200.0f, 90.0f);
    }

    /**
     * 从 String 获取颜色值，初始化 Paint
     * @param context
     * @param map
     * @param color   圆的颜色值    例： "#00ff00"
     * @param period  圆从最小半径变化到最大半径所需时间
     * @param radius  圆的最大半径   例：90
     */
    public SensingCircle(Context context, Map map, String color, float period, float radius) {
        // Keeps the application context so an Activity passed in is not held for the life of the
        // animation.
        this.context = context.getApplicationContext();
        this.map = map;
        if (this.handler == null) {
            // Uses the main looper so ticks and map calls run on the UI thread.
            this.handler = new Handler(Looper.getMainLooper());
        }
        initFromString(color, period, radius);
    }

    /**
     * 从资源文件获取颜色值，初始化 Paint
     * @param context
     * @param map
     * @param colorResId 颜色资源文件
     */
    public SensingCircle(Context context, Map map, int colorResId) {
        this(context, map, colorResId, 1200.0f, 90.0f);
    }

    /**
     * 从资源文件获取颜色值，初始化 Paint
     * @param context
     * @param map
     * @param colorResId 颜色资源文件
     * @param period     圆从最小半径变化到最大半径所需时间
     * @param radius     圆的最大半径（dp）   例：90
     */
    public SensingCircle(Context context, Map map, int colorResId, float period, float radius) {
        this.context = context.getApplicationContext();
        this.map = map;
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        initFromResource(colorResId, period, radius);
    }

    public boolean isRunning() {
        return running;
    }

    public void showAt(LatLng point) {
        // Compares center by reference, so calling again with the same LatLng object while stopped
        // does nothing until hide resets center to null.
        if (!running && center != point) {
            running = true;
            center = point;
            // Rebuilds the delayed ring after showTransientAt cleared it, copying layer 0's paint
            // so both rings share a colour.
            if (layers[1] == null) {
                layers[1] = new CircleLayer(new Paint(layers[0].getPaint()), new DelayedAnimator().setFrame(0));
            }
            // Each ring starts as a zero-radius circle; the first tick sets its real radius.
            SettingLogger icre = new SettingLogger();
            icre.center(point).radius(0)
                    .strokeColor(layers[0].getPaint().getColor()).strokeWidth(0.1f)
                    .zIndex(ct.ZIndexUtil.getZIndex(9));
            if (null != map) {
                Circle circle = map.addCircle(icre);
                layers[0].setCircle(circle);
            }
            SettingLogger icre2 = new SettingLogger();
            icre2.center(point).radius(0)
                    .strokeColor(layers[1].getPaint().getColor()).strokeWidth(0.1f)
                    .zIndex(ct.ZIndexUtil.getZIndex(10));
            if (null != map) {
                Circle circle = map.addCircle(icre2);
                layers[1].setCircle(circle);
            }
            // Runs the first frame at once and then keeps rescheduling itself every 50 ms.
            scheduleTick();
        }
    }

    /**
     * 显示瞬时圆效果
     */
    public void showTransientAt(LatLng point) {
        // Plays a single ring that fades out and is removed after TIME_TRANSIEN_PERIOD. With 800
        // ms and 50 ms ticks it runs about 16 of the 24 frames, reaching about 16/24 of maxRadius.
        if (!running && center != point) {
            running = true;
            center = point;
            SettingLogger icre = new SettingLogger();
            icre.center(point).radius(0)
                    .strokeColor(layers[0].getPaint().getColor()).strokeWidth(0.1f)
                    .zIndex(ct.ZIndexUtil.getZIndex(10));
            if (null != map) {
                Circle circle = map.addCircle(icre);
                layers[0].setCircle(circle);
            }
            // Replaces layer 0's animator for good, so a later showAt also uses FadeOutAnimator
            // for that ring. Its formulas match FadeInAnimator.
            Animator2 fadeOutAnimator = new FadeOutAnimator().setFrame(0);
            layers[0].setAnimator(fadeOutAnimator);
            // Drops the delayed ring so only one circle is animated.
            layers[1] = null;
            scheduleTick();

            if (handler!=null) {
                // This hide callback is separate from tickRunnable, so hide's removeCallbacks does
                // not cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, (long) TIME_TRANSIEN_PERIOD);
            }
        }
    }

    /**
     * Moves the existing circles without changing center, which update still uses for the
     * meters-per-pixel latitude.
     */
    public void updateCenter(LatLng point) {
        if (null != layers && layers.length > 0) {
            for (CircleLayer cl : layers) {
                if (cl != null) {
                    cl.moveTo(point);
                }
            }
        }
    }

    /**
     * Returns early when not running, so calling it twice is harmless.
     */
    public void hide() {
        if (!running) {
            return;
        }
        running = false;
        center = null;
        // Resetting each animator to frame 0 makes the next show start from a zero radius.
        for (CircleLayer cl : layers) {
            if (cl != null) {
                cl.resetAnimator();
                cl.remove();
            }
        }
        if (handler != null) {
            // Cancels the pending tick; scheduleTick builds a new Handler when the animation is
            // shown again.
            handler.removeCallbacks(tickRunnable);
            handler = null;
        }
    }

    /**
     * Each run calls scheduleTick, which posts this same runnable again, giving a 50 ms loop until
     * running is false.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleTick();
        }
    };

    public final void scheduleTick() {
        if (!running) {
            return;
        }
        // Skips null layers, such as layer 1 during a transient pulse.
        for (CircleLayer cl : layers) {
            if (cl != null) {
                cl.update();
            }
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(tickRunnable, 50);
    }

    /**
     * 从 Resource 获取颜色值并设置 Paint
     */
    public final void initFromResource(int colorResId, float period, float radius) {
        if (null == context)
            return;
        Resources res = context.getResources();
        if (null == res)
            return;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // A colorResId of -1 selects the default sensing-circle colour.
        if (-1 != colorResId) {
            paint.setColor(res.getColor(colorResId));
        } else {
            paint.setColor(res.getColor(R.color.mappoiselect_departure_sensing_circle));
        }
        // This starting alpha of 102 out of 255 is replaced on the first update by the animator's
        // alpha.
        paint.setAlpha(102);
        // period and maxRadius must be set before the animators are built, because Animator2 reads
        // them in its field initializer and constructor.
        this.period = period;
        // The radius is given in dp here and stored as pixels.
        maxRadius = ct.DimenUtil.dip2px(context, radius);
        // Each layer gets its own Paint copy, so setting the alpha on one ring does not change the
        // other.
        layers[0] = new CircleLayer(new Paint(paint), new FadeInAnimator().setFrame(0));
        layers[1] = new CircleLayer(new Paint(paint), new DelayedAnimator().setFrame(0));
    }

    /**
     * 从 string 获取颜色值并设置 Paint
     */
    public final void initFromString(String color, float period, float radius) {
        if (null == context) {
            return;
        }
        Resources res = context.getResources();
        if (null == res) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (color != null) {
            paint.setColor(Color.parseColor(color));
        } else {
            paint.setColor(res.getColor(R.color.mappoiselect_departure_sensing_circle));
        }
        paint.setAlpha(76);
        this.period = period;
        maxRadius = radius;
        layers[0] = new CircleLayer(new Paint(paint), new FadeInAnimator().setFrame(0));
        layers[1] = new CircleLayer(new Paint(paint), new DelayedAnimator().setFrame(0));
    }

    /**
     * Pairs one map Circle with its paint and animator, and applies each animation frame to the
     * circle.
     */
    public class CircleLayer {
        public Circle circle;
        public Paint paint;
        public float size;
        public Animator2 animator;
        /**
         * Guards circle and paint so update, setZIndex and remove do not interleave.
         */
        public Object lock = new Object();

        public CircleLayer(Paint paint, Animator2 animator) {
            this.paint = paint;
            this.animator = animator;
        }

        public CircleLayer setCircle(Circle circle) {
            this.circle = circle;
            return this;
        }

        public Circle getCircle() {
            return circle;
        }

        public CircleLayer setSize(float size) {
            this.size = size;
            return this;
        }

        public float getSize() {
            return size;
        }

        public CircleLayer setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public Paint getPaint() {
            return paint;
        }

        public CircleLayer setAnimator(Animator2 animator) {
            this.animator = animator;
            return this;
        }

        public Animator2 getAnimator() {
            return animator;
        }

        /**
         * Runs one frame: it advances the animator, sets the radius in meters, then sets the alpha
         * and both colours.
         */
        public final void update() {
            synchronized (lock) {
                // Returns without advancing until showAt has attached a circle and set center.
                if (null == circle || null == paint || null == animator || null == center)
                    return;
                if(!running){
                    return;
                }
                if (map == null) {
                    return;
                }
                Projection proj = map.getProjection();
                if (null == proj)
                    return;
                animator.advance();
                size = (animator.getFraction());
                try {
                    // Converts the pixel size to meters at the center's latitude, so the ring
                    // keeps the same on-screen size at any zoom.
                    float realSize = proj.metersPerPixel(center.latitude) * size;
                    circle.setRadius(realSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Both stroke and fill take this alpha, so a fading ring also fades its fill.
                int alpha = animator.getPaintAlpha();
                paint.setAlpha(alpha);
                circle.setStrokeColor(paint.getColor());
                circle.setFillColor(paint.getColor());
            }
        }

        public CircleLayer setZIndex(float index) {
            synchronized (lock) {
                if (null != circle)
                    circle.setZIndex((int) index);
            }
            return this;
        }

        public final void moveTo(LatLng toPoint) {
            if (null != circle)
                circle.setCenter(toPoint);
        }

        /**
         * Removes the circle from the map and nulls it, so later update calls stop at the null
         * check.
         */
        public CircleLayer remove() {
            resetAnimator();
            synchronized (lock) {
                if (null != circle) {
                    if (null != map)
                        map.removeCircle(circle);
                    circle = null;
                }
            }
            return this;
        }

        public final void resetAnimator() {
            animator.setFrame(0);
        }
    }

    /**
     * Base frame counter. getFraction and getPaintAlpha return 0 here; subclasses override them to
     * map the frame to a size in pixels and an alpha.
     */
    public class Animator2 {
        public int frame = 0;
        /**
         * Frames per expansion, set from period when the animator is built; the defaults give 1200
         * / 50 = 24.
         */
        public float stepSize = period / frameCount;
        public float alpha;
        public float radius;
        public int step = 1;

        public Animator2() {
            // Pixels added per frame: with maxRadius 90 and stepSize 24 that is 3.75, so frame 24
            // reaches 90.
            this.radius = maxRadius / stepSize;
            // Alpha factor per frame: 0.6 / 24 = 0.025, so (24 − frame) × 255 × 0.025 falls from
            // 153 toward 0.
            this.alpha = (alphaScale / stepSize);
        }

        public int getPaintAlpha() {
            return 0;
        }

        public float getFraction() {
            return 0;
        }

        // 帧数超过一个周期（含延迟）后从头开始
        public void advance() {
            // With stepSize 24 and delay 8, frames run 1 through 33; after 33 the counter resets
            // and steps to 1.
            if (frame > stepSize + delay)
                frame = 0;
            frame += step;
        }

        public Animator2 setStep(int step) {
            this.step = step;
            return this;
        }

        public Animator2 setFrame(int frame) {
            this.frame = frame;
            return this;
        }

        public int getFrame() {
            return frame;
        }

        public float getRadius() {
            return radius;
        }

        public Animator2 setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public int getStep() {
            return step;
        }

        public Animator2 setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public float getAlpha() {
            return alpha;
        }
    }

    /**
     * Grows linearly over frames 0 to stepSize while fading linearly. For frames 25 to 33 it
     * returns a zero size and zero alpha, so the ring stays hidden until the cycle restarts.
     */
    public class FadeInAnimator extends Animator2 {

        @Override
        public float getFraction() {
            if (frame >= 0 && frame <= stepSize) {
                return frame * getRadius();
            }
            return 0;
        }

        @Override
        public int getPaintAlpha() {
            if (frame >= 0 && frame <= stepSize) {
                // Example with defaults: at frame 12, (24 − 12) × 255 × 0.025 = 76.5, truncated to
                // 76.
                return (int) ((stepSize - frame) * maxAlpha * getAlpha());
            }
            return 0;
        }
    }

    /**
     * Uses the same size and alpha formulas as FadeInAnimator.
     */
    public class FadeOutAnimator extends Animator2 {

        @Override
        public float getFraction() {
            if (frame >= 0 && frame <= stepSize) {
                return frame * getRadius();
            }
            return 0;
        }

        @Override
        public int getPaintAlpha() {
            if (frame >= 0 && frame <= stepSize) {
                return (int) ((stepSize - frame) * maxAlpha * getAlpha());
            }
            return 0;
        }
    }

    // 延迟 delay 帧后再开始扩散
    public class DelayedAnimator extends Animator2 {

        @Override
        public float getFraction() {
            // During frames 0 to delay the ring has size delay pixels but alpha 0, so it stays
            // invisible.
            if (frame >= 0 && frame <= delay) {
                return delay;
            }
            if (frame > delay && frame <= stepSize + delay) {
                // Shifted by delay: with the defaults, frame 20 gives 3.75 × 12 = 45 pixels.
                return getRadius() * (frame - delay);
            }
            return 0;
        }

        @Override
        public int getPaintAlpha() {
            if (frame >= 0 && frame <= delay) {
                return 0;
            }
            if (frame > delay && frame <= stepSize + delay) {
                return (int) ((stepSize + delay - frame) * maxAlpha * getAlpha());
            }
            // Reached only after stepSize + delay, frame 33 with the defaults, where the size is
            // 0.
            return maxAlpha;
        }
    }
}
