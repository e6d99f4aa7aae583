/*
 * Streams camera preview frames into an external OES texture and draws each one through the adjust
 * filter, redrawing only when a new frame arrives. When the surface is created on the GL thread,
 * it makes the texture, the SurfaceTexture and the filter, then starts the preview into that
 * texture. onFrameAvailable requests a render, and onDrawFrame latches the frame and draws it with
 * the shared overlay. Separately, savePicture raises the shared shutter flag, and the next preview
 * callback clears it and hands that frame to a SavePictureTask, so one request saves one frame.
 */
package quavania.s_camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera's live preview through FruitsImageAdjustFilter, and saves a preview frame
 * silently whenever the shared data's mShutter is raised.
 */
public class FruitsCameraView extends FruitsBaseView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {
    /**
     * Starts as a fresh FruitData so drawing and the preview callback have something to read
     * before setSharedData is called.
     */
    private FruitData mSharedData = new FruitData();
    private final int[] mTexture = new int[1];
    private final float[] mTexMatrix = new float[16];
    private SurfaceTexture mSurfaceTexture;
    private FruitsImageAdjustFilter mFilter;
    private File mSaveFile;
    private SavePictureTask.OnPictureSaveListener mSaveListener;

    public FruitsCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderer(this);
        // GLSurfaceView needs setRenderer called before this. With WHEN_DIRTY, a frame is drawn
        // only on requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * The renderer reads mOverlay from data; mZoom goes to the open camera.
     */
    public void setSharedData(FruitData data) {
        mSharedData = data;
        if (CameraEngine.getCamera() != null) {
            CameraEngine.setParameters(data.mZoom);
        }
    }

    /**
     * Hands this view's preview callback to the camera that CameraEngine holds now.
     */
    void attachCamera() {
        Camera camera = CameraEngine.getCamera();
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
    }

    void savePicture(File file, SavePictureTask.OnPictureSaveListener listener) {
        mSaveFile = file;
        mSaveListener = listener;
        // The file and listener are stored before the flag is raised, because onPreviewFrame reads
        // them as soon as it sees the flag.
        mSharedData.mShutter = 1.0f;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mSharedData.mShutter == 0.0f) {
            return;
        }
        // Cleared before saving so the frames that follow do not start more saves.
        mSharedData.mShutter = 0.0f;
        mSharedData.mImageData = data;
        // Without a given file, the context must be a MainActivity to supply the default path.
        File file = mSaveFile != null ? mSaveFile : ((MainActivity) getContext()).getOutputMediaFile();
        SavePictureTask task = new SavePictureTask(getContext(), mSharedData);
        task.setOnPictureSaveListener(mSaveListener);
        // Reset so a later shot uses the default file and no listener.
        mSaveFile = null;
        mSaveListener = null;
        task.execute(file);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glGenTextures(1, mTexture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Runs here because the texture and the filter's program need the GL context current on
        // this thread.
        mSurfaceTexture = new SurfaceTexture(mTexture[0]);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mFilter = new FruitsImageAdjustFilter();
        CameraEngine.startPreview(mSurfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Latches the newest camera frame into the texture and must run on the GL thread.
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mTexMatrix);
        mFilter.draw(mTexture[0], mTexMatrix, mSharedData.mOverlay);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }
}
