/*
 * Builds a vertical column of text lines, a switch list, a level list and a county container. Each
 * part is filled through the setters that OtherPresenter, created here, calls with parts of the
 * listen mode. Text parts hide themselves when their text is null or empty, and the list setters
 * rebuild their children on each call. refreshState later redraws the county, freight and
 * destination parts from ModeSettingCache.
 */
package com.didi.sdk.business.core.modesettings.view.widgets.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.modesettings.ModeSettingCache;
import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.model.CountyOrder;
import com.didi.sdk.business.core.modesettings.model.FiterOrder;
import com.didi.sdk.business.core.modesettings.model.GoodOrderInfo;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.model.Switch;
import com.didi.sdk.business.core.modesettings.view.widgets.SwitchRow;
import com.didi.sdk.business.core.modesettings.view.widgets.countyorder.CountyOrderSwitchFoldView;

import java.util.List;

import mj.DestLevelAdapter;
import other.OtherPresenter;

/**
 * The "other" section of the listen-mode page: the filter switches, traffic control, the
 * destination of real-time orders, freight orders and county orders ({@link OtherPresenter}
 * fills it).
 */
public class OtherView extends LinearLayout implements other.OtherView {

    public final TextView groupTitle;
    public final LinearLayout buttons;
    public final TextView trafficControl;
    public final TextView realDest;
    /** The destination's levels (how much on the way an order must be); a tap picks one. */
    public final RecyclerView levels;
    public final TextView goodOrder;
    public final LinearLayout county;

    public OtherView(Context context) {
        this(context, null);
    }

    public OtherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Children are stacked in the order they are made, because text() adds each TextView as it
        // creates it: group title, switches, traffic control, destination, levels, freight,
        // county.
        groupTitle = text(context);
        buttons = new LinearLayout(context);
        buttons.setOrientation(VERTICAL);
        addView(buttons);
        trafficControl = text(context);
        realDest = text(context);
        levels = new RecyclerView(context);
        levels.setLayoutManager(new LinearLayoutManager(context));
        addView(levels);
        goodOrder = text(context);
        county = new LinearLayout(context);
        county.setOrientation(VERTICAL);
        addView(county);
    }

    /**
     * Each text line starts GONE, so a part the presenter never sets stays hidden.
     */
    private TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(ContextCompat.getColor(context, R.color.kf_text_primary));
        view.setVisibility(View.GONE);
        addView(view);
        return view;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either one hides the line.
     */
    private static void show(TextView view, @Nullable String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public OtherPresenter createPresenter(Context context) {
        return new OtherPresenter(context, this);
    }

    @Override
    public void setGoodOrder(@Nullable GoodOrderInfo data) {
        // Info "Freight" with extra "More" shows "Freight\nMore"; with an empty extra it shows
        // only the info; a null section hides the line.
        show(goodOrder, data == null ? null : TextUtils.isEmpty(data.getExtra()) ? data.getInfo()
                : data.getInfo() + "\n" + data.getExtra());
    }

    /** Shows the freight section of a listen mode read again. */
    public void refreshGoodOrder(@Nullable GoodOrderInfo data) {
        setGoodOrder(data);
    }

    @Override
    public void setRealDest(@Nullable RealItems.RealDest data) {
        // The address value is read only when every step down to addrInfo exists; otherwise it
        // counts as no address.
        String value = data != null && data.destSetBoxData != null && data.destSetBoxData.addrInfo != null
                ? data.destSetBoxData.addrInfo.value : null;
        // Title "Go home" with value "Park St" shows "Go home: Park St"; with no value it shows
        // just the title.
        show(realDest, data == null ? null : TextUtils.isEmpty(value) ? data.title : data.title + ": " + value);
        // A null adapter empties the level list when there is no destination or no levels.
        levels.setAdapter(data == null || data.isDirect == null ? null : new DestLevelAdapter(getContext(), data.isDirect));
    }

    @Override
    public void setCountyOrder(@Nullable CountyOrder data) {
        // Old rows are removed first; then one fold view is added per county region, each bound to
        // its region.
        county.removeAllViews();
        if (data != null && data.getData() != null && data.getData().getItems() != null) {
            for (CountyOrder.CountyRegion region : data.getData().getItems()) {
                CountyOrderSwitchFoldView row = new CountyOrderSwitchFoldView(getContext());
                row.bindRegion(region);
                county.addView(row);
            }
        }
    }

    @Override
    public void setButtonList(@Nullable List<Switch> buttonList) {
        // Rebuilt on each call; null entries are skipped, and each row writes its toggle into its
        // own Switch.
        buttons.removeAllViews();
        if (buttonList != null) {
            for (Switch item : buttonList) {
                if (item != null) {
                    buttons.addView(new SwitchRow(getContext(), item));
                }
            }
        }
    }

    @Override
    public void setTrafficControl(@Nullable FiterOrder.TrafficControl data) {
        // Only the traffic-control title is shown; a null item hides the line.
        show(trafficControl, data == null ? null : data.title);
    }

    @Override
    public void setGroupTitle(String title) {
        show(groupTitle, title);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the listen mode held in the cache again (after the county page changed it). */
    public void refreshState() {
        // Nothing happens while the cache holds no mode, or a mode without data. The switch list,
        // traffic control and group title are not redrawn here.
        ListenModeResponse mode = ModeSettingCache.INSTANCE.get();
        if (mode != null && mode.data != null) {
            setCountyOrder(mode.data.countyOrder);
            setGoodOrder(mode.data.goodOrder);
            setRealDest(mode.getRealDest());
        }
    }
}
