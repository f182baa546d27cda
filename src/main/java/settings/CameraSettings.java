package settings;

/**
 * Settings that a camera is opened with.
 */
public final class CameraSettings {
}
