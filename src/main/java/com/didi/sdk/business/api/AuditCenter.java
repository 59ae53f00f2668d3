package com.didi.sdk.business.api;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the driver's audit state ({@link DriverAudit.Config}) for the app's parts. A driver counts
 * as unaudited until the audit is reported with {@link #setAudited}; each change goes to the
 * listeners.
 */
public class AuditCenter {

    private static final AuditCenter INSTANCE = new AuditCenter();

    private final AuditConfig config = new AuditConfig();

    public static AuditCenter getInstance() {
        return INSTANCE;
    }

    public DriverAudit.Config getConfig() {
        return config;
    }

    /** Reports the driver's audit state; the listeners hear of a change. */
    public void setAudited(boolean audited) {
        config.setAudited(audited);
    }

    private static final class AuditConfig implements DriverAudit.Config {

        private final Set<AuditListener> listeners = new CopyOnWriteArraySet<>();
        private volatile boolean audited;

        @Override
        public boolean isAudited() {
            return audited;
        }

        @Override
        public void addListener(AuditListener listener) {
            listeners.add(listener);
        }

        void setAudited(boolean value) {
            if (audited == value) {
                return;
            }
            audited = value;
            for (AuditListener listener : listeners) {
                listener.onDriverAudited(value);
            }
        }
    }
}
