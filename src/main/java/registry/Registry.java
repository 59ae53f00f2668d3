/*
 * Process-wide holder for one replaceable Provider. The instance lives in the nested Holder class,
 * whose field is initialized once, thread-safely, the first time getInstance touches Holder.
 */
package registry;

public class Registry {
    /**
     * The field is public and unsynchronized, so direct writes bypass setProvider. getProvider
     * returns null until a provider is set.
     */
    public Provider provider;

    public Registry() {
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return this.provider;
    }

    public static class Holder {
        public static final Registry INSTANCE = new Registry();

        public static Registry getInstance() {
            return INSTANCE;
        }
    }

    public static final Registry getInstance() {
        return Holder.getInstance();
    }
}
