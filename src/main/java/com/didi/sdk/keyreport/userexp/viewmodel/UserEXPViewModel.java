/*
 * Holds the state of one event panel and publishes it through LiveData. The call order is
 * parseArguments, which takes the event's params, fix info and extend data from EventDialogManager
 * and reads the options from the Bundle, then loadData, which publishes the group, comment config,
 * vote detail, vote row visibility and comments and starts the auto-close timer on a main-thread
 * handler. bindVoteViews and bindBottomSheet attach the view objects that vote, expand and
 * collapse act on, and onDestroy drops them and cancels the timer. Every click reported to
 * ReportTracker starts from the attributes that trackParams builds.
 */
package com.didi.sdk.keyreport.userexp.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.ReportTracker;
import com.didi.sdk.keyreport.ui.widge.VoteViews;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDialogManager;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventPopupDialog;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig;
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cr.EventVoteParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state of an event's user-experience panel: the event's parameters from its opener, its votes,
 * the comments scrolling along its bottom, and the close that its auto-close time asks for.
 */
public class UserEXPViewModel extends ViewModel {
    /**
     * Keys parseArguments reads from the Bundle; the value under KEY_EVENT_ID is also the id of
     * the pending entry asked of EventDialogManager.
     */
    public static final String KEY_EVENT_ID = "PARAM_KEY_EVENT_ID";
    public static final String KEY_FULLSCREEN = "PARAM_KEY_FULLSCREEN";
    public static final String KEY_HIDE_NAVIGATION = "PARAM_KEY_HIDE_NAVIGATION";
    public static final String KEY_SHOW_TYPE = "PARAM_KEY_SHOW_TYPE";
    public static final String KEY_GROUP_ID = "PARAM_KEY_GROUP_ID";
    public static final String KEY_VOTE_DETAIL = "PARAM_KEY_VOTE_DETAIL";
    public static final String KEY_BARRAGE = "PARAM_KEY_BARRAGE";
    /**
     * Value set on closeSource when the auto-close timer fires, so observers can tell this close
     * from others.
     */
    public static final String CLOSE_AUTO = "autoClose";

    private final MutableLiveData<ExpCommentEntry> commentEntry = new MutableLiveData<>();
    private final MutableLiveData<ExpCommentConfig> commentConfig = new MutableLiveData<>();
    private final MutableLiveData<String> groupId = new MutableLiveData<>();
    private final MutableLiveData<Integer> voteVisibility = new MutableLiveData<>();
    private final MutableLiveData<EventVoteDetail> voteDetail = new MutableLiveData<>();
    private final MutableLiveData<String> closeSource = new MutableLiveData<>();
    /**
     * Bound to the main looper, so autoClose runs on the main thread, where LiveData.setValue is
     * allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoClose = () -> closeSource.setValue(CLOSE_AUTO);

    /**
     * Filled only by parseArguments from EventDialogManager; it stays null when nothing is pending
     * for the id, and the methods below that read its fields check for that first.
     */
    private EventVoteParams params;
    private FixInfo fixInfo;
    private BottomPopupWindowDialog.ExtendData extendData;
    private boolean fullscreen;
    private boolean hideNavigation;
    private int showType;
    /**
     * Starts empty, and parseArguments keeps it empty when the key is missing, so the group id and
     * the track attribute get an empty string.
     */
    private String group = "";
    private EventVoteDetail argDetail;
    private ArrayList<String> argBarrage;
    private String mainSource = "";
    private String subSource = "";
    private VoteViews voteViews;
    private BottomSheetBehavior<?> bottomSheetBehavior;
    /**
     * Set by the first vote and never reset, so this view model counts at most one vote in its
     * lifetime.
     */
    private boolean voted;

    public MutableLiveData<ExpCommentEntry> commentEntry() {
        return commentEntry;
    }

    public MutableLiveData<ExpCommentConfig> commentConfig() {
        return commentConfig;
    }

    public MutableLiveData<String> groupId() {
        return groupId;
    }

    public MutableLiveData<Integer> voteVisibility() {
        return voteVisibility;
    }

    public MutableLiveData<EventVoteDetail> voteDetail() {
        return voteDetail;
    }

    public MutableLiveData<String> closeSource() {
        return closeSource;
    }

    /** Takes the event that the opener handed on (EventDialogManager) and the panel's options. */
    public void parseArguments(Bundle arguments) {
        // Without arguments every field keeps its previous value, including a null params.
        if (arguments == null) {
            return;
        }
        // The pending entry is an Object[] of params, fix info and extend data in that order, and
        // the casts rely on that layout.
        Object[] pending = EventDialogManager.takePending(arguments.getString(KEY_EVENT_ID));
        // When nothing is pending the three fields keep whatever they held before.
        if (pending != null) {
            params = (EventVoteParams) pending[0];
            fixInfo = (FixInfo) pending[1];
            extendData = (BottomPopupWindowDialog.ExtendData) pending[2];
        }
        // Missing keys read as false, 0 and null.
        fullscreen = arguments.getBoolean(KEY_FULLSCREEN);
        hideNavigation = arguments.getBoolean(KEY_HIDE_NAVIGATION);
        showType = arguments.getInt(KEY_SHOW_TYPE);
        group = arguments.getString(KEY_GROUP_ID, "");
        // Null when absent, which makes loadData hide the vote row.
        argDetail = (EventVoteDetail) arguments.getSerializable(KEY_VOTE_DETAIL);
        argBarrage = arguments.getStringArrayList(KEY_BARRAGE);
    }

