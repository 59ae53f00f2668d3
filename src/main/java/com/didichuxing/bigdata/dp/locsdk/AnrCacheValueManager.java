/*
 * A process-wide key-value cache whose entries stay valid only for a fixed window. The window is
 * read from ApolloProxy when the singleton is built. put stamps each entry with the current time,
 * and getValue and hasValidValue apply the same isWithin check. An expired entry stays in the map
 * but reads as absent.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnrCacheValueManager {

  public final Map<String, CacheValue> cacheMap = new ConcurrentHashMap<>();
  public final int cacheTimeout;

  public static AnrCacheValueManager getInstance() {
    return Holder.getInstance();
  }

  public int getCacheTimeout() {
    return cacheTimeout;
  }

  /**
   * 获取有效的缓存值
   *
   * @param key          键
   * @param defaultValue 默认的兜底值
   * @param <T>          数据类型
   * @return 在规定时效内的数据
   */
  public <T> T getValue(@NonNull String key, T defaultValue) {
    CacheValue cacheValue = cacheMap.get(key);
    if (cacheValue != null&&cacheValue.isWithin(cacheTimeout)) {
      return (T) cacheValue.value;
    }
    return defaultValue;
  }

  public <T> void put(@NonNull String key, T value) {
    CacheValue cacheValue = cacheMap.get(key);
    // An existing entry is reused and overwritten in place; a new one is added only for an unseen
    // key.
    if (cacheValue == null) {
      cacheValue = new CacheValue<T>();
      cacheMap.put(key, cacheValue);
    }
    cacheValue.value = value;
    cacheValue.timestamp = System.currentTimeMillis();
  }

  /**
   * 确认是否存在并在规定时效内
   *
   * @param key 缓存键
   * @return true 存在并在规定时效内
   */
  public boolean hasValidValue(@NonNull String key) {
    CacheValue cacheValue = cacheMap.get(key);
    return cacheValue != null && cacheValue.isWithin(cacheTimeout);
  }

  public AnrCacheValueManager() {
    // The window is fixed here; later changes in ApolloProxy do not affect this instance.
    cacheTimeout = ApolloProxy.getAnrCacheTimeMillis();
  }

  public static class CacheValue<T> {
    public long timestamp = 0;
    public T value;

    private CacheValue() {
    }

    public boolean isWithin(int timeout) {
      // The bound is inclusive: with timeout 3000, an entry stamped at 10000 is valid through
      // 13000 and stale at 13001.
      return System.currentTimeMillis() - timestamp <= timeout;
    }
  }

  public static class Holder {
    public static final AnrCacheValueManager INSTANCE = new AnrCacheValueManager();

    private Holder() {
    }

    public static AnrCacheValueManager getInstance() {
      return INSTANCE;
    }
  }
}
