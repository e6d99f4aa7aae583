package quavania.s_camera;

/**
 * MainActivity holds a field of this type; no member of it is used.
 */
public class FruitsParams {
}
