package callstate;

import com.didi.sdk.business.core.smartcall.CallStatus;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.peltelin.driver.rallator.CallStatusSender;

/**
 * Whether a masked-number call is going on, and the call itself: starting one reports it to the
 * server as calling; ending it reports the end and frees the line for the next call push.
 */
public final class CallStateManager {

    private static final CallStateManager INSTANCE = new CallStateManager();

    private volatile boolean calling;
    private volatile SecurityCallEntity current;

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isCalling() {
        return calling;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    /** The call going on, or null. */
    public SecurityCallEntity getCurrentCall() {
        return current;
    }

    public void startCall(SecurityCallEntity entity) {
        current = entity;
        calling = true;
        CallStatusSender.sendCallStatusAsync(entity.getPhoneId(), entity.getPhoneType(),
                CallStatus.Status.CALLING.state, entity.getOid(), null);
    }

    public void endCall() {
        SecurityCallEntity entity = current;
        current = null;
        calling = false;
        if (entity != null) {
            CallStatusSender.sendCallStatusAsync(entity.getPhoneId(), entity.getPhoneType(),
                    CallStatus.Status.END.state, entity.getOid(), null);
        }
    }
}
