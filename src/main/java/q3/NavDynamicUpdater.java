/*
 * Periodically fetches a fresh route from a RouteSource and passes it to a DynamicListener when it
 * continues the current route. start records the current route and posts a first message 10
 * seconds later. The main-looper handler then creates and executes one DynamicTask at a time. Each
 * task fetches only when the current route has a usable id, reports the new route or null, and
 * reposts the message after updateInterval while scheduled stays true. stop and cancel clear the
 * task, pending messages and sources under the shared lock.
 */
package q3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.StringUtil;

import j3.RoutePlanDescriptor;

import report.ErrorReporter;

public class NavDynamicUpdater {
    /**
     * Default interval and lower bound for it, 60,000 ms between update rounds.
     */
    public static final int DYNAMIC_RADIO_GAP = 60 * 1000;
    public static final int UPDATE_WHAT = 0;
    /**
     * Set by start and cleared by stop; each task step checks it, so a stop ends the loop.
     */
    public boolean scheduled = false;
    public boolean updating = false;
    public DynamicListener listener;
    public RouteSource routeSource;
    public int updateInterval = DYNAMIC_RADIO_GAP;
    public RoutePlanDescriptor originalRoute;
    /**
     * Zero-length array used only as the monitor for start, stop and cancel.
     */
    public byte[] lock = new byte[0];
    public DynamicTask dynamicTask;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_WHAT:
                    // Keeps a single task in flight; onPostExecute and cancel reset it to null so
                    // the next message can create a fresh one.
                    if (dynamicTask == null) {
                        dynamicTask = new DynamicTask();
                        dynamicTask.execute();
                    }
                    break;
            }

        }
    };

    public void setUpdateInterval(int updateInterval) {
        HWLog.log("hw", "dynamic NavDynamicUpdater setUpdateInterval time=" + updateInterval);
        // Clamps short intervals: 30000 becomes 60000, while 90000 is kept.
        if (updateInterval < DYNAMIC_RADIO_GAP) {
            updateInterval = DYNAMIC_RADIO_GAP;
        }
        this.updateInterval = updateInterval;
    }

    public void stop() {
        HWLog.log("hw", "dynamic NavDynamicUpdater stop");
        cancel();
        synchronized (lock) {
            // Drops pending rounds before clearing scheduled; a task already running then sees
            // scheduled false and neither reports nor reposts.
            handler.removeMessages(UPDATE_WHAT);
            scheduled = false;
            originalRoute = null;
            routeSource = null;
        }
    }

    public void start(RouteSource routeSource, DynamicListener listener) {
        // Without a source or a current route, start does nothing, and the old listener stays.
        if ((routeSource == null) || (routeSource.getCurrentRoute() == null)) {
            return;
        }
        HWLog.log("hw", "dynamic NavDynamicUpdater start");
        this.routeSource = routeSource;
        this.listener = listener;
        synchronized (lock) {
            if (this.routeSource != null) {
                originalRoute = this.routeSource.getCurrentRoute();
            }
            // A repeated start while scheduled only refreshes the original route and listener, and
            // keeps the pending timer.
            if (!scheduled) {
                // first update runs 10 seconds after start
                handler.removeMessages(UPDATE_WHAT);
                handler.sendEmptyMessageDelayed(UPDATE_WHAT, 10000L);
                scheduled = true;
            }
        }
    }

    public boolean isUpdating() {
        return this.updating;
    }

    public void cancel() {
        HWLog.log("hw", "dynamic NavDynamicUpdater cancel");
        synchronized (lock) {
            // Acts only while scheduled and only flags the task, whose later steps then skip their
            // work.
            if (scheduled && dynamicTask != null) {
                dynamicTask.cancel();
                dynamicTask = null;
            }
        }
    }

    public class DynamicTask extends MapTask<Void, Integer, RoutePlanDescriptor> {
        public boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void onPreExecute() {
            // updating is true only while a round that will actually fetch is running.
            if (scheduled && !cancelled) {
                updating = true;
            } else {
                updating = false;
            }
            super.onPreExecute();
        }

        @Override
        public RoutePlanDescriptor doInBackground(Void... params) {
            if (!scheduled || cancelled) {
                return null;
            }
            try {
                originalRoute = routeSource.getCurrentRoute();
                RoutePlanDescriptor dynamicRoute = null;
                // Fetches only for a non-empty id that is not "O" in either case; otherwise null
                // is returned and reported.
                if (originalRoute != null && !StringUtil.isEmpty(originalRoute.getRouteId()) && !originalRoute.getRouteId().equalsIgnoreCase("O")) {
                    HWLog.log("hw", "dynamic NavDynamicUpdater doInBackground originalRouteId=" + originalRoute.getRouteId());
                    dynamicRoute = routeSource.fetchRoute();

                }
                return dynamicRoute;
            } catch (Exception e) {
                // Any exception from the source is reported and the round yields null.
                ErrorReporter.report(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(RoutePlanDescriptor dynamicRouteDescriptor) {
            super.onPostExecute(dynamicRouteDescriptor);
            if (scheduled && !cancelled) {
                try {
                    originalRoute = routeSource.getCurrentRoute();
                    HWLog.log("hw", "dynamic NavDynamicUpdater onPostExecute originalRouteId=" + (originalRoute == null ? "null" : originalRoute.getRouteId()) + ",dyrouteid=" + (dynamicRouteDescriptor == null ? "null" : dynamicRouteDescriptor.getRouteId()));
                    // A fetched route is accepted only if its dynamicInfo.pre_routeid equals the
                    // current route id, ignoring case. For example, current "A12" with pre_routeid
                    // "a12" is passed on. A missing link in that chain or a mismatch reports null
                    // instead, always with type "0".
                    if (originalRoute == null || dynamicRouteDescriptor == null || dynamicRouteDescriptor.route == null || dynamicRouteDescriptor.route.dynamicInfo == null || dynamicRouteDescriptor.route.dynamicInfo.pre_routeid == null || !dynamicRouteDescriptor.route.dynamicInfo.pre_routeid.equalsIgnoreCase(originalRoute.getRouteId())) {
                        if (listener != null) {
                            listener.onRouteUpdated(null, String.valueOf(0));
                        }
                    } else if (listener != null) {
                        listener.onRouteUpdated(dynamicRouteDescriptor, String.valueOf(0));
                    }
                } catch (Exception e) {
                    // Catching here lets the rescheduling below still run after a source or
                    // listener failure.
                    e.printStackTrace();

                }
            }
            // Removes any pending message first so only one next round is queued; it reposts even
            // after cancel, as long as scheduled holds.
            handler.removeMessages(UPDATE_WHAT);
            if (scheduled) {
                handler.sendEmptyMessageDelayed(UPDATE_WHAT, updateInterval);
            }
            dynamicTask = null;
            updating = false;
        }
    }

}
