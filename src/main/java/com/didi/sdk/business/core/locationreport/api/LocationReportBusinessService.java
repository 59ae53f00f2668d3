/*
 * Public entry point that looks up the registered LocationReportBusinessServiceProvider through
 * ComponentRegistry and forwards each interface call to it. When no provider is found, each void
 * method does nothing and getReportListeners returns null, so callers must handle a null list
 * instead of an empty one.
 */
package com.didi.sdk.business.core.locationreport.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import java.util.List;

import registry.ComponentRegistry;

public final class LocationReportBusinessService implements LocationReportBusinessServiceProvider {

    /**
     * Resolved once, when the singleton is constructed; a provider registered after that point is
     * never picked up by this instance.
     */
    public final LocationReportBusinessServiceProvider provider = ComponentRegistry.getService
            (LocationReportBusinessServiceProvider.class).getInstance();

    /**
     * Holder class: INSTANCE is built when Singleton is first initialized, which the JVM does once
     * and thread-safely, on the first getInstance call.
     */
    public static final class Singleton {
        public static final LocationReportBusinessService INSTANCE = new LocationReportBusinessService();

        private Singleton() {
            //do nothing
        }
    }

    private LocationReportBusinessService() {
        //do nothing
    }

    public static final LocationReportBusinessService getInstance() {
        return LocationReportBusinessService.Singleton.INSTANCE;
    }

    @Override
    public final List<IReportListener> getReportListeners() {
        // Null here, not an empty list, when no provider was resolved.
        if (null == provider) {
            return null;
        } else {
            return provider.getReportListeners();
        }
    }

    @Override
    public final void startReport() {
        if (null != provider) {
            provider.startReport();
        }
    }

    @Override
    public final void setBizStatus(int status) {
        if (null != provider) {
            provider.setBizStatus(status);
        }
    }

    @Override
    public final void addListener(IReportListener listener) {
        if (null != provider) {
            provider.addListener(listener);
        }
    }

    @Override
    public final void removeListener(IReportListener listener) {
        if (null != provider) {
            provider.removeListener(listener);
        }
    }

    @Override
    public final void stopReport() {
        if (null != provider) {
            provider.stopReport();
        }
    }

    @Override
    public final void setCurrentOrder(FilterOrderI order) {
        if (null != provider) {
            provider.setCurrentOrder(order);
        }
    }

    @Override
    public final void resetFinishServingStatus() {
        if (null != provider) {
            provider.resetFinishServingStatus();
        }
    }

    @Override
    public final void uploadTracks() {
        if (null != provider) {
            provider.uploadTracks();
        }
    }

    @Override
    public final void init() {
        // Forwarding init is what runs the provider's own setup, such as
        // TrackManager.registerListeners in the shown implementation.
        if (null != provider) {
            provider.init();
        }
    }

}
