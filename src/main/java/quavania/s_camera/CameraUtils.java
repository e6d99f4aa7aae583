/*
 * Scans the camera's supported picture sizes and picks the one with the greatest width times
 * height.
 */
package quavania.s_camera;

import android.hardware.Camera;

public class CameraUtils {
    /**
     * Returns the supported picture size with the largest area.
     */
    public static Camera.Size getLargePictureSize(Camera camera) {
        Camera.Size largest = null;
        for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
            // Strict greater-than keeps the first of equal areas, and an empty list leaves null.
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        return largest;
    }
}
