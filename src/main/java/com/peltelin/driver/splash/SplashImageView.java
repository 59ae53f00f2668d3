/*
 * Shows a full-screen splash image loaded through SplashManager, reporting impression tracking
 * when the image appears and close tracking when the view leaves the window. setCallback starts
 * the load, and the result arrives in an anonymous SplashCallback. That callback checks the
 * attached flag before touching the view, so results that land after a detach are dropped.
 * onDetachedFromWindow clears the shared fields, and a later reattach alone does not start a new
 * load.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.TrackUtils;

public final class SplashImageView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Starts true so a load begun before the first attach can still display; onDetachedFromWindow
     * sets it false and onAttachedToWindow sets it true again.
     */
    public boolean attached = true;
    @Nullable
    public SplashResponse.Entity loadedEntity;
    @Nullable
    public Intent targetIntentAfterAdClosed;

    public interface SplashViewCallback extends SplashManager.SplashCallback {
        void onAdSkipped();
    }

    @Nullable
    public SplashViewCallback callback;

    @Override
    public final void setOnClickListener(@Nullable OnClickListener l) {
        // 点击监听由本类内部设置，忽略外部设置的 listener
    }

    public void setTargetIntentAfterAdClosed(Intent intent) {
        targetIntentAfterAdClosed = intent;
    }

    public SplashImageView(Context context) {
        super(context);
        init(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // FIT_XY stretches the bitmap to the view bounds in both directions and ignores its aspect
        // ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Stores the caller's callback and starts the load; when the check on the next line fails,
     * neither happens and no callback is ever invoked.
     */
    public void setCallback(@Nullable SplashViewCallback callback) {
        if (!com.didi.sdk.tools.utils.hundredthirteenjwxtmua_2.hundredthirteengomzpfq_2.hundredthirteengjigpuez()) {
            return;
        }
        this.callback = callback;
        SplashManager.getInstance().loadSplash(new SplashManager.SplashCallback() {

            @Override
            public void onSplashReady(@NonNull final SplashResponse.Entity entity, @NonNull Bitmap bitmap) {
                if (!attached) {
                    return;
                }
                setImageBitmap(bitmap);
                setVisibility(View.VISIBLE);
                // 上报开屏曝光
                TrackUtils.trackMarketingResourceShow("splash", entity.logData);
                // Kept so onDetachedFromWindow can send this entity's closeTracks; when no image
                // was shown it stays null and no close tracking is sent.
                loadedEntity = entity;
                SplashImageView.super.setOnClickListener(SplashImageView.this); // 保证只有 SplashImageView 显示的时候才可点击
                // Read from the field rather than captured, so the callback most recently passed
                // to setCallback receives the result.
                if (SplashImageView.this.callback != null) {
                    SplashImageView.this.callback.onSplashReady(entity, bitmap);
                }
                AdTrackHelper.INSTANCE.sendTracks(entity.impTracks);
            }

            @Override
            public void onNoSplash() {
                if (!attached) {
                    return;
                }
                if (SplashImageView.this.callback != null) {
                    SplashImageView.this.callback.onNoSplash();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDetachedFromWindow() {
        // Close tracks are sent only when an image was actually displayed.
        if (loadedEntity != null) {
            AdTrackHelper.INSTANCE.sendTracks(loadedEntity.closeTracks);
        }
        // Clearing attached, loadedEntity and callback here makes any late onSplashReady or
        // onNoSplash return early. It also means a second detach sends no close tracks again.
        SplashManager.getInstance().detachCallback();
        attached = false;
        loadedEntity = null;
        callback = null;
        super.onDetachedFromWindow();
    }

    @Nullable
    public SplashResponse.Entity getLoadedEntity() {
        return loadedEntity;
    }
}
