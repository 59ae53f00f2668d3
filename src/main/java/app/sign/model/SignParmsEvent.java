package app.sign.model;

import com.didi.payment.sign.constant.KFSignParms;

/**
 * The host's sign parameters, posted (sticky) on the event bus before a sign flow starts, so the
 * sign requests find the payer's token.
 */
public class SignParmsEvent {

    public final KFSignParms parms;

    public SignParmsEvent(KFSignParms parms) {
        this.parms = parms;
    }
}
