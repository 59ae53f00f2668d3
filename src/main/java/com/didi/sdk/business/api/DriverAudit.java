package com.didi.sdk.business.api;

/**
 * The driver's audit (whether the service approved the driver's registration), as the location
 * module reads it: an unaudited driver is not located, and locating starts once the driver is
 * audited.
 */
public interface DriverAudit {

    /** The audit state and the listeners told when it changes. */
    interface Config {

        boolean isAudited();

        void addListener(AuditListener listener);

        /** Told when the driver's audit state changes. */
        interface AuditListener {
            void onDriverAudited(boolean isAudited);
        }
    }
}
