/*
 * Adds and removes the voice assistant view in a container, finding it by the fixed id
 * ddvoice_layout_id, so attaching twice to one container yields one view. Attaching either reuses
 * the presenter of a view already found under that id or builds a DidiVoiceView and takes its
 * presenter from VoiceManager or from the view itself. Detaching removes the view, unregisters its
 * presenter from VoiceManager, clears child click listeners and refreshes the container. The
 * Activity variants use the window's decor view as the container, so attachToActivity and
 * detachFromActivity act on the same view.
 */
package e6;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import presentation.VoicePresenter;
import trace.LogProxy;
import viewutil.ViewRefresher;
import voicestate.VoiceStateMachine.StateListener;

public class VoiceViewHelper {
    public static void detachVoiceViewAndRun(ViewGroup viewGroup, Runnable runnable) {
        if (viewGroup != null) {
            ViewGroup voiceView = (ViewGroup) viewGroup.findViewById(R.id.ddvoice_layout_id);
            if (voiceView != null) {
                viewGroup.removeView(voiceView);
                if (voiceView instanceof DidiVoiceView) {
                    VoicePresenter presenter = ((DidiVoiceView) voiceView).getPresenter();
                    if (presenter != null) {
                        VoiceManager.getInstance().removeDidiVoicePresenter(presenter);
                    }
                }
                // The callback runs after the view is removed and its presenter unregistered; an
                // exception from it is logged and does not stop the cleanup below.
                if (runnable != null) {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        LogProxy instance = LogProxy.getInstance();
                        StringBuilder sb = new StringBuilder();
                        sb.append("detachDidiVoiceView runnable failed for ");
                        sb.append(e);
                        instance.log("VoiceManager", sb.toString());
                    }
                }
                // Only the detached view's direct children lose their click listeners; deeper
                // descendants keep theirs.
                for (int i = 0; i < voiceView.getChildCount(); i++) {
                    View childAt = voiceView.getChildAt(i);
                    if (childAt != null) {
                        childAt.setOnClickListener(null);
                    }
                }
            }
            ViewRefresher.refresh(viewGroup);
        }
    }

    public static VoicePresenter attachVoiceViewInternal(Activity activity, ViewGroup viewGroup, boolean fullScreen, boolean showClose, boolean autoStart, int topMargin, String source, StateListener thinkingListener, @Nullable WakeScene wakeScene, boolean darkMode, boolean managedByVoiceManager) {
        // A null container falls back to the activity's decor view; with neither available there
        // is nothing to attach to, and null is returned.
        if (viewGroup == null) {
            if (activity == null) {
                return null;
            }
            viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        }
        int layoutId = R.id.ddvoice_layout_id;
        View findViewById = viewGroup.findViewById(layoutId);
        VoicePresenter voicePresenter = null;
        // An existing view under the id is reused: its presenter is returned without applying the
        // new arguments, and null comes back if that view is not a DidiVoiceView.
        if (findViewById != null) {
            if (findViewById instanceof DidiVoiceView) {
                voicePresenter = ((DidiVoiceView) findViewById).getPresenter();
            }
            return voicePresenter;
        }
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view spans the container's width, takes the height of its content and is offset by
        // topMargin from the top.
        layoutParams.topMargin = topMargin;
        DidiVoiceView didiVoiceView = new DidiVoiceView(activity, fullScreen, showClose, autoStart, source, wakeScene, darkMode);
        didiVoiceView.setId(layoutId);
        viewGroup.addView(didiVoiceView, layoutParams);
        // A managed presenter is created through VoiceManager for this source; otherwise the
        // view's own presenter is used.
        if (managedByVoiceManager) {
            voicePresenter = VoiceManager.getInstance().createPresenter(source, didiVoiceView);
        } else {
            voicePresenter = didiVoiceView.getPresenter();
        }
        if (voicePresenter != null) {
            voicePresenter.setThinkingListener(thinkingListener);
        }
        return voicePresenter;
    }

    public static void detachFromActivity(Activity activity) {
        if (activity != null) {
            detachVoiceView((ViewGroup) activity.getWindow().getDecorView());
        }
    }

    public static VoicePresenter attachVoiceView(Activity activity, ViewGroup viewGroup, boolean fullScreen, boolean showClose, boolean autoStart, int topMargin, String source, StateListener thinkingListener, WakeScene wakeScene) {
        // Passes darkMode false and keeps the view's own presenter rather than one created by
        // VoiceManager.
        return attachVoiceViewInternal(activity, viewGroup, fullScreen, showClose, autoStart, topMargin, source, thinkingListener, wakeScene, false, false);
    }

    public static VoicePresenter attachToActivity(Activity activity, boolean fullScreen, boolean showClose, boolean autoStart, int topMargin, String source, StateListener thinkingListener) {
        // A null container makes attachVoiceViewInternal use the decor view.
        return attachVoiceView(activity, null, fullScreen, showClose, autoStart, topMargin, source, thinkingListener, null);
    }

    public static void detachVoiceView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            ViewGroup voiceView = (ViewGroup) viewGroup.findViewById(R.id.ddvoice_layout_id);
            if (voiceView != null) {
                viewGroup.removeView(voiceView);
                if (voiceView instanceof DidiVoiceView) {
                    VoicePresenter presenter = ((DidiVoiceView) voiceView).getPresenter();
                    if (presenter != null) {
                        VoiceManager.getInstance().removeDidiVoicePresenter(presenter);
                    }
                }
                for (int i = 0; i < voiceView.getChildCount(); i++) {
                    View childAt = voiceView.getChildAt(i);
                    if (childAt != null) {
                        childAt.setOnClickListener(null);
                    }
                }
            }
            ViewRefresher.refresh(viewGroup);
        }
    }
}
