/*
 * A singleton facade over a wifi, cell and location data implementation, plus a tracker for the
 * system location switch. init stores the application context and the V3 implementation. Until
 * then, most forwarding methods return empty values or null instead of failing. Wifi and cell
 * queries are gated by a flag read from ApolloProxy. The switch receiver, once registered, feeds
 * updateLocationSwitch, which notifies callbacks only when the reported state differs from the
 * last one.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocBusinessHelperImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 提供组装上报需要的字节数据
 */
public class DIDILocBusinessHelper implements IDIDILocBusinessHelper {

  /**
   * Null until init; each forwarding method checks for null and returns a fallback.
   */
  public IDIDILocBusinessHelper impl;
  /**
   * The application context, set in initDefaultImpl. Registering and unregistering the receiver
   * dereference it, so init must run first.
   */
  public Context context;
  /**
   * Becomes true once loadAllowUseWifisCells has read the flag, which stops further reads.
   */
  public boolean initialized;
  public boolean allowUseWifisCells;
  /**
   * Starts as true, so a first report that the switch is on counts as a change and notifies
   * callbacks, while a first report of off does not.
   */
  public boolean locationSwitchOff = true;
  public final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Recomputes the switch state on each PROVIDERS_CHANGED broadcast instead of reading it from
      // the intent.
      boolean isLocationSwitchOff =
          PermissionSwitchUtils.getInstance().isLocationSwitchOff(context);

