/*
 * Build constants for the payment base library: a release build with debugging off.
 */
package paymentbase;

public final class PaymentBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.payment.base";

    public static final String AAR_MODE = "release";
    public static final String BUILD_TYPE = "release";

}
