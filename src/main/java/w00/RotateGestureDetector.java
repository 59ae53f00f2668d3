package w00;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Tracks the angle of the line from pointer 1 to pointer 0 while exactly two pointers are down. A
 * move is reported as the angle change since the last accepted move, and the focus point is fixed
 * when the pair forms.
 */
public class RotateGestureDetector {
    public final Context context;

    public final OnRotateListener listener;

    public boolean pointerReady;
    public boolean tracking;
    public boolean rotating;

    public float prevAngle;
    public float curAngle;

    public PointF focusPoint;

    /**
     * Create a new detector.
     *
     * @param ctx       the application's context
     * @param listener  the listener for invoking callbacks
     */
    public RotateGestureDetector(Context ctx, OnRotateListener listener) {
        context = ctx;
        this.listener = listener;
    }

    /**
     * Accepts MotionEvents and dispatches events to a {@link OnRotateListener} when appropriate.
     *
     * <p>Applications should pass a complete and consistent event stream to this method.
     * A complete and consistent event stream involves all MotionEvents from the initial
     * ACTION_DOWN to the final ACTION_UP or ACTION_CANCEL.</p>
     *
     * @param event The event to process
     * @return true if a rotation move was processed or an active gesture was cancelled.
     */
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                break;

            case MotionEvent.ACTION_UP:
                endGesture();
                reset();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // pointers 0 and 1 are down?
                pointerReady = (2 == event.getPointerCount());
                if (pointerReady) {
                    curAngle = prevAngle = angleBetween(event);
                    focusPoint = midpoint(event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // only 3 with one leaving is still ready
                pointerReady = (3 == event.getPointerCount());
                if (pointerReady) {
                    // use the two pointers that stay down
                    int skip = event.getActionIndex();
                    int i0 = (skip == 0) ? 1 : 0;
                    int i1 = (skip <= 1) ? 2 : 1;
                    curAngle = prevAngle = angleBetween(event, i0, i1);
                    focusPoint = midpoint(event, i0, i1);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!pointerReady) {
                    break;
                }
                // The first move after readiness only starts tracking: curAngle equals the
                // snapshot, so the delta is 0 at onRotateBegin.
                curAngle = angleBetween(event);
                if (!tracking) {
                    tracking = true;
                    rotating = listener.onRotateBegin(this);
                } else if (rotating) {
                    rotating = listener.onRotate(this);
                }
                // prevAngle advances only while the listener accepts. Once it refuses, onRotate is
                // no longer called, but the delta keeps growing from the last accepted angle.
                if (rotating) {
                    prevAngle = curAngle;
                }
                // Moves with two pointers are consumed even when the listener has declined.
                return true;

            case MotionEvent.ACTION_CANCEL:
                // CANCEL notifies onRotateEnd and reports whether an active gesture was cancelled.
                return endGesture();
        }

        return false;
    }

    /**
     * Get the angle change between this detector and the previous one..
     * This is the difference in angle between the vectors for the current
     * rotation gesture and the previous one. A positive value indicates the
     * rotation is clockwise.
     *
     * @return The rotation angle in degrees or 0.0f if the gesture isn't started.
     */
    public float getRotationDelta() {
        // atan2 wraps at ±180, so the raw difference is brought back into (-180, 180].
        float delta = tracking ? (curAngle - prevAngle) : 0.0f;
        if (delta > 180.0f) {
            delta -= 360.0f;
        } else if (delta <= -180.0f) {
            delta += 360.0f;
        }
        return delta;
    }

    /**
     * The focus point is the midpoint of the first two pointers, taken when the
     * pointer set for the rotation was established.
     *
     * @return The focus point for this gesture or null if the gesture is not started.
     */
    public PointF getFocusPoint() {
        return tracking ? focusPoint : null;
    }

    // reset the gesture state
    public final void reset() {
        pointerReady = false;
        tracking = false;
        rotating = false;
        prevAngle = 0.0f;
        curAngle = 0.0f;
        focusPoint = null;
    }

    public final boolean endGesture() {
        if (tracking) {
            tracking = false;
            if (rotating) {
                listener.onRotateEnd(this);
                rotating = false;
            }
            // tracking and rotating are already cleared; reset also clears the angles, focus and
            // readiness.
            reset();
            return true;
        }
        return false;
    }

    // simple static method to get the vector angle for the pointers
    public static float angleBetween(MotionEvent event) {
        // Degrees in (-180, 180]. Requires at least two pointers, or getX(1) throws.
        return angleBetween(event, 0, 1);
    }

    private static float angleBetween(MotionEvent event, int i0, int i1) {
        return (float) Math.toDegrees(Math.atan2(event.getY(i0) - event.getY(i1), event.getX(i0) - event.getX(i1)));
    }

    // simple static method to get the midpoint between the pointers
    public static PointF midpoint(MotionEvent event) {
        return midpoint(event, 0, 1);
    }

    private static PointF midpoint(MotionEvent event, int i0, int i1) {
        return new PointF((event.getX(i0) + event.getX(i1)) / 2, (event.getY(i0) + event.getY(i1)) / 2);
    }

    /**
     * The listener for receiving notifications when gestures occur.
     */
    public interface OnRotateListener {

        /**
         * Responds to rotation beginning.
         *
         * @param detector which detected the rotation
         *
         * @return true to continue the current rotation and listen for any changes
         */
        boolean onRotateBegin(RotateGestureDetector detector);

        /**
         * Responds to rotation changing.
         *
         * @param detector which detected the rotation
         *
         * @return true to continue the current rotation and listen for any changes
         */
        boolean onRotate(RotateGestureDetector detector);

        /**
         * Responds to rotation ending.
         *
         * @param detector which detected the rotation
         */
        void onRotateEnd(RotateGestureDetector detector);
    }
}
