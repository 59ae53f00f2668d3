/*
 * Binds the views of the hh_setting_about_layout layout to typed final fields, so callers can
 * reach each view without their own lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up all eleven required children by id in a fixed order and builds
 * the binding only when every one is found; otherwise it throws, naming the first id it could not
 * find. The fields never change after construction, and getRoot returns the same root view that
 * bind received, cast to ConstraintLayout.
 */
package uk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.setting.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class AboutBinding implements ViewBinding {
    /**
     * The layout's top view. bind casts whatever root it is given to ConstraintLayout, so a root
     * of any other type fails with ClassCastException before this is set.
     */
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final KfTextView aboutApprovalNumber;

    @NonNull public final KfTextView aiAlgorithmSecurityRecordNumber;

    @NonNull public final KfTextView appUpdateLayout;

    @NonNull public final KfTextView contactUsView;

    @NonNull public final KfTextView icpRecordNumber;

    /**
     * lineView and lineViewTwo are declared as plain View, so any view class under those ids
     * satisfies the lookup.
     */
    @NonNull public final View lineView;

    @NonNull public final View lineViewTwo;

    @NonNull public final NetImageView logoImg;

    @NonNull public final KfTextView platformProtocolView;

    @NonNull public final KfTextView policeSecurityRecordNumber;

    @NonNull public final KfTextView versionTxt;

    /**
     * Stores the given views as they are, without checking them; bind is the path that guarantees
     * each one is non-null.
     */
    public AboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull KfTextView aboutApprovalNumber,
            @NonNull KfTextView aiAlgorithmSecurityRecordNumber, @NonNull KfTextView appUpdateLayout,
            @NonNull KfTextView contactUsView, @NonNull KfTextView icpRecordNumber,
            @NonNull View lineView, @NonNull View lineViewTwo, @NonNull NetImageView logoImg,
            @NonNull KfTextView platformProtocolView,
            @NonNull KfTextView policeSecurityRecordNumber, @NonNull KfTextView versionTxt) {
        this.rootView = rootView;
        this.aboutApprovalNumber = aboutApprovalNumber;
        this.aiAlgorithmSecurityRecordNumber = aiAlgorithmSecurityRecordNumber;
        this.appUpdateLayout = appUpdateLayout;
        this.contactUsView = contactUsView;
        this.icpRecordNumber = icpRecordNumber;
        this.lineView = lineView;
        this.lineViewTwo = lineViewTwo;
        this.logoImg = logoImg;
        this.platformProtocolView = platformProtocolView;
        this.policeSecurityRecordNumber = policeSecurityRecordNumber;
        this.versionTxt = versionTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent; parent, if given, still supplies layout params for that root.
        View root = inflater.inflate(R.layout.hh_setting_about_layout, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, so attachToParent set to true requires a
            // non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.about_approval_number;
            // findChildViewById is generic, so the found view is cast to the declared type at this
            // assignment. An id bound to a view of another class throws ClassCastException instead
            // of reaching the null check.
            KfTextView aboutApprovalNumber = ViewBindings.findChildViewById(rootView, id);
            if (aboutApprovalNumber == null) {
                break missingId;
            }

            id = R.id.ai_algorithm_security_record_number;
            KfTextView aiAlgorithmSecurityRecordNumber = ViewBindings.findChildViewById(rootView, id);
            if (aiAlgorithmSecurityRecordNumber == null) {
                break missingId;
            }

            id = R.id.app_update_layout;
            KfTextView appUpdateLayout = ViewBindings.findChildViewById(rootView, id);
            if (appUpdateLayout == null) {
                break missingId;
            }

            id = R.id.contact_us_view;
            KfTextView contactUsView = ViewBindings.findChildViewById(rootView, id);
            if (contactUsView == null) {
                break missingId;
            }

            id = R.id.icp_record_number;
            KfTextView icpRecordNumber = ViewBindings.findChildViewById(rootView, id);
            if (icpRecordNumber == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.line_view_two;
            View lineViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (lineViewTwo == null) {
                break missingId;
            }

            id = R.id.logo_img;
            NetImageView logoImg = ViewBindings.findChildViewById(rootView, id);
            if (logoImg == null) {
                break missingId;
            }

            id = R.id.platform_protocol_view;
            KfTextView platformProtocolView = ViewBindings.findChildViewById(rootView, id);
            if (platformProtocolView == null) {
                break missingId;
            }

            id = R.id.police_security_record_number;
            KfTextView policeSecurityRecordNumber = ViewBindings.findChildViewById(rootView, id);
            if (policeSecurityRecordNumber == null) {
                break missingId;
            }

            id = R.id.version_txt;
            KfTextView versionTxt = ViewBindings.findChildViewById(rootView, id);
            if (versionTxt == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded, which is what lets every field be
            // declared NonNull.
            return new AboutBinding((ConstraintLayout) rootView, aboutApprovalNumber,
                    aiAlgorithmSecurityRecordNumber, appUpdateLayout, contactUsView,
                    icpRecordNumber, lineView, lineViewTwo, logoImg, platformProtocolView,
                    policeSecurityRecordNumber, versionTxt);
        }
        // id still holds the value set just before the failing lookup. For example, if only
        // ai_algorithm_security_record_number is missing, the first check passes, the second
        // breaks, and the message ends with a resource name of the form
        // package:id/ai_algorithm_security_record_number. The label missingId and this local
        // variable share a name but live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
