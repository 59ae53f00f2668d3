/*
 * Relays app-wide foreground/background changes to its own listeners and tears down services when
 * the user logs out or the app exits. The constructor subscribes to activity-lifecycle changes at
 * once and to login changes after a delay. onStateChanged folds the raw lifecycle state into 1 or
 * 2 and passes it to every registered listener. exitApp runs releaseAll before killing the
 * process. releaseAll stops audio, releases business helpers, finishes activities and disconnects
 * push, then runs logout. Logout also runs whenever the login listener reports a logged-out state.
 */
package z80;

import android.os.Process;

import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.ProcessController;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.foundation.tools.ForegroundUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewApi;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.app.third.ava.AvaInitHelper;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import w80.ActivityLifecycleManager;
import w80.AppContext;
import login.LoginStateTracker;
import bh.PushProxy;
import report.ReportScheduler;
import spi.ProvidedBy;
import stats.StatsCollector;

@ProvidedBy(ProcessController.class)
public class AppProcessController implements ProcessController, LoginListeners.LoginStateListener,
    ActivityLifecycleManager.StateListener {

    /**
     * A copy-on-write set lets listeners be added or removed from any thread while a notification
     * is running, and registering the same listener twice keeps a single entry.
     */
    public CopyOnWriteArraySet<ProcessController.StateListener> listeners = new CopyOnWriteArraySet<>();

    public AppProcessController() {
        ActivityLifecycleManager.getInstance().addStateListener(this);
        // Registration as a login-state listener is posted 150 ms later, not done inline, so it runs
        // after the constructor has returned.
        Schedulers.postDelayed(this::registerSelf, 150L);

    }

    private void registerSelf() {
        LoginManager.getInstance().addLoginStateListener(this);
    }


    @Override
    public void onStateChanged(int state) {
        // Only state 1 passes through as 1; every other value becomes 2. For example, a raw state
        // of 0 or 3 is reported as 2.
        int foreState = ((state == 1) ? 1 : 2);

        // Notifies from a copy taken now, so a listener added or removed inside a callback only
        // counts from the next change.
        ArrayList<ProcessController.StateListener> lst = new ArrayList<>(listeners);
        for (ProcessController.StateListener l : lst) {
            l.onStateChanged(foreState);
        }
    }

    @Override
    public void exitApp() {
        // All teardown has to finish before the kill, since nothing in this process runs after
        // killProcess.
        releaseAll();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void addListener(ProcessController.StateListener lis) {
        listeners.add(lis);
    }

    @Override
    public boolean isForeground() {
        HHDriverApplication app = HHDriverApplication.getInstance();
        return app.isRunningInForeground();
    }

    @Override
    public void bringToForegroundIfNeeded() {
        if (!isForeground()) {
            ForegroundUtil.bringAppToFront();
        }
    }

    @Override
    public void removeListener(ProcessController.StateListener lis) {
        listeners.remove(lis);
    }

    @Override
    public void logout() {
        LocationProvider.getInstance().stopReporting();

        // Exceptions here are printed and swallowed so the floating view, stats and logout event
        // steps below still run. If stopPush throws, the report stop and the upload-service init
        // after it are skipped.
        try {
            PushProxy.getInstance().stopPush();
            ReportScheduler.stop();
            UploadServiceController.init(HHDriverApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The floating view is uninitialised only when AppContext reports the app in the
        // foreground.
        if (AppContext.isForeground()) {
            FloatingViewApi.uninit();
        }
        StatsCollector.getInstance().stop();
        AvaInitHelper.reportEvent("logout");
    }

    @Override
    public void releaseAll() {
        MsgAudioPlayer.getInstance().stopAll();
        BusinessHelper.getInstance().release();
        BaseRawActivity.finishAllActivities();
        PushProxy.getInstance().disconnect();
        // Logout runs last, after push is disconnected, so on exit it comes after every other
        // release step.
        logout();
    }

    @Override
    public boolean isMainProcess() {
        return HHDriverApplication.getInstance().isMainProcess();
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Logout runs only on a logged-out change, but the login-state tracker is refreshed for
        // both values.
        if (!isLogin) {
            logout();
        }
        LoginStateTracker.refresh();
    }
}
