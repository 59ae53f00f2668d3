package com.peltelin.driver.util;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.PageRouter;

/** Opens the customer service page (the setting/contactcustomerservice link) on the app's web host. */
public final class CustomerServiceHelper {

    private CustomerServiceHelper() {
    }

    public static boolean contactCustomerService(Context context) {
        return PageRouter.getInstance().openWebPage(context, HostResolver.getInstance().getDefaultUrl() + "/customer-service");
    }
}
