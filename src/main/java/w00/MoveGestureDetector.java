package w00;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports centroid motion of all pointers. prevFocus is reset after each accepted callback, so
 * deltas are per-step, not cumulative.
 */
public class MoveGestureDetector {
    public final Context context;

    public final OnMoveListener listener;

    public boolean active;
    public boolean started;
    public boolean moveAllowed;

    public PointF prevFocus;
    public PointF curFocus;

    /**
     * Create a new detector.
     *
     * @param ctx       the application's context
     * @param listener  the listener for invoking callbacks
     */
    public MoveGestureDetector(Context ctx, OnMoveListener listener) {
        context = ctx;
        this.listener = listener;
    }

    /**
     * Accepts MotionEvents and dispatches events to a {@link OnMoveListener} when appropriate.
     *
     * <p>Applications should pass a complete and consistent event stream to this method.
     * A complete and consistent event stream involves all MotionEvents from the initial
     * ACTION_DOWN to the final ACTION_UP or ACTION_CANCEL.</p>
     *
     * @param event The event to process
     * @return always false; the event is never consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                endMove();
                // Only a DOWN arms the detector. Moves after UP or CANCEL are ignored until the
                // next DOWN.
                active = true;
                break;

            case MotionEvent.ACTION_UP:
                if (started && moveAllowed) {
                    moveAllowed = false;
                    listener.onMoveEnd(this, false);
                }
                endMove();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Only prevFocus changes here. curFocus is taken on the next move, so the centroid
                // shift from the added finger can show up as one step of movement.
                prevFocus = centroid(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // get rid of the pointer and then calculate the current centroid
                int exclude = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                curFocus = prevFocus = centroidExcluding(event, exclude);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!active) {
                    break;
                }
                curFocus = centroid(event);
                if (!started) {
                    if (prevFocus == null) {
                        prevFocus = curFocus;
                    }
                    started = true;
                    // At onMoveBegin curFocus is set but prevFocus may be stale. A null prevFocus
                    // is taken from curFocus, so getDeltaX and getDeltaY return 0.
                    moveAllowed = listener.onMoveBegin(this);
                    if (moveAllowed) {  // reset the previous/current values
                        prevFocus = centroid(event);
                    }
                } else if (moveAllowed) {
                    moveAllowed = listener.onMove(this);
                    // Once the listener returns false, no more onMove calls happen until endMove.
                    if (moveAllowed) {  // reset the previous value if we continue to get moves
                        prevFocus = centroid(event);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                endMove();
                break;
        }

        return false;
    }

    /**
     * Get the X axis movement difference between this detector and the previous one.
     * This is the difference in centroids calculated as [current x - previous x]
     *
     * @return The movement along the X axis in pixels or 0.0f if the gesture isn't started.
     */
    public float getDeltaX() {
        return started ? (curFocus.x - prevFocus.x) : 0.0f;
    }

    /**
     * Get the Y axis movement difference between this detector and the previous one.
     * This is the difference in centroids calculated as [current y - previous y]
     *
     * @return The movement along the Y axis in pixels or 0.0f if the gesture isn't started.
     */
    public float getDeltaY() {
        return started ? (curFocus.y - prevFocus.y) : 0.0f;
    }

    // reset the gesture
    public final void endMove() {
        if (started) {
            started = false;
            if (moveAllowed) {
                moveAllowed = false;
                // Reports canceled as true; an UP reports its normal end before calling here.
                listener.onMoveEnd(this, true);
            }
        }
        // Clearing both points means any delta call while started is false returns 0 without
        // touching them.
        prevFocus = null;
        curFocus = null;
    }

    // get the centroid for all the pointers
    public final PointF centroid(MotionEvent event) {
        int count = event.getPointerCount();
        float sumx = 0, sumy = 0;
        for (int idx = 0; idx < count; idx++) {
            sumx += event.getX(idx);
            sumy += event.getY(idx);
        }
        // count is at least 1 for a real event, so there is no division by zero.
        return new PointF(sumx / count, sumy / count);
    }

    // get the centroid for all the pointers excluding one (used when a pointer goes up)
    public final PointF centroidExcluding(MotionEvent event, int exclude) {
        int count = event.getPointerCount(); // this will be one more than the inner loop
        float sumx = 0, sumy = 0;
        for (int idx = 0; idx < count; idx++) {
            if (idx != exclude) {
                sumx += event.getX(idx);
                sumy += event.getY(idx);
            }
        }
        // With 2 pointers and one excluded the divisor is 1. With a single pointer it would be 0,
        // giving NaN or infinity.
        return new PointF(sumx / --count, sumy / count); // --count to account for skipping one
    }


    /**
     * The listener for receiving notifications when movement occurs.
     */
    public interface OnMoveListener {

        /**
         * Responds to move beginning.
         *
         * @param detector which detected the move
         *
         * @return true to continue and allow onMove calls
         */
        boolean onMoveBegin(MoveGestureDetector detector);

        /**
         * Responds to move.
         *
         * @param detector which detected the move
         *
         * @return true to continue and allow more onMove calls
         */
        boolean onMove(MoveGestureDetector detector);

        /**
         * Responds to move ending.
         *
         * @param detector which detected the move
         * @param canceled a flag indicating if the move was canceled
         */
        void onMoveEnd(MoveGestureDetector detector, boolean canceled);
    }
}
