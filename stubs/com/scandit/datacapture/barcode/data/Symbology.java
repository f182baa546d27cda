/*
 * Stand-in for the barcode SDK's symbologies: the ones that the scan screen enables.
 */
package com.scandit.datacapture.barcode.data;

public enum Symbology {
    EAN13_UPCA,
    EAN8,
    UPCE,
    QR,
    DATA_MATRIX,
    CODE39,
    CODE128,
    INTERLEAVED_TWO_OF_FIVE
}
