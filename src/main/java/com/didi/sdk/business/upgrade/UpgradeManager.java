package com.didi.sdk.business.upgrade;

import upgrade.UpgradeListener;

/** The upgrade service's state: whether upgrades are on, and who hears of them. */
public final class UpgradeManager {

    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile boolean upgradeEnabled = true;
    private volatile UpgradeListener upgradeListener;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void setUpgradeEnabled(boolean flag) {
        upgradeEnabled = flag;
    }

    public void setUpgradeListener(UpgradeListener listener) {
        upgradeListener = listener;
    }
}
