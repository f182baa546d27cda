package app.camera.egl;

import android.hardware.Camera;

import java.util.List;

import devices.DeviceSpec;

/**
 * A device profile that sets exposure and zoom on the camera's parameters.
 */
public abstract class ScannerProfile extends DeviceSpec {

    public void applyParameters(Camera.Parameters camParams, float scale, float exposure) {
        applyExposure(camParams, exposure);
        applyScale(camParams, scale);
    }

    /** Sets the exposure compensation nearest to the exposure (in EV), within the camera's range. */
    public void applyExposure(Camera.Parameters camParams, float exposure) {
        float step = camParams.getExposureCompensationStep();
        if (step <= 0) {
            return;
        }
        int index = Math.round(exposure / step);
        index = Math.max(camParams.getMinExposureCompensation(), Math.min(camParams.getMaxExposureCompensation(), index));
        camParams.setExposureCompensation(index);
    }

    /** Sets the zoom whose ratio is nearest to the scale. */
    public static void applyScale(Camera.Parameters camParams, float scale) {
        if (!camParams.isZoomSupported()) {
            return;
        }
        List<Integer> ratios = camParams.getZoomRatios();
        int best = 0;
        for (int i = 1; i < ratios.size(); i++) {
            if (Math.abs(ratios.get(i) - scale * 100) < Math.abs(ratios.get(best) - scale * 100)) {
                best = i;
            }
        }
        camParams.setZoom(best);
    }
}
