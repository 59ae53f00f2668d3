/*
 * Polls passenger locations on a background HandlerThread: each run of pollRunnable takes the
 * passenger list from the provider, or from the mock provider when the MockConfig flag is set,
 * passes it to the location service, and reschedules itself. Results go from the service callback
 * to a main-looper handler, which stores them and forwards them to the callback. The volatile
 * stopped flag drops runs and results that come after stop(). pause() and resume() act only after
 * start() has created workHandler, and destroy() stops polling and clears every reference.
 */
package h9;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

import i9.PassengerLocationModel;
import i9.PassengerLocationService;
import n8.MapRouterLog;
import q9.MockConfig;

//　轮询全量乘客最新定位信息
public final class PassengerLocationPoller implements PassengerPoller {
    public final static String LOG_TAG = "PsgLocPoller";
    public final static int MSG_PASSENGER_INFO = 900;
    public PassengerLocationService locationFetcher;
    public PassengerInfoCallback passengerInfoCallback;
    public PassengerInfoProvider passengerInfoProvider;
    /**
     * Holds the latest delivered result, assigned on the main thread; getPassengerInfoList()
     * returns null until the first result arrives and after destroy().
     */
    public List<PassengerInfo> passengerInfoList;
    public HandlerThread handlerThread;
    public Handler workHandler;
    /**
     * Defaults to 0, so without setIntervalSeconds() each run is reposted with no delay.
     */
    public int intervalSeconds;
    /**
     * Volatile because stop() writes it on the caller's thread while the worker thread and the
     * fetch callback read it.
     */
    public volatile boolean stopped = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first; the result handling below is added on top of it.
            super.dispatchMessage(msg);
            if (msg != null && msg.what == MSG_PASSENGER_INFO) {
                MapRouterLog.logInfo(LOG_TAG," handler message callback");
                // Unchecked cast; messages with MSG_PASSENGER_INFO are built below with a List as
                // obj.
                passengerInfoList = (List<PassengerInfo>) msg.obj;
                if (passengerInfoCallback != null) {
                    passengerInfoCallback.onPassengerInfo(passengerInfoList);
                }
            }
        }
    };

    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (locationFetcher != null) {
                // With no provider set, null is passed to the fetcher and logged as a null list.
                final List<PassengerInfo> infoList = passengerInfoProvider != null ?
                        passengerInfoProvider.getPassengerInfoList() : null;
                //　mock 乘客定位点
                final List<PassengerInfo> list =  MockConfig.mock_PsgLocations ? MockConfig.mockProvider().getPassengerInfoList() : infoList;
                logPassengers(list);
                locationFetcher.fetchPassengerLocations(list, new PassengerLocationService.Callback() {
                    @Override
                    public void onResult(final List<PassengerInfo> userInfoList) {
                        // Checked here and again after obtaining the message, so a stop() during
                        // the fetch or while the message is built still drops the result.
                        if (stopped) {
                            MapRouterLog.logInfo(LOG_TAG, " getPsgLoc success, but is stop 1, return");
                            return;
                        }
                        // A null result from the service is logged and not delivered, so the
                        // previous passengerInfoList stays in place.
                        if (mainHandler != null && userInfoList != null) {
                            Message msg = mainHandler.obtainMessage();
                            msg.what = MSG_PASSENGER_INFO;
                            msg.obj = userInfoList;
                            if (stopped) {
                                MapRouterLog.logInfo(LOG_TAG, " getPsgLoc success, but is stop 2, return");
                                return;
                            }
                            try {
                                mainHandler.sendMessage(msg);
                                MapRouterLog.logInfo(LOG_TAG," getPsgLoc success, post msg ok");
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                MapRouterLog.logInfo(LOG_TAG," getPsgLoc success, post msg fail, e:" + e.toString());
                            }
                        } else {
                            MapRouterLog.logInfo(LOG_TAG, " getPsgLoc success, but mainHandler is null:" +
                                    (mainHandler == null) + ", userInfoList is null:" + (userInfoList == null));
                        }
                    }
                });
            }
            // Rescheduling does not wait for the fetch to answer, so slow responses can overlap
            // the next run; for example, intervalSeconds 5 gives a 5000 ms delay.
            if (workHandler != null) {
                try {
                    workHandler.postDelayed(this, intervalSeconds * 1000);
                } catch (Exception ignored) {
                }
            }
        }

        // Joins every passenger into one log line instead of logging each one separately.
        private void logPassengers(List<PassengerInfo> list) {
            if (list == null) {
                MapRouterLog.logInfo(LOG_TAG, "PsgLocRunnable loop start, userInfoList is null");
            } else {
                String onLoopStart = "PsgLocRunnable loop start";
                for (PassengerInfo passengerInfo : list) {
                    onLoopStart += ", info is " + passengerInfo;
                }
                MapRouterLog.logInfo(LOG_TAG, onLoopStart + ", intervalTime:" + intervalSeconds);
            }
        }
    };

    public PassengerLocationPoller(Context context) {
        // Only creates the fetcher; no thread runs until start().
        locationFetcher = new PassengerLocationModel(context);
    }

    @Override
    public void destroy() {
        // Stopping first sets the flag before references are cleared, so in-flight callbacks
        // return early.
        stop();
        passengerInfoCallback = null;
        passengerInfoList = null;
        passengerInfoProvider = null;
        if (mainHandler != null) {
            // Drops results already queued, so the callback does not fire after destroy().
            mainHandler.removeMessages(MSG_PASSENGER_INFO);
            mainHandler = null;
        }
    }

    @Override
    public void setPassengerInfoProvider(PassengerInfoProvider provider) {
        this.passengerInfoProvider = provider;
    }

    @Override
    public void pause() {
        MapRouterLog.logInfo(LOG_TAG, " PsgLocRunnable  pause ");
        if (workHandler != null) {
            // Cancels only the pending run; the thread stays alive and a fetch already in flight
            // can still deliver.
            workHandler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public void resume() {
        MapRouterLog.logInfo(LOG_TAG, " PsgLocRunnable  resume ");
        if (workHandler != null) {
            // Removes any pending run before posting, so calling resume() twice without pause()
            // in between keeps a single loop.
            workHandler.removeCallbacks(pollRunnable);
            workHandler.post(pollRunnable);
        }
    }

    @Override
    public void setIntervalSeconds(int seconds) {
        intervalSeconds = seconds;
    }

    @Override
    public void setPassengerInfoCallback(PassengerInfoCallback callback) {
        this.passengerInfoCallback = callback;
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        return passengerInfoList;
    }

    @Override
    public void start() {
        // Calling start() again while running does nothing; after stop() sets handlerThread to
        // null, the next start() builds a new thread.
        if (handlerThread == null) {
            MapRouterLog.logInfo(LOG_TAG, " call PsgLocRunnable start when mHandlerThread is null, do start");
            // Reset before posting, or the first run would return at once after an earlier stop().
            stopped = false;
            handlerThread = new HandlerThread("psg-location-runnable");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
            workHandler.post(pollRunnable);
        } else {
            MapRouterLog.logInfo(LOG_TAG, " call PsgLocRunnable start when mHandlerThread is running, do nothing");
        }
    }

    @Override
    public void stop() {
        MapRouterLog.logInfo(LOG_TAG, " PsgLocRunnable  stop ");
        stopped = true;
        if (handlerThread != null) {
            // quit() drops messages still queued on the looper, including a delayed rerun.
            handlerThread.quit();
            handlerThread = null;
        }
        if (workHandler != null) {
            workHandler.removeCallbacks(pollRunnable);
            workHandler = null;
        }
    }
}
