/*
 * Checks the device profiles against a shared base config: each profile's model key, its resulting
 * DeviceConfig, and when it is enabled. It also checks how the Scanpal profile writes exposure and
 * zoom into camera parameters. DeviceConfig.copy takes a bit mask, and bit three (value 8) decides
 * whether the minimum exposure comes from the base or from the argument.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import app.camera.egl.DeviceConfig;
import device.profile.EleDeviceProfile;
import device.profile.MhaL29Profile;
import gate.SettingsGate;
import scanner.profile.ScanpalEda50Profile;
import settings.CameraSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceProfilesTest {
    // The base config: (false, true, true, 0, false, true, false).

    @Test
    public void eachProfileOverridesOnlyWhatItsMaskLeavesOpen() {
        assertEquals("htc one x", DeviceProfile.INSTANCE.getModelName());
        // Compared with the base, this profile flips the first and third fields.
        assertEquals(new DeviceConfig(true, true, false, 0f, false, true, false), DeviceProfile.INSTANCE.getConfig());

        assertEquals("mha-l29", MhaL29Profile.instance.getModelName());
        // Only the fifth field differs from the base here.
        assertEquals(new DeviceConfig(false, true, true, 0f, true, true, false), MhaL29Profile.instance.getConfig());
        assertTrue(MhaL29Profile.instance.isEnabled());

        assertEquals("scanpal eda50", ScanpalEda50Profile.instance.getModelName());
        // Here the second and third fields of the base are turned off.
        assertEquals(new DeviceConfig(false, false, false, 0f, false, true, false), ScanpalEda50Profile.instance.getConfig());

        assertEquals("ele-l[0-9]{2}", EleDeviceProfile.instance.getModelName());
        // This config equals the base unchanged, and the model key is a regular expression for
        // "ele-l" followed by two digits.
        assertEquals(new DeviceConfig(false, true, true, 0f, false, true, false), EleDeviceProfile.instance.getConfig());
    }

    @Test
    public void copyTakesTheGivenMinimumExposureWhenBitThreeIsClear() {
        DeviceConfig base = new DeviceConfig(false, false, false, 1.5f, false, false, false);
        // With mask 0, bit three is clear, so the given -2 replaces the base 1.5; mask 8 = 1 << 3
        // sets the bit and keeps 1.5.
        assertEquals(-2f, DeviceConfig.copy(base, false, false, false, -2f, false, false, false, 0).getMinExposure(), 0f);
        assertEquals(1.5f, DeviceConfig.copy(base, false, false, false, -2f, false, false, false, 8).getMinExposure(), 0f);
    }

    @Test
    public void aProfileIsEnabledOnTheModelsItNames() {
        // The model is set in upper case while the Ele key is lower case, so the match is expected
        // to ignore case.
        ShadowBuild.setModel("ELE-L29");
        assertTrue(EleDeviceProfile.instance.isEnabled());
        assertFalse(ScanpalEda50Profile.instance.isEnabled());
    }

    @Test
    public void scanpalClampsExposureToItsMinimumAndZoomsToTheNearestRatio() {
        Camera.Parameters params = Camera.open().getParameters();
        params.set("exposure-compensation-step", "0.5");
        params.set("min-exposure-compensation", "-4");
        params.set("max-exposure-compensation", "4");
        params.set("zoom-supported", "true");
        params.set("zoom-ratios", "100,150,200,300");
        params.set("max-zoom", "3");

        // Zoom 2.1 against the ratios 1.0, 1.5, 2.0 and 3.0 (the listed values over 100) picks
        // 2.0, index 2. Exposure -1.5 at step 0.5 would be -3 steps, inside -4..4. Yet 0 is
        // expected, so the value is raised to the profile's minimum exposure of 0.
        ScanpalEda50Profile.instance.applyParameters(params, 2.1f, -1.5f);
        assertEquals(0, params.getExposureCompensation());
        assertEquals(2, params.getZoom());

        // Zoom 1 matches ratio 100 at index 0; exposure 9 is far past the range and stops at the
        // top index, 4.
        ScanpalEda50Profile.instance.applyParameters(params, 1f, 9f);
        assertEquals(4, params.getExposureCompensation());
        assertEquals(0, params.getZoom());
    }

    @Test
    public void settingsGateHasItsKeyAndAcceptsAnySettings() {
        assertEquals("algiz_rt8", SettingsGate.INSTANCE.getModelKey());
        assertTrue(SettingsGate.INSTANCE.acceptsSettings(new CameraSettings()));
    }
}
