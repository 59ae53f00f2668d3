/*
 * Builds the header over the bottom address list: it inflates a vertical layout, keeps the home
 * and company places, and shows each one as a "name: place" label. When a place is missing or has
 * no display name, its label falls back to the not-set text. A tap on either row passes the place
 * held at that moment, which may be null, to the registered listener. The tip text and the tips
 * bar hide themselves when their content is null or empty. One optionChecked flag is written by
 * both updateHeaderState and setBackupAddressSwitch, and whichever ran last decides what
 * isOptionChecked returns.
 */
package com.sdk.address.address.bottom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sdk.address.R;
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

/**
 * The head of the bottom address list: the user's home and company (a tap picks one, or sets it
 * when it is not set yet), the tips the server sends, and the search record switch.
 */
public class BottomRvHeaderLayout extends LinearLayout {

    /** Told when the home or company row is tapped. */
    public interface CommonAddressListener {
        void onHomeClick(RpcCommonPoi home);

        void onCompanyClick(RpcCommonPoi company);
    }

    private final View commonAddressLayout;
    private final TextView homeText;
    private final TextView companyText;
    private final TextView tipsText;
    private final com.sdk.address.address.confirm.search.widget.SearchAddressTopTipView tipsBarText;
    private final SearchRecordSwitchView searchRecordSwitch;
    private final View wrongReportTitle;
    /**
     * Home and company may stay null; label then shows the not-set text, and a tap still passes
     * the null so the listener can tell setting from picking.
     */
    private RpcCommonPoi home;
    private RpcCommonPoi company;
    private CommonAddressListener commonAddressListener;
    private Activity hostActivity;
    /**
     * Shared by updateHeaderState and setBackupAddressSwitch; each call overwrites the other's
     * value.
     */
    private boolean optionChecked;

    public BottomRvHeaderLayout(Context context) {
        this(context, null);
    }

    public BottomRvHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the children to this layout, which the
        // findViewById lookups below depend on, so it must run first.
        LayoutInflater.from(context).inflate(R.layout.poi_select_bottom_header, this);
        commonAddressLayout = findViewById(R.id.poi_select_common_address_layout);
        homeText = findViewById(R.id.poi_select_home_text);
        companyText = findViewById(R.id.poi_select_company_text);
        tipsText = findViewById(R.id.poi_select_tips_text);
        tipsBarText = findViewById(R.id.poi_select_tips_bar_text);
        searchRecordSwitch = findViewById(R.id.poi_select_search_record_switch);
        wrongReportTitle = findViewById(R.id.poi_select_wrong_report_title);
        // The listener and place are read at tap time, so both can be set after construction; with
        // no listener a tap does nothing.
        homeText.setOnClickListener(v -> {
            if (commonAddressListener != null) {
                commonAddressListener.onHomeClick(home);
            }
        });
        companyText.setOnClickListener(v -> {
            if (commonAddressListener != null) {
                commonAddressListener.onCompanyClick(company);
            }
        });
        // Labels both rows while home and company are still null, so each shows the not-set text
        // before any setter runs.
        updateCommonAddresses();
    }

    public void setCommonAddressListener(CommonAddressListener listener) {
        this.commonAddressListener = listener;
    }

    public void setSearchRecordSwitchListener(SearchRecordSwitchView.OnSwitchListener listener) {
        searchRecordSwitch.setOnSwitchListener(listener);
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setHome(RpcCommonPoi home) {
        this.home = home;
        updateCommonAddresses();
    }

    public void setCompany(RpcCommonPoi company) {
        this.company = company;
        updateCommonAddresses();
    }

    public RpcCommonPoi getHome() {
        return home;
    }

    public RpcCommonPoi getCompany() {
        return company;
    }

    public void setCommonAddressViewShow(boolean show) {
        commonAddressLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /** The title of the wrong place report page over its list. */
    public void setWrongReportTitleShow(boolean show) {
        wrongReportTitle.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAddressSugTips(TipsInfo tips) {
        // A null tip or one with empty content hides the row instead of showing a blank line.
        if (tips == null || TextUtils.isEmpty(tips.content)) {
            tipsText.setVisibility(GONE);
        } else {
            tipsText.setText(tips.content);
            tipsText.setVisibility(VISIBLE);
        }
    }

    public void setTipsLayoutViewShow(boolean show) {
        // Visibility also depends on text already set: if no setAddressSugTips call has put text
        // in the row, a true argument still leaves it gone.
        tipsText.setVisibility(show && !TextUtils.isEmpty(tipsText.getText()) ? VISIBLE : GONE);
    }

    public void showTipsBar(TipsBarInfo tipsBarInfo, String traceId) {
        if (tipsBarInfo == null || TextUtils.isEmpty(tipsBarInfo.content)) {
            tipsBarText.setVisibility(GONE);
        } else {
            tipsBarText.setVisibility(VISIBLE);
            // The callback is a Kotlin function called from Java, so the lambda must return
            // Unit.INSTANCE.
            tipsBarText.bind(tipsBarInfo, withButton -> kotlin.Unit.INSTANCE, null);
        }
    }

    public void setSearchRecordView(boolean show) {
        searchRecordSwitch.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSearchRecordState(boolean isOpen) {
        searchRecordSwitch.setSwitchBtn(isOpen);
    }

    /** The header in search (true) or recommendation state; the home and company go in a search. */
    public void updateHeaderState(boolean isSearch, boolean isConfirm, FragmentManager fragmentManager) {
        // Only the search case changes any view; in the recommendation case the common address row
        // keeps whatever visibility it had.
        optionChecked = isConfirm;
        if (isSearch) {
            setCommonAddressViewShow(false);
        }
    }

    public void setBackupAddressSwitch(boolean show) {
        optionChecked = show;
    }

    public boolean isOptionChecked() {
        return optionChecked;
    }

    /**
     * Runs after every home or company change, so the row text always matches the fields.
     */
    private void updateCommonAddresses() {
        homeText.setText(label(R.string.poi_one_address_home, home));
        companyText.setText(label(R.string.poi_one_address_company, company));
    }

    /**
     * Builds for example "<home string>: <displayName>"; a null place or an empty display name
     * gives "<home string>: <not-set string>".
     */
    private String label(int nameRes, RpcCommonPoi poi) {
        String name = getResources().getString(nameRes);
        if (poi == null || TextUtils.isEmpty(poi.displayName)) {
            return name + ": " + getResources().getString(R.string.poi_one_address_common_not_set);
        }
        return name + ": " + poi.displayName;
    }
}
