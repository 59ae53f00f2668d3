package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.liveness.j4_2;
import com.megvii.liveness.m4_2;
import com.megvii.liveness.n4_2;

/**
 * This class has no initCamera, so cameraRender stays null unless the public field is assigned
 * elsewhere. Until then, releaseCamera and setPreviewScale do nothing.
 */
public class CameraGLSurfaceViewNew extends GLSurfaceView {

    public m4_2.c_2 config;

    public m4_2 cameraRender;

    public j4_2 dataSource;

    public interface RenderCallback {

    }

    public Context context;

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
        m4_2 render;

        if (this.cameraRender !=null){

            // The teardown is queued to the GL thread, while the field resets below happen
            // immediately on the caller's thread.
            this.queueEvent(new n4_2(cameraRender));
            cameraRender.h = 0;
            cameraRender.g = 0;

            // Nulling the field after release keeps a repeated release from onPause and then
            // onDetachedFromWindow harmless.
            if ((render = cameraRender).i!= null) {
                render.i.release();
                render.i = null;
            }
        }
    }

    public m4_2 getCameraRender() {
        return cameraRender;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    public CameraGLSurfaceViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
    }

    public void setPreviewScale(float scaleX, float scaleY) {
        m4_2 render = cameraRender;

        if (render != null) {
            render.e = scaleX;
            render.f = scaleY;
        }
    }

}
