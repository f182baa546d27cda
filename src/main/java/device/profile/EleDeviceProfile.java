/*
 * Singleton profile whose getModelName returns a regular expression matching "ele-l" followed by
 * exactly two digits.
 */
package device.profile;

import devices.EleBaseProfile;

public final class EleDeviceProfile extends EleBaseProfile {

	public final static EleDeviceProfile instance;
	private static String pattern;

	private EleDeviceProfile() {
	}

	static {
		pattern = "ele-l[0-9]{2}";
		instance = new EleDeviceProfile();
		pattern = "ele-l[0-9]{2}";
	}

	@Override
	public String getModelName() {
		return pattern;
	}
}
