package devices;

import app.camera.egl.CameraDevice;
import app.camera.egl.DeviceConfig;

/**
 * A device model with its camera configuration.
 */
public abstract class DeviceSpec {
    private static final DeviceConfig BASE_CONFIG = new DeviceConfig(false, true, true, 0.0F, false, true, false);

    /** The model name, or a pattern of names, as normalizeModelName gives them. */
    public abstract String getModelName();

    /** The base configuration, which a profile overrides. */
    public DeviceConfig getConfig() {
        return BASE_CONFIG;
    }

    /** Whether this profile applies to the device that runs the app. */
    public boolean isEnabled() {
        return CameraDevice.EglCore.Companion.getDeviceModel().matches(getModelName());
    }
}