    /**
     * Shows what the opener gave: the votes (the vote row hides without them), the comments when the
     * event shows its barrage, and starts the auto-close countdown (the detail's time, in seconds).
     */
    public void loadData() {
        // Everything here comes from fields set by parseArguments, so it has to run after it; a
        // second call publishes the same values again and restarts the countdown.
        groupId.setValue(group);
        commentConfig.setValue(defaultCommentConfig());
        voteDetail.setValue(argDetail);
        // The detail only reaches the row if bindVoteViews ran before this, since bindVoteViews
        // itself binds no detail.
        if (argDetail != null && voteViews != null) {
            voteViews.bind(argDetail, voted);
        }
        voteVisibility.setValue(argDetail == null ? View.GONE : View.VISIBLE);
        // Comments are published only when the event asks for its barrage and has at least one
        // line; otherwise commentEntry keeps its earlier value.
        if (params != null && params.isShowBarrage && argBarrage != null && !argBarrage.isEmpty()) {
            commentEntry.setValue(new ExpCommentEntry(argBarrage));
        }
        // Cancels an earlier countdown so that a repeated call restarts it instead of queueing
        // two.
        handler.removeCallbacks(autoClose);
        if (params != null && params.isAutoClose && params.window_detail_autoclose_time > 0) {
            // The time is in seconds: a value of 5 fires autoClose after 5000 ms, and multiplying
            // by 1000L does the sum in long.
            handler.postDelayed(autoClose, params.window_detail_autoclose_time * 1000L);
        }
    }

    /** The driver's vote on the event: counted once, then the vote row shows it. */
    public void vote(boolean up) {
        EventVoteDetail detail = voteDetail.getValue();
        // Ignored without a vote detail or after a vote, so repeated taps count only once.
        if (detail == null || voted) {
            return;
        }
        voted = true;
        if (up) {
            // The detail is changed in place and then set again to notify observers; it is the
            // same object as argDetail, so that changes too.
            detail.upNum++;
        } else {
            detail.downNum++;
        }
        voteDetail.setValue(detail);
        if (voteViews != null) {
            // Passes true for the same flag that loadData fills from voted.
            voteViews.bind(detail, true);
        }
        HashMap<String, String> attrs = trackParams();
        // function_type is 1 for an up vote and 2 for a down vote; onEntrySelected sends 4.
        attrs.put("function_type", up ? "1" : "2");
        ReportTracker.track(attrs);
    }

    /** The driver's quick update (its text) joins the event's comments. */
    public void onEntrySelected(String title) {
        ExpCommentEntry entry = commentEntry.getValue();
        // Copies into a new list, so the new ExpCommentEntry does not share the old entry's list;
        // with no entry yet the title becomes the only line.
        ArrayList<String> barrage = new ArrayList<>(entry == null ? new ArrayList<>() : entry.barrageList());
        barrage.add(title);
        commentEntry.setValue(new ExpCommentEntry(barrage));
        HashMap<String, String> attrs = trackParams();
        attrs.put("function_type", "4");
        attrs.put("content", title);
        ReportTracker.track(attrs);
    }

    public void bindVoteViews(VoteViews views) {
        voteViews = views;
        // Taps on the vote row go through vote(boolean), so its once-only rule covers them as
        // well.
        views.setOnVoteListener(this::vote);
    }

    public void bindBottomSheet(BottomSheetBehavior<?> behavior) {
        // Kept until onDestroy; while it is null setBottomSheetState does nothing, and so neither
        // do expand and collapse.
        bottomSheetBehavior = behavior;
    }

    public BottomSheetBehavior<?> bottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public void setBottomSheetState(int state) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(state);
        }
    }

    public void expand() {
        setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapse() {
        setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /** The tracking attributes of the panel's clicks. */
    public HashMap<String, String> trackParams() {
        HashMap<String, String> attrs = new HashMap<>();
        // Without params the event id and type are empty strings.
        attrs.put("event_id", params == null ? "" : params.eventId);
        attrs.put("event_type", params == null ? "" : String.valueOf(params.type));
        attrs.put("main_source", mainSource);
        attrs.put("sub_source", subSource);
        attrs.put("group_id", group);
        return attrs;
    }

    public ExpCommentConfig defaultCommentConfig() {
        ExpCommentConfig config = new ExpCommentConfig();
        config.title = "Update the road";
        return config;
    }

    public boolean isVoteEmpty() {
        EventVoteDetail detail = voteDetail.getValue();
        // No detail counts as empty, and so does a detail with zero up votes and zero down votes.
        return detail == null || detail.upNum + detail.downNum == 0;
    }

    public EventVoteParams eventVoteParams() {
        return params;
    }

    public FixInfo fixInfo() {
        return fixInfo;
    }

    public BottomPopupWindowDialog.ExtendData extendData() {
        return extendData;
    }

    public BottomPopupWindowDialog.SpeedListener speedListener() {
        return extendData == null ? null : extendData.updateSpeedListener;
    }

    public EventPopupDialog.Listener eventVoteListener() {
        return params == null ? null : params.listener;
    }

    public boolean fullscreen() {
        return fullscreen;
    }

    public boolean isHideNavigation() {
        return hideNavigation;
    }

    public int showType() {
        return showType;
    }

    public void setMainSource(String source) {
        // A null source is stored as an empty string, as is the default.
        mainSource = source == null ? "" : source;
    }

    public void setSubSource(String source) {
        subSource = source == null ? "" : source;
    }

    public void onDestroy() {
        // Cancels a pending auto-close so it cannot fire after the panel is gone, and drops the
        // view references so this view model no longer holds them.
        handler.removeCallbacks(autoClose);
        voteViews = null;
        bottomSheetBehavior = null;
    }
}
