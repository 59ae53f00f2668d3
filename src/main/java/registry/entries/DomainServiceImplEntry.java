package registry.entries;

import com.didiglobal.domainservice.IDomainService;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DomainServiceImplEntry {

    private DomainServiceImplEntry() {
    }

    static {
        put(IDomainService.class, domain.DomainServiceImpl.class, new Callable<domain.DomainServiceImpl>() {
            @Override
            public domain.DomainServiceImpl call() throws Exception {
                return new domain.DomainServiceImpl();
            }
        });
    }
}
