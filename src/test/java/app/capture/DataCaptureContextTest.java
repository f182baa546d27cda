/*
 * Drives one capture context through a listener, a mode and a camera frame source, then checks
 * both the visible state and the order of listener callbacks. Mode and Recorder are local fakes.
 * Mode only stores the context it is given. Recorder turns each callback into a string, so the
 * final list shows which events reached it and in what order. It also shows whether a mode's
 * context was already set, or already cleared, when the listener heard of it.
 */
package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

import frames.CameraFrameSource;
import frames.FrameSource;
import settings.CameraSettings;
import status.ContextStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCaptureContextTest {

    static final class Mode implements DataCaptureMode {
        /**
         * Built once for each fake, passing the fake itself, so getNativeMode returns this one
         * object on every call.
         */
        private final NativeDataCaptureMode nativeMode = new NativeDataCaptureMode(this);
        private DataCaptureContext context;

        @Override
        public DataCaptureContext getContext() {
            return context;
        }

        @Override
        public void setContext(DataCaptureContext dataCaptureContext) {
            context = dataCaptureContext;
        }

        @Override
        public NativeDataCaptureMode getNativeMode() {
            return nativeMode;
        }
    }

    static final class Recorder implements ContextListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onStatusChanged(DataCaptureContext context, ContextStatus status) {
            events.add("status");
        }

        @Override
        public void onFrameSourceChanged(DataCaptureContext context, FrameSource frameSource) {
            events.add("frame source");
        }

        @Override
        public void onModeAdded(DataCaptureContext context, DataCaptureMode mode) {
            // Records "mode added" only if the context was attached to the mode before the
            // listener was told; any other order shows up in the event string.
            events.add(mode.getContext() == context ? "mode added" : "mode added without its context");
        }

        @Override
        public void onModeRemoved(DataCaptureContext context, DataCaptureMode mode) {
            // Records "mode removed" only if the mode's context was cleared before the listener
            // was told.
            events.add(mode.getContext() == null ? "mode removed" : "mode removed but still attached");
        }

        @Override
        public void onContextDisposed(DataCaptureContext context) {
            events.add("ready");
        }

        @Override
        public void onContextCreated(DataCaptureContext context) {
            events.add("removed");
        }
    }

    @Test
    public void modesFrameSourceAndListenersGoThroughTheContext() {
        DataCaptureContext context = DataCaptureContext.createWithLicenseKey("");
        Recorder recorder = new Recorder();
        context.addListener(recorder);
        // The same recorder is added twice, yet a single "ready" entry is expected, so the repeat
        // add registers nothing new.
        context.addListener(recorder);
        assertEquals(Arrays.asList("ready"), recorder.events);

        Mode mode = new Mode();
        context.addMode(mode);
        assertSame(context, mode.getContext());
        assertTrue(DataCaptureContext.getModes(context).contains(mode));

        CameraFrameSource camera = CameraFrameSource.getDefaultCamera(new CameraSettings());
        // Though the setter is async, the frame source is read back at once and must already be
        // the camera.
        context.setFrameSourceAsync(camera);
        assertSame(camera, context.getFrameSource());

        context.removeMode(mode);
        assertNull(mode.getContext());
        assertTrue(DataCaptureContext.getModes(context).isEmpty());

        context.removeListener(recorder);
        context.addMode(new Mode());
        // The list holds no "status" entries and no second "mode added", so the mode added after
        // removeListener is not reported to the recorder.
        assertEquals(Arrays.asList("ready", "mode added", "frame source", "mode removed", "removed"), recorder.events);
    }
}
