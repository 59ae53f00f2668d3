package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class BtsImageLoaderGlideModuleEntry {

    private BtsImageLoaderGlideModuleEntry() {
    }

    static {
        put(com.didi.beatles.im.utils.imageloader.IBtsImageLoader.class,
                com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule.class, new Callable<com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule>() {
                    @Override
                    public com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule call() throws Exception {
                        return new com.didi.beatles.im.utils.imageloader.BtsImageLoaderGlideModule();
                    }
                });
    }
}
