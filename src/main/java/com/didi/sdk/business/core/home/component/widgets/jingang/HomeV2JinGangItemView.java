package com.didi.sdk.business.core.home.component.widgets.jingang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.JumpRouter;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.NIndexMenuResponse;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * One shortcut of the home page's grid: the server's icon, title and line of text; a tap opens its
 * link. "equal_division" items share the row evenly, "no_equal_division" ones keep their own width
 * so that the slots of later pages line up; style 1 is the short row with the icon beside the text.
 * With no link the slot stays empty but keeps its place.
 */
public class HomeV2JinGangItemView extends LinearLayout implements View.OnClickListener {

    private final NetImageView icon;
    private final TextView title;
    private final TextView desc;
    @Nullable
    private NIndexMenuResponse.Data.QuickLink link;

    public HomeV2JinGangItemView(Context context) {
        this(context, null);
    }

    public HomeV2JinGangItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_jingang_item, this, true);
        icon = findViewById(R.id.jin_gang_icon);
        title = findViewById(R.id.jin_gang_title);
        desc = findViewById(R.id.jin_gang_desc);
        setOnClickListener(this);
    }

    public void update(String division, int style, @Nullable NIndexMenuResponse.Data.QuickLink link) {
        this.link = link;
        LayoutParams params = getLayoutParams() instanceof LayoutParams ? (LayoutParams) getLayoutParams() : null;
        if (params != null) {
            params.weight = "equal_division".equals(division) ? 1f : 0f;
            setLayoutParams(params);
        }
        setOrientation(style == 1 ? HORIZONTAL : VERTICAL);
        if (link == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        title.setText(link.title);
        desc.setText(link.desc);
        desc.setVisibility(TextUtils.isEmpty(link.desc) ? GONE : VISIBLE);
        icon.setVisibility(TextUtils.isEmpty(link.iconUrl) ? INVISIBLE : VISIBLE);
        if (!TextUtils.isEmpty(link.iconUrl)) {
            icon.setImageUrl(link.iconUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (link == null || TextUtils.isEmpty(link.jumpUrl)) {
            return;
        }
        int type;
        try {
            type = Integer.parseInt(link.jumpUrlType);
        } catch (NumberFormatException e) {
            type = 0;
        }
        JumpRouter.getInstance().jump(link.jumpUrl, type, link.title);
    }
}
