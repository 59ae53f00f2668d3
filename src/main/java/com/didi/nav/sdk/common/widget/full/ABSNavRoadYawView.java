package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The main/side road prompt's behaviour: the answer (confirm or not) goes to the listener with the
 * matching's confidence; with no answer the prompt closes itself after its delay as a cancel.
 */
public abstract class ABSNavRoadYawView extends LinearLayout implements NavRoadYawWidget {

    /** Hears the driver's answer: isSure for a confirm, autoCancel when the prompt closed itself. */
    public interface RoadYawBtnClickListener {
        void onRoadYawBtnClick(float confidence, boolean isSure, boolean autoCancel);
    }

    /** How long the prompt waits when the caller gives no delay, in milliseconds. */
    public static final long DEFAULT_DISMISS_MILLIS = 10000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public RoadYawBtnClickListener listener;
    public int confidence;
    public boolean isMainRoad;
    public int currentPassIdx;
    public boolean answered;

    public final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            answer(false, true);
        }
    };

    public ABSNavRoadYawView(Context context) {
        super(context);
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public void setRoadYawBtnClickListener(RoadYawBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRoadYawData(int confidence, boolean isMainRoad, int currentPassIdx) {
        this.confidence = confidence;
        this.isMainRoad = isMainRoad;
        this.currentPassIdx = currentPassIdx;
        answered = false;
        showRoad(isMainRoad);
    }

    /** Shows which road guidance believes the car is on. */
    public abstract void showRoad(boolean isMainRoad);

    @Override
    public void startAutoDismiss(long delayMillis) {
        handler.removeCallbacks(autoDismiss);
        handler.postDelayed(autoDismiss, delayMillis > 0 ? delayMillis : DEFAULT_DISMISS_MILLIS);
    }

    /** The driver's answer, or the prompt's own close; only the first one counts. */
    public final void answer(boolean isSure, boolean autoCancel) {
        if (answered) {
            return;
        }
        answered = true;
        handler.removeCallbacks(autoDismiss);
        if (listener != null) {
            listener.onRoadYawBtnClick(confidence, isSure, autoCancel);
        }
    }

    @Override
    public void destroyView() {
        handler.removeCallbacks(autoDismiss);
        listener = null;
    }
}
