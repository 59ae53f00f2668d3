/*
 * Routes every broadcast-order call to the provider that the component registry returns when the
 * single instance is built, and gives a neutral answer (null, false, 0 or a fresh config) when
 * there is no provider. The alias methods near the end only forward to the interface methods, so a
 * provider has to implement just the interface. The page resolver and the statistics helper reach
 * the same provider through getPageTypeFetcher.
 */
package com.didi.sdk.business.core.broadorder.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PageTypeResolver;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.math.BigInteger;

import registry.ComponentRegistry;

/**
 * Facade of the broadcast-order service: delegates to the {@link BroadOrderBusinessServiceProvider}
 * that the registry gives, and answers with defaults when there is none. Also carries the other
 * names its callers use for the same calls.
 */
public final class BroadOrderBusinessService implements BroadOrderBusinessServiceProvider {

    /**
     * Final and read only at construction, so it stays fixed for the life of the singleton. Most
     * methods below treat null as "no provider".
     */
    public final BroadOrderBusinessServiceProvider delegate = ComponentRegistry.getService(BroadOrderBusinessServiceProvider.class).get();

    /** Page names of the broadcast-order pages, for statistics. */
    public final StatisticsHelper statisticsHelper = new StatisticsHelper();

    /**
     * Holder class: INSTANCE is built when Singleton is first touched, normally through
     * getInstance. JVM class initialisation runs that only once, even across threads.
     */
    public static final class Singleton {
        public static final BroadOrderBusinessService INSTANCE = new BroadOrderBusinessService();

        private Singleton() {
        }
    }

    public static BroadOrderBusinessService getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Private, so Singleton.INSTANCE stays the only instance.
     */
    private BroadOrderBusinessService() {
    }

    @Override
    public void setConfig(@NonNull BroadOrderBusinessConfig config) {
        if (delegate != null) {
            delegate.setConfig(config);
        }
    }

    @NonNull
    @Override
    public BroadOrderBusinessConfig getConfig() {
        // Without a provider, or when the provider answers null, this returns a fresh config whose
        // playTts is true. That object is not stored, so calling setPlayTts on it changes nothing
        // later.
        return delegate != null && delegate.getConfig() != null ? delegate.getConfig() : new BroadOrderBusinessConfig();
    }

    @Override
    public IBroadOrderCache getOrderCache() {
        // Null without a provider, so callers must check the cache before using it.
        return delegate != null ? delegate.getOrderCache() : null;
    }

    @Override
    public void setRecoveryCallback(RecoveryCallback callback) {
        if (delegate != null) {
            delegate.setRecoveryCallback(callback);
        }
    }

    @Override
    public void recoverOrder(RecoveryCallback callback) {
        if (delegate != null) {
            delegate.recoverOrder(callback);
        }
    }

    @Override
    public boolean showSpeedCard(FragmentActivity activity, @Nullable Intent intent) {
        // False without a provider; the provider is not asked.
        return delegate != null && delegate.showSpeedCard(activity, intent);
    }

    @Override
    public boolean showSpeedOrderCard(FragmentActivity activity, @Nullable Intent data) {
        return delegate != null && delegate.showSpeedOrderCard(activity, data);
    }

    @Override
    public boolean checkActivity(Activity activity) {
        // The opposite default to the other checks: with no provider, every activity passes
        // (true).
        return delegate == null || delegate.checkActivity(activity);
    }

    @Override
    public Object queryStriveStatus(@NonNull BroadOrderI order, @NonNull NetRequestCallback<String> callback) {
        // Null without a provider; the callback is then never handed on.
        return delegate != null ? delegate.queryStriveStatus(order, callback) : null;
    }

    @Override
    public BigInteger getBidAmount(BroadOrderI orderList, int amount) {
        return delegate != null ? delegate.getBidAmount(orderList, amount) : null;
    }

    @Override
    public BigInteger updateOrderStatus(BroadOrderI broadOrder, int status) {
        return delegate != null ? delegate.updateOrderStatus(broadOrder, status) : null;
    }

    @Override
    public boolean hasActiveOrder() {
        return delegate != null && delegate.hasActiveOrder();
    }

    @Override
    public BroadOrderI getCurrentOrder() {
        return delegate != null ? delegate.getCurrentOrder() : null;
    }

    @Override
    public int acceptOrder(BroadOrder broadOrder) {
        // 0 when there is no provider.
        return delegate != null ? delegate.acceptOrder(broadOrder) : 0;
    }

    @Override
    public int playAcceptSucceed(BroadOrder o) {
        return delegate != null ? delegate.playAcceptSucceed(o) : 0;
    }

    @NonNull
    @Override
    public PageTypeResolver.Fetcher getPageTypeFetcher() {
        return delegate.getPageTypeFetcher();
    }

    @Override
    public void setManualListenState(int state) {
        if (delegate != null) {
            delegate.setManualListenState(state);
        }
    }

    @Override
    public boolean isListening() {
        return delegate != null && delegate.isListening();
    }

    // The names below are the ones the callers use for the calls above.

    public IBroadOrderCache getBroadOrderCache() {
        return getOrderCache();
    }

    public void checkRunningOrder(RecoveryCallback callback) {
        // Same call as recoverOrder. Without a provider, the callback is dropped and none of its
        // methods ever run.
        recoverOrder(callback);
    }

    public boolean isEnabled() {
        return isListening();
    }

    public boolean isOrderActivity(Activity activity) {
        // Decided here without the provider: true only for a BroadOrderActivity or one of its
        // subclasses, and false for null.
        return activity instanceof BroadOrderActivity;
    }

    public BigInteger recordFilteredOrder(BroadOrderI order, int filterType) {
        // The filter type goes on as the status argument of updateOrderStatus, which makes this
        // the same call as reportFilterOrder below.
        return updateOrderStatus(order, filterType);
    }

    public BigInteger reportFilterOrder(BroadOrderI order, int filterType) {
        return updateOrderStatus(order, filterType);
    }

    public void updateStatus(int state) {
        // Same call as setManualListenState, so it does nothing without a provider.
        setManualListenState(state);
    }

    public PageResolver getPageResolver() {
        // Builds a new resolver on every call; it holds only the reference to this service.
        return new PageResolver();
    }

    /** Page types of the broadcast-order pages. */
    public final class PageResolver {
        @Nullable
        public String resolvePageType(Activity activity) {
            // Checks for a provider first and gives null when there is none.
            return delegate != null ? getPageTypeFetcher().getActivityPageType(activity) : null;
        }

        @Nullable
        public String resolvePageType(Fragment fragment) {
            return delegate != null ? getPageTypeFetcher().getFragmentPageType(fragment) : null;
        }
    }

    /** Page names for statistics; null for pages that are not broadcast-order pages. */
    public final class StatisticsHelper {
        @Nullable
        public String getPageName(Fragment fragment) {
            // Goes through a new PageResolver on each call, so it gives null when there is no
            // provider or when the fetcher knows no page type for the fragment.
            return getPageResolver().resolvePageType(fragment);
        }
    }
}
