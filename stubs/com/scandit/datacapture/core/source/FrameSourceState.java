/*
 * Stand-in for the barcode SDK's frame source states.
 */
package com.scandit.datacapture.core.source;

public enum FrameSourceState {
    ON,
    OFF
}
