/*
 * Stand-in for the barcode SDK's barcode capture listener.
 */
package com.scandit.datacapture.barcode.capture;

import com.scandit.datacapture.core.data.FrameData;

public interface BarcodeCaptureListener {
    void onObservationStarted(BarcodeCapture capture);

    void onObservationStopped(BarcodeCapture capture);

    void onBarcodeScanned(BarcodeCapture capture, BarcodeCaptureSession session, FrameData frameData);

    void onSessionUpdated(BarcodeCapture capture, BarcodeCaptureSession session, FrameData frameData);
}
