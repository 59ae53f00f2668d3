/*
 * Card under the pin on the search confirm page. bindCommonAddressResult fills the name and
 * address lines and the list of other places, and records the state that matches: expanded when
 * there are other places, collapsed when there are none. That state is only sent to the listener
 * from onSizeChanged, and only when the height really changes. reportedState keeps the last state
 * sent, so the next report can give it as the old state. getConfirmAddress returns the place from
 * the most recent bind.
 */
package com.sdk.address.address.confirm.search.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The search confirm page's card under the pin: the place the pin stands on (or the card text the
 * address result carries when none was found), the other places found around the pin, and the confirm
 * button. It tells its state listener when its height changes: collapsed (no other places) or
 * expanded (with them).
 */
public class SearchConfirmBottomGuideLayout extends LinearLayout {

    /**
     * Collapsed means no list of other places; expanded means the list is showing.
     */
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;

    public interface BottomCardStateChangeListener {
        void onOffsetChanged(float slideOffsets);

        void onBottomCardStateChanged(int oldState, int newState, int cardRealHeight);
    }

    private RpcPoi confirmAddress;
    private BottomCardStateChangeListener stateChangeListener;
    private final DeviceWrapper guideAdapter = new DeviceWrapper();
    /**
     * Set by the latest bind; the listener only hears it once the card's height changes.
     */
    private int state = STATE_COLLAPSED;
    /**
     * Last state sent to the listener; used as oldState in the next report.
     */
    private int reportedState = STATE_COLLAPSED;

    public SearchConfirmBottomGuideLayout(Context context) {
        this(context, null);
    }

    public SearchConfirmBottomGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.poi_one_address_white));
        LayoutInflater.from(context).inflate(R.layout.search_confirm_bottom_guide_layout, this);
        SearchGuideRecyclerView list = findViewById(R.id.guide_poi_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(guideAdapter);
    }

    /** The place the confirm button confirms (the last one bound). */
    public RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    /** The card's height that the map's best view keeps free. */
    public int getGuideBestViewCardHeight() {
        // Reads 0 until the card has been laid out.
        return getHeight();
    }

    public void setBottomCardStateChangeListener(BottomCardStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setItemClickListener(DeviceWrapper.ItemClickListener listener) {
        guideAdapter.setItemClickListener(listener);
    }

    public void bindCommonAddressResult(CommonAddressResult result, boolean isDrag) {
        // A null result or a place without base info clears the card and collapses it.
        RpcPoi poi = result == null ? null : result.getRpcPoi();
        confirmAddress = poi;
        TextView name = findViewById(R.id.guide_poi_name);
        TextView address = findViewById(R.id.guide_poi_address);
        if (poi == null || poi.base_info == null) {
            name.setText("");
            address.setText("");
            guideAdapter.setData(null);
            findViewById(R.id.guide_poi_list).setVisibility(View.GONE);
            state = STATE_COLLAPSED;
            return;
        }
        // Text from the drop-off card info wins when present and not empty; otherwise the place's
        // own display name and address are used.
        StartBottomCardInfo cardInfo = poi.extend_info != null ? poi.extend_info.dropOffCardInfo : null;
        String top = cardInfo != null && cardInfo.cardTop != null ? cardInfo.cardTop.content : null;
        String bottom = cardInfo != null && cardInfo.cardBottom != null ? cardInfo.cardBottom.content : null;
        name.setText(!TextUtils.isEmpty(top) ? top : poi.base_info.displayname);
        address.setText(!TextUtils.isEmpty(bottom) ? bottom : poi.base_info.address);

        List<RpcPoi> others = new ArrayList<>();
        // Skips the pin's own place, matched by the same object or the same poi_id, and any entry
        // without base info; e.g. pin id A with list [A, B] leaves [B]. Two null ids count as
        // equal.
        for (RpcPoi other : result.getPoiList()) {
            if (other != poi && other.base_info != null
                    && !TextUtils.equals(other.base_info.poi_id, poi.base_info.poi_id)) {
                others.add(other);
            }
        }
        guideAdapter.setData(others);
        findViewById(R.id.guide_poi_list).setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        state = others.isEmpty() ? STATE_COLLAPSED : STATE_EXPANDED;
    }

    public void setConfirmButtonClickableAndEnable(boolean clickableAndEnable) {
        // Sets clickable and enabled together so the button looks and behaves disabled at once.
        View confirm = findViewById(R.id.confirm_guide_destination);
        confirm.setClickable(clickableAndEnable);
        confirm.setEnabled(clickableAndEnable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change of width alone, or a change of state without a change of height, sends nothing.
        if (stateChangeListener != null && h != oldh) {
            // The first layout (old height 0) is reported as coming from collapsed; e.g. a first
            // height of 300 with other places reports (1, 2, 300).
            int oldState = oldh == 0 ? STATE_COLLAPSED : reportedState;
            reportedState = state;
            stateChangeListener.onBottomCardStateChanged(oldState, state, h);
        }
    }
}
