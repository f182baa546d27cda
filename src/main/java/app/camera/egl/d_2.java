package app.camera.egl;

import settings.CameraSettings;

/**
 * A device entry: a() is its model key, d(settings) whether it accepts the camera settings.
 */
public abstract class d_2 {
    public abstract String a();

    public abstract boolean d(CameraSettings settings);
}
