/*
 * Runs a full-screen camera screen: a FruitsEngine drives the GL preview view, and one FruitData
 * object is handed to both the preview and a SavePictureTask so that they read the same zoom,
 * overlay, orientation, camera-facing and shutter values. A tap on the preview starts a self-timer
 * whose length comes from the timer button. When it runs out, it either raises the shutter flag in
 * that shared data or has the engine save a JPEG to a new timestamped file. Other buttons switch
 * cameras, cancel a running timer, open the gallery and toggle the flash. The seek bar writes zoom
 * and overlay into the shared data and persists its value. Volume-down shows a short spinner and
 * shoots.
 */
package quavania.s_camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The mode flags below are static ints, so they keep their values when a new MainActivity instance
 * is created in the same process; each starts at 0.
 */
public class MainActivity extends AppCompatActivity {
    static int black_s;
    ImageView timer_normal, window;
    private FruitsCameraView fruitsCamera;
    private FruitsImageAdjustFilter imageAdjustFilter;
    OrientationEventListener orientEventListener;
    private OrientationObserver mObserverOrientation;
    private FruitsParams fruitsParams;
    private FruitsFilterType filterType;
    private FruitsEngine fruitsEngine;
    private SavePictureTask saveTask;
    private CountDownTimer countDownTimer;
    /**
     * Seek bar progress as a float, e.g. progress 37 gives 37.0; also copied into
     * mSharedData.mZoom.
     */
    static float zoom;
    /**
     * Timer-button step that the next tap applies: 0, 1 and 2 select 3, 5 and 10 seconds, and 3
     * turns the timer off.
     */
    static int times;
    static int flash_on;
    /**
     * Holds whatever switchCamera returned; 1 makes beginPreview and afterPreview size the preview
     * for the front camera.
     */
    static int front;
    static int cam_front;
    /**
     * Set to 1 by the cancel-timer button; a running countdown then hides its label and skips the
     * shot. The next tap on the preview resets it to 0.
     */
    static int cancel;

    TextView status_bar;
    static int test_beauty;
    ImageView timer_3, timer_5, timer_10;
    ImageView alarm,alarm_cancel, flash,flash_off;
    SeekBar sb;
    ImageButton shoot;
    /**
     * Countdown length in milliseconds: 0, 3000, 5000 or 10000, set by the timer button.
     */
    static long timer_sec;
    /**
     * Last pointer position seen by onTouchEvent, updated on down, move and up.
     */
    public float x, y;
    private Canvas canvas = new Canvas();
    private Paint p = new Paint();
    private final int MSG_TIMER_EXPIRED = 1;
    /**
     * In seconds; startTimer multiplies it by MILLIS_IN_SEC, giving a 2000 ms delay.
     */
    private final int BACKKEY_TIMEOUT = 2;
    private final int MILLIS_IN_SEC = 1000;
    private Rect text_bounds = new Rect();
    private FruitsBaseView fruitsBaseView;
    private final ButtonObserver mObserverButton = new ButtonObserver();
    private final SeekBarObserver mObserverSeekBar = new SeekBarObserver();
    /**
     * The single FruitData instance for this activity; the preview and saveTask receive this same
     * object rather than copies made here.
     */
    private final FruitData mSharedData = new FruitData();
    private SharedPreferences mPreferences;
    /**
     * Cleared when backTimerHandler receives MSG_TIMER_EXPIRED.
     */
    private boolean isBackKeyPressed = false;
    private long currentTimeByMillis = 0;
    static int filter_sel;
    String TAG = "TEST";
    TextView textTimeLeft, textFilter;
    private InterstitialAd interstitial;
    String korea = "ko";
    int test_shot = 0;

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { // CAMERA
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));

// Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("6279EBAB4E834B2467F988AA6331AB7C").build();

// Begin loading your interstitial.
        interstitial.loadAd(adRequest);

