package app.camera.egl;

import java.util.Arrays;
import java.util.Objects;

/**
 * A device's camera configuration: seven values, of which value 3 is the minimum exposure and the
 * others are switches.
 */
public final class DeviceConfig {
    private final boolean[] switches;
    private final float minExposure;

    public DeviceConfig(boolean b0, boolean b1, boolean b2, float minExposure, boolean b4, boolean b5, boolean b6) {
        this.switches = new boolean[]{b0, b1, b2, false, b4, b5, b6};
        this.minExposure = minExposure;
    }

    /**
     * A copy of base in which each value i whose bit i is clear in keepMask takes the given
     * value; a set bit keeps base's value.
     */
    public static DeviceConfig copy(DeviceConfig base, boolean b0, boolean b1, boolean b2, float f3, boolean b4, boolean b5, boolean b6, int keepMask) {
        boolean[] given = {b0, b1, b2, false, b4, b5, b6};
        boolean[] v = new boolean[7];
        for (int i = 0; i < 7; i++) {
            v[i] = (keepMask & (1 << i)) != 0 ? base.switches[i] : given[i];
        }
        float exposure = (keepMask & (1 << 3)) != 0 ? base.minExposure : f3;
        return new DeviceConfig(v[0], v[1], v[2], exposure, v[4], v[5], v[6]);
    }

    public float getMinExposure() {
        return minExposure;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceConfig)) {
            return false;
        }
        DeviceConfig other = (DeviceConfig) o;
        return Arrays.equals(switches, other.switches) && minExposure == other.minExposure;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Arrays.hashCode(switches), minExposure);
    }

    @Override
    public String toString() {
        return "DeviceConfig" + Arrays.toString(switches) + " minExposure=" + minExposure;
    }
}
