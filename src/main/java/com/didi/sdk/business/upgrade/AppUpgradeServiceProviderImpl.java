/*
 * Registered through the ServiceProvider annotation as the UpgradeServiceProvider, it forwards
 * each call to the UpgradeManager singleton and keeps no state of its own.
 */
package com.didi.sdk.business.upgrade;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.UpgradeServiceProvider;

import upgrade.UpgradeListener;

import spi.ServiceProvider;

@ServiceProvider(UpgradeServiceProvider.class)
public class AppUpgradeServiceProviderImpl implements UpgradeServiceProvider {

    @Override
    public void setUpgradeEnabled(boolean flag) {
        UpgradeManager.getInstance().setUpgradeEnabled(flag);
    }

    @Override
    public void setUpgradeListener(@Nullable UpgradeListener listener) {
        UpgradeManager.getInstance().setUpgradeListener(listener);
    }

    /**
     * init clears the listener by passing null, so calling it after setUpgradeListener would
     * discard that listener.
     */
    @Override
    public void init() {
        setUpgradeListener(null);
    }
}
