/*
 * Hosts the event panel as a bottom sheet inside a CoordinatorLayout and runs the rotating comment
 * line beneath it. bind must run first: it looks up the child views and hands the sheet's
 * BottomSheetBehavior to the view model, and the methods that touch the panel, barrage or
 * auto-close views rely on those lookups. showComments fills the comment rows and the barrage from
 * one list. pause, resume and restartBarrage decide whether the self-reposting nextBarrage step is
 * queued on the view's handler. The peek height depends on the vote detail set through
 * showVoteDetail, so that detail should be set before setPanelPeekHeight runs.
 */
package com.didi.sdk.keyreport.userexp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.ui.widge.VoteViewLayout;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cr.EventVoteParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The sliding panel of an event's user-experience page: collapsed it shows the title bar and the
 * vote row, expanded the event's comments; the newest comments scroll one by one along its bottom
 * (the barrage) while the page is resumed.
 */
public class UserEXPContainer extends CoordinatorLayout {
    /**
     * Delay between one barrage line and the next, in milliseconds; the same value is the first
     * delay after a restart.
     */
    static final long BARRAGE_INTERVAL_MS = 3000;

    private LinearLayout panel;
    private LinearLayout comments;
    private TextView barrageView;
    private TextView autoCloseView;
    private View titleBar;
    private View commitLayout;
    private BottomSheetBehavior<LinearLayout> behavior;
    private EventVoteDetail voteDetail;
    /**
     * The container's own copy of the comments; the barrage cycles over it and showComments
     * replaces it whole.
     */
    private final List<String> barrage = new ArrayList<>();
    /**
     * Index in barrage of the line on screen; showComments sets it to the last, so the first step
     * wraps to 0 (for 3 lines the order is 2, then 0, 1, 2 and so on).
     */
    private int barrageIndex;
    /**
     * Only restartBarrage reads this: while it is false a restart clears the pending step and
     * queues nothing.
     */
    private boolean resumed;
    private final Runnable nextBarrage = new Runnable() {
        @Override
        public void run() {
            // The guard keeps the modulo below from dividing by zero once the list has been
            // emptied, and it also ends the self-reposting.
            if (!barrage.isEmpty()) {
                barrageIndex = (barrageIndex + 1) % barrage.size();
                barrageView.setText(barrage.get(barrageIndex));
                // Reposts itself, so once started the rotation goes on until pause, clearComments
                // or restartBarrage removes it.
                postDelayed(this, BARRAGE_INTERVAL_MS);
            }
        }
    };

    public UserEXPContainer(Context context) {
        super(context);
    }

    public UserEXPContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(UserEXPViewModel viewModel, View titleBar, View commitLayout) {
        this.titleBar = titleBar;
        this.commitLayout = commitLayout;
        // The ids are looked up among the container's own children, so the layout must already be
        // inflated when bind is called.
        panel = findViewById(R.id.user_exp_panel);
        comments = findViewById(R.id.user_exp_comments);
        barrageView = findViewById(R.id.user_exp_barrage);
        autoCloseView = findViewById(R.id.tv_user_exp_auto_close);
        behavior = BottomSheetBehavior.from(panel);
        // Shares the behavior so the view model can expand or collapse the sheet without holding
        // this view.
        viewModel.bindBottomSheet(behavior);
    }

