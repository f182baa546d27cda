/*
 * Stand-in for the barcode SDK's barcode capture mode, as the scan screen names it. It joins the
 * capture context that it is made for and hands a recognized barcode session to its listeners
 * while it is enabled. The stand-in engine decodes nothing, so only a caller that plays the
 * engine (a test) hands it a session.
 */
package p1;

import app.capture.DataCaptureContext;
import app.capture.DataCaptureMode;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

import java.util.concurrent.CopyOnWriteArrayList;

import settings.CameraSettings;

public final class a_2 implements DataCaptureMode {
    private final NativeDataCaptureMode nativeMode = new NativeDataCaptureMode(this);
    private final CopyOnWriteArrayList<b_2> listeners = new CopyOnWriteArrayList<>();
    private DataCaptureContext context;
    private boolean enabled = true;

    /** The camera settings recommended for barcode capture. */
    public static CameraSettings i() {
        return new CameraSettings();
    }

    /** Makes a capture mode with these settings and adds it to the context. */
    public static a_2 j(DataCaptureContext context, g_2 settings) {
        a_2 mode = new a_2();
        context.addMode(mode);
        return mode;
    }

    public void h(b_2 listener) {
        listeners.addIfAbsent(listener);
    }

    public void k(b_2 listener) {
        listeners.remove(listener);
    }

    public void l(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Hands a session with newly recognized barcodes to the listeners, while enabled. */
    public void handOnSession(e_2 session, com.scandit.datacapture.core.data.a_2 frameData) {
        if (!enabled) {
            return;
        }
        for (b_2 listener : listeners) {
            listener.j(this, session, frameData);
        }
    }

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
