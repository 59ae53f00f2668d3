package u7;

/**
 * The product the driving SDK works for (a provider of the app's service registry).
 */
public interface ProductIdProvider {
    int getProductId();
}
