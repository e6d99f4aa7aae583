/*
 * Follows the gallery button to FruitGal and checks that it asks a viewer for the shots folder. It
 * then checks that cancelling the viewer, or pressing back, returns to the camera screen.
 */
package quavania.s_camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class GalleryTest extends CameraTestCase {
    @Test
    public void galleryViewsTheShotsFolderAndReturnsToCamera() {
        MainActivity camera = startCameraScreen();
        click(camera, R.id.button_gallery);
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(FruitGal.class.getName(), intent.getComponent().getClassName());

        FruitGal gallery = Robolectric.buildActivity(FruitGal.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(gallery);
        // FruitGal starts its viewer for a result on creation, before any input.
        ShadowActivity.IntentForResult viewer = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, viewer.intent.getAction());
        // Robolectric gives public folders another root than getExternalStorageDirectory: the
        // folder's name is what both must share.
        String folder = Environment.getExternalStorageDirectory() + "/Pictures/"
                + camera.getOutputMediaFile().getParentFile().getName();
        // The bucketId query holds the hash code of the folder's lowercased path, the form
        // MediaStore bucket ids use.
        assertEquals(String.valueOf(folder.toLowerCase().hashCode()), viewer.intent.getData().getQueryParameter("bucketId"));

        // A cancelled viewer brings the camera screen back, and the back key below does the same.
        shadow.receiveResult(viewer.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
