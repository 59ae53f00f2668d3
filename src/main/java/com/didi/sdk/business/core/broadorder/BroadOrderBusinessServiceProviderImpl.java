/*
 * Implements BroadOrderBusinessServiceProvider mostly as a thin layer over the BroadOrderManager
 * singleton, SpeedOrderCardFragment, BroadOrderBiz, ManualStatusFilter and ConfigManager. The only
 * instance state is the config stored by setConfig and a fixed page-type fetcher, and getConfig
 * returns null until setConfig has run. Several pairs of methods reach the same call:
 * setRecoveryCallback and recoverOrder, showSpeedCard and showSpeedOrderCard, getBidAmount and
 * updateOrderStatus, and acceptOrder and playAcceptSucceed.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.PageTypeResolver;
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

import spi.ServiceFor;

@ServiceFor(BroadOrderBusinessServiceProvider.class)
public class BroadOrderBusinessServiceProviderImpl implements BroadOrderBusinessServiceProvider {
    /**
     * Created once per provider; it maps the two broad-order card fragments to page-type strings.
     */
    public final PageTypeResolver.Fetcher pageTypeFetcher = new DriverPageTypeFetcher();
    public BroadOrderBusinessConfig config;

    @Override
    public void setConfig(@NonNull BroadOrderBusinessConfig config) {
        this.config = config;
        // The result is unused; the call is made only to obtain the manager singleton once the
        // config is in place.
        BroadOrderManager.getInstance();
    }

    @Override
    public @NonNull BroadOrderBusinessConfig getConfig() {
        return config;
    }

    @Override
    public IBroadOrderCache getOrderCache() {
        return BroadOrderManager.getInstance().getCache();
    }

    @Override
    public void setRecoveryCallback(RecoveryCallback callback) {
        // The callback is not stored here; it is handed to the same manager recovery call that
        // recoverOrder makes.
        BroadOrderManager.getInstance().recoverOrder(callback);
    }

    @Override
    public void recoverOrder(RecoveryCallback callback) {
        BroadOrderManager.getInstance().recoverOrder(callback);
    }

    @Override
    public boolean showSpeedCard(FragmentActivity activity, @Nullable Intent intent) {
        return SpeedOrderCardFragment.showFromIntent(activity, intent);
    }

    @Override
    public boolean showSpeedOrderCard(FragmentActivity activity, @Nullable Intent data) {
        return SpeedOrderCardFragment.showFromIntent(activity, data);
    }

    @Override
    public boolean checkActivity(Activity activity) {
        return BroadOrderManager.getInstance().canReceiveOrder(activity);
    }

    @Override
    public Object queryStriveStatus(@NonNull BroadOrderI orderList, @NonNull NetRequestCallback<String> callback) {
        return BroadOrderBiz.queryStriveStatus(orderList, callback);
    }

    @Override
    public BigInteger getBidAmount(BroadOrderI orderList, int amount) {
        // The amount becomes the second argument of sendFilterRequest, the same call
        // updateOrderStatus makes with a status.
        return BroadOrderManager.getInstance().sendFilterRequest(orderList, amount);
    }

    @Override
    public BigInteger updateOrderStatus(BroadOrderI broadOrder, int status) {
        return BroadOrderManager.getInstance().sendFilterRequest(broadOrder, status);
    }

    @Override
    public boolean hasActiveOrder() {
        return BroadOrderManager.getInstance().hasOrder();
    }

    @Override
    public BroadOrderI getCurrentOrder() {
        // The order is read from the manager's cache, not from any state held in this provider.
        return BroadOrderManager.getInstance().getCache().getOrder();
    }

    @Override
    public int acceptOrder(BroadOrder broadOrder) {
        // Plays the accept-succeeded raw sound for the order and returns the int that playTts
        // gives back; nothing else about accepting happens here.
        return BroadOrderManager.getInstance().playTts(broadOrder, R.raw.hh_broadorder_accept_succeed);
    }

    @Override
    public int playAcceptSucceed(BroadOrder o) {
        BroadOrderManager instance = BroadOrderManager.getInstance();
        return instance.playTts(o,R.raw.hh_broadorder_accept_succeed);
    }

    @NonNull
    @Override
    public PageTypeResolver.Fetcher getPageTypeFetcher() {
        return pageTypeFetcher;
    }

    @Override
    public void setManualListenState(int state) {
        // This writes a static field, so the state reaches every ManualStatusFilter user, not just
        // this provider.
        ManualStatusFilter.sManualListenState = state;
    }

    @Override
    public boolean isListening() {
        // Listening is decided only by the enabled flag of the hhdriver_serialorder_perf config
        // entry, not by any broad-order state.
        return ConfigManager.getInstance().get("hhdriver_serialorder_perf").isEnabled();
    }

    /**
     * Returns null for every activity and for any fragment other than the two card fragments; the
     * instanceof checks also match subclasses of those fragments.
     */
    public static class DriverPageTypeFetcher implements PageTypeResolver.Fetcher {
        @Override
        public String getActivityPageType(Activity activity) {
            return null;
        }

        @Override
        public String getFragmentPageType(Fragment fragment) {
            if (fragment instanceof SpeedOrderCardFragment) {
                return "broadorder_speed";
            }
            if (fragment instanceof BroadGrabOrderShowFragment) {
                return "broadorder_grab";
            }
            return null;
        }
    }
}
