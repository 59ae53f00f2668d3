/*
 * Binds the three text views of the hh_setting_activity_notification_settings layout to final
 * fields under a RelativeLayout root. Both inflate overloads end in bind, which finds descView,
 * statusView and titleView in that order and throws on the first one that is absent. As a result,
 * a constructed binding obtained through bind always holds all three views.
 */
package uk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.setting.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class NotificationSettingsBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;

    @NonNull public final KfTextView descView;

    @NonNull public final KfTextView statusView;

    @NonNull public final KfTextView titleView;

    /**
     * Assigns without checks, so any caller that skips bind must itself pass non-null views of the
     * right types.
     */
    public NotificationSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull KfTextView descView, @NonNull KfTextView statusView,
            @NonNull KfTextView titleView) {
        this.rootView = rootView;
        this.descView = descView;
        this.statusView = statusView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the parent only supplies layout params. Adding the view
        // to the parent happens below when attachToParent is set, and that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.hh_setting_activity_notification_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationSettingsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.descView;
            KfTextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.statusView;
            KfTextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.titleView;
            KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the root view to be a RelativeLayout; any other root type throws
            // ClassCastException, but only after every child was found.
            return new NotificationSettingsBinding((RelativeLayout) rootView, descView, statusView,
                    titleView);
        }
        // If, say, descView exists but statusView does not, id is R.id.statusView and the
        // exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
