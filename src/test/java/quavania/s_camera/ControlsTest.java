/*
 * Checks the camera screen's controls against the shadow camera. It covers the bar's zoom,
 * overlay, status text and storage, the flash torch and its icon, switching cameras, and the test
 * autofocus pass. It also checks the default preview and picture sizes and the orientation sums
 * for the back and front cameras.
 */
package quavania.s_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

public class ControlsTest extends CameraTestCase {
    /**
     * Progress 20 sets zoom 20 and overlay -0.06. Progress 80 asks for more than the max-zoom of
     * 30 and gets 30.
     */
    @Test
    public void barStoresZoomsCappedAndOverlaysAndComesBack() throws Exception {
        MainActivity activity = startCameraScreen();
        SeekBar bar = activity.findViewById(R.id.seekbar_contrast);
        bar.setProgress(20);
        assertEquals(20, camera().getParameters().getZoom());
        assertEquals(-0.06f, sharedData(activity).mOverlay, 1e-6);
        bar.setProgress(80);
        assertEquals(30, camera().getParameters().getZoom());
        assertEquals("80", ((TextView) activity.findViewById(R.id.status_bar)).getText().toString());

        // A second screen, with no reset in between, reads back progress 80 and has overlay 0.06.
        MainActivity next = startCameraScreen();
        assertEquals(80, ((SeekBar) next.findViewById(R.id.seekbar_contrast)).getProgress());
        assertEquals(0.06f, sharedData(next).mOverlay, 1e-6);
    }

    @Test
    public void flashTurnsTorchOnAndOffWithItsIcon() {
        MainActivity activity = startCameraScreen();
        ImageView flash = activity.findViewById(R.id.flash);
        click(activity, R.id.flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        click(activity, R.id.flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rotateSwitchesBetweenCamerasAndMovesThePreviewCallback() {
        MainActivity activity = startCameraScreen();
        click(activity, R.id.button_rotate);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, MainActivity.front);
        // Only the front camera gets this frame, so the one shot proves the preview callback moved
        // with the switch.
        activity.findViewById(R.id.glsurfaceview_camera).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        deliverFrame();
        assertEquals(1, shots().length);
        click(activity, R.id.button_rotate);
        // A second press goes back to camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void testRunsOneAutofocusPass() {
        MainActivity activity = startCameraScreen();
        activity.test();
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
    }

    @Test
    public void defaultParametersTakePreviewOfPictureRatioAndLargestPicture() {
        // Set on camera 0 before the screen's engine opens it.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(1280, 720);
        // Picture 1280x720 is 16:9. Of the previews, 960x540 and 1280x720 share that ratio, and
        // 960x540 is the one expected.
        parameters.set("preview-size-values", "640x480,960x540,1280x720");
        parameters.set("picture-size-values", "320x240,1600x1200,800x600");
        camera.setParameters(parameters);
        camera.release();
        CameraEngine.openCamera(0);
        assertEquals(960, camera().getParameters().getPreviewSize().width);
        // The areas are 76800, 1920000 and 480000, so 1600x1200 wins wherever it sits in the list.
        assertEquals(1600, CameraUtils.getLargePictureSize(camera()).width);
    }

    @Test
    public void orientationAddsDeviceAngleForBackAndSubtractsItForFront() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            // Puts the back sensor at 90 and the front sensor at 270.
            info.orientation = 90 + 180 * id;
            ShadowCamera.addCameraInfo(id, info);
        }
        CameraEngine engine = new CameraEngine();
        FruitData data = new FruitData();
        data.mOrientationDevice = 30;
        engine.setSharedData(data);
        CameraEngine.openCamera(0);
        // With a device angle of 30, the back camera gives 90 + 30 = 120 and the front gives 270 -
        // 30 = 240.
        assertEquals(120, engine.getOrientation());
        CameraEngine.switchCamera();
        assertEquals(240, engine.getOrientation());
    }
}
