/*
 * Shows the camera preview through a GlRenderer on OpenGL ES 2. initCamera must run first: it
 * builds the renderer, gives it this view's renderCallback, sets up the EGL context and continuous
 * rendering, and may apply a preview scale from the stored liveness config. feedFrame then passes
 * each frame to the renderer. releaseCamera runs on pause and on detach. It queues a
 * ResourceReleaser on the GL thread and clears the renderer's surface size and texture. feedFrame
 * reads cameraRender without a null check, so it depends on initCamera having run.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.megvii.liveness.FaceDetectConfig;
import com.megvii.liveness.GlRenderer;
import com.megvii.liveness.LivenessCallback;
import com.megvii.liveness.ResourceReleaser;
import com.megvii.lv5.AgreementPrefs;

public class CameraGLSurfaceView extends GLSurfaceView {

    public GlRenderer.Listener config;

    public GlRenderer cameraRender;

    public LivenessCallback dataSource;

    public interface RenderCallback extends CameraGLSurfaceViewNew.RenderCallback {

    }

    public Context context;

    /**
     * This empty default is handed to the renderer inside initCamera, so a replacement has to be
     * assigned before initCamera to reach the renderer.
     */
    public RenderCallback renderCallback = new RenderCallback() {
    };

    public CameraGLSurfaceView(Context context) {
        super(context);
        // The application context is kept so the view holds no Activity reference; initCamera uses
        // it to read the liveness config.
        this.context = context.getApplicationContext();
    }

    /**
     * 释放camera资源
     */
    public final void releaseCamera() {

        GlRenderer render;

        // Before initCamera this does nothing. A repeat call queues another ResourceReleaser but
        // skips the texture, which the first call already set to null.
        if (this.cameraRender !=null){

            // queueEvent only schedules the releaser on the GL thread. The size reset and texture
            // release below run at once on the calling thread, usually before the releaser itself
            // runs.
            this.queueEvent(new ResourceReleaser(cameraRender));
            cameraRender.surfaceHeight = 0;
            cameraRender.surfaceWidth = 0;

            if ((render = cameraRender).surfaceTexture!= null) {
                render.surfaceTexture.release();
                render.surfaceTexture = null;
            }
        }
    }

    public GlRenderer getCameraRender() {
        return cameraRender;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
    }

    @Override
    public void onPause() {
        // GLSurfaceView.onPause pauses the render thread first, so the release runs while no frame
        // is being drawn.
        super.onPause();
        releaseCamera();
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
    }

    /**
     * Before initCamera this is a no-op. The values are written straight to the renderer's fields
     * and are not checked.
     */
    public void setPreviewScale(float scaleX, float scaleY) {
        GlRenderer render = cameraRender;

        if (render != null) {
            render.scaleX = scaleX;
            render.scaleY = scaleY;
        }
    }

    /**
     * 初始化camera
     */
    public void initCamera(GlRenderer.Listener config, LivenessCallback dataSource) {

        this.config = config;
        this.dataSource = dataSource;

        this.cameraRender = new GlRenderer(null, null, config, dataSource);
        cameraRender.callback = renderCallback;

        // GLSurfaceView requires the client version to be set before setRenderer, so this order
        // must stay.
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(cameraRender);
        // In continuous mode the render thread draws on every vsync, so the requestRender call in
        // feedFrame does not decide whether a frame gets drawn.
        setRenderMode(RENDERMODE_CONTINUOUSLY);

        // The configured scale is applied only when the config turns the offset on by default.
        FaceDetectConfig faceDetectConfig = AgreementPrefs.getLivenessConfig(this.context);

        boolean scaleEnabled = faceDetectConfig.offsetDefault;

        if (scaleEnabled) {
            setPreviewScale(faceDetectConfig.previewScaleX, faceDetectConfig.previewScaleY);
        }
    }

    /**
     * 传入数据
     */
    public void feedFrame(byte[] data, int width, int height) {
        GlRenderer render = cameraRender;

        if (data != null) {
            // frameAvailable is only ever set to true here, and only for non-null data.
            render.frameAvailable.set(true);
        }

        // The buffer is sized for a 4:2:0 YUV frame, one full-size luma plane plus two
        // quarter-size chroma planes. For 640x480 that is 640*480*3/2 = 460800 bytes, and a new
        // array is allocated on every call.
        render.frameBuffer = new byte[((width * height) * 3) / 2];

        // A null data array still reaches processFrame whenever the renderer's state is below 2.
        if (render.state < 2) {
            render.processFrame(data, width, height, null);
        }

        // the render callback belongs to this view, so the redraw is requested on it
        requestRender();
    }


}
