/*
 * Stand-in for the barcode SDK's capture view, which shows the camera preview; the stand-in
 * camera gives no picture, so it is a plain dark frame.
 */
package com.scandit.datacapture.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import app.capture.DataCaptureContext;

public final class DataCaptureView extends FrameLayout {
    private DataCaptureView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public static DataCaptureView newInstance(Context context, DataCaptureContext dataCaptureContext) {
        return new DataCaptureView(context);
    }
}
