package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AssistantImplEntry {

    private AssistantImplEntry() {
    }

    static {
        put(ih.Gate.class, assistant.AssistantImpl.class, new Callable<assistant.AssistantImpl>() {
            @Override
            public assistant.AssistantImpl call() throws Exception {
                return new assistant.AssistantImpl();
            }
        });
    }
}
