/*
 * The contract through which SDK modules reach the app's pages. It has getters for the foreground
 * FragmentActivity and methods that return an Intent for the caller to use. Other methods start or
 * close pages themselves, some getters name the main pages by Class, and predicates tell which
 * page a given Activity is. Only parameters carry nullability marks; no return value is annotated.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's pages as the SDK modules reach them: which activity is which, and the intents that open
 * them. The app provides it (navigation.ActivityNavigator) through the service registry.
 */
public interface ActivityNavigatorService {

    FragmentActivity getTopFragmentActivity();

    FragmentActivity getCurrentFragmentActivity();

    Intent newStartMainIntent(@NonNull Context context);

    Intent newMainIntent(@NonNull Context context);

    void startBroadOrderActivity(@Nullable Context context);

    boolean launchMainActivity(@NonNull Context context, @Nullable Intent intent);

    boolean startLauncherActivity(@NonNull Context context, @Nullable Intent intent);

    void startSplashActivity(@NonNull Context context, @Nullable Intent intent);

    Intent buildTripEndIntent(@NonNull Context context, int taskType, @NonNull String orderId, String tripId);

    void openTravelDetail(Context context, String oid, String tid);

    Intent newLauncherClearTaskIntent(@NonNull Context context);

    void openPrivacyRejectedAndFinish(@NonNull Context context, @Nullable Bundle bundle);

    Intent newTripEndIntent(@NonNull Context context);

    /**
     * These Class getters name pages by type, so a caller can build an explicit Intent or compare
     * an activity's class against them.
     */
    Class<? extends Activity> getOrderServingActivityClass();

    Class<? extends Activity> getTripEndActivityClass();

    Class<? extends Activity> getStartActivityClass();

    Class<? extends Activity> getLauncherActivityClass();

    Class<? extends Activity> getMainActivityClass();

    Intent newOrderServingIntent(@NonNull Context context);

    /**
     * Each is* predicate tests one given Activity instance against one of the app's pages.
     */
    boolean isNewStateDetectActivity(Activity activity);

    boolean isLauncherActivity(Activity activity);

    boolean isBroadOrderActivity(Activity activity);

    boolean isClosingRawActivity(Activity activity);

    boolean isDestroyedRawActivity(Activity activity);

    boolean isBaseRawActivity(Activity activity);

    boolean isSplashActivity(Activity activity);

    boolean isMainActivity(Activity activity);

    boolean isTripEndActivity(Activity activity);

    boolean isStartActivity(Activity activity);

    boolean isHomeActivity(Activity activity);

    boolean isWXEntryActivity(Activity activity);

    boolean isLoginActivity(Activity activity);

    boolean isHybridActivity(Activity activity);

    /**
     * Unlike newOrderServingIntent, this takes the order id and an optional extra Bundle.
     */
    Intent buildOrderServingIntent(@NonNull Context context, @NonNull String oid, @Nullable Bundle data);
}
