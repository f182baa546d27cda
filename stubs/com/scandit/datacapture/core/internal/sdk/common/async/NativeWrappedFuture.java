/*
 * Stand-in for the barcode SDK's native future: the stand-in engine does its work at once, so
 * its futures come back completed.
 */
package com.scandit.datacapture.core.internal.sdk.common.async;

import java.util.concurrent.CompletableFuture;

public final class NativeWrappedFuture extends CompletableFuture<Void> {

    public static NativeWrappedFuture completed() {
        NativeWrappedFuture future = new NativeWrappedFuture();
        future.complete(null);
        return future;
    }
}
