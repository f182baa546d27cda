/*
 * Callback interface for frame events forwarded from the native context. The nested holder
 * supplies static default bodies that only check the context argument is non-null and do nothing
 * else.
 */
package app.capture;

import com.scandit.datacapture.core.data.FrameData;

import kotlin.jvm.internal.Intrinsics;

public interface FrameListener {
    void onFrameCaptured(DataCaptureContext dataCaptureContext, FrameData frameData);

    void onFrameProcessed(DataCaptureContext dataCaptureContext, FrameData frameData);

    void onListenerAttached(DataCaptureContext dataCaptureContext);

    void onListenerDetached(DataCaptureContext dataCaptureContext);

    /**
     * Static helpers that implementations call explicitly from their own methods; nothing calls
     * them automatically.
     */
    public final class FrameListenerDefaults {
        public static void onListenerAttached(FrameListener listener, DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
        }

        public static void onListenerDetached(FrameListener listener, DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
        }
    }

}
