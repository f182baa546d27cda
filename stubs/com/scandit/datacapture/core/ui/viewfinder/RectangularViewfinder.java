/*
 * Stand-in for the barcode SDK's rectangular viewfinder.
 */
package com.scandit.datacapture.core.ui.viewfinder;

public final class RectangularViewfinder {
}
