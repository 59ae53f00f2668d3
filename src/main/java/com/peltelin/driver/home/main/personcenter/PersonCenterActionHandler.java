package com.peltelin.driver.home.main.personcenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.peltelin.driver.home.main.personcenter.adapter.PersonCenterAdapter;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.home.main.personcenter.model.pojo.PersonCenterItem;
import com.peltelin.driver.home.main.personcenter.router.DriverInfoRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts on taps in the person center while its activity lives: the edit-info entry goes to the
 * callback, a tool opens its page. It listens from construction until the activity is destroyed.
 */
public class PersonCenterActionHandler implements DefaultLifecycleObserver {

    /** What the person center does on the edit-info entry. */
    public interface ActionCallback {
        void onModifyDriverInfoClick();
    }

    private final FragmentActivity activity;
    private final ActionCallback callback;

    public PersonCenterActionHandler(FragmentActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        if (activity != null) {
            EventBus.getDefault().register(this);
            activity.getLifecycle().addObserver(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(PersonCenterAdapter.ItemClickEvent event) {
        PersonCenterItem item = event.item;
        if (item.type == PersonCenterItem.TYPE_MODIFY_INFO) {
            callback.onModifyDriverInfoClick();
        } else if (item.type == PersonCenterItem.TYPE_TOOL && item.data instanceof DInfoNewInfo.DInfoTool) {
            DriverInfoRouter.getInstance().open(activity, ((DInfoNewInfo.DInfoTool) item.data).mToolUrl);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
        owner.getLifecycle().removeObserver(this);
    }
}
