/*
 * Stand-in for the barcode SDK's barcode capture session: its newly recognized barcodes.
 */
package com.scandit.datacapture.barcode.capture;

import com.scandit.datacapture.barcode.data.Barcode;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeCaptureSession {
    private final List<Barcode> newlyRecognized;

    public BarcodeCaptureSession(List<Barcode> newlyRecognized) {
        this.newlyRecognized = new ArrayList<>(newlyRecognized);
    }

    public List<Barcode> getNewlyRecognizedBarcodes() {
        return newlyRecognized;
    }
}
