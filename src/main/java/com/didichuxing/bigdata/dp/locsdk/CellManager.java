/*
 * A singleton facade that forwards every ICellManager call to an implementation chosen in init,
 * the v3 CellManager for the given context. impl stays null until init runs initImpl, and every
 * forwarding method dereferences getImpl() directly, so init must come first. Reads and writes of
 * impl go through synchronized methods, which keeps the reference visible across threads.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class CellManager implements ICellManager {

  public ICellManager impl;

  private CellManager() {
  }

  public static CellManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public void destroy() {
    getImpl().destroy();
  }

  @Override
  public String getDeviceId() {
    return getImpl().getDeviceId();
  }

  public final synchronized void initImpl(@NonNull Context context) {
    LogHelper.log("initDefaultImpl CellManager V3");
    impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager.getInstance(context);
  }

  @Override
  public boolean updateCellInfo(boolean force) {
    return getImpl().updateCellInfo(force);
  }

  @Override
  public List<Cgi> getCgiList() {
    return getImpl().getCgiList();
  }

  @Override
  public void startListening() {
    getImpl().startListening();
  }

  @Override
  public void stopListening() {
    getImpl().stopListening();
  }

  @Override
  public int getCellState() {
    return getImpl().getCellState();
  }

  @Override
  public void init(Context context) {
    // Calling init again repeats the v3 lookup and then the implementation's own init.
    initImpl(context);
    // 这里调的init方法，是impl的init方法
    getImpl().init(context);
  }

  @Override
  public void refresh() {
    getImpl().refresh();
  }

  @Override
  public void reset() {
    getImpl().reset();
  }

  @Override
  public boolean shouldRefresh(int spanSeconds) {
    return getImpl().shouldRefresh(spanSeconds);
  }

  @Override
  public void clearCache() {
    getImpl().clearCache();
  }

  public final synchronized ICellManager getImpl() {
    return impl;
  }

  public static class SingletonHolder {
    public static final CellManager INSTANCE = new CellManager();

    private SingletonHolder() {
    }
  }
}
