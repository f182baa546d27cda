package app.capture;

import frames.FrameSource;
import kotlin.jvm.internal.Intrinsics;
import status.ContextStatus;

/**
 * Listener receiving callbacks from a {@link DataCaptureContext}.
 * <p>
 * An instance of this class can be attached to a {@link DataCaptureContext} and can be used to
 * inspect the various states of the context.
 */
public interface ContextListener {
  /**
   * Called whenever the {@link DataCaptureContext} instance receives a {@link ContextStatus}
   * update.
   */
  void onStatusChanged(DataCaptureContext dataCaptureContext,
                       ContextStatus contextStatus);

  /**
   * Called whenever the {@link DataCaptureContext} attaches a {@link FrameSource} to the context.
   */
  void onFrameSourceChanged(DataCaptureContext dataCaptureContext,
                            FrameSource frameSource);

  /**
   * Called whenever a {@link DataCaptureMode} instance has been added to the
   * {@link DataCaptureContext} instance.
   */
  void onModeAdded(DataCaptureContext dataCaptureContext,
                   DataCaptureMode dataCaptureMode);

  /**
   * Called whenever a {@link DataCaptureMode} instance has been removed from the
   * {@link DataCaptureContext} instance.
   */
  void onModeRemoved(DataCaptureContext dataCaptureContext,
                     DataCaptureMode dataCaptureMode);

  /**
   * Called when the {@link DataCaptureContext} instance has been disposed.
   */
  void onContextDisposed(DataCaptureContext dataCaptureContext);

  /**
   * Called when the {@link DataCaptureContext} instance has been created.
   */
  void onContextCreated(DataCaptureContext dataCaptureContext);

  /**
   * Default implementations of {@link ContextListener} methods.
   */
  final class ContextListenerDefaults {

    /**
     * Default for onFrameSourceChanged. It only passes each event argument to the null check and
     * changes no state, so a listener relying on it ignores frame source changes.
     */
    public static void defaultOnFrameSourceChanged(ContextListener contextListener,
                                                   DataCaptureContext dataCaptureContext,
                                                   FrameSource frameSource) {
      // The context is checked before the frame source, so when both are null the context check is
      // the one reached first. Each default keeps this order.
      Intrinsics.checkNotNull(dataCaptureContext, "dataCaptureContext");
      Intrinsics.checkNotNull(frameSource, "frameSource");
    }

    /**
     * Default for onModeAdded. Only the context and the added mode go through the null check.
     */
    public static void defaultOnModeAdded(ContextListener contextListener,
                                          DataCaptureContext dataCaptureContext,
                                          DataCaptureMode dataCaptureMode) {
      Intrinsics.checkNotNull(dataCaptureContext, "dataCaptureContext");
      Intrinsics.checkNotNull(dataCaptureMode, "dataCaptureMode");
    }

    /**
     * Default for onModeRemoved. It makes the same checks as onModeAdded and has no effect on the
     * mode or the context.
     */
    public static void defaultOnModeRemoved(ContextListener contextListener,
                                            DataCaptureContext dataCaptureContext,
                                            DataCaptureMode dataCaptureMode) {
      Intrinsics.checkNotNull(dataCaptureContext, "dataCaptureContext");
      Intrinsics.checkNotNull(dataCaptureMode, "dataCaptureMode");
    }

    /**
     * Lifecycle events carry only the context, so the context is the single value checked here and
     * in defaultOnContextDisposed.
     */
    public static void defaultOnContextCreated(ContextListener contextListener,
                                               DataCaptureContext dataCaptureContext) {
      Intrinsics.checkNotNull(dataCaptureContext, "dataCaptureContext");
    }

    public static void defaultOnContextDisposed(ContextListener contextListener,
                                                DataCaptureContext dataCaptureContext) {
      Intrinsics.checkNotNull(dataCaptureContext, "dataCaptureContext");
    }

    /**
     * Default for onStatusChanged. The status is checked along with the context, and neither is
     * read further.
     */
    public static void defaultOnStatusChanged(ContextListener contextListener,
                                              DataCaptureContext dataCaptureContext,
                                              ContextStatus contextStatus) {
      Intrinsics.checkNotNull(dataCaptureContext, "dataCaptureContext");
      Intrinsics.checkNotNull(contextStatus, "contextStatus");
    }

  }
}
