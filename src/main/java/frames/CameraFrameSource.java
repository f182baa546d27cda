package frames;

import com.scandit.datacapture.core.source.FrameSourceState;

import settings.CameraSettings;

/**
 * The device's camera as a frame source, switched on and off on request.
 */
public final class CameraFrameSource implements FrameSource {
    private FrameSourceState desiredState = FrameSourceState.OFF;

    private CameraFrameSource() {
    }

    /**
     * The stand-in device has one camera, which takes any settings.
     */
    public static CameraFrameSource getDefaultCamera(CameraSettings settings) {
        return new CameraFrameSource();
    }

    public FrameSourceState getDesiredState() {
        return desiredState;
    }

    public void switchToDesiredState(FrameSourceState state) {
        switchToDesiredState(state, null);
    }

    /**
     * The callback, if any, runs once the state is taken.
     */
    public void switchToDesiredState(FrameSourceState state, Runnable whenDone) {
        desiredState = state;
        if (whenDone != null) {
            whenDone.run();
        }
    }
}
