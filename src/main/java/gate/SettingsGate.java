/*
 * A singleton device entry that reports one fixed model key and accepts every non-null camera
 * settings object.
 */
package gate;

import settings.CameraSettings;

import kotlin.jvm.internal.Intrinsics;

import app.camera.egl.DeviceEntry;

/**
 * Device entry for the Algiz RT8 that accepts any camera settings.
 */
public final class SettingsGate extends DeviceEntry {

    public static final SettingsGate INSTANCE;

    private static String key = "algiz_rt8";

    static {
        INSTANCE = new SettingsGate();
        key = "algiz_rt8";
    }

    private SettingsGate() {
        super();
    }

    @Override
    public final String getModelKey() {
        return key;
    }

    @Override
    public final boolean acceptsSettings(CameraSettings settings) {
        // A null settings object throws here, so the unconditional true below applies only to
        // non-null input.
        Intrinsics.checkNotNullParameter(settings, "settings");
        return true;
    }
}
