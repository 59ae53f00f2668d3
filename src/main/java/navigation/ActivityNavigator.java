/*
 * Implements the navigator service registered through @ServiceProvider, so callers can reach the
 * app's screens through the service interface without referring to the activity classes. It does
 * three kinds of work. It builds intents, adding FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. It hands start requests to static methods on the target activities. It classifies a
 * given Activity with instanceof checks. It keeps no state of its own: the top and current
 * activities come from BaseRawActivity's static lookups.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityNavigatorService;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.passport.view.ValidateIdCardActivity;
import com.didi.sdk.wechatbase.WXEntryActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.startpage.StartActivity;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

import spi.ServiceProvider;

@ServiceProvider(ActivityNavigatorService.class)
public class ActivityNavigator implements ActivityNavigatorService {

    @Override
    @Nullable
    public FragmentActivity getTopFragmentActivity() {
        // Nullable as annotated; the value comes straight from BaseRawActivity's static tracking.
        return BaseRawActivity.getTopActivity();
    }

    @Override
    @Nullable
    public FragmentActivity getCurrentFragmentActivity() {
        return BaseRawActivity.getCurrentActivity();
    }

    @Override
    @NonNull
    public Intent newStartMainIntent(@NonNull Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        // ACTION_MAIN with CATEGORY_LAUNCHER gives the same action and category a launcher tap
        // sends for this entry activity.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Starting an activity from a non-Activity context such as the application or a service
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new screen in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    @NonNull
    public Intent newMainIntent(@NonNull Context context) {
        // A bare explicit intent with no flags or extras, unlike newStartMainIntent; a caller
        // starting it from a non-Activity context has to add NEW_TASK itself.
        return new Intent(context, MainActivity.class);
    }

    @Override
    public void startBroadOrderActivity(@Nullable Context context) {
        // The context may be null and is passed through unchanged; BroadOrderActivity.start
        // decides what that means.
        BroadOrderActivity.start(context);
    }

    @Override
    public boolean launchMainActivity(@NonNull Context context, @Nullable Intent intent) {
        // Returns the delegated call's boolean unchanged; launchMainActivity and
        // startLauncherActivity both follow this pattern.
        return StartActivity.launchMainActivity(context, intent);
    }

    @Override
    public boolean startLauncherActivity(@NonNull Context context, @Nullable Intent intent) {
        return LauncherActivity.actionStart(context, intent);
    }

    @Override
    public void startSplashActivity(@NonNull Context context, @Nullable Intent intent) {
        SplashActivity.start3(context, intent);
    }

    @Override
    @NonNull
    public Intent buildTripEndIntent(@NonNull Context context, int taskType, @NonNull String orderId,
                                     String tripId) {
        // Unlike newTripEndIntent, this puts the task type and order and trip ids into the intent
        // through TripEndActivity.newIntent.
        return TripEndActivity.newIntent(context, taskType, orderId, tripId);
    }

    @Override
    public void openTravelDetail(Context context, String oid, String tid) {
        TravelDetailFragment.open(context, oid, tid);
    }

    @Override
    @NonNull
    public Intent newLauncherClearTaskIntent(@NonNull Context context) {
        Intent i = new Intent(context, LauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the task LauncherActivity would join before
        // starting it, so it becomes the root of an otherwise empty task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    @Override
    public void openPrivacyRejectedAndFinish(@NonNull Context context, @Nullable Bundle bundle) {
        PrivacyProtocolRejectedHomeActivity.start(context);
        // Only an Activity context can be finished, so with any other context the privacy-rejected
        // screen starts and nothing is closed.
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    @Override
    public Intent newTripEndIntent(@NonNull Context context) {
        return new Intent(context, TripEndActivity.class);
    }

    @Override
    @NonNull
    public Class<? extends Activity> getOrderServingActivityClass() {
        // Class getters let callers compare classes or build their own intents without importing
        // the activities.
        return OrderServingActivity.class;
    }

    @Override
    @NonNull
    public Class<? extends Activity> getTripEndActivityClass() {
        return TripEndActivity.class;
    }

    @Override
    @NonNull
    public Class<? extends Activity> getStartActivityClass() {
        return StartActivity.class;
    }

    @Override
    @NonNull
    public Class<? extends Activity> getLauncherActivityClass() {
        return LauncherActivity.class;
    }

    @Override
    @NonNull
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    @NonNull
    public Intent newOrderServingIntent(@NonNull Context context) {
        return new Intent(context, OrderServingActivity.class);
    }

    @Override
    public boolean isNewStateDetectActivity(Activity activity) {
        // instanceof is false for null, so a null activity makes this and every other is* check
        // return false.
        return activity instanceof NewStateDetectActivity;
    }

    @Override
    public boolean isLauncherActivity(Activity activity) {
        return activity instanceof LauncherActivity;
    }

    @Override
    public boolean isBroadOrderActivity(Activity activity) {
        return activity instanceof BroadOrderActivity;
    }

    @Override
    public boolean isClosingRawActivity(Activity activity) {
        // True only for a BaseRawActivity that is finishing or already destroyed; any other
        // Activity type gives false even while it finishes, because only BaseRawActivity's page
        // flags are read.
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity baseRawActivity = (BaseRawActivity) activity;
            if (baseRawActivity.isPageFinishing() || baseRawActivity.isPageDestroyed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDestroyedRawActivity(Activity activity) {
        // Narrower than isClosingRawActivity: a page that is finishing but not yet destroyed
        // returns false here.
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isPageDestroyed();
    }

    @Override
    public boolean isBaseRawActivity(Activity activity) {
        return activity instanceof BaseRawActivity;
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    @Override
    public boolean isTripEndActivity(Activity activity) {
        return activity instanceof TripEndActivity;
    }

    @Override
    public boolean isStartActivity(Activity activity) {
        return activity instanceof StartActivity;
    }

    @Override
    public boolean isHomeActivity(Activity activity) {
        // Same test as isMainActivity, so MainActivity is the one class treated as home.
        return activity instanceof MainActivity;
    }

    @Override
    public boolean isWXEntryActivity(Activity activity) {
        return activity instanceof WXEntryActivity;
    }

    @Override
    public boolean isLoginActivity(Activity activity) {
        // Two classes count as login screens: OneLoginActivity and ValidateIdCardActivity.
        return activity instanceof OneLoginActivity || activity instanceof ValidateIdCardActivity;
    }

    @Override
    public boolean isHybridActivity(Activity activity) {
        return activity instanceof HybridActivity;
    }

    @Override
    @NonNull
    public Intent buildOrderServingIntent(@NonNull Context context, @NonNull String oid, @Nullable Bundle data) {
        Intent intent = new Intent(context, OrderServingActivity.class);
        // The oid goes in first, and putExtras then copies the bundle over it, so a "params_oid"
        // key in data replaces the given oid.
        intent.putExtra("params_oid", oid);
        if (data != null) {
            intent.putExtras(data);
        }

        // Same non-Activity rule as newStartMainIntent: without an Activity context the intent
        // needs NEW_TASK to be startable.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }
}
