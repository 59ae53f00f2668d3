/*
 * A single no-argument callback signalling that a local cache finished loading.
 */
package com.didichuxing.apollo.sdk.observer;

/**
 * Apollo本地缓存加载完成监听
 */
public interface OnCacheLoadedListener {
    void onCacheLoaded();
}
