/*
 * Backs the location-report service by keeping a concurrent set of report listeners and forwarding
 * reporting commands to the CollectLocationInfoManager singleton. Every forwarding call except
 * init first checks the isEnabled flag in BusinessSdk's config. When the flag is off, startReport,
 * stopReport, setBizStatus, setCurrentOrder, resetFinishServingStatus and uploadTracks do nothing.
 * Adding and removing listeners works whatever the flag says.
 */
package com.didi.sdk.business.core.locationreport;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.BusinessSdk;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessServiceProvider;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.TrackManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import serviceannotation.ServiceImpl;

/**
 * 定位上报模块
 */
@ServiceImpl(LocationReportBusinessServiceProvider.class)
public class LocationReportBusinessServiceProviderImpl implements LocationReportBusinessServiceProvider {

    /**
     * Backed by a ConcurrentHashMap, so adds, removes and copies may run on different threads;
     * adding a duplicate is ignored, and adding null makes add throw NullPointerException.
     */
    public Set<IReportListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Logs at info level under the fixed tag "loc-report"; the overloads below take the tag from
     * the caller, and the three-argument one logs at error level with the throwable.
     */
    public static void log(String log) {
        BusinessLogger.getLogger().info("loc-report", log);
    }
    public static void log(String module, String log, Throwable throwable) {
        BusinessLogger.getLogger().error(module, log, throwable);
    }
    public static void log(String module, String log) {
        BusinessLogger.getLogger().info(module, log);
    }

    @Override
    public List<IReportListener> getReportListeners() {
        // Returns a copy, so callers can iterate over it while listeners are added or removed;
        // later changes do not show up in the returned list.
        return new ArrayList<>(listeners);
    }

    @Override
    public void startReport() {
        if (BusinessSdk.getInstance().getConfig().isEnabled()) {
            CollectLocationInfoManager.getInstance().sendNotifyUpload();
        }
    }

    @Override
    public void setBizStatus(int status) {
        if (BusinessSdk.getInstance().getConfig().isEnabled()) {
            CollectLocationInfoManager.getInstance().updateBizStatus(status);
        }
    }

    @Override
    public void addListener(IReportListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(IReportListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void stopReport() {
        if (BusinessSdk.getInstance().getConfig().isEnabled()) {
            CollectLocationInfoManager.getInstance().stopUploadTimer();
        }
    }

    @Override
    public void setCurrentOrder(@Nullable FilterOrderI order) {
        if (BusinessSdk.getInstance().getConfig().isEnabled()) {
            CollectLocationInfoManager.getInstance().updateCurrentOrder(order);
        }
    }

    @Override
    public void resetFinishServingStatus() {
        if (BusinessSdk.getInstance().getConfig().isEnabled()) {
            CollectLocationInfoManager.getInstance().resetFinishServingStatus();
        }
    }

    @Override
    public void uploadTracks() {
        if (BusinessSdk.getInstance().getConfig().isEnabled()) {
            CollectLocationInfoManager.getInstance().triggerInstantUpload();
        }
    }

    @Override
    public void init() {
        // Not gated on the enabled flag, unlike the reporting commands above.
        TrackManager.registerListeners();
    }
}
