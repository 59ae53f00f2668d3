/*
 * Binds the new state detection screen layout to typed references for its title bar, loading,
 * error and detection-list views. Callers either inflate through one of the overloads or bind a
 * view that is already inflated. Every path ends in bind, which looks up all fourteen child views
 * in a fixed order and builds the holder. The fields are final and set once in the constructor, so
 * a binding stays tied to one inflated view tree and re-inflating needs a new binding.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * 新版本状态检测页面的视图绑定
 */
public final class NewStateDetectBinding implements ViewBinding {
    /**
     * The inflated layout root, typed as ConstraintLayout because bind casts the view it receives
     * to that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View headBg;

    @NonNull
    public final FrameLayout iconFinish;

    @NonNull
    public final AutoFitNetImageView ivErrorIcon;

    @NonNull
    public final LottieAnimationView ivLoadingLightIcon;

    @NonNull
    public final NetImageView ivLoadingPigIcon;

    @NonNull
    public final LinearLayout llError;

    /**
     * 检测项的列表
     */
    @NonNull
    public final RecyclerView recyclerDetect;

    @NonNull
    public final RelativeLayout rlLoading;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final NetImageView titleBarIconFinish;

    @NonNull
    public final KfTextView titleBarText;

    @NonNull
    public final KfTextView txErrorTips;

    @NonNull
    public final KfTextView txLoading;

    @NonNull
    public final KfTextView txRetryBtn;

    /**
     * Stores views that were already resolved and does not check them; bind is the path that
     * ensures each one was found before this runs.
     */
    public NewStateDetectBinding(@NonNull ConstraintLayout rootView, @NonNull View headBg,
                                 @NonNull FrameLayout iconFinish, @NonNull AutoFitNetImageView ivErrorIcon,
                                 @NonNull LottieAnimationView ivLoadingLightIcon, @NonNull NetImageView ivLoadingPigIcon,
                                 @NonNull LinearLayout llError, @NonNull RecyclerView recyclerDetect,
                                 @NonNull RelativeLayout rlLoading, @NonNull FrameLayout titleBar,
                                 @NonNull NetImageView titleBarIconFinish, @NonNull KfTextView titleBarText,
                                 @NonNull KfTextView txErrorTips, @NonNull KfTextView txLoading,
                                 @NonNull KfTextView txRetryBtn) {
        this.rootView = rootView;
        this.headBg = headBg;
        this.iconFinish = iconFinish;
        this.ivErrorIcon = ivErrorIcon;
        this.ivLoadingLightIcon = ivLoadingLightIcon;
        this.ivLoadingPigIcon = ivLoadingPigIcon;
        this.llError = llError;
        this.recyclerDetect = recyclerDetect;
        this.rlLoading = rlLoading;
        this.titleBar = titleBar;
        this.titleBarIconFinish = titleBarIconFinish;
        this.titleBarText = titleBarText;
        this.txErrorTips = txErrorTips;
        this.txLoading = txLoading;
        this.txRetryBtn = txRetryBtn;
    }

    /**
     * Returns the same root instance on every call; this is the view to place in a hierarchy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the root is inflated detached, so no parent layout parameters are
     * generated for it and the caller must add it somewhere itself.
     */
    @NonNull
    public static NewStateDetectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewStateDetectBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false even when attaching lets the parent build layout parameters from the
        // root's XML attributes, while the add is left to the step below.
        View root = inflater.inflate(R.layout.hh_state_detection_activity_new_state_detect_layout, parent, false);
        // Attaching requires a non-null parent: with attachToParent true and parent null, addView
        // fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewStateDetectBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // The labeled block turns each failed lookup into a jump past the return, so one shared
        // error path handles all fourteen views. Lookups run top to bottom and stop at the first
        // missing one. For example, if the layout lacks ll_error, the five earlier views resolve,
        // id is left as R.id.ll_error, and recycler_detect and every later id are never checked.
        missingId: {
            id = R.id.head_bg;
            View headBg = ViewBindings.findChildViewById(rootView, id);
            if (headBg == null) {
                break missingId;
            }

            id = R.id.icon_finish;
            FrameLayout iconFinish = ViewBindings.findChildViewById(rootView, id);
            if (iconFinish == null) {
                break missingId;
            }

            id = R.id.iv_error_icon;
            AutoFitNetImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }

            id = R.id.iv_loading_light_icon;
            LottieAnimationView ivLoadingLightIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingLightIcon == null) {
                break missingId;
            }

            id = R.id.iv_loading_pig_icon;
            NetImageView ivLoadingPigIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadingPigIcon == null) {
                break missingId;
            }

            id = R.id.ll_error;
            LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
            if (llError == null) {
                break missingId;
            }

            id = R.id.recycler_detect;
            RecyclerView recyclerDetect = ViewBindings.findChildViewById(rootView, id);
            if (recyclerDetect == null) {
                break missingId;
            }

            id = R.id.rl_loading;
            RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
            if (rlLoading == null) {
                break missingId;
            }

            id = R.id.title_bar;
            FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_bar_icon_finish;
            NetImageView titleBarIconFinish = ViewBindings.findChildViewById(rootView, id);
            if (titleBarIconFinish == null) {
                break missingId;
            }

            id = R.id.title_bar_text;
            KfTextView titleBarText = ViewBindings.findChildViewById(rootView, id);
            if (titleBarText == null) {
                break missingId;
            }

            id = R.id.tx_error_tips;
            KfTextView txErrorTips = ViewBindings.findChildViewById(rootView, id);
            if (txErrorTips == null) {
                break missingId;
            }

            id = R.id.tx_loading;
            KfTextView txLoading = ViewBindings.findChildViewById(rootView, id);
            if (txLoading == null) {
                break missingId;
            }

            id = R.id.tx_retry_btn;
            KfTextView txRetryBtn = ViewBindings.findChildViewById(rootView, id);
            if (txRetryBtn == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed, so a root that is not a
            // ConstraintLayout throws a ClassCastException instead of the missing-view error.
            return new NewStateDetectBinding((ConstraintLayout) rootView, headBg, iconFinish, ivErrorIcon,
                    ivLoadingLightIcon, ivLoadingPigIcon, llError, recyclerDetect, rlLoading, titleBar,
                    titleBarIconFinish, titleBarText, txErrorTips, txLoading, txRetryBtn);
        }
        // Reached only through a break, with id holding the failing lookup. getResourceName gives
        // a package:type/name string, so the message names the exact missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
