/*
 * Holds the one secure-call config set by init and forwards work to its parts. Each method copies
 * the volatile field into a local once, so a concurrent init cannot swap the config between the
 * null check and the use. With no config, or without the needed part, a call does nothing or
 * returns null.
 */
package securecall;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

import securecallapi.CallView;
import securecallapi.SecureCallConfig;

/** The secure-call component: keeps the app's config and builds in-call views and reports from it. */
public final class SecureCallManager {

    private static final SecureCallManager INSTANCE = new SecureCallManager();

    private volatile SecureCallConfig config;

    private SecureCallManager() {
    }

    public static SecureCallManager getInstance() {
        return INSTANCE;
    }

    public void init(SecureCallConfig config) {
        this.config = config;
    }

    public SecureCallConfig getConfig() {
        return config;
    }

    /** Null before init. */
    public CallView createCallView(SecurityCallEntity entity) {
        SecureCallConfig current = config;
        return current == null || current.getCallViewProvider() == null
                ? null : current.getCallViewProvider().createCallView(entity);
    }

    public void onCallAction(SecurityCallEntity entity, Integer callStatus) {
        SecureCallConfig current = config;
        if (current != null && current.getCallStatusListener() != null) {
            // The entity must be non-null; its phone id, phone type and order id are passed along
            // with the status.
            current.getCallStatusListener().onCallAction(entity.getPhoneId(), entity.getPhoneType(), callStatus, entity.getOid());
        }
    }

    public void openMsgBox() {
        SecureCallConfig current = config;
        if (current != null && current.getMsgBoxHandler() != null) {
            current.getMsgBoxHandler().onMsgBoxClick();
        }
    }
}
