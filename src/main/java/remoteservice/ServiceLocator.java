/*
 * Lazily created singleton that loads the implementations of the service contract from the
 * component registry when it is constructed and keeps one of them for callers.
 */
package remoteservice;

import java.util.Iterator;

public class ServiceLocator {

    public RemoteService service;

    public static volatile ServiceLocator instance;

    public ServiceLocator() {
        loadServices();
    }

    public static ServiceLocator getInstance() {
        // Double-checked locking on the interface class object; the volatile field makes the
        // finished instance visible to other threads.
        if (instance == null) {
            synchronized (RemoteService.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    // keeps the last registered implementation
    public final void loadServices() {
        Iterator serviceIterator = registry.ComponentRegistry.getAll(RemoteService.class).iterator();
        while (serviceIterator.hasNext()) {
            service = (RemoteService) serviceIterator.next();
        }
    }

    public RemoteService getService() {
        return service;
    }
}
