package privacy;

import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

/**
 * Tells pages whether the driver has agreed to the privacy agreement (the choice that
 * PrivacyProtocolManager keeps).
 */
public final class PrivacyGuard {

    public static final PrivacyGuard INSTANCE = new PrivacyGuard();

    private PrivacyGuard() {
    }

    public boolean isPrivacyAgreed() {
        return PrivacyProtocolManager.INSTANCE.isPrivacyAgreed();
    }
}
