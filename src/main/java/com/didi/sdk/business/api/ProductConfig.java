package com.didi.sdk.business.api;

import registry.ComponentRegistry;

/**
 * The product's ids and paths, as z80.AppInfoImpl reads them: the business id is the product id of
 * the app's u7.ProductIdProvider, the Hermes path the Hermes URL of the registry's AgreementEntry
 * (z80.HostConfig).
 */
public final class ProductConfig {

    private static final ProductConfig INSTANCE = new ProductConfig();

    public static ProductConfig getInstance() {
        return INSTANCE;
    }

    public String getBusinessId() {
        return String.valueOf(new v7.ProductIdProviderImpl().getProductId());
    }

    public String getHermesPath() {
        AgreementEntry entry = ComponentRegistry.load(AgreementEntry.class).get();
        return entry == null ? null : entry.getHermesUrl();
    }
}
