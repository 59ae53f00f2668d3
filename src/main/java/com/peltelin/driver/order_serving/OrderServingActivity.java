package com.peltelin.driver.order_serving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.base.BaseFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.util.ICallBack;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;

import app.binding.ActivityOrderServingBinding;

/**
 * The serving page of one order: from heading to the pick-up to the bill. It opens on the order
 * that "params_oid" names (or the cached current order), shows GoPickFragment, and lets the
 * serving controller (normal or carpool, picked by OrderServingClient) move the order through its
 * states. Fragments ask it to switch pages through {@link ICallBack}: the bill replaces the
 * serving page, the trip detail goes over it.
 */
public class OrderServingActivity extends BaseRawActivity implements ICallBack {

    public static final String TAG = "OrderServingActivity";

    public final OrderServingClient client = new OrderServingClient();

    public ActivityOrderServingBinding binding;

    public final ICallBack navigateCallback = this;

    /** Opens the serving page of the order; extras of {@code bundle} go into the intent. */
    public static void launch(Context context, String oid, @Nullable Bundle bundle) {
        // with no page open (the app in the background), the page starts from the app's context
        if (context == null) {
            context = AppContextProvider.getInstance().getAppContext();
        }
        Intent intent = new Intent(context, OrderServingActivity.class);
        intent.putExtra("params_oid", oid);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderServingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            client.reportOrderLocation(getIntent());
        } catch (Exception e) {
            // No order to serve: nothing to show.
            AppLogger.getLogger().info(TAG + " no order to serve, finish. " + e);
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new GoPickFragment())
                    .commitNow();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The serving controller drives the page's views, so it starts once they are attached.
        client.attachServingController(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        client.resolveOrderFromIntent(intent);
        client.attachServingController(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        client.onResumeServing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        client.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        client.onStop();
    }

    @Override
    protected void onDestroy() {
        client.release();
        if (isFinishing()) {
            // the serving page closing ends the trip for the in-trip recorder
            AudioRecordServingCacheManager.INSTANCE.onTravelEnd();
        }
        super.onDestroy();
    }

    public ICallBack getNavigateCallback() {
        return navigateCallback;
    }

    @Override
    public void onNavigate(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        if (isFinishing() || fragmentClass == null) {
            return;
        }
        if (fragmentClass == TravelDetailFragment.class) {
            String oid = bundle != null ? bundle.getString("params_oid") : null;
            String travelId = bundle != null ? bundle.getString("params_travel_id") : null;
            TravelDetailFragment.open(this, oid, travelId);
            return;
        }
        Fragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            AppLogger.getLogger().info(TAG + " can't create " + fragmentClass.getName() + ": " + e);
            return;
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page on top decides first (the serving page keeps the driver from leaving by
        // mistake).
        Fragment top = FragmentUtil.findTopFragment(this);
        if (top instanceof BaseFragment && ((BaseFragment<?>) top).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
