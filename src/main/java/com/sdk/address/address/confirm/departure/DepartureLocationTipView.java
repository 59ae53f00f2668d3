/*
 * A tip view that inflates a fixed layout, shows a settable message and passes taps on its close
 * control to a registered CloseListener. Touches are filtered by x position against the screen
 * width, so only a narrow band near the right edge reaches the default touch handling.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.R;
import com.didi.sdk.util.DensityUtil;

public class DepartureLocationTipView extends RelativeLayout {

    /**
     * May be null; onCloseClicked then does nothing.
     */
    public CloseListener closeListener = null;

    public ImageView closeView = null;

    /**
     * Read once at construction; event.getX is relative to this view, so the comparison matches
     * screen positions only when the view starts at the left screen edge.
     */
    public int screenWidth = SystemUtil.getScreenWidth();

    /**
     * Band limits in pixels: touches between 25dp and 8dp from the right edge pass through.
     */
    public int touchAreaEndOffset = DensityUtil.dpToPx(getContext(), 8);
    public int touchAreaStartOffset = DensityUtil.dpToPx(getContext(), 8 + 17);

    public DepartureLocationTipView(Context context) {
        super(context);
        initView();
    }

    public DepartureLocationTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DepartureLocationTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CloseListener getDepartureLocationTipViewCloseListener() { return closeListener;}

    public void setDepartureLocationTipViewCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setText(String text) {
        // Looks the text view up on each call; every constructor has already inflated the layout
        // through initView.
        TextView addressTips = (TextView) findViewById(R.id.departure_address_click_tips_text);
        addressTips.setText(text);
    }

    public final void onCloseClicked(View view) {
        if (null != closeListener) {

            closeListener.onClose();
        }
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_location_tip, this);
        this.closeView = (ImageView) findViewById(R.id.way_point_address_click_tips_close);
        findViewById(R.id.departure_address_click_tips_close).setOnClickListener(view -> onCloseClicked(view));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the close area near the right edge handles touches; the rest is consumed.
        if (event.getX() <= screenWidth - touchAreaStartOffset || event.getX() >= screenWidth - touchAreaEndOffset) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    public interface CloseListener {
        public void onClose();
    }
}
