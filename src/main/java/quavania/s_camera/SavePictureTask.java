package quavania.s_camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the preview frame kept in the shared data (NV21, at the camera's preview size) as a JPEG
 * to the file given to execute, then has the media scanner add it so the gallery shows it.
 */
public class SavePictureTask extends AsyncTask<File, Void, File> {
    public interface OnPictureSaveListener {
        void onSaved(File file);
    }

    private final Context mContext;
    private FruitData mSharedData;
    private OnPictureSaveListener mListener;
    private byte[] mImageData;
    private int mWidth, mHeight;

    public SavePictureTask(Context context, FruitData data) {
        mContext = context;
        mSharedData = data;
    }

    public void setSharedData(FruitData data) {
        mSharedData = data;
    }

    public void setOnPictureSaveListener(OnPictureSaveListener listener) {
        mListener = listener;
    }

    /**
     * Runs on the camera's thread, so the frame and its size are taken before the camera can be
     * switched.
     */
    @Override
    protected void onPreExecute() {
        CameraInfo info = CameraEngine.getCameraInfo();
        mWidth = info.previewWidth;
        mHeight = info.previewHeight;
        mImageData = mSharedData.mImageData;
    }

    @Override
    protected File doInBackground(File... files) {
        Bitmap bitmap = Bitmap.createBitmap(toArgb(mImageData, mWidth, mHeight), mWidth, mHeight,
                Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return files[0];
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        MediaScannerConnection.scanFile(mContext, new String[]{file.getPath()},
                new String[]{"image/jpeg"}, null);
        if (mListener != null) {
            mListener.onSaved(file);
        }
    }

    /**
     * NV21 holds a full Y plane, then one V and U pair for each 2x2 block of pixels.
     */
    private static int[] toArgb(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            int vu = width * height + (row / 2) * width;
            for (int col = 0; col < width; col++) {
                float y = nv21[row * width + col] & 0xff;
                float v = (nv21[vu + (col & ~1)] & 0xff) - 128;
                float u = (nv21[vu + (col & ~1) + 1] & 0xff) - 128;
                argb[row * width + col] = 0xff000000 | clamp(y + 1.402f * v) << 16
                        | clamp(y - 0.344f * u - 0.714f * v) << 8 | clamp(y + 1.772f * u);
            }
        }
        return argb;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
