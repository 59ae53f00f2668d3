package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.PageTypeHelper;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessConfig;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.speedorder.SpeedOrderCardFragment;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import spi.ServiceProvider;

/**
 * @see BroadOrderBusinessServiceProvider
 */
@ServiceProvider(BroadOrderBusinessServiceProvider.class)
public class BroadOrderBusinessServiceProviderImpl implements BroadOrderBusinessServiceProvider {

    public final PageTypeHelper.PageTypeFetcher pageTypeFetcher = new DriverPageTypeFetcher();

    public BroadOrderBusinessConfig config;

    @Override
    public void setConfig(@NonNull BroadOrderBusinessConfig config) {
        this.config = config;
        BroadOrderManager.getInstance();
    }

    @NonNull
    @Override
    public BroadOrderBusinessConfig getConfig() {
        return config;
    }

    @Override
    public IBroadOrderCache getOrderCache() {
        return BroadOrderManager.getInstance().getOrderCache();
    }

    @Override
    public void recoverOrder(RecoveryCallback callback) {
        BroadOrderManager.getInstance().recoverOrder(callback);
    }

    @Override
    public boolean showSpeedOrderCard(FragmentActivity activity, @Nullable Intent data) {
        return SpeedOrderCardFragment.showFromIntent(activity, data);
    }

    @Override
    public boolean checkActivity(Activity activity) {
        return BroadOrderManager.getInstance().checkActivity(activity);
    }

    @Override
    public Object queryStriveStatus(@NonNull BroadOrderI order, @NonNull NetRequestCallback<String> callback) {
        return BroadOrderBiz.queryStriveStatus(order, callback);
    }

    @Override
    public BigInteger updateOrderStatus(BroadOrderI broadOrder, int status) {
        return BroadOrderManager.getInstance().updateOrderStatus(broadOrder, status);
    }

    @Override
    public boolean hasActiveOrder() {
        return BroadOrderManager.getInstance().hasOrder();
    }

    @Override
    public BroadOrderI getCurrentOrder() {
        return BroadOrderManager.getInstance().getOrderCache().getOrder();
    }

    @Override
    public int playAcceptSucceed(BroadOrder o) {
        BroadOrderManager instance = BroadOrderManager.getInstance();
        return instance.playOrderSound(o,R.raw.hh_broadorder_accept_succeed);
    }

    @NonNull
    @Override
    public PageTypeHelper.PageTypeFetcher getPageTypeFetcher() {
        return pageTypeFetcher;
    }

    @Override
    public void setManualListenState(int state) {
        ManualStatusFilter.sManualListenState = state;
    }

    @Override
    public boolean isListening() {
        return ConfigManager.getInstance().get("hhdriver_serialorder_perf").isEnabled();
    }

    public static class DriverPageTypeFetcher implements PageTypeHelper.PageTypeFetcher {

        private DriverPageTypeFetcher() {}

        @Override
        public String getActivityPageType(Activity activity) {
            return null;
        }

        @Override
        public String getFragmentPageType(Fragment fragment) {
            if (fragment instanceof SpeedOrderCardFragment) {
                return "broadorder_speed";
            } else if (fragment instanceof BroadGrabOrderShowFragment) {
                return "broadorder_grab";
            }
            return null;
        }
    }
}
