/*
 * Singleton device specification for model name "mha-l29" that always reports itself enabled. Its
 * config is built once, in the static initializer, by copying the inherited DeviceSpec config with
 * fixed override values, and getConfig returns that shared copy.
 */
package device.profile;

import app.camera.egl.DeviceConfig;

import devices.DeviceSpec;

public final class MhaL29Profile extends DeviceSpec {
	private static String modelName;

	public static final MhaL29Profile instance;
	private static final DeviceConfig profile;

	private MhaL29Profile() {}

	static {
		modelName = "mha-l29";
		instance = new MhaL29Profile();
		modelName = "mha-l29";
		// This must run after instance is assigned, because superConfig is an instance method.
		profile = DeviceConfig.copy(instance.superConfig(), false, false, false, 0.0F, true, false, false, 111);
	}

	@Override
	public String getModelName() {
		return modelName;
	}

	@Override
	public DeviceConfig getConfig() {
		return profile;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * Lets the static initializer reach the inherited getConfig even though this class overrides
	 * it.
	 */
	private DeviceConfig superConfig() {
		return super.getConfig();
	}
}
