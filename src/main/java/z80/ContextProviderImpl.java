/*
 * Registered as the AppContextProvider implementation, it resolves the app context and the
 * Application from the application singleton and the top activity from BaseRawActivity. The
 * current activity and the activity stack are fetched back through
 * AppContextProvider.getInstance(), so they depend on whichever instance that lookup returns.
 */
package z80;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.List;

/**
 * 各种Context的代理实现类
 */
@t00.ServiceRegistration(AppContextProvider.class)
public class ContextProviderImpl extends AppContextProvider {
    @Override
    @NonNull
    public Context getAppContext() {
        // Returns the singleton's application context, not an activity context.
        return HHDriverApplication.getInstance().getApplicationContext();
    }

    @Override
    @NonNull
    public Application getApplication() {
        return HHDriverApplication.getInstance();
    }

    @Override
    @Nullable
    public FragmentActivity getTopActivity() {
        return BaseRawActivity.getTopActivity();
    }

    @Override
    @Nullable
    public Activity getCurrentActivity() {
        // Goes through the registered provider instance rather than this object and reads its
        // foreground activity; the result may be null.
        return AppContextProvider.getInstance().getForegroundActivity();
    }

    @Override
    @Nullable
    public List<Activity> getActivityStack() {
        // The returned list comes from the app's AppContextProvider, which follows the activities.
        return AppContextProvider.getInstance().getActivityStack();
    }
}
