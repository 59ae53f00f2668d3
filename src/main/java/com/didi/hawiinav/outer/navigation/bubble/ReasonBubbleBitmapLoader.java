/*
 * Turns a route-reason option into a bubble bitmap by inflating one of two layouts and rasterising
 * it. createBubbleView picks the layout with isV2(). The V2 layout gets only a background resource
 * and the reason text. The other layout also gets a top margin, a text colour and a fixed 18dp
 * text size. getBubbleBitmap caches the results, and measureBubble reports the unconstrained size
 * of a freshly built view.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.hawiinavsdk.R;

public class ReasonBubbleBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "ReasonForUnreasonableRouteBitmapLoader";

    public ReasonBubbleBitmapLoader(Context context) {
        super(context);
    }

    /**
     * 气泡大小
     *
     * @param bubbleBitmapOpt 气泡图片构建信息
     * @return [0]宽度, [1]高度
     */
    public int[] measureBubble(ReasonBubbleBitmapOpt bubbleBitmapOpt) {
        int[] size = new int[2];
        // A new view is built for each measurement, separately from the bitmap cache.
        View view = createBubbleView(bubbleBitmapOpt);
        // UNSPECIFIED in both directions applies no size limit from a parent, so the result is the
        // view's natural wrap size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }

    /**
     * 创建气泡视图
     */
    public final View createBubbleView(ReasonBubbleBitmapOpt bubbleOpt) {
        View reasonView;
        if (bubbleOpt.isV2()) {
            View parentView = LayoutInflater.from(context).inflate(R.layout.reason_bubble_layout_v2, null);
            parentView.setBackgroundResource(bubbleOpt.getRalsaToRes());
            TextView tv = (TextView) parentView.findViewById(R.id.route_reason);
            tv.setText(bubbleOpt.getReasonText());
            reasonView = parentView;
        } else {
            View reasonViewLayout = LayoutInflater.from(context).inflate(R.layout.reason_bubble_layout, null);
            View reasonLinear2 = reasonViewLayout.findViewById(R.id.reasonLinear2);
            reasonLinear2.setBackgroundResource(bubbleOpt.getRalsaToRes());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) reasonLinear2.getLayoutParams();
            // 设置左上右下
            layoutParams.setMargins(0, DisplayUtils.dip2px(context, bubbleOpt.getReasonStyle()), 0, 0);
            reasonLinear2.setLayoutParams(layoutParams);

            TextView reasonTextView = (TextView) reasonViewLayout.findViewById(R.id.reasonTextView);
            reasonTextView.setText(bubbleOpt.getReasonText());
            // getReasonCode is applied directly as the text colour, so it is read as a packed ARGB
            // int.
            reasonTextView.setTextColor(bubbleOpt.getReasonCode());
            reasonTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            reasonView = reasonViewLayout;
        }
        return reasonView;
    }

    public final Bitmap getBubbleBitmap(ReasonBubbleBitmapOpt option) {
        // The key is the int resource id concatenated with the text, so id 17 and text "Closed"
        // give "17Closed". isV2 and the reason style are not part of the key, so options that
        // differ only in them share one cached bitmap.
        String key = option.getRalsaToRes() + option.getReasonText();
        Bitmap bitmap = this.getCacheBitmap(key);
        if (bitmap != null){
            return bitmap;
        }
        bitmap = BitmapUtil.convertViewToBitmap(createBubbleView(option));
        // Cached before returning, so later calls with the same key skip inflation and drawing.
        putCacheBitmap(key, bitmap);
        return bitmap;
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        Bubble.OverlayRect overlayRectCompatibleV2 = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRectCompatibleV2 == null){
            return null;
        }
        // The cast requires a ReasonBubbleBitmapOpt; any other type throws ClassCastException. A
        // null resourcePaths reaches getBubbleBitmap and fails there when the key is read.
        return getBubbleBitmap((ReasonBubbleBitmapOpt) overlayRectCompatibleV2.resourcePaths);
    }
}
