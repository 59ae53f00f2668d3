/*
 * Provides the same release, pause, detach and scale handling as CameraGLSurfaceView. It never
 * builds a renderer or feeds it frames. Its RenderCallback interface is the base that
 * CameraGLSurfaceView's RenderCallback extends.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.liveness.GlRenderer;
import com.megvii.liveness.LivenessCallback;
import com.megvii.liveness.ResourceReleaser;

/**
 * This class has no initCamera, so renderer stays null until the page assigns the public field. Until then, releaseCamera and setPreviewScale do nothing.
 */
public class CameraGLSurfaceViewNew extends GLSurfaceView {

    public GlRenderer.Listener surfaceCallback;

    public GlRenderer renderer;

    public LivenessCallback frameCallback;

    public interface RenderCallback {

    }

    public Context context;

    /**
     * This default instance is never passed to the renderer by this class.
     */
    public RenderCallback renderCallback = new RenderCallback() {
    };

    public CameraGLSurfaceViewNew(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    /**
     * 释放camera资源
     */
    public final void releaseCamera() {
        GlRenderer render;

        if (this.renderer !=null){

            // Only the releaser is deferred to the GL thread. The surface size is reset and the
            // texture released immediately on the caller's thread.
            this.queueEvent(new ResourceReleaser(renderer));
            renderer.surfaceHeight = 0;
            renderer.surfaceWidth = 0;

            if ((render = renderer).surfaceTexture!= null) {
                render.surfaceTexture.release();
                render.surfaceTexture = null;
            }
        }
    }

    public GlRenderer getCameraRender() {
        return renderer;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
    }

    @Override
    public void onPause() {
        // The render thread is paused before the renderer's resources are let go.
        super.onPause();
        releaseCamera();
    }

    public CameraGLSurfaceViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
    }

    public void setPreviewScale(float scaleX, float scaleY) {
        GlRenderer render = renderer;

        if (render != null) {
            render.scaleX = scaleX;
            render.scaleY = scaleY;
        }
    }

}
