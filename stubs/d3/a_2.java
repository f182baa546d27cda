/*
 * Stand-in for the barcode SDK's capture view, which shows the camera preview; the stand-in camera
 * gives no picture, so it is a plain dark frame.
 */
package d3;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import app.capture.DataCaptureContext;

public final class a_2 extends FrameLayout {
    private a_2(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public static a_2 s(Context context, DataCaptureContext dataCaptureContext) {
        return new a_2(context);
    }
}
