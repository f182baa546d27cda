/*
 * Stand-in for the barcode SDK's native frame listener type. The stand-in camera gives no frames.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import com.scandit.datacapture.core.data.a_2;

public interface NativeFrameListener {
    void onFrameCaptured(a_2 frameData);

    void onFrameProcessed(a_2 frameData);
}
