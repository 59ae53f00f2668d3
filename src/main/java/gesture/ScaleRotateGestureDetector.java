/*
 * Classifies a two-finger gesture as scale or rotate from touch events. A second finger going down
 * saves both positions as a baseline. Each later move compares the current finger-to-finger vector
 * with that baseline, giving a length ratio and a signed angle. During the first four moves fixed
 * thresholds may set the label. If none has by the fourth move, the four ratio/angle pairs go
 * through a small two-layer network. onTouchEvent drives the other methods, and the shared point,
 * counter and sample fields carry state between events.
 */
package gesture;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ScaleRotateGestureDetector {

    public static final int MAX_MOVE_SAMPLES = 4;

    public static final String EMPTY = "";

    /**
     * Masking strips the pointer-index bits from getAction, so a finger going down or up matches
     * the two codes below whatever its index.
     */
    public static final int ACTION_MASK = 0x000000ff;

    public static final int ACTION_POINTER_DOWN = 0x5;
    public static final int ACTION_POINTER_UP = 0x6;
    public static final String SCALE_LABLE = "scale";
    public static final String ROTATE_LABLE = "rotate";

    public PointF downPoint0 = new PointF();
    public PointF downPoint1 = new PointF();

    public PointF movePoint0 = new PointF();
    public PointF movePoint1 = new PointF();

    // cosine of about 0.1 degrees; closer to parallel is treated as no rotation
    public static final float PARALLEL_COS_LIMIT = (float) Math.cos(0.0017453292780017621);

    public int moveCount;
    public boolean isDown;
    public boolean gestureEnded;

    public float angle;

    public float getAngle() {
        return angle;
    }

    public String getGestureType() {
        return gestureType;
    }

    public String gestureType;

    public List<Sample> samples = new ArrayList<>();

    public ScaleRotateGestureDetector() {
        features = new float[1][8];
        moveCount = 0;
        gestureType = "";
    }


    /**
     * Down vector (100,0) and move vector (0,120) give scale 120/100 = 1.2, cos 0 and 90 degrees;
     * the cross product 100*120 is positive, so the angle stays +90. A zero-length baseline makes
     * scale infinite or NaN, and the temp > 0 guard keeps cos and the angle at 0.
     */
    public final void recordMove() {
        moveCount++;
        double dx0 = downPoint1.x - downPoint0.x;
        double dy0 = downPoint1.y - downPoint0.y;

        double dx1 = movePoint1.x - movePoint0.x;
        double dy1 = movePoint1.y - movePoint0.y;


        float scale;
        double start = Math.sqrt(dx0 * dx0 + dy0 * dy0);
        double stop = Math.sqrt(dx1 * dx1 + dy1 * dy1);
        scale = (float) (stop / start);
        double temp = start * stop;
        double cos = 0;
        if (temp > 0) {
            cos = (dx0 * dx1 + dy0 * dy1) / temp;
        }
        float degrees = 0;
        if (temp > 0 && Math.abs(cos) < PARALLEL_COS_LIMIT) {
            degrees = (float) (180 * Math.acos(cos) / Math.PI);
            if (dx0 * dy1 - dy0 * dx1 < 0) {
                degrees = -degrees;
            }
        }
        this.angle = degrees;
        if (moveCount <= MAX_MOVE_SAMPLES) {
            Sample sample = new Sample();
            sample.scale = scale;
            sample.angle = degrees;
            samples.add(sample);
            // The scale test runs even when a label is set, so it can replace rotate, while rotate
            // is only set on an empty label. For 1.2 and 90 degrees the scale test fails on the
            // angle, the second test fails on the ratio, and the third picks rotate.
            if ((Math.abs(scale - 1) > 0.16 && Math.abs(degrees) < 4)) {
                gestureType = SCALE_LABLE;
            } else if ((Math.abs(degrees) > 10) && TextUtils.isEmpty(gestureType) && Math.abs(scale - 1) < 0.04) {
                gestureType = ROTATE_LABLE;
            } else if ((Math.abs(degrees) > 20) && TextUtils.isEmpty(gestureType)) {
                gestureType = ROTATE_LABLE;
            }
        }
        // After this move samples is cleared, and later moves only update angle.
        if (moveCount == MAX_MOVE_SAMPLES) {
            if (gestureType.equals(EMPTY)) {
                features[0][0] = samples.get(0).scale;
                features[0][1] = samples.get(0).angle;
                features[0][2] = samples.get(1).scale;
                features[0][3] = samples.get(1).angle;
                features[0][4] = samples.get(2).scale;
                features[0][5] = samples.get(2).angle;
                features[0][6] = samples.get(3).scale;
                features[0][7] = samples.get(3).angle;
                String type = classifyFeatures(features);
                gestureType = type;
            }
            samples.clear();
        }
    }

    /**
     * With one pointer only p0 is updated and p1 keeps its last value.
     */
    public final void readPoints(PointF p0, PointF p1, MotionEvent event) {
        try {
            p0.set(event.getX(0), event.getY(0));
            if (event.getPointerCount() < 2) return;
            p1.set(event.getX(1), event.getY(1));
        } catch (Exception e) {

        }

    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction() & ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                if (isDown && !gestureEnded) {
                    readPoints(movePoint0, movePoint1, event);
                    recordMove();
                }
                break;
            }
            // A finger joining restarts the gesture: counter, label, angle and samples are reset,
            // and the current positions become the baseline for every later move.
            case ACTION_POINTER_DOWN: {
                moveCount = 0;
                gestureType = "";
                angle = 0;
                isDown = true;
                gestureEnded = false;
                samples.clear();
                readPoints(downPoint0, downPoint1, event);
                break;
            }
            case ACTION_POINTER_UP: {
                if (!gestureEnded)
                    gestureEnded = true;
                break;
            }
            // The first finger going down clears isDown, so moves are ignored until a second
            // finger arrives.
            case MotionEvent.ACTION_DOWN: {
                isDown = false;
                break;
            }
        }
    }



    public static final float[][] WEIGHTS_1 = {
            {-2.471219f, 2.1069329f, -0.8714474f, -0.58557045f},
            {0.55966336f, -0.09991011f, 0.19126992f, -0.14390568f},
            {-1.0188024f, 0.36453947f, -0.6132143f, 0.20783454f},
            {-0.30913615f, -0.017312443f, -0.063314214f, -0.2751378f},
            {2.5818212f, -1.948909f, 0.5149268f, 0.9224255f},
            {0.035883997f, -0.037764445f, -0.009480436f, 0.0045879353f},
            {3.6362724f, -3.127408f, 1.8685201f, 0.8372771f},
            {0.01401783f, 0.020174429f, -0.17118452f, 0.23226455f}};

    public static final float[][] HIDDEN_BIAS = {{-2.7031126f, 2.4003828f, -1.0142001f, -0.74108267f}};


    public static final float[][] OUTPUT_WEIGHTS = {
            {5.097351f, -4.131727f},
            {5.113865f, -2.3753471f},
            {-2.3084853f, 3.646426f},
            {-2.375553f, 2.3262072f}};


    public static final float[][] OUTPUT_BIAS = {{0.51410097f, -0.8743408f}};

    public float[][] features;

    /**
     * features (1x8) times WEIGHTS_1 (8x4) plus bias, clamped by ReLU, then times OUTPUT_WEIGHTS
     * (4x2) plus bias. The larger of the two outputs picks scale or rotate, and a tie gives
     * rotate. An exception gives an empty label.
     */
    public final String classifyFeatures(float[][] features) {
        try {
            float[][] temp0 = MatrixUtils.multiply(features, WEIGHTS_1);
            temp0 = MatrixUtils.add(temp0, HIDDEN_BIAS);
            temp0 = MatrixUtils.relu(temp0);


            temp0 = MatrixUtils.multiply(temp0, OUTPUT_WEIGHTS);
            temp0 = MatrixUtils.add(temp0, OUTPUT_BIAS);
            float[] output = temp0[0];
            if (output.length != 2) return "";

            return output[0] > output[1] ? SCALE_LABLE : ROTATE_LABLE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static class Sample {
        public float scale;
        public float angle;
    }


}
