/*
 * Renders an accident bubble for the map into one Bitmap by building an off-screen view tree and
 * rasterising it. loadBitmap reads the option attached to the bubble's overlay rect at the given
 * index and passes it to buildBubbleBitmap. That method stacks the first two content strings in a
 * column, optionally puts a rounded, white-outlined icon loaded from the option's URL in front of
 * them, and applies a nine-patch background from loadBgDrawable. Background drawables are cached
 * under KEY plus the asset name, so later bubbles with the same background reuse the cached
 * drawable.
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

public class AccidentBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String KEY = "AccidentBitmap";
    /**
     * Overwritten in the constructor with 1.5dp converted to pixels, for example about 4.5px at
     * density 3. It is read only when configuring strokePaint.
     */
    public float strokeWidth = 2;
    /**
     * Shared by every icon view this loader creates, because the anonymous image view draws its
     * outline with it. Changing its colour or style changes the border of all later bubbles.
     */
    public Paint strokePaint = new Paint();
    public int collisionPadding = 0;

    public AccidentBitmapLoader(@NonNull Context context) {
        super(context);
        strokeWidth = DisplayUtils.dip2px(context, 1.5f );
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        collisionPadding = DisplayUtils.dip2px(context, 20f);
    }

    /**
     * 从图片资源 加载气泡背景
     */
    public Drawable loadBgDrawable(Context context, String bgName) {
        Drawable drawable = null;
        try {
            // Prefixing the asset name with KEY forms the cache key. A hit returns at once,
            // without touching the assets.
            drawable = getCacheDrawable(KEY + bgName);
            if (drawable != null) return drawable;
            // On a cache miss the asset is decoded. A null bitmap leaves the drawable null, so the
            // bubble is drawn without a background.
            Bitmap bmp = BitmapUtil.getBitmapFromAsset(context, bgName);
            if (bmp != null) {
                // Marking the pixels as 480dpi and then setting the screen density as the target
                // scales the nine-patch. For example, a 96px-wide asset shows 64px wide on a
                // 320dpi screen.
                bmp.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                // 先按xxhdpi构建，再设置目标密度
                NinePatchDrawable ninePatchDrawable = BitmapUtil.getNinePathDrawableFromBitmap(context, bmp);
                ninePatchDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
                putCacheDrawable(KEY + bgName, ninePatchDrawable);
                drawable = ninePatchDrawable;
            }
        } catch (Exception e) {
            // Any failure while decoding or building is logged and swallowed, so the caller gets
            // null rather than an exception.
            e.printStackTrace();
        }
        return drawable;
    }

    public Bitmap buildBubbleBitmap(AccidentBubbleBitmapOpt option, final int posIndex, AsyncNetUtils.Callback callback) {
        String[] content = option.getContents();
        // Both text lines are required. With fewer than two strings no bubble is drawn, and
        // loadBitmap passes the null straight back.
        if (content == null || content.length < 2) {
            return null;
        }

        // The text size is applied as dip below, so a value of 12 renders at 12dp scaled by the
        // screen density.
        int textSizePx = option.getTextSize();
        int textColor = option.getAccentColor();
        int irregularGapColor = option.getBgColor();
        // The outer horizontal row holds the optional icon on the left and the text column on the
        // right. It carries the background, so the nine-patch wraps both.
        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setGravity(Gravity.CENTER_VERTICAL);
        parentLayout.setLayoutParams(lp);

        // Margins are in left, top, right, bottom order: 6.5dp horizontally and 4dp vertically
        // around the text column.
        int[] padding = new int[]{
                DisplayUtils.dip2px(context, 6.5f),
                DisplayUtils.dip2px(context, 4),
                DisplayUtils.dip2px(context, 6.5f),
                DisplayUtils.dip2px(context, 4)};

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);


        LinearLayout.LayoutParams innerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        innerLayoutParam.setMargins(padding[0], padding[1], padding[2], padding[3]);

        parentLayout.addView(linearLayout, innerLayoutParam);

        //add text
        TextView txtView = new TextView(context);
        txtView.setText(content[0]);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizePx);
        txtView.setGravity(Gravity.CENTER);
        txtView.setSingleLine();
        txtView.setTextColor(textColor);
        txtView.setHorizontallyScrolling(false);
        TextPaint tp = txtView.getPaint();
        // Fake bold thickens the glyphs through the paint, so no bold typeface is needed.
        tp.setFakeBoldText(true);
        linearLayout.addView(txtView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //add text
        TextView txtView1 = new TextView(context);
        txtView1.setText(content[1]);
        txtView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizePx);
        txtView1.setGravity(Gravity.CENTER);
        txtView1.setSingleLine();
        txtView1.setTextColor(textColor);
        txtView1.setHorizontallyScrolling(false);
        TextPaint tp1 = txtView1.getPaint();
        tp1.setFakeBoldText(true);
        linearLayout.addView(txtView1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        //add image
        if (!TextUtils.isEmpty(option.getIconUrl())) {
            // If the load returns null, the icon is skipped and the bubble is built with text
            // only.
            Bitmap bitmap = BitmapUtil.loadBitmapFromUrl(option.getIconUrl(), callback);
            if (bitmap != null) {
                ImageView iconView = new AppCompatImageView(context){
                    public float cornerRadius = DisplayUtils.dip2px(getContext(), 4f);
                    public Path clipPath = null;
                    @Override
                    public void onDraw(Canvas canvas) {
                        // The path is built on the first draw, when the measured size is known.
                        // After that it is kept, so it reflects the size at that first draw.
                        if (clipPath == null) {
                            clipPath = new Path();
                            float rw = getMeasuredWidth();
                            float rh = getMeasuredHeight();
                            clipPath.addRoundRect(0, 0, rw, rh, cornerRadius, cornerRadius, Path.Direction.CW);
                        }

                        // Clipping before super.onDraw cuts the corners of the image. The clip is
                        // still active when the outline is stroked, so only the inner half of the
                        // stroke width shows on top of the image.
                        canvas.clipPath(clipPath);
                        super.onDraw(canvas);
                        canvas.drawPath(clipPath, strokePaint);
                    }
                };
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iconView.setImageBitmap(bitmap);
                // Fixed 40dp square; CENTER_CROP fills it whatever the image's aspect ratio. The
                // right margin is 0 because the text column's own 6.5dp left margin separates the
                // two.
                LinearLayout.LayoutParams ivp = new LinearLayout.LayoutParams(DisplayUtils.dip2px(context, 40f), DisplayUtils.dip2px(context, 40f));
                ivp.setMargins(padding[0], padding[1], 0, padding[3]);
                // Index 0 places the icon before the text column, which was already added.
                parentLayout.addView(iconView, 0, ivp);
            }
        }
        // The background is set last, and the finished row is handed to convertViewToBitmap to
        // produce the returned Bitmap.
        parentLayout.setBackgroundDrawable(loadBgDrawable(context, option.getBgName()));
        return BitmapUtil.convertViewToBitmap(parentLayout);
    }

    @Override
    public Bitmap loadBitmap(Bubble bubble, int index) {
        // getOverlayRect supplies the option for this index. A missing rect, or an option of
        // another type, yields null instead of a wrong bubble.
        Bubble.OverlayRect overlayRect = bubble.getOverlayRect(index);
        if (overlayRect == null){
            return null;
        }
        BaseBubbleBitmapOpt option = overlayRect.resourcePaths;
        if(!(option instanceof AccidentBubbleBitmapOpt)){
            return null;
        }
        // A null callback is passed for the icon fetch.
        return buildBubbleBitmap((AccidentBubbleBitmapOpt) option, index, null);
    }
}
