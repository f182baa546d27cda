package app.capture;

import com.scandit.datacapture.core.data.FrameData;
import com.scandit.datacapture.core.internal.sdk.capture.NativeFrameListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registered with the native context; hands each frame to a {@link FrameListener} together with
 * the context, which it holds weakly. Once the context is collected, frames are dropped.
 */
public final class FrameListenerWrapper implements NativeFrameListener {
    private final FrameListener listener;
    private final WeakReference<DataCaptureContext> context;

    public FrameListenerWrapper(FrameListener listener, WeakReference<DataCaptureContext> context) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.context = context;
    }

    // Bit 2 of the mask holds the given context weakly in place of the passed reference.
    public FrameListenerWrapper(FrameListener listener, DataCaptureContext context, WeakReference<DataCaptureContext> contextRef, int defaultsMask, DefaultConstructorMarker marker) {
        this(listener, (defaultsMask & 4) != 0 ? new WeakReference<>(context) : contextRef);
    }

    @Override
    public void onFrameCaptured(FrameData frameData) {
        DataCaptureContext ctx = context.get();
        if (ctx != null) {
            listener.onFrameCaptured(ctx, frameData);
        }
    }

    @Override
    public void onFrameProcessed(FrameData frameData) {
        DataCaptureContext ctx = context.get();
        if (ctx != null) {
            listener.onFrameProcessed(ctx, frameData);
        }
    }
}
