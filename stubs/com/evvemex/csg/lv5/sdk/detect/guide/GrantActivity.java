/*
 * Stand-in for the liveness SDK's credit grant page (outside code, not in its tree), where the
 * person agrees to the credit agreement before a liveness: see UnavailableLivenessPage. The person
 * has not agreed on it, so the detection ends as USER_CANCEL.
 */
package com.evvemex.csg.lv5.sdk.detect.guide;

import com.evvemex.csg.lv5.sdk.detect.UnavailableLivenessPage;
import com.megvii.liveness.UploadRequest;

public class GrantActivity extends UnavailableLivenessPage {

    /** Which consent the page asks for (0: the credit agreement). */
    public static int grantType;

    @Override
    protected UploadRequest result() {
        return UploadRequest.USER_CANCEL;
    }
}
