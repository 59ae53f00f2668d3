/*
 * Builds the two-line accident bubble as a bitmap, with bold 14dp black text fixed by TEXT_SIZE
 * and TEXT_COLOR instead of colours from the option. loadBitmap reads the option from the bubble's
 * V2-compatible overlay rect and calls buildBubbleBitmap. When an icon URL is present and its
 * bitmap loads, the bubble is assembled in code with a 33dp rounded icon and a cached nine-patch
 * background from loadBgDrawable. Otherwise buildLayoutBitmap inflates a layout resource and fills
 * its two text views. It fetches the background through BitmapUtil.getNinePatchDrawable, outside
 * this loader's cache. Both paths end in BitmapUtil.convertViewToBitmap.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.hawiinavsdk.R;

public class NotingAccidentBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String KEY = "AccidentBitmap";
    public float strokeWidth = 2;
    /**
     * Read as dip by createTextView, so 14 renders at 14dp.
     */
    public static final int TEXT_SIZE = 14;
    /**
     * Opaque black in ARGB. This loader never reads the option's accent colour.
     */
    public static final int TEXT_COLOR = 0xFF000000;

    /**
     * Shared by all icon views this loader creates; it strokes a white outline along each icon's
     * rounded clip.
     */
    public Paint strokePaint = new Paint();
    public int collisionPadding = 0;

    public NotingAccidentBitmapLoader(@NonNull Context context) {
        super(context);
        strokeWidth = DisplayUtils.dip2px(context, 1.5f );
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        collisionPadding = DisplayUtils.dip2px(context, 20f);
    }

    /**
     * Shared factory for both text lines: single line, centred, fake-bold and sized in dip. It
     * keeps the two rows styled identically.
     */
    public final TextView createTextView(String txt, int textSize, int color) {
        TextView txtView = new TextView(context);
        txtView.setText(txt);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        txtView.setTextColor(color);
        txtView.setGravity(Gravity.CENTER);
        txtView.setSingleLine();
        txtView.setHorizontallyScrolling(false);
        TextPaint tp = txtView.getPaint();
        tp.setFakeBoldText(true);
        return txtView;
    }

    /**
     * 从图片资源 加载气泡背景
     */
    public Drawable loadBgDrawable(Context context, String bgName) {
        Drawable drawable = null;
        try {
            // The key is KEY plus the asset name. A cached drawable returns before any asset
            // access.
            drawable = getCacheDrawable(KEY + bgName);
            if (drawable != null) return drawable;
            Bitmap bmp = BitmapUtil.getBitmapFromAsset(context, bgName);
            if (bmp != null) {
                // The pixels are treated as 480dpi and then scaled to the screen density. For
                // example, a 96px-wide asset shows 64px wide at 320dpi.
                bmp.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                // 先按xxhdpi构建，再设置目标密度
                NinePatchDrawable ninePatchDrawable = BitmapUtil.getNinePathDrawableFromBitmap(context, bmp);
                ninePatchDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
                putCacheDrawable(KEY + bgName, ninePatchDrawable);
                drawable = ninePatchDrawable;
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, and null is returned, so the bubble is drawn
            // without a background.
            e.printStackTrace();
        }
        return drawable;
    }

    public Bitmap buildBubbleBitmap(AccidentBubbleBitmapOpt option, final int posIndex, AsyncNetUtils.Callback callback) {
        final String[] content = option.getContents();
        // With fewer than two strings there is nothing to lay out, and null is returned.
        if (content == null || content.length < 2) {
            return null;
        }
        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setLayoutParams(lp);
        // Asymmetric margins around the text column, in left, top, right, bottom order: 5, 4.5, 9
        // and 7 dp.
        final int[] padding = new int[]{
                DisplayUtils.dip2px(context, 5f),
                DisplayUtils.dip2px(context, 4.5f),
                DisplayUtils.dip2px(context, 9f),
                DisplayUtils.dip2px(context, 7f)
        };
        // No gravity is set on this column, so both lines align to its start edge instead of
        // centring.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams innerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        innerLayoutParam.setMargins(padding[0], padding[1], padding[2], padding[3]);
        parentLayout.addView(linearLayout, innerLayoutParam);
        linearLayout.addView(createTextView(content[0], TEXT_SIZE, TEXT_COLOR),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(createTextView(content[1], TEXT_SIZE, TEXT_COLOR),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //add image
        if (!TextUtils.isEmpty(option.getIconUrl())) {
            // Only a bitmap that loads takes the code-built path. An empty URL or a null bitmap
            // falls through to buildLayoutBitmap.
            Bitmap bitmap = BitmapUtil.loadBitmapFromUrl(option.getIconUrl(), callback);
            if (bitmap != null) {
                ImageView iconView = new AppCompatImageView(context){
                    // The 5dp corner radius is also the radius of the outline drawn with
                    // strokePaint.
                    public final float cornerRadius = DisplayUtils.dip2px(getContext(), 5f);
                    public Path clipPath = null;

                    @Override
                    public void onDraw(Canvas canvas) {
                        // The path is created once, from the size measured before the first draw,
                        // and reused on later draws.
                        if (clipPath == null) {
                            clipPath = new Path();
                            float rw = getMeasuredWidth();
                            float rh = getMeasuredHeight();
                            clipPath.addRoundRect(0, 0, rw, rh, cornerRadius, cornerRadius, Path.Direction.CW);
                        }

                        // The clip stays active while the outline is drawn, so only the inner half
                        // of the stroke is visible above the cropped image.
                        canvas.clipPath(clipPath);
                        super.onDraw(canvas);
                        canvas.drawPath(clipPath, strokePaint);
                    }
                };
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iconView.setImageBitmap(bitmap);
                // 33dp square icon with margins of 7, 6.5, 0 and 6 dp. The text column's 5dp left
                // margin supplies the gap between icon and text.
                LinearLayout.LayoutParams ivp = new LinearLayout.LayoutParams(DisplayUtils.dip2px(context, 33f), DisplayUtils.dip2px(context, 33f));
                int[] padding1 = new int[] {
                        DisplayUtils.dip2px(context, 7f),
                        DisplayUtils.dip2px(context, 6.5f),
                        0,
                        DisplayUtils.dip2px(context, 6f)};
                ivp.setMargins(padding1[0], padding1[1], padding1[2], padding1[3]);
                parentLayout.addView(iconView, 0, ivp);
                // The background and rasterisation sit inside this branch, so an icon bubble
                // returns here and never reaches buildLayoutBitmap.
                parentLayout.setBackgroundDrawable(loadBgDrawable(context, option.getBgName()));
                return BitmapUtil.convertViewToBitmap(parentLayout);
            }
        }
        // Fallback for bubbles without an icon; posIndex is passed through unchanged.
        return buildLayoutBitmap(option, posIndex);
    }

    public Bitmap buildLayoutBitmap(AccidentBubbleBitmapOpt option, final int posIndex) {
        String[] content = option.getContents();
        // Rechecked because this public method can be called directly, without passing through
        // buildBubbleBitmap.
        if (content == null || content.length < 2) {
            return null;
        }
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied to parentLayout.
        View parentLayout = LayoutInflater.from(context).inflate(R.layout.noting_accident_layout, null);
        if (parentLayout == null) {
            return null;
        }
        // The background is fetched directly rather than through loadBgDrawable, so this path
        // neither reads nor fills the drawable cache.
        parentLayout.setBackgroundDrawable(BitmapUtil.getNinePatchDrawable(context, option.getBgName()));
        // Both views are used without null checks, so the layout must contain accident_txt and
        // lane_txt.
        TextView accidentTxt = parentLayout.findViewById(R.id.accident_txt);
        TextView laneTxt = parentLayout.findViewById(R.id.lane_txt);
        accidentTxt.getPaint().setFakeBoldText(true);
        // Size 14 and TEXT_COLOR match the code-built path, so both variants look alike.
        accidentTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        accidentTxt.setTextColor(TEXT_COLOR);
        accidentTxt.setText(content[0]);

        laneTxt.getPaint().setFakeBoldText(true);
        laneTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        laneTxt.setTextColor(TEXT_COLOR);
        laneTxt.setText(content[1]);
        return BitmapUtil.convertViewToBitmap(parentLayout);
    }


    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        // Reads the V2-compatible overlay rect. An absent rect or a non-accident option gives
        // null.
        Bubble.OverlayRect overlayRectCompatibleV2 = bubble.getOverlayRectCompatibleV2(index);
        if (overlayRectCompatibleV2 == null){
            return null;
        }
        BaseBubbleBitmapOpt option = overlayRectCompatibleV2.resourcePaths;
        if(!(option instanceof AccidentBubbleBitmapOpt)){
            return null;
        }
        return buildBubbleBitmap((AccidentBubbleBitmapOpt) option, index, null);
    }
}
