/*
 * Marked with ServiceProvider for ProductIdProvider, this implementation always returns the fixed
 * product id 9007.
 */
package v7;

import t00.ServiceProvider;
import u7.ProductIdProvider;

@ServiceProvider(ProductIdProvider.class)
public class ProductIdProviderImpl implements ProductIdProvider {
    @Override
    public int getProductId() {
        return 9007;
    }
}
