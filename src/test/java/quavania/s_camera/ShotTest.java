/*
 * Exercises the silent shot on the camera screen: a tap, the volume-down key or a touch outside
 * the preview each arm a save, and the next preview frame becomes a JPEG in the shots folder. The
 * timer tests advance the main looper's clock to walk the countdown and check that frames are
 * ignored until it ends. They also check that cancelling clears the countdown without a shot. The
 * last test calls FruitsEngine directly with its own file and listener.
 */
package quavania.s_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class ShotTest extends CameraTestCase {
    /**
     * Presses inside the preview, then runs what the press posted.
     */
    private static void tapPreview(MainActivity activity) {
        activity.findViewById(R.id.glsurfaceview_camera).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock so delayed countdown steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tapSavesNextFrameSilentlyAsScannedJpeg() {
        MainActivity activity = startCameraScreen();
        tapPreview(activity);
        // The toast appears at once, but nothing is written until a frame arrives.
        assertEquals("SAVE", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shots().length);
        deliverFrame();

        File[] shots = shots();
        assertEquals(1, shots.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shots[0].getPath()));
        Bitmap picture = BitmapFactory.decodeFile(shots[0].getPath());
        Camera.Size size = camera().getParameters().getPreviewSize();
        // The picture has the preview's size because it comes from a preview frame, not a captured
        // picture.
        assertEquals(size.width, picture.getWidth());
        assertEquals(size.height, picture.getHeight());
        int pixel = picture.getPixel(size.width / 2, size.height / 2);
        // deliverFrame's frame decodes to about (238, 14, 14), which stays within these bounds
        // despite JPEG loss.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
        // A second frame writes nothing, because the first one cleared the shutter flag.
        deliverFrame();
        assertEquals(1, shots().length);
    }

    @Test
    public void timerButtonCyclesThreeFiveTenOff() {
        MainActivity activity = startCameraScreen();
        ImageView timer = activity.findViewById(R.id.button_timer);
        // Each press moves to the next delay in milliseconds and its icon, wrapping from 10
        // seconds back to off.
        int[][] steps = {{3000, R.drawable.timer_3}, {5000, R.drawable.timer_5},
                {10000, R.drawable.timer_10}, {0, R.drawable.timer_normal}};
        for (int[] step : steps) {
            click(activity, R.id.button_timer);
            assertEquals(step[0], MainActivity.timer_sec);
            assertEquals(step[1], shadowOf(timer.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void timerCountsDownBeforeTheShot() {
        MainActivity activity = startCameraScreen();
        click(activity, R.id.button_timer);
        tapPreview(activity);
        TextView left = activity.findViewById(R.id.textTimeLeft);
        idleFor(1000);
        assertEquals(View.VISIBLE, left.getVisibility());
        // One second into a three-second countdown, two seconds remain.
        assertEquals("2", left.getText().toString());
        // Frames that arrive during the countdown are not saved.
        deliverFrame();
        assertEquals(0, shots().length);
        idleFor(2000);
        assertEquals(View.INVISIBLE, left.getVisibility());
        // After 3 seconds the shutter is raised, and the next frame is saved.
        deliverFrame();
        assertEquals(1, shots().length);
    }

    @Test
    public void cancelEndsCountdownWithoutShotAndRestartsPreview() {
        MainActivity activity = startCameraScreen();
        click(activity, R.id.button_timer);
        tapPreview(activity);
        idleFor(1000);
        click(activity, R.id.button_cancel_timer);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textTimeLeft).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttons_shoot).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttons_cancel_timer).getVisibility());
        // Cancelling also leaves the preview running.
        assertTrue(shadowOf(camera()).isPreviewing());
        idleFor(500);
        // The timer stays at 3 seconds, so this new countdown starts from the full delay.
        tapPreview(activity);
        idleFor(2000);
        deliverFrame();
        // Two seconds in there is no shot, and at 3.5 seconds there is one, so the cancelled
        // countdown did not carry over.
        assertEquals(0, shots().length);
        idleFor(1500);
        deliverFrame();
        assertEquals(1, shots().length);
    }

    @Test
    public void volumeDownAndTouchOutsidePreviewEachShoot() {
        MainActivity activity = startCameraScreen();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The volume-down shot shows a progress dialog reading "Saving..".
        assertEquals("Saving..", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        deliverFrame();
        assertEquals(1, shots().length);
        // Deleted so the next shot is counted from zero.
        assertTrue(shots()[0].delete());

        // An ACTION_UP sent to the activity, rather than to the preview view, also shoots.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        deliverFrame();
        assertEquals(1, shots().length);
    }

    @Test
    public void savePictureWritesTheGivenFileAndTellsTheListener() {
        MainActivity activity = startCameraScreen();
        FruitsEngine engine = new FruitsEngine.Builder().build(
                (FruitsCameraView) activity.findViewById(R.id.glsurfaceview_camera));
        File file = new File(activity.getCacheDir(), "shot.jpg");
        File[] saved = new File[1];
        // The listener stores what it receives so the test can compare it with the file it gave.
        engine.savePicture(file, f -> saved[0] = f);
        deliverFrame();
        assertEquals(file, saved[0]);
        // The file decodes, so a JPEG was written at the requested path outside the shots folder.
        assertTrue(BitmapFactory.decodeFile(file.getPath()) != null);
    }
}