    public void showPanel(EventVoteParams params, boolean fullscreen, boolean isHideNavigation, int showType,
                          BottomPopupWindowDialog.ExtendData extendData, VoteViewLayout voteLayout) {
        // A null params hides the panel, but the sheet state and the peek height below are still
        // set.
        panel.setVisibility(params == null ? View.GONE : View.VISIBLE);
        if (isHideNavigation) {
            // This class only ever adds these flags; nothing here clears them again.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // fullscreen opens the sheet expanded; otherwise it rests at the peek height computed
        // next.
        behavior.setState(fullscreen ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        setPanelPeekHeight(voteLayout);
    }

    /** Collapsed, the panel shows its title bar, the vote row when the event has votes, and the commit bar. */
    public void setPanelPeekHeight(VoteViewLayout voteLayout) {
        // Adds up the collapsed parts: a 48 px title bar, a 60 px vote row and a 56 px commit bar
        // give a peek of 164 px, and the same bars without a vote detail give 104 px.
        int height = measured(titleBar);
        // voteDetail comes from showVoteDetail, so calling that or clearVoteDetail after this
        // method leaves the peek height unchanged until it is computed again.
        if (voteDetail != null) {
            height += measured(voteLayout);
        }
        // A gone or invisible commit bar adds nothing, so the peek height has to be recomputed
        // when its visibility changes.
        if (commitLayout != null && commitLayout.getVisibility() == View.VISIBLE) {
            height += measured(commitLayout);
        }
        behavior.setPeekHeight(height);
    }

    private int measured(View view) {
        if (view == null) {
            return 0;
        }
        // A laid-out view reports its real height; before layout the height is 0, so the view is
        // measured instead.
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        // Width is capped at the container's width and height is left unbounded, giving the height
        // the content asks for.
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public void collapsePanel() {
        // behavior is null until bind has run, so on an unbound container this does nothing.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public boolean isPanelExpanded() {
        return behavior != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void setAutoCloseBtnVisibility(int visibility) {
        autoCloseView.setVisibility(visibility);
    }

    public void setBarrageViewVisibility(int visibility) {
        barrageView.setVisibility(visibility);
    }

    public void showComments(ExpCommentEntry entry, List<String> barrageList) {
        // Rows and barrage are both cleared before refilling, so a second call replaces the
        // comments instead of appending to them.
        comments.removeAllViews();
        barrage.clear();
        if (barrageList != null) {
            // The strings are copied into the container's own list, so later changes to
            // barrageList do not reach the barrage.
            barrage.addAll(barrageList);
        }
        for (String comment : barrage) {
            TextView row = new TextView(getContext());
            row.setText(comment);
            comments.addView(row);
        }
        // Starts on the newest comment, the last one; an empty list gives -1, which is never read
        // because the text is then empty and restartBarrage queues nothing.
        barrageIndex = barrage.size() - 1;
        barrageView.setText(barrage.isEmpty() ? "" : barrage.get(barrageIndex));
        // Rotation only starts with two or more lines and only while resumed.
        restartBarrage();
    }

    public void clearComments() {
        comments.removeAllViews();
        barrage.clear();
        barrageView.setText("");
        removeCallbacks(nextBarrage);
    }

    public void showVoteDetail(EventVoteDetail detail) {
        voteDetail = detail;
    }

    public void clearVoteDetail() {
        voteDetail = null;
    }

    public void setDayNightMode(boolean isNightMode) {
        int color = isNightMode ? Color.parseColor("#091421") : Color.WHITE;
        panel.setBackgroundColor(color);
        barrageView.setTextColor(isNightMode ? Color.parseColor("#AEB6BE") : Color.parseColor("#333333"));
    }

    public void updateLayout() {
        requestLayout();
    }

    public void pause() {
        resumed = false;
        // Drops the pending step; resume queues a fresh one, so the rotation restarts with a full
        // interval.
        removeCallbacks(nextBarrage);
    }

    public void resume() {
        resumed = true;
        restartBarrage();
    }

    private void restartBarrage() {
        // Removing first keeps at most one step queued, so repeated resume or showComments calls
        // do not speed the rotation up.
        removeCallbacks(nextBarrage);
        if (resumed && barrage.size() > 1) {
            postDelayed(nextBarrage, BARRAGE_INTERVAL_MS);
        }
    }

    /** Closing: the panel folds and its auto-close mark goes. */
    public void reset() {
        collapsePanel();
        if (autoCloseView != null) {
            autoCloseView.setVisibility(View.INVISIBLE);
        }
    }

    /** Closed: nothing scrolls any more and the next opening starts folded. */
    public void resetState() {
        // reset folds the panel first, then pause stops the barrage so nothing keeps running while
        // the panel is closed.
        reset();
        pause();
    }
}
