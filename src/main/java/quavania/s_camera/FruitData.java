/*
 * Mutable holder for preview, orientation, image-adjustment and captured-image values, shared
 * between components by handing over the same instance, as CameraEngine.setSharedData does.
 */
package quavania.s_camera;

import android.app.ProgressDialog;

public class FruitData {
    public final float[] mAspectRatioPreview = new float[2];
    public final float[] mOrientationM = new float[16];
    public int mOrientationDevice;
    public int Front;
    public boolean mFront;
    public int mFilter;
    public float mBrightness, mContrast, mSaturation, mZoom, mOverlay, mShutter, mCornerRadius, numShutter;
    public long mImageTime;
    public byte[] mImageData;
    public ProgressDialog mImageProgress;
}
