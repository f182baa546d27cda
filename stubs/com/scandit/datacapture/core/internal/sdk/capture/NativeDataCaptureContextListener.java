/*
 * Stand-in for the barcode SDK's native context listener type: the events that the stand-in
 * native context reports.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import frames.FrameSource;

public interface NativeDataCaptureContextListener {
    void onObservationStarted();

    void onStatusChanged(String message, int code, boolean valid);

    void onFrameSourceChanged(FrameSource frameSource);

    void onModeAdded(NativeDataCaptureMode mode);

    void onModeRemoved(NativeDataCaptureMode mode);
}
