/*
 * Stand-in for the barcode SDK's barcode capture overlay, drawn over a capture view; it holds the
 * viewfinder that it shows.
 */
package com.scandit.datacapture.barcode.ui.overlay;

import android.view.View;

import com.scandit.datacapture.barcode.capture.BarcodeCapture;
import com.scandit.datacapture.core.ui.DataCaptureView;
import com.scandit.datacapture.core.ui.viewfinder.RectangularViewfinder;

public final class BarcodeCaptureOverlay extends View {
    private RectangularViewfinder viewfinder;

    private BarcodeCaptureOverlay(DataCaptureView view) {
        super(view.getContext());
    }

    /** Makes the overlay of a capture mode and adds it to the view. */
    public static BarcodeCaptureOverlay newInstance(BarcodeCapture capture, DataCaptureView view) {
        BarcodeCaptureOverlay overlay = new BarcodeCaptureOverlay(view);
        view.addView(overlay);
        return overlay;
    }

    public void setViewfinder(RectangularViewfinder viewfinder) {
        this.viewfinder = viewfinder;
    }
}
