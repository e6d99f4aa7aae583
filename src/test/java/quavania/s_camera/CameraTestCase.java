/*
 * Base class for the Robolectric tests of the camera screen. Before each test it registers two
 * shadow cameras and sets their zoom limit, resets MainActivity's static controls and makes
 * AsyncTasks run inline. After each test it releases the camera. Its helpers start the screen,
 * read its shared data, feed a frame to the preview callback, list the saved shots and click
 * views, idling the main looper wherever work is posted.
 */
package quavania.s_camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Two cameras (0 back, 1 front) with "max-zoom" 30, and the static state of the camera screen as
 * a new process has it. AsyncTasks run on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestCase {
    @Before
    public void setUpCameras() {
        // facing equals id, so camera 0 is CAMERA_FACING_BACK and camera 1 is CAMERA_FACING_FRONT.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("max-zoom", 30);
            camera.setParameters(parameters);
            // Released so the screen under test can open the camera.
            camera.release();
        }
        // MainActivity's statics outlive one screen, so each test restarts them at zero.
        MainActivity.times = MainActivity.cancel = MainActivity.front = MainActivity.flash_on = 0;
        MainActivity.timer_sec = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void releaseCamera() {
        CameraEngine.releaseCamera();
        // Opening and releasing camera 0 leaves camera 0 as the last one opened when the next test
        // begins.
        CameraEngine.openCamera(0);
        CameraEngine.releaseCamera();
    }

    static MainActivity startCameraScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static FruitData sharedData(MainActivity activity) throws Exception {
        // mSharedData is private, so it is read by reflection.
        Field field = MainActivity.class.getDeclaredField("mSharedData");
        field.setAccessible(true);
        return (FruitData) field.get(activity);
    }

    static Camera camera() {
        return CameraEngine.getCamera();
    }

    /**
     * Hands the open camera a red NV21 frame at its preview size, then runs what it posted.
     */
    static void deliverFrame() {
        Camera.Size size = camera().getParameters().getPreviewSize();
        // Holds a Y plane plus half as many VU bytes, so 640 by 480 needs 307200 plus 153600, or
        // 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // For an even width, V bytes sit at even indices. Through toArgb, Y 81 with V 240 and
            // U 90 gives about (238, 14, 14).
            frame[i] = (byte) (i < size.width * size.height ? 81 : i % 2 == 0 ? 240 : 90);
        }
        shadowOf(camera()).invokePreviewCallback(frame);
        // Runs the save task's results, which are posted to the main looper, so the file exists
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File[] shots() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "UltraSilentCam").listFiles();
        // listFiles returns null when the folder does not exist yet.
        return files == null ? new File[0] : files;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
