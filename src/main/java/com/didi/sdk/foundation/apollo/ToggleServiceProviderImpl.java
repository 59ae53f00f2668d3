/*
 * Implements ToggleServiceProvider on top of the static Apollo client. init copies the context,
 * namespace, server URL, user providers and request parameters from ToggleConfig into Apollo, sets
 * the log delegate only when AppEnv reports debug, and then registers for Apollo's cache-loaded
 * and state-change events. Both events fan out to the ToggleListeners added through addListener.
 * The get overloads wrap a toggle name and a cache flag in result objects, and false is the flag
 * when none is given.
 */
package com.didi.sdk.foundation.apollo;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.api.ToggleConfig;
import com.didi.sdk.business.api.ToggleServiceProvider;
import com.didi.sdk.foundation.apollo.core.ApolloLogImpl;
import com.didi.sdk.foundation.apollo.core.RequestHandlerImpl;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.log.ILogDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@spi.ServiceProvider(ToggleServiceProvider.class)
public class ToggleServiceProviderImpl implements ToggleServiceProvider {

  /**
   * This set is backed by a ConcurrentHashMap, so listeners can be added and removed from any
   * thread, and adding the same listener twice stores it once.
   */
  public final Set<ToggleListener> listeners =
      Collections.newSetFromMap(new ConcurrentHashMap<ToggleListener, Boolean>());
  public final ILogDelegate logDelegate = new ApolloLogImpl();

  @Override
  public void init(@NonNull ToggleConfig config) {
    // The application context is taken from the given context, so Apollo holds a reference tied to
    // the app's lifetime.
    Apollo.setContext(config.getContext().getApplicationContext());
    Apollo.setNamespace(config.getNamespace());
    Apollo.setServerUrl(config.getServerUrl());
    Apollo.setUserInfo(config.getUserIdProvider(), config.getPhoneProvider());
    Apollo.setRequestHandler(new RequestHandlerImpl(config.getRequestParams()));
    if (AppEnv.INSTANCE.isDebug()) {
      Apollo.setLogDelegate(logDelegate);
    }
    registerCallbacks();
  }

  public final void registerCallbacks() {
    // Both Apollo events trigger the same notification, so listeners are not told which one fired.
    Apollo.addCacheLoadedListener(() -> ToggleServiceProviderImpl.this.notifyListeners());
    Apollo.addToggleStateChangeListener(() -> ToggleServiceProviderImpl.this.notifyListeners());
  }

  public final void notifyListeners() {
    // Iterate over a snapshot so listeners may be added or removed meanwhile
    List<ToggleListener> currentListeners = new ArrayList<>(listeners);
    for (ToggleListener listener : currentListeners) {
      listener.onToggleUpdated();
    }
  }

  @Override
  public void reset() {
    Apollo.reset();
  }

  @Override
  public void refresh() {
    Apollo.refresh();
  }

  @Override
  public void addListener(ToggleListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(ToggleListener listener) {
    listeners.remove(listener);
  }

  @Override
  public ToggleResult get(@NonNull String toggleName, boolean isAllowCache) {
    return new ToggleResult(toggleName, isAllowCache);
  }

  @Override
  public AsyncToggleResult get(
      @NonNull String toggleName, @NonNull ToggleCallback callback) {
    // Without an explicit cache flag, this asynchronous lookup passes false for isAllowCache,
    // matching the synchronous single-argument get.
    return new AsyncToggleResult(toggleName, false, callback);
  }

  @Override
  public AsyncToggleResult get(
      @NonNull String toggleName,
      boolean isAllowCache,
      @NonNull ToggleCallback callback) {
    return new AsyncToggleResult(toggleName, isAllowCache, callback);
  }

  @Override
  public ToggleResult get(@NonNull String toggleName) {
    return new ToggleResult(toggleName, false);
  }
}