// Show the interstitial as soon as it has loaded
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();


            }
        });

        // The OrientationObserver constructor calls disable(), so it produces no callbacks until
        // enable() is called on it.
        mObserverOrientation = new OrientationObserver(MainActivity.this);
        setContentView(R.layout.instacam);
        // The engine and the preview are bound to the same glsurfaceview_camera view.
        fruitsEngine = new FruitsEngine.Builder().build(findViewById(R.id.glsurfaceview_camera));

        p.setTextSize(42);
        p.setTextAlign(Paint.Align.CENTER);
        FruitsCameraView preview = findViewById(R.id.glsurfaceview_camera);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) preview.getLayoutParams();

        preview.setLayoutParams(rl);

        // The preview gets the shared data before any touch can start a countdown.
        preview.setSharedData(mSharedData);

        // Returning true consumes every event on the preview, so touches on it never reach the
        // activity's own onTouchEvent.
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                localLang = getResources().getConfiguration().locale.getLanguage();
                // This local shadows the textTimeLeft field; the countdown callbacks below capture
                // it.
                final TextView textTimeLeft = findViewById(R.id.textTimeLeft);
                textFilter = findViewById(R.id.textFilter);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Self-timer: counts down, then shoots unless cancelled. A countdown
                        // still running from an earlier tap is stopped first.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // Ticks once per second. The label shows whole seconds left, rounded down,
                        // e.g. 3400 ms left shows "3".
                        countDownTimer = new CountDownTimer(timer_sec, MILLIS_IN_SEC) {

                            public void onTick(long millisUntilFinished) {
                                if (cancel == 1) {
                                    textTimeLeft.setVisibility(View.INVISIBLE);
                                } else {
                                    textTimeLeft.setVisibility(View.VISIBLE);
                                    textTimeLeft.setTextSize(30);
                                    textTimeLeft.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    textTimeLeft.setText("" + millisUntilFinished / MILLIS_IN_SEC);
                                }
                            }

                            public void onFinish() {
                                if (cancel == 1) {
                                    textTimeLeft.setVisibility(View.INVISIBLE);
                                } else {
                                    textTimeLeft.setVisibility(View.INVISIBLE);
                                    // With alarm_bt at 0, its default, the shot is requested only
                                    // by raising mShutter in the FruitData object that the preview
                                    // holds. Otherwise the engine writes a file through takePhoto.
                                    mSharedData.numShutter = 0.0f;
                                    if (alarm_bt == 0) {

                                        mSharedData.mShutter = 1.0f;

                                        Toast.makeText(getApplicationContext(), "SAVE", Toast.LENGTH_SHORT).show();

                                    } else if (front == 1) {

                                        // The front-camera flag is written into the shared data
                                        // before saveTask gets it, so the save sees Front = 1.
                                        mSharedData.Front = 1;
                                        saveTask.setSharedData(mSharedData);
                                        takePhoto();

                                        Toast.makeText(getApplicationContext(), "SAVE", Toast.LENGTH_SHORT).show();

                                    } else {

                                        saveTask.setSharedData(mSharedData);
                                        takePhoto();

                                        Toast.makeText(getApplicationContext(), "SAVE", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }.start();
                        // start() delivers ticks later through the main thread's message queue, so
                        // resetting cancel here lets the countdown just started show and shoot.
                        // With timer_sec 0, however, start() runs onFinish at once, before this
                        // reset, so a pending cancel still skips that one shot.
                        if (cancel == 1) {
                            new CountDownTimer(timer_sec, MILLIS_IN_SEC) {

                                public void onTick(long millisUntilFinished) {
                                    textTimeLeft.setVisibility(View.INVISIBLE);
                                }

                                public void onFinish() {
                                    textTimeLeft.setVisibility(View.INVISIBLE);
                                }
                            }.cancel();
                            cancel = 0;
                        }
                        Log.d(TAG, "1111");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, "2222");
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "3333");
                        break;

                }
                return true;
            }

        });
        // The touch listener uses saveTask only from onFinish, which cannot run until a tap
        // arrives after onCreate, by which time this assignment has happened.
        saveTask = new SavePictureTask(MainActivity.this, mSharedData);

        findViewById(R.id.seekbar).setVisibility(View.VISIBLE);
        // Stores raw degrees without snapping to 90, including -1 (ORIENTATION_UNKNOWN) when the
        // device lies flat.
        orientEventListener = new OrientationEventListener(MainActivity.this, SensorManager.SENSOR_DELAY_NORMAL){
            @Override
            public void onOrientationChanged(int orientation) {
                mSharedData.mOrientationDevice = orientation;
            }

        };

        // Enabled only when a sensor can report orientation; onDestroy disables it again.
        if(orientEventListener.canDetectOrientation()){
            orientEventListener.enable();
        }
        // All of these buttons share one listener, which dispatches on the view id.
        findViewById(R.id.button_save).setOnClickListener(mObserverButton);
        findViewById(R.id.button_cancel).setOnClickListener(mObserverButton);
        findViewById(R.id.button_rotate).setOnClickListener(mObserverButton);
        findViewById(R.id.button_timer).setOnClickListener(mObserverButton);
        findViewById(R.id.button_cancel_timer).setOnClickListener(mObserverButton);
        findViewById(R.id.button_gallery).setOnClickListener(mObserverButton);
        findViewById(R.id.flash).setOnClickListener(mObserverButton);

        textFilter = findViewById(R.id.textFilter);

        // Uses a preferences file private to this activity; the seek bar value is saved there and
        // restored below.
        mPreferences = getPreferences(MODE_PRIVATE);
        mSharedData.mFilter = mPreferences.getInt(getString(R.string.key_filter), 0);
        Log.d(TAG, "mSharedData.mFilter:" + mSharedData.mFilter);
        // Each row holds the seek bar id, the preference key and the default progress. A default
        // of 50 gives an overlay of 0.
        final int[][] viewIdKeyEtc = {
                {R.id.seekbar_contrast, R.string.key_contrast, 50},
        };

        for(int i = 0; i < 1; i++) {
            int[] item = viewIdKeyEtc[i];
            SeekBar bar = findViewById(item[0]);
            bar.setOnSeekBarChangeListener(mObserverSeekBar);
            // A setProgress call that changes the value fires onProgressChanged, which saves the
            // value again and updates zoom and overlay. For example, a stored 50 yields zoom 50.0
            // and overlay 0.
            bar.setProgress(mPreferences.getInt(getString(item[1]), item[2]));


            // Force a change callback even when the stored value is 0
            if (bar.getProgress() == 0) {
                bar.setProgress(1);
                bar.setProgress(0);
            }
        }



        }

    @Override
    protected void onDestroy() {
        orientEventListener.disable();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                Log.d(TAG, "1111");
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                Log.d(TAG, "2222");
                break;
            case MotionEvent.ACTION_UP:
                mSharedData.mShutter = 1.0f;
                x = event.getX();
                y = event.getY();

                Log.d(TAG, "3333");
                break;

        }
        return true;
    }

    public void test(){

        // Sends a fixed touch at (10, 10) to the engine.
        fruitsEngine.touch(10, 10);

    }

    /**
     * For the front camera, the preview is set to the screen width with a 4:3 height minus one
     * pixel, e.g. 1080 wide gives 1439. For the back camera the layout size is left as it was.
     */
    private void beginPreview() {
        Point mScreenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(mScreenSize);
        FruitsCameraView preview = findViewById(R.id.glsurfaceview_camera);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) preview.getLayoutParams();
        if(front == 1){
            mSharedData.Front = 1;
            rl.width = mScreenSize.x;
            rl.height = mScreenSize.x * 4 / 3 - 1;

        }else{
            mSharedData.Front = 0;
        }

        preview.setLayoutParams(rl);
        preview.setSharedData(mSharedData);
        // Unlike afterPreview, this also passes the shared data to saveTask.
        saveTask.setSharedData(mSharedData);

    }

    /**
     * Same sizing as beginPreview but one pixel taller, e.g. 1080 wide gives 1441.
     */
    private void afterPreview(){
        Point mScreenSize = new Point();

        getWindowManager().getDefaultDisplay().getSize(mScreenSize);
        FruitsCameraView preview = findViewById(R.id.glsurfaceview_camera);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) preview.getLayoutParams();

        if(front == 1){
            mSharedData.Front = 1;
            rl.width = mScreenSize.x;
            rl.height = mScreenSize.x * 4 / 3 + 1;

        }else{
            mSharedData.Front = 0;
        }
        preview.setLayoutParams(rl);
        preview.setSharedData(mSharedData);

    }

    private void startTimer() {
        // Posts MSG_TIMER_EXPIRED 2000 ms later, and the handler then clears isBackKeyPressed.
        backTimerHandler.sendEmptyMessageDelayed(MSG_TIMER_EXPIRED, BACKKEY_TIMEOUT * MILLIS_IN_SEC);
    }


    static long con_pic;
    int probar = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Opens FruitsStart on top without finishing this activity.
                Intent intent_start = new Intent(getApplicationContext(), FruitsStart.class);
                startActivity(intent_start);
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // The spinner lasts about one second whatever the save does, since the task only
                // sleeps.
                SavingDialogTask task = new SavingDialogTask();
                task.execute();
                if (alarm_bt == 0) {
                    mSharedData.mShutter = 1.0f;
                } else {
                    takePhoto();
                }
                findViewById(R.id.buttons_shoot).setVisibility(View.VISIBLE);

                break;
        }

        return true;
    }
    static int alarm_bt;
    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private Handler backTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_TIMER_EXPIRED:
                    isBackKeyPressed = false;
                    break;
            }
        }
    };
    private void takePhoto() {
        // Passes whatever getOutputMediaFile returns, which is null when the folder cannot be
        // created.
        fruitsEngine.savePicture(getOutputMediaFile(), null);
    }

    public File getOutputMediaFile() {
        // The folder sits under the shared public Pictures directory and is created on first use.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "UltraSilentCam");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Names have millisecond resolution, so two shots in the same second get their own paths.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.KOREA).format(new Date());
        // Gives a path of the form IMG_yyyyMMdd_HHmmss_SSS.jpg inside that folder.
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Draws a green 2-pixel stroke by default and switches to blue when a touch is flagged.
     */
    private class DrawingView extends View {
        boolean haveFace;
        Paint drawingPaint;
        Rect touchArea;
        boolean haveTouch;


        public DrawingView(Context context) {
            super(context);
            haveFace = false;
            drawingPaint = new Paint();
            drawingPaint.setColor(Color.GREEN);
            drawingPaint.setStyle(Paint.Style.STROKE);
            drawingPaint.setStrokeWidth(2);
            haveTouch = false;
        }

        public void setHaveFace(boolean h) {
            haveFace = h;
        }

        public void setHaveTouch(boolean t, Rect tArea) {
            haveTouch = t;
            touchArea = tArea;

        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Logs the wall-clock time on every draw.
            long currentTime = System.currentTimeMillis();

                Log.d(TAG, "[remain]remain:" + currentTime);

            // Both branches draw the same fixed rectangle from (500, 500) to (500, 500) when a
            // touch is flagged. Without a face, the canvas is first filled with transparent.
            if(haveFace) {
                if(haveTouch) {
                    drawingPaint.setColor(Color.BLUE);
                    canvas.drawRect(500, 500, 500, 500, drawingPaint);
                }
            }
            else {
                canvas.drawColor(Color.TRANSPARENT);
                if(haveTouch) {
                    drawingPaint.setColor(Color.BLUE);
                    canvas.drawRect(500, 500, 500, 500, drawingPaint);
                }
            }
        }
    }

    /**
     * Maps progress p to zoom p and overlay (p - 50) / 500, so 0 gives -0.1, 50 gives 0 and 100
     * gives 0.1.
     */
    private final class SeekBarObserver implements SeekBar.OnSeekBarChangeListener {

        @Override

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            FruitsCameraView preview = findViewById(R.id.glsurfaceview_camera);
            switch(seekBar.getId()) {
                case R.id.seekbar_contrast :
                    // commit() writes synchronously on every change, including changes made while
                    // dragging.
                    mPreferences.edit().putInt(getString(R.string.key_contrast), progress).commit();
                    zoom = progress / 1.0f;
                    mSharedData.mOverlay = (progress - 50) / 500.0f;
                    mSharedData.mZoom = zoom;
                    // Hands the same FruitData object to the preview again after updating it.
                    preview.setSharedData(mSharedData);
                    status_bar = findViewById(R.id.status_bar);
                    // The status bar shows the raw progress number.
                    status_bar.setText(String.valueOf(progress));
                    status_bar.setTextSize(20);
                    status_bar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    Log.d(TAG, "[remain]zoom:" + zoom);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    private final class ButtonObserver implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            localLang = getResources().getConfiguration().locale.getLanguage();
            final TextView textTimeLeft = findViewById(R.id.textTimeLeft);
            textFilter = findViewById(R.id.textFilter);

            switch(v.getId()) {



                case R.id.button_timer:
                    // Cycles the self-timer: 3s -> 5s -> 10s -> off
                    if (times == 0) {
                        timer_sec = 3000;
                        Drawable timer3_or = getResources().getDrawable(R.drawable.timer_3);
                        timer_3 = findViewById(R.id.button_timer);
                        timer_3.setImageDrawable(timer3_or);
                        findViewById(R.id.button_timer).setVisibility(View.VISIBLE);
                        findViewById(R.id.seekbar).setVisibility(View.VISIBLE);
                        times = 1;
                        Log.d(TAG, "[onButton]times_0:" + times);
                        break;
                    } else if(times == 1) {
                        timer_sec = 5000;
                        Drawable timer5_or = getResources().getDrawable(R.drawable.timer_5);
                        timer_5 = findViewById(R.id.button_timer);
                        timer_5.setImageDrawable(timer5_or);
                        findViewById(R.id.button_timer).setVisibility(View.VISIBLE);
                        findViewById(R.id.seekbar).setVisibility(View.VISIBLE);
                        times = 2;
                        Log.d(TAG, "[onButton]times_1:" + times);
                        break;
                    } else if(times == 2) {
                        timer_sec = 10000;

                        Drawable timer10_or = getResources().getDrawable(R.drawable.timer_10);
                        timer_10 = findViewById(R.id.button_timer);
                        timer_10.setImageDrawable(timer10_or);
                        findViewById(R.id.button_timer).setVisibility(View.VISIBLE);
                        findViewById(R.id.seekbar).setVisibility(View.VISIBLE);
                        times = 3;
                        Log.d(TAG, "[onButton]times_2:" + times);
                        break;

                    } else {
                        timer_sec = 0;

                        Drawable timer_normal_or = getResources().getDrawable(R.drawable.timer_normal);
                        timer_normal = findViewById(R.id.button_timer);
                        timer_normal.setImageDrawable(timer_normal_or);
                        findViewById(R.id.button_timer).setVisibility(View.VISIBLE);
                        findViewById(R.id.seekbar).setVisibility(View.VISIBLE);
                        times = 0;
                        break;
                    }
                case R.id.button_rotate :
                    // Only the facing flag is updated here; the preview layout is not resized.
                    front = fruitsEngine.switchCamera();
                    mSharedData.Front = front;
                    saveTask.setSharedData(mSharedData);
                    break;

                case R.id.button_cancel_timer:
                    // A countdown already running is not stopped; its callbacks check this flag
                    // and skip the shot.
                    cancel = 1;

                    textTimeLeft.setVisibility(View.INVISIBLE);

                    findViewById(R.id.buttons_shoot).setVisibility(View.VISIBLE);
                    findViewById(R.id.seekbar).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttons_cancel_timer).setVisibility(View.GONE);

                    // The engine preview is restarted as the shoot controls are brought back.
                    fruitsEngine.startPreview();
                    break;

                case R.id.button_gallery:
                    Intent intent_gallery = new Intent(getApplicationContext(), FruitGal.class);
                    startActivity(intent_gallery);
                    break;
                case R.id.flash:
                    // flash_on is static, so the on/off state persists across instances while the
                    // process lives.
                    if(flash_on == 0){
                        Drawable flash_on_drawable = getResources().getDrawable(R.drawable.flash_on);
                        flash = findViewById(R.id.flash);
                        flash.setImageDrawable(flash_on_drawable);
                        findViewById(R.id.flash).setVisibility(View.VISIBLE);
                        flash_on = 1;
                        fruitsEngine.flashCameraOn();
                        break;
                    }else{
                        Drawable flash_off_drawable = getResources().getDrawable(R.drawable.flash_off);
                        flash_off = findViewById(R.id.flash);
                        flash_off.setImageDrawable(flash_off_drawable);
                        findViewById(R.id.flash).setVisibility(View.VISIBLE);
                        fruitsEngine.flashCameraOff();
                        flash_on = 0;
                        break;
                    }
            }


        }
    }
    String localLang;

    /**
     * Snaps the sensor reading to the nearest quarter turn before storing it in the shared data.
     */
    private class OrientationObserver extends OrientationEventListener {

        public OrientationObserver(Context context){
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
            disable();
        }
        @Override
        public void onOrientationChanged(int orientation) {
            // Snap to the nearest multiple of 90 degrees
            int mode = ((orientation + 45) / 90 * 90) % 360;
            // Logs and stores only when the snapped value differs from the stored one.
            if(mode != mSharedData.mOrientationDevice) {
                Log.d("MAIN", "orientation:"+mode);
                mSharedData.mOrientationDevice = mode;
            }
        }
    }
    private class SavingDialogTask extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task is constructed, which happens in onKeyDown on the main thread.
         */
        ProgressDialog asyncDialog = new ProgressDialog(MainActivity.this);
        @Override
        protected void onPreExecute() {
            // set dialog
            asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            asyncDialog.setMessage("Saving..");
            asyncDialog.show();
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Void result) {
            asyncDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Five 200 ms sleeps, about one second in total; an interrupt ends the wait early, and
            // the dialog is then dismissed.
            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
            return null;
        }
    }
}
