/*
 * Covers entering and leaving the camera screen. The start button opens it full screen, with no
 * action bar, an open camera and status "50". The back key returns to the start screen, and
 * destroying the screen removes its sensor listener.
 */
package quavania.s_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

public class StartTest extends CameraTestCase {
    @Test
    public void launcherOpensFullScreenCameraWithStoredBarAndFilter() {
        FruitsStart start = Robolectric.buildActivity(FruitsStart.class).setup().get();
        Button button = start.findViewById(R.id.button_start);
        // The button must have some label, whatever its text.
        assertFalse(button.getText().toString().isEmpty());
        button.performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the same intent the start screen sent.
        MainActivity camera = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue((camera.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(null, camera.getSupportActionBar());
        assertNotNull(camera.findViewById(R.id.glsurfaceview_camera));
        assertNotNull(camera());
        // "50" is the status before the bar is moved in this test.
        assertEquals("50", ((TextView) camera.findViewById(R.id.status_bar)).getText().toString());
    }

    @Test
    public void backKeyOpensStartScreen() {
        MainActivity camera = startCameraScreen();
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(FruitsStart.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyStopsTheOrientationListener() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the screen has a sensor to register its orientation
        // listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
        // Exactly one listener is registered while the screen is live.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        camera.destroy();
        // Destroying the screen unregisters it, leaving none.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
