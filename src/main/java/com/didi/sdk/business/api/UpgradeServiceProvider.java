package com.didi.sdk.business.api;

import upgrade.UpgradeListener;

/** The app's upgrade service (business.upgrade.AppUpgradeServiceProviderImpl): set up, switched on or off, heard by a listener. */
public interface UpgradeServiceProvider {

    void init();

    void setUpgradeEnabled(boolean flag);

    void setUpgradeListener(UpgradeListener listener);
}
