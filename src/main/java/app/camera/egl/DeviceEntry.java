package app.camera.egl;

import settings.CameraSettings;

/**
 * A device entry: its model key, and whether it accepts the camera settings.
 */
public abstract class DeviceEntry {
    public abstract String getModelKey();

    public abstract boolean acceptsSettings(CameraSettings settings);
}
