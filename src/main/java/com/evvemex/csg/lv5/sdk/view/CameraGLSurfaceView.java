package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.liveness.b1_2;
import com.megvii.liveness.g5_2;
import com.megvii.liveness.j4_2;
import com.megvii.liveness.k4_2;
import com.megvii.liveness.l4_2;

public class CameraGLSurfaceView extends GLSurfaceView {

    public k4_2.c_2 config;

    public k4_2 cameraRender;

    public j4_2 dataSource;

    public interface RenderCallback {

    }

    public Context context;

    public RenderCallback renderCallback = new RenderCallback() {
    };

    public CameraGLSurfaceView(Context context) {
        super(context);
        // Only the application context is kept, so the view never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 释放camera资源
     */
    public final void releaseCamera() {

        k4_2 render;

        if (this.cameraRender !=null){

            // The renderer teardown is posted to the GL thread. The field resets below run at once
            // on the calling thread, before that event executes.
            this.queueEvent(new l4_2(cameraRender));
            cameraRender.h = 0;
            cameraRender.g = 0;

            // Setting the field to null after release stops a second call, from onPause followed
            // by onDetachedFromWindow, from releasing it twice.
            if ((render = cameraRender).i!= null) {
                render.i.release();
                render.i = null;
            }
        }
    }

    public k4_2 getCameraRender() {
        return cameraRender;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release can run here after it already ran in onPause, which relies on the null checks in
        // releaseCamera.
        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
    }

    public void setPreviewScale(float scaleX, float scaleY) {
        k4_2 render = cameraRender;

        // Before initCamera this is a no-op, so any scale set earlier is lost.
        if (render != null) {
            render.e = scaleX;
            render.f = scaleY;
        }
    }

    /**
     * 初始化camera
     */
    public void initCamera(k4_2.c_2 config, j4_2 dataSource) {

        this.config = config;
        this.dataSource = dataSource;

        // The renderer must exist before setPreviewScale runs below; otherwise the configured
        // scale is silently ignored.
        this.cameraRender = new k4_2(null, null, config, dataSource);
        cameraRender.c = renderCallback;

        // GLSurfaceView requires these settings before setRenderer. setEGLContextClientVersion
        // throws if it is called after a renderer is set.
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(cameraRender);
        setRenderMode(RENDERMODE_CONTINUOUSLY);

        // The configured scale is applied only when the U flag in that config is set.
        b1_2 faceDetectConfig = g5_2.g(this.context);

        boolean scaleEnabled = faceDetectConfig.U;

        if (scaleEnabled) {
            setPreviewScale(faceDetectConfig.Q, faceDetectConfig.R);
        }
    }

    /**
     * 传入数据
     */
    public void feedFrame(byte[] data, int width, int height) {
        // If initCamera has not run, render is null and this method throws NullPointerException.
        k4_2 render = cameraRender;

        if (data != null) {
            render.s.set(true);
        }

        // The buffer holds width*height*3/2 bytes, the size of a 4:2:0 frame. For example, 640x480
        // gives 460800 bytes. A new buffer is allocated on every call, and int overflow is
        // possible for very large sizes.
        render.p = new byte[((width * height) * 3) / 2];

        // A null data array still reaches render.a whenever r is below 2.
        if (render.r < 2) {
            render.a(data, width, height, null);
        }

        // the render callback belongs to this view, so the redraw is requested on it
        requestRender();
    }


}
