package io;

import android.content.Context;
import android.view.LayoutInflater;

import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenqqemtdfe_2;

import eo.BubbleWaitPassengerMarkerWindowBinding;

import java.util.Locale;

/**
 * The bubble over the pick-up point while the driver waits for the passenger: how long the driver
 * has waited (counting up each second, as minutes:seconds) beside its title, and the passenger's late
 * hint. The map router shows it as the start point's info window.
 */
public class WaitBubble {

    public final Context context;
    public final hundredthirteenqqemtdfe_2.hundredthirteenwmoimkg_2 mapRouter;
    public BubbleWaitPassengerMarkerWindowBinding binding;
    /** Seconds waited, as last shown. */
    public int waitedSeconds;
    /** Seconds the passenger may be late before the wait counts as late. */
    public int lateWaitSeconds;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            waitedSeconds++;
            showWaitedTime();
            Schedulers.postDelayed(this, 1000L);
        }
    };

    public WaitBubble(Context context, hundredthirteenqqemtdfe_2.hundredthirteenwmoimkg_2 mapRouter) {
        this.context = context;
        this.mapRouter = mapRouter;
    }

    /** Shows the bubble (once made, it is reused) and counts up from waitedSeconds. */
    public void show(int waitedSeconds, int lateWaitSeconds, String title, String lateHint) {
        if (binding == null) {
            binding = BubbleWaitPassengerMarkerWindowBinding.inflate(LayoutInflater.from(context));
        }
        this.waitedSeconds = waitedSeconds;
        this.lateWaitSeconds = lateWaitSeconds;
        binding.ktvLeftTitle.setText(title);
        binding.ktvRightTitle.setText(lateHint);
        showWaitedTime();
        mapRouter.showStartInfoWindow(binding.getRoot());
        Schedulers.removeCallbacks(tick);
        Schedulers.postDelayed(tick, 1000L);
    }

    public void showWaitedTime() {
        if (binding != null) {
            binding.ktvLeftDesc.setText(String.format(Locale.ROOT, "%02d:%02d", waitedSeconds / 60, waitedSeconds % 60));
        }
    }

    /** Stops the count and takes the bubble off the map. */
    public void destroy() {
        Schedulers.removeCallbacks(tick);
        if (binding != null) {
            mapRouter.removeStartInfoWindow(binding.getRoot());
            binding = null;
        }
    }
}
