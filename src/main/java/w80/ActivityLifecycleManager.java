/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks. register installs
 * one LifecycleCallbacks instance, which counts started activities, keeps the list of live
 * activities and records the task id of main, home or entry task activities as they are created.
 * When the counter rises from zero, the static visible flag is set and state listeners get ACTIVE;
 * when it falls back to zero they get INACTIVE. getForegroundActivity combines the shared activity
 * list with the recorded task id. Nothing is tracked until register has been called.
 */
package w80;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessActivityApi;
import com.didi.sdk.tools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLifecycleManager {

    public static final String TAG = "ActivityLifecycleManager";
    /**
     * Sentinel for "no task recorded yet"; getForegroundActivity returns null while
     * foregroundTaskId still holds it.
     */
    public static final int NO_TASK = -1;

    /**
     * Static, so it is shared by every instance; LifecycleCallbacks writes it on the first start
     * and on the last stop.
     */
    public static boolean visible;

    @SuppressWarnings("all")
    public LifecycleCallbacks callbacks;
    /**
     * Stays 0 until the first setState, so before the first transition neither isActive nor
     * isInactive is true.
     */
    public int lifecycleState;
    /**
     * Copy-on-write set: listeners can be added or removed while setState is notifying, and adding
     * the same listener twice keeps one entry.
     */
    public Set<StateListener> stateListeners = new CopyOnWriteArraySet<StateListener>();

    /**
     * Kept in creation order, which getForegroundActivity relies on when it scans from the end;
     * destroyed activities are removed.
     */
    public List<Activity> activities = new CopyOnWriteArrayList<Activity>();

    /**
     * Volatile, so the single read in getForegroundActivity sees the latest value written by
     * updateForegroundTask.
     */
    public volatile int foregroundTaskId = NO_TASK;

    public ActivityLifecycleManager(ConstructorMarker marker) {
        this();
    }

    public ActivityLifecycleManager() {
    }

    @SuppressWarnings("all")
    public static class Holder {

        /**
         * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
         * initialisation makes that creation happen once.
         */
        public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    }

    public static ActivityLifecycleManager getInstance() {
        return Holder.INSTANCE;
    }

    public static void setVisible(boolean v) {
        visible = v;
    }

    public static List activitiesOf(ActivityLifecycleManager alm) {
        return alm.activities;
    }

    public static void changeState(ActivityLifecycleManager alm, int newState) {
        alm.setState(newState);
    }

    public static boolean isVisible() {
        return ActivityLifecycleManager.visible;
    }

    /**
     * The synchronized null check registers callbacks at most once per manager; later calls, even
     * with another Application, do nothing.
     */
    public synchronized void register(Application application) {
        if (callbacks == null) {
            callbacks = new LifecycleCallbacks();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }


    public interface StateListener {
        int ACTIVE = 1;
        int INACTIVE = 2;

        void onStateChanged(int state);
    }

    public final void setState(final int newState) {
        this.lifecycleState = newState;
        // Notifies a snapshot, so a listener that removes itself mid-loop doesn't change this
        // pass; listeners are called even when the state is unchanged.
        List<StateListener> list = new ArrayList<StateListener>(stateListeners);
        for (StateListener listener : list) {
            listener.onStateChanged(newState);
        }
    }

    public boolean isActive() {
        return lifecycleState == StateListener.ACTIVE;
    }

    public boolean isInactive() {
        return lifecycleState == StateListener.INACTIVE;
    }

    public void addStateListener(StateListener listener) {
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(StateListener listener) {
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    public static class LifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

        public LifecycleCallbacksAdapter(ConstructorMarker2 marker) {
            this();
        }

        public LifecycleCallbacksAdapter() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @SuppressWarnings("all")
    public class LifecycleCallbacks extends LifecycleCallbacksAdapter {
        public int startedCount = 0;

        public LifecycleCallbacks(Placeholder2 marker) {
            this();
        }

        public LifecycleCallbacks() {
            // Passing null selects the ConstructorMarker2 overload, which only delegates to the
            // no-arg constructor.
            super(null);
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            new StringBuilder().append("onActivityStarted ").append(activity.getClass().getSimpleName())
                    .append(", mCount = ").append(startedCount);
            // Post-increment compares the old value: the first start goes 0→1 and fires ACTIVE,
            // while a second activity going 1→2 changes nothing.
            if (startedCount++ == 0) {
                setVisible(true);
                setState(StateListener.ACTIVE);
            }
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            new StringBuilder().append("onActivityStopped ").append(activity.getClass().getSimpleName())
                    .append(", mCount = ").append(startedCount);
            // Post-decrement compares the old value: with two started activities, stops go 2→1 (no
            // change) and then 1→0, which fires INACTIVE.
            if (1 == startedCount--) {
                setVisible(false);
                setState(StateListener.INACTIVE);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            // The activity is added before trackActivity, so the list already holds it when its
            // task id may become the foreground task.
            activitiesOf(ActivityLifecycleManager.this).add(activity);
            trackActivity(ActivityLifecycleManager.this, activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            activitiesOf(ActivityLifecycleManager.this).remove(activity);
        }
    }

    public static void trackActivity(ActivityLifecycleManager alm, Activity activity) {
        alm.updateForegroundTask(activity);
    }

    @Nullable
    public Activity getForegroundActivity() {
        // The volatile field is read once, so the whole scan matches against a single task id.
        final int fid = this.foregroundTaskId;
        if (fid == NO_TASK) {
            return null;
        }
        // 逆向遍历所有activity，最后创建的理论上在任务栈的最顶层
        final List<Activity> snapshot = new ArrayList<Activity>(activities);
        if (!snapshot.isEmpty()) {
            // Newest first: with [A task 5, B task 5, C task 7] and fid 5, C is skipped, and B is
            // returned unless it is the wait activity class or shouldIgnore flags it; then A is
            // tried.
            for (int i = snapshot.size() - 1; i >= 0; i--) {
                Activity activity = snapshot.get(i);
                if (activity.getTaskId() == fid) {
                    final Class<?> waitCls =
                            BusinessActivityApi
                                    .getInstance()
                                    .getWaitActivityClass();
                    if (activity.getClass() != waitCls
                            && !ActivityUtils.shouldIgnore(activity)) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }

    public final void updateForegroundTask(Activity activity) {
        final BusinessActivityApi impl =
                BusinessActivityApi.getInstance();
        // Only activities that BusinessActivityApi classes as main, home or entry move the
        // foreground task, and this happens at creation time, not on resume.
        if (impl.isMainTaskActivity(activity)
                || impl.isHomeTaskActivity(activity)
                || impl.isEntryTaskActivity(activity)) {
            final int taskId = activity.getTaskId();
            if (taskId != foregroundTaskId) {
                foregroundTaskId = taskId;
            }
        }
    }

    @Nullable
    public List<Activity> getActivityList() {
        // Returns the live list rather than a copy, so the caller sees later additions and
        // removals made by the callbacks.
        return activities;
    }
}
