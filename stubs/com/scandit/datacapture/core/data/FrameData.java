/*
 * Stand-in for the barcode SDK's frame data type; the stand-in camera gives no frames.
 */
package com.scandit.datacapture.core.data;

public interface FrameData {
}
