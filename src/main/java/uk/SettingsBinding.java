/*
 * Binds the hh_setting_settings_layout layout, rooted at a ScrollView, to eighteen final
 * child-view fields: text rows, four LinearLayouts, a divider View and one KfToggleView. The
 * inflate overloads inflate the layout and pass its root to bind. bind resolves each child id in
 * the order the fields are declared and either builds the binding with all of them or throws,
 * naming the first one not found. Because the fields are final and set only in the constructor, a
 * binding never changes which views it points at.
 */
package uk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.setting.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.KfToggleView;

public final class SettingsBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;

    @NonNull public final KfTextView aboutLayout;

    @NonNull public final KfTextView driverSettingsAccountSafety;

    @NonNull public final KfTextView emergencyContact;

    /**
     * Each text row that has a matching Layout field is looked up separately from its
     * LinearLayout, so both ids must be present in the layout.
     */
    @NonNull public final LinearLayout emergencyContactLayout;

    @NonNull public final KfTextView logoutButton;

    @NonNull public final KfTextView navLayout;

    /**
     * Although named like a toggle, this is bound as a KfTextView; only windowSwitchButton is a
     * KfToggleView.
     */
    @NonNull public final KfTextView notificationToggle;

    @NonNull public final KfTextView personalDataManage;

    @NonNull public final KfTextView personalInfoList;

    @NonNull public final LinearLayout personalInfoListLayout;

    @NonNull public final KfTextView personalInfoUsage;

    @NonNull public final LinearLayout personalInfoUsageLayout;

    @NonNull public final KfTextView serviceItemLayout;

    /**
     * Declared as plain View, so any view class with this id satisfies the lookup.
     */
    @NonNull public final View serviceItemLayoutDivider;

    @NonNull public final KfTextView thirdShareInfoList;

    @NonNull public final LinearLayout thirdShareInfoListLayout;

    @NonNull public final KfToggleView windowSwitchButton;

    @NonNull public final KfTextView windowSwitchTv;

    /**
     * Argument order must match the order in which bind passes the views. Many neighbouring
     * parameters share the KfTextView type, so a swap would still compile and bind the wrong view.
     */
    public SettingsBinding(@NonNull ScrollView rootView, @NonNull KfTextView aboutLayout,
            @NonNull KfTextView driverSettingsAccountSafety, @NonNull KfTextView emergencyContact,
            @NonNull LinearLayout emergencyContactLayout, @NonNull KfTextView logoutButton,
            @NonNull KfTextView navLayout, @NonNull KfTextView notificationToggle,
            @NonNull KfTextView personalDataManage, @NonNull KfTextView personalInfoList,
            @NonNull LinearLayout personalInfoListLayout, @NonNull KfTextView personalInfoUsage,
            @NonNull LinearLayout personalInfoUsageLayout, @NonNull KfTextView serviceItemLayout,
            @NonNull View serviceItemLayoutDivider, @NonNull KfTextView thirdShareInfoList,
            @NonNull LinearLayout thirdShareInfoListLayout,
            @NonNull KfToggleView windowSwitchButton, @NonNull KfTextView windowSwitchTv) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.driverSettingsAccountSafety = driverSettingsAccountSafety;
        this.emergencyContact = emergencyContact;
        this.emergencyContactLayout = emergencyContactLayout;
        this.logoutButton = logoutButton;
        this.navLayout = navLayout;
        this.notificationToggle = notificationToggle;
        this.personalDataManage = personalDataManage;
        this.personalInfoList = personalInfoList;
        this.personalInfoListLayout = personalInfoListLayout;
        this.personalInfoUsage = personalInfoUsage;
        this.personalInfoUsageLayout = personalInfoUsageLayout;
        this.serviceItemLayout = serviceItemLayout;
        this.serviceItemLayoutDivider = serviceItemLayoutDivider;
        this.thirdShareInfoList = thirdShareInfoList;
        this.thirdShareInfoListLayout = thirdShareInfoListLayout;
        this.windowSwitchButton = windowSwitchButton;
        this.windowSwitchTv = windowSwitchTv;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the root is created without layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's root itself; parent, if given,
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.hh_setting_settings_layout, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so if bind then throws, the incomplete view is
            // already in the parent. attachToParent set to true also requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.about_layout;
            // The type on the left decides the cast applied to the found view. A view of another
            // class under this id throws ClassCastException here rather than counting as missing.
            KfTextView aboutLayout = ViewBindings.findChildViewById(rootView, id);
            if (aboutLayout == null) {
                break missingId;
            }

            id = R.id.driver_settings_account_safety;
            KfTextView driverSettingsAccountSafety = ViewBindings.findChildViewById(rootView, id);
            if (driverSettingsAccountSafety == null) {
                break missingId;
            }

            id = R.id.emergency_contact;
            KfTextView emergencyContact = ViewBindings.findChildViewById(rootView, id);
            if (emergencyContact == null) {
                break missingId;
            }

            id = R.id.emergency_contact_layout;
            LinearLayout emergencyContactLayout = ViewBindings.findChildViewById(rootView, id);
            if (emergencyContactLayout == null) {
                break missingId;
            }

            id = R.id.logout_button;
            KfTextView logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            id = R.id.nav_layout;
            KfTextView navLayout = ViewBindings.findChildViewById(rootView, id);
            if (navLayout == null) {
                break missingId;
            }

            id = R.id.notification_toggle;
            KfTextView notificationToggle = ViewBindings.findChildViewById(rootView, id);
            if (notificationToggle == null) {
                break missingId;
            }

            id = R.id.personal_data_manage;
            KfTextView personalDataManage = ViewBindings.findChildViewById(rootView, id);
            if (personalDataManage == null) {
                break missingId;
            }

            id = R.id.personal_info_list;
            KfTextView personalInfoList = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoList == null) {
                break missingId;
            }

            id = R.id.personal_info_list_layout;
            LinearLayout personalInfoListLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoListLayout == null) {
                break missingId;
            }

            id = R.id.personal_info_usage;
            KfTextView personalInfoUsage = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoUsage == null) {
                break missingId;
            }

            id = R.id.personal_info_usage_layout;
            LinearLayout personalInfoUsageLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoUsageLayout == null) {
                break missingId;
            }

            id = R.id.service_item_layout;
            KfTextView serviceItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (serviceItemLayout == null) {
                break missingId;
            }

            id = R.id.service_item_layout_divider;
            View serviceItemLayoutDivider = ViewBindings.findChildViewById(rootView, id);
            if (serviceItemLayoutDivider == null) {
                break missingId;
            }

            id = R.id.third_share_info_list;
            KfTextView thirdShareInfoList = ViewBindings.findChildViewById(rootView, id);
            if (thirdShareInfoList == null) {
                break missingId;
            }

            id = R.id.third_share_info_list_layout;
            LinearLayout thirdShareInfoListLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdShareInfoListLayout == null) {
                break missingId;
            }

            id = R.id.window_switch_button;
            // This is the only lookup typed as KfToggleView, so its id must point at that class or
            // a subclass.
            KfToggleView windowSwitchButton = ViewBindings.findChildViewById(rootView, id);
            if (windowSwitchButton == null) {
                break missingId;
            }

            id = R.id.window_switch_tv;
            KfTextView windowSwitchTv = ViewBindings.findChildViewById(rootView, id);
            if (windowSwitchTv == null) {
                break missingId;
            }

            // Arguments follow the constructor's order exactly. The cast of the root to ScrollView
            // is checked only now, after all eighteen children were found.
            return new SettingsBinding((ScrollView) rootView, aboutLayout, driverSettingsAccountSafety,
                    emergencyContact, emergencyContactLayout, logoutButton, navLayout,
                    notificationToggle, personalDataManage, personalInfoList, personalInfoListLayout,
                    personalInfoUsage, personalInfoUsageLayout, serviceItemLayout,
                    serviceItemLayoutDivider, thirdShareInfoList, thirdShareInfoListLayout,
                    windowSwitchButton, windowSwitchTv);
        }
        // For example, if every id through logout_button is found but nav_layout is absent, the
        // sixth check breaks with id equal to R.id.nav_layout. getResourceName then turns it into
        // a name ending in id/nav_layout for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException is thrown, so callers of bind and inflate need no
        // throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
