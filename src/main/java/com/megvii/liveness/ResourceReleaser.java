/*
 * Frees a GlRenderer's shader program and texture. GLES20 calls act on the GL context current on
 * the calling thread, so this must run where the renderer's context is current.
 */
package com.megvii.liveness;

import android.opengl.GLES20;

public class ResourceReleaser implements Runnable {
    public final GlRenderer owner;

    public ResourceReleaser(GlRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    public void run() {
        TextureRenderer textureRenderer = this.owner.textureRenderer;
        if (textureRenderer != null) {
            // The flag is cleared before the program is deleted, so the renderer no longer counts
            // as initialized.
            textureRenderer.initialized = false;
            GLES20.glDeleteProgram(textureRenderer.program);
        }
        int textureId = this.owner.textureId;
        // -1 means no texture was created, so there is nothing to delete.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }
}
