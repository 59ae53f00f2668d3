package registry.entries;

import com.didichuxing.bigdata.dp.locsdk.spi.IUserInfoProvider;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class UserInfoProviderImplEntry {

    private UserInfoProviderImplEntry() {
    }

    static {
        put(IUserInfoProvider.class, v7.UserInfoProviderImpl.class, new Callable<v7.UserInfoProviderImpl>() {
            @Override
            public v7.UserInfoProviderImpl call() throws Exception {
                return new v7.UserInfoProviderImpl();
            }
        });
    }
}
