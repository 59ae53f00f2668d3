/*
 * Process-wide lookup that resolves a service interface to an implementation through
 * ComponentRegistry, caching the first one found per class in a concurrent map. get checks the
 * cache first, while getIterator skips the cache and returns every registered implementation.
 */
package l0;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import registry.ComponentRegistry;

public class ServiceManager {
    public static ServiceManager instance = new ServiceManager();
    public Map<Class, Object> services = new ConcurrentHashMap<Class, Object>();

    public static ServiceManager getInstance() {
        return instance;
    }

    public <S> S get(Class<S> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            Iterator<S> iter = ComponentRegistry.load(clazz).iterator();
            // When nothing is registered, nothing is cached, so null is returned and the registry
            // is queried again on the next call.
            if (iter.hasNext()) {
                service = iter.next();
                services.put(clazz, service);
            }
        }
        return (S) service;
    }

    public <S> Iterator<S> getIterator(Class<S> clazz) {
        Iterator<S> iter = ComponentRegistry.load(clazz).iterator();
        return iter;
    }
}
