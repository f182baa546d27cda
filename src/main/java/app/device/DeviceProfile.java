package app.device;

import app.camera.egl.DeviceConfig;

import devices.DeviceSpec;

public final class DeviceProfile extends DeviceSpec {

    public static final DeviceProfile INSTANCE;
    private static final DeviceConfig deviceConfig;

    private static String modelName;
    static {
        // Set before INSTANCE is built so getModelName already returns it during construction;
        // getConfig still returns null until the static block finishes.
        modelName = "htc one x";
        INSTANCE = new DeviceProfile();
        modelName = "htc one x";
        // Built from the base class's configuration, not from this class's override
        deviceConfig = DeviceConfig.copy(
                INSTANCE.superDeviceConfig(),
                true,
                false,
                false,
                0.0F,
                false,
                false,
                false,
                122);
    }

    private DeviceProfile() {}

    @Override
    public final String getModelName() { return modelName; }

    @Override
    public final DeviceConfig getConfig() { return deviceConfig; }

    /**
     * Reaches the base implementation, which this class's getConfig override hides.
     */
    private DeviceConfig superDeviceConfig() { return super.getConfig(); }

}
