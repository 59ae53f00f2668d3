package com.didi.sdk.keyreport.ui.widge;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

/**
 * The vote views of an event's panel: the vote row, whose taps go to the listener, and the
 * animation shown over it when the driver votes.
 */
public class VoteViews {

    /** The driver voted the event useful (up) or not. */
    public interface OnVoteListener {
        void onVote(boolean up);
    }

    public final View root;
    public final VoteViewLayout voteLayout;
    public final View lottieLayout;

    public VoteViews(View root, VoteViewLayout voteLayout, View lottieLayout) {
        this.root = root;
        this.voteLayout = voteLayout;
        this.lottieLayout = lottieLayout;
    }

    public void setOnVoteListener(OnVoteListener listener) {
        voteLayout.upView().setOnClickListener(v -> onVote(listener, true));
        voteLayout.downView().setOnClickListener(v -> onVote(listener, false));
    }

    private void onVote(OnVoteListener listener, boolean up) {
        if (lottieLayout != null) {
            lottieLayout.setVisibility(View.VISIBLE);
            if (lottieLayout instanceof LottieAnimationView) {
                ((LottieAnimationView) lottieLayout).playAnimation();
            }
        }
        listener.onVote(up);
    }

    public void bind(EventVoteDetail detail, boolean voted) {
        voteLayout.bind(detail, voted);
    }
}
