/*
 * Places a TipsView inside a TipsContainer next to an anchor view. show must run before
 * updatePosition: it stores the anchor and the tip, requires the context to be an Activity, and
 * builds the AnchorLocator from the window's visible top, plus a top inset when the layout is
 * fullscreen. updatePosition measures the tip, locates it, clamps it to non-negative coordinates
 * and adds it with margins. dismiss sets the flag and has the container remove its tips.
 */
package tips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.util.WindowUtil;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;

public class ContainerTipsPresenter implements TipsPresenter {
    public boolean attached = false;
    public Context context;
    public TipsContainer container;
    public View anchor;
    public TipsView tipsView;
    public boolean dismissed;
    public boolean keepAlive = false;
    public AnchorLocator positioner;
    public int topInset = 0;

    public ContainerTipsPresenter(Context context, TipsContainer container) {
        this.context = context;
        this.container = container;
    }

    private void addToContainer(int x, int y, int w, int h) {
        final TipsView ref = this.tipsView;
        // topInset stays 0 unless show saw the layout-fullscreen flag; for example, y 100, inset
        // 24 and a tip top margin of 8 give a top margin of 132.
        int offsetTop = y + topInset;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // add margin info into params
        int marginLeft = x + ref.getLeftMargin();
        int marginTop = offsetTop + ref.getTopMargin();

        params.setMargins(marginLeft, marginTop, ref.getRightMargin(), ref.getBottomMargin());
        this.container.addView(ref, params);
    }

    @Override
    public void dismiss() {
        this.dismissed = true;
        if (this.container != null) {
            this.container.removeTips();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void show(View anchor, TipsView tipsView) {
        this.anchor = anchor;
        this.tipsView = tipsView;
        Rect rect = new Rect();
        ((Activity) this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame's top becomes the offset that AnchorLocator subtracts from every
        // vertical position.
        int offset = rect.top;

        // 布局全屏时补偿顶部偏移
        int uiOptvisibility = ((Activity) this.context).getWindow().getDecorView().getSystemUiVisibility();
        if ((uiOptvisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
            topInset = WindowUtil.getTopInset(context);
        }
        positioner = new AnchorLocator(anchor, offset);
    }

    @Override
    public void updatePosition(int contentWidth, int contentHeight, int arrowWidth, int arrowOffset, int arrowHeight, boolean hasAnimation) {
        // Placing the tip clears the dismissed flag that dismiss set.
        this.dismissed = false;
        final TipsView ref = this.tipsView;

        ref.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int w = ref.getMeasuredWidth();

        final int h = ref.getMeasuredHeight();
        // Arguments are matched by position: arrowOffset and arrowHeight are the base added to the
        // anchor's position, the measured size fills the arrow slots, 0 is the arrow offset, and
        // contentWidth and contentHeight serve as the gravity and align codes.
        final Point pos = this.positioner.locate(arrowOffset, arrowHeight, w, h, 0, contentWidth, contentHeight);

        // Negative coordinates are clamped to 0 before the margins are added.
        if (pos.x < 0) {
            pos.x = 0;
        }
        if (pos.y < 0) {
            pos.y = 0;
        }

        addToContainer(pos.x, pos.y, w, h);

        if (hasAnimation) {
            ref.playShowAnimation();
        } else {
            ref.updateArrow(contentWidth, contentHeight);
        }

        ref.attachTo(container);
        ref.onShown();
    }

    @Override
    public boolean isDismissed() {
        return dismissed;
    }
}
