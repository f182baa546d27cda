/*
 * Stand-in for the barcode SDK's barcode capture mode. It joins the capture context that it is
 * made for and hands a recognized barcode session to its listeners while it is enabled. The
 * stand-in engine decodes nothing, so only a caller that plays the engine (a test) hands it a
 * session.
 */
package com.scandit.datacapture.barcode.capture;

import app.capture.DataCaptureContext;
import app.capture.DataCaptureMode;

import com.scandit.datacapture.core.data.FrameData;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

import java.util.concurrent.CopyOnWriteArrayList;

import settings.CameraSettings;

public final class BarcodeCapture implements DataCaptureMode {
    private final NativeDataCaptureMode nativeMode = new NativeDataCaptureMode(this);
    private final CopyOnWriteArrayList<BarcodeCaptureListener> listeners = new CopyOnWriteArrayList<>();
    private DataCaptureContext context;
    private boolean enabled = true;

    /** The camera settings recommended for barcode capture. */
    public static CameraSettings createRecommendedCameraSettings() {
        return new CameraSettings();
    }

    /** Makes a capture mode with these settings and adds it to the context. */
    public static BarcodeCapture forDataCaptureContext(DataCaptureContext context, BarcodeCaptureSettings settings) {
        BarcodeCapture mode = new BarcodeCapture();
        context.addMode(mode);
        return mode;
    }

    public void addListener(BarcodeCaptureListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(BarcodeCaptureListener listener) {
        listeners.remove(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Hands a session with newly recognized barcodes to the listeners, while enabled. */
    public void handOnSession(BarcodeCaptureSession session, FrameData frameData) {
        if (!enabled) {
            return;
        }
        for (BarcodeCaptureListener listener : listeners) {
            listener.onBarcodeScanned(this, session, frameData);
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
