/*
 * Sets up a GLSurfaceView with an OpenGL ES 2.0 context, for subclasses that then install a
 * renderer.
 */
package quavania.s_camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GLSurfaceView drawing with OpenGL ES 2.0.
 */
public class FruitsBaseView extends GLSurfaceView {
    public FruitsBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before setRenderer, which subclass constructors call after this one returns.
        setEGLContextClientVersion(2);
    }
}
