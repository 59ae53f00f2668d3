/*
 * Builds a looping frame animation from image names held in string resources, and stops that
 * animation on the UI thread. loadFrames returns the drawable without storing it, so the frames
 * field stays null until a caller assigns it. Until then, stopAndHide does nothing.
 */
package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 帧动画辅助类
 */
public class FrameAnimationHolder {
    
    public AnimationDrawable frames = null;
    public Context context;
    public View view;
    
    public FrameAnimationHolder(Context context, View view) {
        this.context = context;
        this.view = view;
    }
    
    /**
     * 加载帧动画
     * @param context 上下文
     * @param frameNames 帧图片名称的字符串资源 ID
     * @return AnimationDrawable 对象，如果加载失败返回 null
     */
    public AnimationDrawable loadFrames(Context context, int... frameNames) {
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(false);
        int loadedCount = 0;

        for (int frameName : frameNames) {
            try {
                String imageName = context.getString(frameName);
                Drawable frame = DrawableLoader.getInstance(context).loadDrawable(imageName);
                if (frame != null) {
                    // Each frame shows for 500 ms. Three loaded frames therefore make a 1.5 s
                    // cycle, which repeats because setOneShot is false.
                    drawable.addFrame(frame, 500);
                    loadedCount++;
                }
            } catch (Throwable error) {
                // Any throw, such as one for an unknown resource ID, discards the frames loaded so
                // far and returns null.
                return null;
            }
        }
        // Also null when no name yielded a drawable, which includes an empty frameNames.
        return loadedCount <= 0 ? null : drawable;
    }

    /**
     * 停止动画并隐藏视图
     */
    public void stopAndHide() {
        // The context must be an Activity; any other type makes this cast throw
        // ClassCastException.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (frames != null) {
                    frames.stop();
                    // The view stays visible when frames is null.
                    view.setVisibility(View.GONE);
                }
            }
        });
    }
}
