/*
 * Stand-in for the barcode SDK's resource loader, handed to the native context; the stand-in
 * engine loads no resources.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

public final class ResourceLoader {
}
