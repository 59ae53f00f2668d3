package kq;

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

/**
 * Told of the votes fetched for a traffic event, or why they could not be fetched.
 */
public interface VoteDetailCallback {
    void onVoteDetailFetched(String eventId, EventVoteDetail result);

    void onVoteDetailFailed(String eventId, String msg);
}
