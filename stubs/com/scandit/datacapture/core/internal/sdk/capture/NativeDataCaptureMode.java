/*
 * Stand-in for the barcode SDK's native side of a capture mode; it knows the mode it backs.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import app.capture.DataCaptureMode;

public final class NativeDataCaptureMode {
    private final DataCaptureMode mode;

    public NativeDataCaptureMode(DataCaptureMode mode) {
        this.mode = mode;
    }

    public DataCaptureMode getMode() {
        return mode;
    }
}
