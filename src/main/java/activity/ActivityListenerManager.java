/*
 * Keeps one shared Activity callback: getInstance creates the manager on first call, and callers
 * store or read its single Listener, each setListener replacing the last.
 */
package activity;

import android.app.Activity;

/**
 * Activity 监听的单例管理
 *
 */
public class ActivityListenerManager {
    /**
     * 单实例
     */
    public static  ActivityListenerManager manager;

    /**
     * Activity 监听
     */
    public Listener listener;

    /**
     * 获取单例，首次调用时创建
     * @return 单例
     */
    public static synchronized ActivityListenerManager getInstance() {
        // Runs under the class lock, so concurrent first calls still create one instance.
        if(ActivityListenerManager.manager == null) {

            ActivityListenerManager.manager = new ActivityListenerManager();
        }
        return ActivityListenerManager.manager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return this.listener;
    }

    /**
     * Activity 监听
     */
    public interface Listener {
        void onActivity(Activity activity);
    }


}
