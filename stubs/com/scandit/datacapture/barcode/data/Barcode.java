/*
 * Stand-in for the barcode SDK's recognized barcode: its data.
 */
package com.scandit.datacapture.barcode.data;

public final class Barcode {
    private final String data;

    public Barcode(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
