/*
 * Receives a vote detail or an error message for a role.
 */
package kq;

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

public interface EventVoteCallback {

    void onVoteDetail(String role, EventVoteDetail info);

    void onVoteError(String errMeg, String role);
}
