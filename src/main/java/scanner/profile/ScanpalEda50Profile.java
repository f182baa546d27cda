/*
 * Singleton scanner profile for model name "scanpal eda50". Its config is copied once from the
 * inherited ScannerProfile config with fixed values. Its camera setup clamps the requested
 * exposure to that config's minimum before applying exposure and scale.
 */
package scanner.profile;

import android.hardware.Camera;

import app.camera.egl.ScannerProfile;
import app.camera.egl.DeviceConfig;

public final class ScanpalEda50Profile extends ScannerProfile {

	public static final ScanpalEda50Profile instance;
	private static String modelName;
	private static final DeviceConfig profile;

	static {
		modelName = "scanpal eda50";
		instance = new ScanpalEda50Profile();
		modelName = "scanpal eda50";

		profile = DeviceConfig.copy(instance.superConfig(), false, false, false, 0.0F, false, false, false, 121);
	}

	private ScanpalEda50Profile() {}

	@Override
	public String getModelName() {
		return modelName;
	}

	@Override
	public DeviceConfig getConfig() {
		return profile;
	}

	@Override
	public void applyParameters(Camera.Parameters camParams, float scale, float exposure) {
		// Example: if getMinExposure returns 0.5 and 0.2 is requested, 0.5 is applied. Requests at
		// or above the minimum pass through unchanged.
		applyExposure(camParams, Math.max(profile.getMinExposure(), exposure));
		ScannerProfile.applyScale(camParams, scale);
	}

	private DeviceConfig superConfig() {
		return super.getConfig();
	}
}
