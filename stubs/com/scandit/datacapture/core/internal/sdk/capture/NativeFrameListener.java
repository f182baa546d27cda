/*
 * Stand-in for the barcode SDK's native frame listener type. The stand-in camera gives no frames.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import com.scandit.datacapture.core.data.FrameData;

public interface NativeFrameListener {
    void onFrameCaptured(FrameData frameData);

    void onFrameProcessed(FrameData frameData);
}
