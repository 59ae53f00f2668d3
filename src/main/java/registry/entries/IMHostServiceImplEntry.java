package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class IMHostServiceImplEntry {

    private IMHostServiceImplEntry() {
    }

    static {
        put(com.didi.beatles.im.protocol.host.IMHostService.class,
                com.didi.beatles.im.plugin.IMHostServiceImpl.class, new Callable<com.didi.beatles.im.plugin.IMHostServiceImpl>() {
                    @Override
                    public com.didi.beatles.im.plugin.IMHostServiceImpl call() throws Exception {
                        return new com.didi.beatles.im.plugin.IMHostServiceImpl();
                    }
                });
    }
}
