package loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import registry.ComponentRegistry;

/**
 * The providers of one service type, from the app's service registry (registry.ComponentRegistry),
 * built when asked for.
 *
 * @param <S> the service type
 */
public class ComponentLoader<S> implements Iterable<S> {

    private final Class<S> type;

    private ComponentLoader(Class<S> type) {
        this.type = type;
    }

    public static <S> ComponentLoader<S> load(Class<S> type) {
        return new ComponentLoader<>(type);
    }

    /** The first provider, or null when the registry has none (or it cannot be built). */
    public S get() {
        Iterator<S> it = iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public Iterator<S> iterator() {
        List<S> instances = new ArrayList<>();
        for (Class<? extends S> provider : ComponentRegistry.getProviders(type)) {
            try {
                S instance = ComponentRegistry.get(provider);
                if (instance != null) {
                    instances.add(instance);
                }
            } catch (Exception e) {
                // a provider that cannot be built is left out
            }
        }
        return Collections.unmodifiableList(instances).iterator();
    }
}
