package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class SocketHttpDnsEntry {

    private SocketHttpDnsEntry() {
    }

    static {
        put(com.didi.sdk.push.Dns.class, com.didi.sdk.push.SocketHttpDns.class, new Callable<com.didi.sdk.push.SocketHttpDns>() {
            @Override
            public com.didi.sdk.push.SocketHttpDns call() throws Exception {
                return new com.didi.sdk.push.SocketHttpDns();
            }
        });
    }
}
