package app.capture;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContextListener;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

import frames.FrameSource;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import status.ContextStatus;

/**
 * Registered with the native context; hands its events to a {@link ContextListener} together with
 * the context, which it holds weakly. Once the context is collected, events are dropped.
 */
public final class ContextListenerWrapper implements NativeDataCaptureContextListener {
    private final ContextListener listener;
    private final WeakReference<DataCaptureContext> context;

    public ContextListenerWrapper(ContextListener listener, WeakReference<DataCaptureContext> context) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.context = context;
    }

    // Bit 2 of the mask holds the given context weakly in place of the passed reference.
    public ContextListenerWrapper(ContextListener listener, DataCaptureContext context, WeakReference<DataCaptureContext> contextRef, int defaultsMask, DefaultConstructorMarker marker) {
        this(listener, (defaultsMask & 4) != 0 ? new WeakReference<>(context) : contextRef);
    }

    /**
     * The context's listeners take the start of observation as onContextDisposed: that is where
     * the context marks itself ready.
     */
    @Override
    public void onObservationStarted() {
        DataCaptureContext ctx = context.get();
        if (ctx != null) {
            listener.onContextDisposed(ctx);
        }
    }

    @Override
    public void onStatusChanged(String message, int code, boolean valid) {
        DataCaptureContext ctx = context.get();
        if (ctx != null) {
            listener.onStatusChanged(ctx, new ContextStatus(message, code, valid));
        }
    }

    @Override
    public void onFrameSourceChanged(FrameSource frameSource) {
        DataCaptureContext ctx = context.get();
        if (ctx != null && frameSource != null) {
            listener.onFrameSourceChanged(ctx, frameSource);
        }
    }

    @Override
    public void onModeAdded(NativeDataCaptureMode mode) {
        DataCaptureContext ctx = context.get();
        if (ctx != null) {
            listener.onModeAdded(ctx, mode.getMode());
        }
    }

    @Override
    public void onModeRemoved(NativeDataCaptureMode mode) {
        DataCaptureContext ctx = context.get();
        if (ctx != null) {
            listener.onModeRemoved(ctx, mode.getMode());
        }
    }
}
