package quavania.s_camera;

import java.io.File;

/**
 * Joins the camera that CameraEngine holds to a FruitsCameraView: the view shows its preview and
 * receives its preview frames, from which shots are saved.
 */
public class FruitsEngine {
    private final FruitsCameraView mCameraView;

    private FruitsEngine(FruitsCameraView cameraView) {
        mCameraView = cameraView;
        CameraEngine.openCamera();
        mCameraView.attachCamera();
    }

    public static class Builder {
        public FruitsEngine build(FruitsCameraView cameraView) {
            return new FruitsEngine(cameraView);
        }
    }

    /**
     * Saves the next preview frame to file, silently, and tells listener when it is written.
     */
    public void savePicture(File file, SavePictureTask.OnPictureSaveListener listener) {
        mCameraView.savePicture(file, listener);
    }

    /**
     * Returns the id of the camera now open; the view's preview callback moves to it.
     */
    public int switchCamera() {
        int id = CameraEngine.switchCamera();
        mCameraView.attachCamera();
        return id;
    }

    public void flashCameraOn() {
        CameraEngine.flashCameraOn();
    }

    public void flashCameraOff() {
        CameraEngine.flashCameraOff();
    }

    public void startPreview() {
        CameraEngine.startPreview();
    }

    public void touch(int x, int y) {
        CameraEngine.touchFocus(x, y);
    }
}
