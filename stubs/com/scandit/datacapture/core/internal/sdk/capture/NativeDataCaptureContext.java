/*
 * Stand-in for the barcode SDK's native capture context (its engine), which can't be had here.
 * It keeps the modes that it is given and tells its listeners of them and of the frame source. It
 * can't check a licence key, so it reports the key as not accepted and decodes nothing.
 */
package com.scandit.datacapture.core.internal.sdk.capture;

import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

import frames.FrameSource;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeDataCaptureContext {
    public static final int LICENSE_KEY_NOT_CHECKED = 260;

    private final List<NativeDataCaptureContextListener> listeners = new CopyOnWriteArrayList<>();
    private final List<NativeFrameListener> frameListeners = new CopyOnWriteArrayList<>();
    private final Set<NativeDataCaptureMode> modes = new LinkedHashSet<>();

    private NativeDataCaptureContext() {
    }

    public static NativeDataCaptureContext createWithDeviceName(String licenseKey, String writableDataPath,
            String osVersion, String frameworkName, String deviceModel, String appId, String deviceId,
            String deviceName, String deviceModelName, ArrayList<?> modules, ResourceLoader resourceLoader) {
        return new NativeDataCaptureContext();
    }

    public static int getListenerPriorityUser() {
        return 100;
    }

    /**
     * A new listener is told at once that observation started, and the context's status.
     */
    public void addListenerAsync(NativeDataCaptureContextListener listener, int priority) {
        listeners.add(listener);
        listener.onObservationStarted();
        listener.onStatusChanged("The licence key can't be checked here.", LICENSE_KEY_NOT_CHECKED, false);
    }

    public void addFrameListenerAsync(NativeFrameListener listener) {
        frameListeners.add(listener);
    }

    public NativeWrappedFuture addModeAsync(NativeDataCaptureMode mode) {
        if (modes.add(mode)) {
            for (NativeDataCaptureContextListener listener : listeners) {
                listener.onModeAdded(mode);
            }
        }
        return NativeWrappedFuture.completed();
    }

    public NativeWrappedFuture removeModeAsync(NativeDataCaptureMode mode) {
        if (modes.remove(mode)) {
            for (NativeDataCaptureContextListener listener : listeners) {
                listener.onModeRemoved(mode);
            }
        }
        return NativeWrappedFuture.completed();
    }

    public NativeWrappedFuture setFrameSourceAsync(FrameSource source) {
        for (NativeDataCaptureContextListener listener : listeners) {
            listener.onFrameSourceChanged(source);
        }
        return NativeWrappedFuture.completed();
    }
}
