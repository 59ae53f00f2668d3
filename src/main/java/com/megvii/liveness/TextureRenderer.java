/*
 * Draws a texture as a quad with a GLES 2.0 shader program loaded from raw resources. The
 * constructor only reads the shader sources and fills direct coordinate buffers. initProgram must
 * run with a GL context current before draw can render. draw first runs and empties the queued
 * runOnDraw tasks, then binds attributes, draws four vertices as a triangle strip and unbinds the
 * texture.
 */
package com.megvii.liveness;

import android.content.Context;
import android.opengl.GLES20;

import com.evvemex.csg.lv5.sdk.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
* Description:用于绘制纹理
*/
public class TextureRenderer {

    public int program;
    public int positionLocation;
    public int textureLocation;
    public int texCoordLocation;

    /**
     * Tasks queued for the GL thread; draw runs them under the list's lock before drawing.
     */
    public final LinkedList<Runnable> runOnDraw;
    public final String vertexShader;
    public final String fragmentShader;
    public float[] textureCoords;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    public boolean initialized;

    public TextureRenderer(Context context) {
        runOnDraw = new LinkedList<Runnable>();
        vertexShader = ShaderUtils.loadRawResource(context, R.raw.image_vertex);
        fragmentShader = ShaderUtils.loadRawResource(context, R.raw.image_fragment);
        // Direct buffers in native byte order, 4 bytes per float, as glVertexAttribPointer needs
        // for client-side arrays.
        vertexBuffer = ByteBuffer.allocateDirect(ShaderUtils.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ShaderUtils.VERTEX_COORDS);
        vertexBuffer.position(0);

        textureBuffer = ByteBuffer.allocateDirect(ShaderUtils.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ShaderUtils.TEXTURE_COORDS);
        textureBuffer.position(0);
    }

    public void initProgram() {
        program = ShaderUtils.createProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");

        initialized = true;
    }

    public int draw(int texture, boolean isFlip) {
        GLES20.glUseProgram(program);
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }

        // Until initProgram has run, draw returns -1 after running the queued tasks; a completed
        // draw returns 1.
        if(!initialized) {
            return -1;
        }

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        if (isFlip) {
            textureCoords = ShaderUtils.TEXTURE_COORDS;
        } else {
            textureCoords = ShaderUtils.TEXTURE_COORDS_FLIPPED;
        }

        // The buffer is refilled on every draw. The chosen coordinate array must be no longer than
        // TEXTURE_COORDS, whose length sized the buffer.
        textureBuffer.clear();
        textureBuffer.put(textureCoords).position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // A texture id of -1 skips the binding and the sampler uniform, leaving whatever state
        // texture unit 0 already has.
        if(texture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glUniform1i(textureLocation, 0);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);	//0-3点

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        // Texture unit 0 is unbound afterwards so later GL code does not inherit this texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        return 1;
    }
}
