/*
 * Shows the start layout and opens the camera screen, MainActivity, when its button is pressed.
 */
package quavania.s_camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: its one button opens the camera screen.
 */
public class FruitsStart extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity on top of this screen without finishing it.
                startActivity(new Intent(FruitsStart.this, MainActivity.class));
            }
        });
    }
}
