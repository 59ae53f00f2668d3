package msgcore;

import registry.ComponentRegistry;

/**
 * Which incoming messages are not spoken: the registry's filter, or one that lets every message
 * through.
 */
public final class MsgFilterHub {

    private static final MsgFilterHub INSTANCE = new MsgFilterHub();

    public static MsgFilterHub getInstance() {
        return INSTANCE;
    }

    public interface Filter {
        /** True when a message (urgent or not) is not to be spoken now. */
        boolean shouldSkip(boolean urgent);
    }

    public Filter getFilter() {
        Filter filter = (Filter) ComponentRegistry.getWithCheck(Filter.class).get();
        return filter != null ? filter : urgent -> false;
    }
}
