/*
 * Sends the user to the system image viewer for the app's picture folder and returns to
 * MainActivity however the viewer ends. onCreate starts the viewer for a result with request code
 * 101; onActivityResult launches MainActivity on every branch, and onKeyDown does the same for the
 * back key.
 */
package quavania.s_camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;

/**
 * 갤러리 부분을 실행하기위한부분
 *
 */
public class FruitGal extends Activity {
    public final float[] mOrientationM = new float[16];
    private final FruitData mSharedData = new FruitData();
    int imgHeight, imgWidth;
    public ProgressDialog mImageProgress;

    private final int REQ_CODE_PICK_GALLERY = 101;
    private static final int BACKKEY_TIMEOUT = 2;
    private static final int MILLIS_IN_SEC = 1000;
    private static final int MSG_TIMER_EXPIRED = 1;
    private boolean isBackKeyPressed = false;
    private long currentTimeByMillis = 0;
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);

        // The folder is passed as a bucketId query parameter equal to the hashCode of its
        // lowercased full path on external storage.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String path = Environment.getExternalStorageDirectory().toString()
                + "/Pictures/UltraSilentCam";
        uri = uri
                .buildUpon()
                .appendQueryParameter("bucketId",
                        String.valueOf(path.toLowerCase().hashCode()))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivityForResult(intent, REQ_CODE_PICK_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every request code and result code, cancellation included, leads to the same
        // MainActivity launch.
        if (requestCode == REQ_CODE_PICK_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 갤러리 화면에서 백버튼을 누를경우 화면동작을 막음
        // Returns true for every key, so all key presses are consumed here; back also starts
        // MainActivity instead of finishing this activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
        }
        return true;
    }
}
