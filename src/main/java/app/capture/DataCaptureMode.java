package app.capture;

import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;

/**
 * Represents a DataCapture mode, which can be added to a DataCaptureContext.
 */
public interface DataCaptureMode {

  /**
   * @return currently set context.
   */
  DataCaptureContext getContext();

  /**
   * Sets the context of this mode.
   */
  void setContext(DataCaptureContext dataCaptureContext);

  /**
   * @return underlying native representation of this data capture mode.
   */
  NativeDataCaptureMode getNativeMode();
}
