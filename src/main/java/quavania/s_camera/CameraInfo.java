package quavania.s_camera;

/**
 * 카메라에 관련된 정보들만을 가지는 코드입니다.
 *
 */
public class CameraInfo {
    /**
     * Sensor rotation in degrees, copied from Camera.CameraInfo by getCameraInfo.
     */
    public int orientation;
    public int previewWidth;
    public int previewHeight;
    public boolean isFront;
    public int pictureWidth, pictureHeight;
}
