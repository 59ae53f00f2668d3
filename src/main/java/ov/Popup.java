package ov;

import android.view.View;

import com.didi.sdk.view.tips.TipsView;

/**
 * A guide tip shown beside an anchor view: show records the anchor and the tip, showAt draws the line
 * and ring at the anchor point and then brings the tip in.
 */
public interface Popup {
    void show(View anchorView, TipsView tipsView);

    void showAt(int anchorSide, int align, int lineSize, int anchorX, int anchorY, boolean animate);

    boolean isDismissed();

    void dismiss();
}
