package securecallapi;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

/** Builds the in-call view of a secure call. */
public interface CallViewProvider {

    CallView createCallView(SecurityCallEntity securityCallEntity);
}