      updateLocationSwitch(isLocationSwitchOff);
      LogHelper.log(
          "isLocationSwitchOff:" + isLocationSwitchOff);
    }
  };

  /**
   * A HashSet, so adding the same callback twice keeps one entry, which is notified once. It is
   * guarded by this object's monitor in add, remove and the copy.
   */
  public Set<LocationSwitchOffCallback> switchOffCallbacks = new HashSet<>();

  private DIDILocBusinessHelper() {
  }

  public static DIDILocBusinessHelper getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * 注册位置权限开关广播
   */
  public void registerSwitchReceiver() {
    IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
    context.registerReceiver(switchReceiver, intentFilter);
  }

  /**
   * 注销位置权限开关广播
   */
  public void unregisterSwitchReceiver() {
    // Context throws IllegalArgumentException when unregistering a receiver that is not
    // registered, so calls must pair with registerSwitchReceiver.
    context.unregisterReceiver(switchReceiver);
  }

  /**
   * 定位切换更新
   *
   * @param isLocationSwitchOff 是否切换
   */
  public void updateLocationSwitch(boolean isLocationSwitchOff) {
    // For example, with state true and a broadcast reporting false, callbacks receive false and
    // the field becomes false. Further false reports are then ignored.
    if (isLocationSwitchOff != locationSwitchOff) {
      // Iterates a copy taken under the lock that add and remove take, so a callback may register
      // or unregister another callback here.
      List<LocationSwitchOffCallback> callbacks;
      synchronized (this) {
        callbacks = new ArrayList<>(switchOffCallbacks);
      }
      for (LocationSwitchOffCallback callback : callbacks) {
        callback.onChange(isLocationSwitchOff);
      }
      // Updated after the callbacks run, so during onChange the field still holds the old state.
      locationSwitchOff = isLocationSwitchOff;
    }
  }

  /**
   * 添加关闭切换回调
   */
  public synchronized boolean addSwitchOffCallback(LocationSwitchOffCallback callback) {
    if (callback == null) {
      // Null is rejected with false; a duplicate add still returns true.
      return false;
    }

    switchOffCallbacks.add(callback);
    return true;
  }

  /**
   * 去除关闭切换回调
   *
   * @param callback 切换回调
   */
  public synchronized boolean removeSwitchOffCallback(LocationSwitchOffCallback callback) {
    if (callback == null) {
      return false;
    }

    switchOffCallbacks.remove(callback);
    // Returns true even when the callback was not registered.
    return true;
  }

  @Override
  public void setWifiListCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      impl.setWifiListCallback(callback);
    }
  }

  @Override
  public byte[] getUploadBytes() {
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getUploadBytes();
    }
    // Returns an empty array, not null, when there is no implementation.
    return new byte[0];
  }

  @Override
  public String getWifiCellInfo() {
    loadAllowUseWifisCells();
    // When the flag disallows wifi and cell use, returns empty without touching impl.
    if (!allowUseWifisCells) {
      return "";
    }

    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getWifiCellInfo();
    }
    return "";
  }

  @Override
  public List<DIDILocation> getRecentLocations(int maxRecordCount) {
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getRecentLocations(maxRecordCount);
    }
    return new ArrayList<>();
  }

  @Override
  public DIDILocation getLastLocation(int type) {
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getLastLocation(type);
    }
    // Unlike the list getters, returns null when there is no implementation.
    return null;
  }

  public final synchronized void initDefaultImpl(@NonNull Context context) {
    LogHelper.log("initDefaultImpl DIDILocBusinessHelperImpl V3");
    impl = DIDILocBusinessHelperImpl.getInstance();
    // Keeps the application context rather than the caller's, so an Activity passed here is not
    // retained.
    this.context = context.getApplicationContext();
  }

  @Override
  public List<LocDataDef.LocWifiInfo> getWifiList() {
    loadAllowUseWifisCells();
    if (!allowUseWifisCells) {
      return new ArrayList<>();
    }
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getWifiList();
    }
    return new ArrayList<>();
  }

  @Override
  @Deprecated
  public List<DIDILocation> getCachedLocations(int limit) {
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getCachedLocations(limit);
    }
    return new ArrayList<>();
  }

  /**
   * initialized is never reset, so later changes to the Apollo flag are not picked up after the
   * first call.
   */
  public final synchronized void loadAllowUseWifisCells() {
    if (!initialized) {
      // The method is synchronized, so concurrent first calls wait until the flag is loaded.
      initialized = true;
      allowUseWifisCells = ApolloProxy.isAllowUseWifisCellsJson();
    }
  }

  @Override
  public void getCurrentWifiListAsync(@NonNull Context context,
      @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
    loadAllowUseWifisCells();
    IDIDILocBusinessHelper impl = getImpl();
    Utils.logMessage(
        "getCurrentWifiListAsync, mAllowUseWifisCells:" + allowUseWifisCells + ", impl:" + impl);
    if (allowUseWifisCells && impl != null) {
      impl.getCurrentWifiListAsync(context, callback);
    } else {
      // With the flag off or no impl, the callback runs synchronously on the caller's thread with
      // an empty list.
      callback.onResult(new ArrayList<>());
    }
  }

  @Override
  public String getWifiInfoJsonString() {
    // This getter and the location list getters forward without checking allowUseWifisCells.
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getWifiInfoJsonString();
    }
    return "";
  }

  @Override
  public List<DIDILocation> getLocationList(int limit) {
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      return impl.getLocationList(limit);
    }
    return new ArrayList<>();
  }

  public String getWifiInfoJson() {
    loadAllowUseWifisCells();
    if (!allowUseWifisCells) {
      return "";
    }
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      List<LocDataDef.LocWifiInfo> list = impl.getWifiList();
      // A null or empty list yields "" rather than "[]".
      if (list != null && !list.isEmpty()) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < list.size(); i++) {
          if (i != 0) {
            stringBuilder.append(",");
          }
          LocDataDef.LocWifiInfo info = list.get(i);
          // Entries are joined by commas inside brackets; two entries whose JSON is a and b give
          // "[a,b]".
          stringBuilder.append(info.toJsonString());
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
      }
    }
    return "";
  }

  @Override
  public void init(Context context) {
    // initDefaultImpl sets impl and context before the implementation's own init receives the
    // caller's context.
    initDefaultImpl(context);
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      impl.init(context);
    }
  }

  @Override
  public void destroy() {
    IDIDILocBusinessHelper impl = getImpl();
    if (impl != null) {
      // impl stays set after destroy, so later calls still forward to it.
      impl.destroy();
    }
  }

  public final synchronized IDIDILocBusinessHelper getImpl() {
    return impl;
  }

  public static class SingletonHolder {
    public static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

    private SingletonHolder() {
    }
  }

  /**
   * Receives the new switch state from updateLocationSwitch each time it changes.
   */
  public interface LocationSwitchOffCallback {

    /**
     * 定位开关状态改变后回调
     *
     * @param isSwitchOff 是否切换
     */
    void onChange(boolean isSwitchOff);
  }

}
