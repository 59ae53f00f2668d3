package filterorder;

/**
 * Whether the driver is on the order-filter page, where no orders are heard. The app in this
 * tree has no such page, so the driver is never on it.
 */
public final class FilterOrderManager {

    private static final FilterOrderManager INSTANCE = new FilterOrderManager();

    private FilterOrderManager() {
    }

    public static FilterOrderManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnFilterPage() {
        return false;
    }
}
