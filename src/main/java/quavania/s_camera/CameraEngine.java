/*
 * Wraps one static android.hardware.Camera handle so that the rest of the app opens, configures,
 * previews, focuses and captures through a single shared instance. openCamera stores the handle
 * and at once applies setDefaultParameters, which picks a preview size with the same reduced
 * aspect ratio as the picture size. startPreview binds a SurfaceTexture and remembers it, so
 * switchCamera and startCamera can release, reopen and restart on that texture. Many static
 * methods use the handle directly, so they need an open camera; releaseCamera nulls it so the open
 * methods work again.
 */
package quavania.s_camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraEngine {
    /**
     * Last successfully opened camera ID; starts at 0 and is the ID used by the no-argument
     * openCamera and queried by getCameraInfo.
     */
    private static int cameraID;
    /**
     * Used by touchFocus; on success it cancels auto-focus on the shared camera, then reads the
     * three focus distances from the parameters.
     */
    static Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                CameraEngine.getCamera().cancelAutoFocus();  // 자동 초점 해제
            }
            float focusDistances[] = new float[3];
            Camera.Parameters parameters = camera.getParameters();
            parameters.getFocusDistances(focusDistances);
        }
    };
    /**
     * Texture from the last successful startPreview(SurfaceTexture), reused when switching or
     * restarting the camera.
     */
    private static SurfaceTexture surfaceTexture;
    private static Camera camera = null;
    private static SurfaceHolder mHolder;
    private static SurfaceView surfaceView;
    /**
     * Supplies mOrientationDevice to getOrientation; setSharedData swaps in another instance.
     */
    private FruitData mSharedData = new FruitData();
    static int rotation;
    static boolean frontCam = true;

    public static Camera getCamera() {
        return camera;
    }

    public static boolean openCamera() {
        // Returns false both when a camera is already open and when Camera.open throws, so callers
        // cannot tell the two apart.
        if(camera == null) {
            try {
                camera = Camera.open(cameraID);
                setDefaultParameters();
                return true;
            } catch(RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean openCamera(int id) {
        if (camera == null) {
            try{
                camera = Camera.open(id);
                // The ID is stored only after Camera.open succeeds, so a failed open keeps the
                // previous ID.
                cameraID = id;
                setDefaultParameters();
                return true;
            } catch(RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    public static void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping so no frame reaches it after
            // release; nulling camera lets the open methods open again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void resumeCamera() {
        openCamera();
    }

    public void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    public Camera.Parameters getParameters() {
        if(camera != null) {
            return camera.getParameters();
        }
        return null;
    }

    public static int switchCamera() {
        releaseCamera();
        // Toggles between IDs 0 and 1, e.g. 1 becomes 0.
        cameraID = (cameraID == 0) ? 1 : 0; // 전면애 후면카메라 선택기능
        openCamera(cameraID);
        startPreview(surfaceTexture);
        return cameraID;
    }

    public void setSharedData(FruitData data) {
        mSharedData = data;
    }

    public static void touchFocus(int x, int y) {
        camera.autoFocus(myAutoFocusCallback);
    }

    public static void flashCameraOn() {
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
    }

    public static void flashCameraOff() {
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
    }

    public static int startCamera() {
        releaseCamera();
        // Always opens the back-facing camera; openCamera(int) records that ID, which is returned.
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        startPreview(surfaceTexture);
        return cameraID;
    }

    /**
     * Each width/height pair is divided by the smallest shared divisor from 2 upward, restarting
     * at 2 after every division: 4000x3000 reduces to 4x3, 1920x1080 to 16x9, 640x480 to 4x3, so
     * 640x480 would match. w and h stay 0 if the pair never shares a divisor. The first match in
     * list order wins; with no match the preview size is left as it was.
     */
    private static Camera.Parameters setSize(Camera.Parameters parameters) {
        int nwidth = 0;
        int nheight = 0;

        // PictureSize 비율 조사
        nwidth = parameters.getPictureSize().width;
        nheight = parameters.getPictureSize().height;

        int i = 2;
        // 약분된 비율 (한 번도 약분되지 않으면 0)
        int w = 0;
        int h = 0;
        int rex = 1;
        int rey = 1;

        while (nwidth >= i && nheight >= i) {
            rex = nwidth % i;
            rey = nheight % i;
            if (rex != 0 || rey != 0) {
                i++;
                continue;
            }
            nwidth = nwidth / i;
            nheight = nheight / i;
            w = nwidth;
            h = nheight;
            i = 2;
        }

        //PreviewSize 비율조사
        List<Camera.Size> mPreviewSizes = parameters.getSupportedPreviewSizes();

        for(Camera.Size size : mPreviewSizes) {
            i = 2;
            int sw = 0;
            int sh = 0;
            nwidth = size.width;
            nheight = size.height;
            while (nwidth >= i && nheight >= i) {
                rex = nwidth % i;
                rey = nheight % i;
                if (rex != 0 || rey != 0) {
                    i++;
                    continue;
                }
                nwidth = nwidth / i;
                nheight = nheight / i;
                sw = nwidth;
                sh = nheight;
                i = 2;
            }
            if(w == sw && h == sh) {
                parameters.setPreviewSize(size.width, size.height);
                break;
            }
        }
        return parameters;
    }

    /**
     * Clamps the zoom to the "max-zoom" parameter and truncates it to an int, e.g. 5.7 with max 4
     * gives 4, and 2.9 gives 2.
     */
    static void setParameters(float zoom) {
        float max_zoom;
        Camera.Parameters params = camera.getParameters();
        String str = params.get("max-zoom");
        max_zoom = Float.parseFloat(str);
        params.setZoom(zoom > max_zoom ? (int)max_zoom : (int)zoom);
        camera.setParameters(params);
    }

    private static void setDefaultParameters() {
        Camera.Parameters parameters = camera.getParameters();
        Log.d("TEST","setDefaultParameters");

        // 해상도 관련
        parameters = setSize(parameters);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        Camera.Size size = CameraUtils.getLargePictureSize(camera);
        parameters.setPictureSize(size.width, size.height);
        // The loop keeps only the first supported picture size, and that size replaces the one
        // from getLargePictureSize.
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        int count = 0;
        int temp_w = 0, temp_h = 0;
        for(Camera.Size s : sizes) {
            if(count==0) {
                temp_w = s.width;
                temp_h = s.height;
                count = 1;
            }
            count++;
        }
        parameters.setPictureSize(temp_w,temp_h);

        camera.setParameters(parameters);
    }

    private static Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    private static Camera.Size getPictureSize() {
        return camera.getParameters().getPictureSize();
    }

    public static void startPreview(SurfaceTexture st) {
        if (camera != null) {
            try{
                camera.setPreviewTexture(st);
                // Stored only after setPreviewTexture succeeds, so a texture that threw is not
                // reused by switchCamera.
                surfaceTexture = st;
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startPreview() {
        if(camera != null) {
            camera.startPreview();
        }
    }

    public static void stopPreview() {
        camera.stopPreview();
    }

    public static void setRotation(int rotation) {
        Camera.Parameters p = camera.getParameters();
        p.setRotation(rotation);
        camera.setParameters(p);
    }

    public static void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback,
                                   Camera.PictureCallback jpegCallback) {
        camera.takePicture(shutterCallback, rawCallback, jpegCallback);
    }

    public static CameraInfo getCameraInfo() {
        CameraInfo info = new CameraInfo();
        Camera.Size pSize = getPreviewSize();
        Camera.CameraInfo camerainfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraID, camerainfo);

        info.previewWidth = pSize.width;
        info.previewHeight = pSize.height;
        info.orientation = camerainfo.orientation;
        Log.d("TEST", "info.orientation:"+info.orientation);
        Log.d("TEST", "info.previewWidth:"+info.previewWidth);
        Log.d("TEST", "info.previewHeight:"+info.previewHeight);

        // Front-facing is taken as ID 1 rather than read from the facing field.
        info.isFront = (cameraID == 1);
        Camera.Size pictureSize = getPictureSize();
        info.pictureWidth = pictureSize.width;
        info.pictureHeight = pictureSize.height;
        return info;
    }



    /**
     * Front cameras subtract the device rotation and back cameras add it; adding 360 keeps the
     * front result non-negative, e.g. front 270 with device 90 gives 180, back 90 with device 90
     * gives 180.
     */
    public int getOrientation() {
        CameraInfo cameraInfo = getCameraInfo();
        if (cameraInfo.isFront) {
            return (cameraInfo.orientation - mSharedData.mOrientationDevice + 360) % 360;
        } else {
            return (cameraInfo.orientation + mSharedData.mOrientationDevice) % 360;
        }
    }

    private void beginPreview() {

    }
}
