/*
 * Draws the camera's external texture across the viewport, adding one brightness offset to its
 * red, green and blue channels. The constructor compiles and links the two shaders and looks up
 * their attribute and uniform locations once. draw then binds the texture to unit 0, loads the
 * frame's transform and the overlay, and draws a four-vertex strip.
 */
package quavania.s_camera;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera's external texture over the whole view, with the overlay added to its colour.
 * Create and use it on the GL thread.
 */
public class FruitsImageAdjustFilter {
    /**
     * Maps each clip-space corner into 0-to-1 texture space before the transform, so (-1, -1)
     * becomes (0, 0) and (1, 1) stays (1, 1).
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec2 aPosition;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = vec4(aPosition, 0.0, 1.0);\n"
            + "    vTexCoord = (uTexMatrix * vec4((aPosition + 1.0) * 0.5, 0.0, 1.0)).xy;\n"
            + "}\n";
    /**
     * Adds uOverlay to each channel, so 0.06 lightens and -0.06 darkens, and the framebuffer
     * clamps the results to 0 to 1.
     */
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform float uOverlay;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = vec4(texture2D(sTexture, vTexCoord).rgb + uOverlay, 1.0);\n"
            + "}\n";
    /**
     * Corners in strip order (bottom-left, bottom-right, top-left, top-right) give two triangles
     * that cover the view.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /**
     * A direct, native-order buffer of 8 floats at 4 bytes each, as glVertexAttribPointer needs.
     * put leaves its position at the end.
     */
    private final FloatBuffer mQuad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private final int mProgram;
    private final int mPosition, mTexMatrix, mOverlay;

    public FruitsImageAdjustFilter() {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        mPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTexMatrix = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        mOverlay = GLES20.glGetUniformLocation(mProgram, "uOverlay");
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * texMatrix is the SurfaceTexture's transform for the current frame.
     */
    public void draw(int texture, float[] texMatrix, float overlay) {
        GLES20.glUseProgram(mProgram);
        // sTexture is never set, so it keeps its default of unit 0, which is why the texture goes
        // on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniformMatrix4fv(mTexMatrix, 1, false, texMatrix, 0);
        GLES20.glUniform1f(mOverlay, overlay);
        // Rewinds the buffer that put left at its end.
        mQuad.position(0);
        GLES20.glVertexAttribPointer(mPosition, 2, GLES20.GL_FLOAT, false, 0, mQuad);
        GLES20.glEnableVertexAttribArray(mPosition);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPosition);
    }
}
