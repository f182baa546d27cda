/*
 * Forwards a capture context's mode and frame-source requests to the wrapped native context. Each
 * method returns the native future, so callers can wait on it, for example with
 * ExecutorUtils.runWhenDone. The context is stored at construction or later through
 * registerContext.
 */
package app.capture;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

import frames.FrameSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes a context's requests on to its native context.
 */
public final class DataCaptureContextAdapter {
    private final NativeDataCaptureContext impl;
    private DataCaptureContext context;

    public DataCaptureContextAdapter(NativeDataCaptureContext impl, DataCaptureContext context) {
        Intrinsics.checkNotNullParameter(impl, "impl");
        this.impl = impl;
        this.context = context;
    }

    // Bit 1 of the mask leaves the context to registerContext.
    public DataCaptureContextAdapter(NativeDataCaptureContext impl, DataCaptureContext context, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bit 1 is tested: a mask of 2 or 3 stores null, while 0 or 1 keeps the passed
        // context.
        this(impl, (defaultsMask & 2) != 0 ? null : context);
    }

    public NativeDataCaptureContext getImpl() {
        return impl;
    }

    public void registerContext(DataCaptureContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public NativeWrappedFuture addModeAsync(DataCaptureMode mode) {
        // The mode is handed over as its native mode, and the returned future completes on the
        // native side.
        return impl.addModeAsync(mode.getNativeMode());
    }

    public NativeWrappedFuture removeModeAsync(DataCaptureMode mode) {
        return impl.removeModeAsync(mode.getNativeMode());
    }

    public NativeWrappedFuture applyFrameSource(FrameSource frameSource) {
        return impl.setFrameSourceAsync(frameSource);
    }
}
