package registry;

/**
 * The service registry as an instance (share's callback holder asks it): each service is the
 * provider {@link ComponentRegistry} gives for its type, null when none is listed.
 */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /** The provider of type, or null. */
    public <S> S getService(Class<S> type) {
        return ComponentRegistry.load(type).get();
    }
}
