package storage;

/** Holds the one NamesProvider of the process: each part adds its store names to it. */
public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();
    private volatile NamesProvider provider;

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    public NamesProvider getProvider() {
        return provider;
    }

    public void setProvider(NamesProvider provider) {
        this.provider = provider;
    }
}
