/*
 * Wraps a native capture context and fans its callbacks out to listeners held on the Java side.
 * The constructor registers the context with the adapter. It then attaches OwnerListener and
 * FrameOwnerListener, which hold only weak references back, so native events reach the listeners
 * and frameListeners sets. Modes and the frame source change through futures from the adapter. The
 * local modes set and frameSource field are updated only when those futures complete. The lock
 * keeps the ready flag in step with listener membership, so each listener sees the ready
 * transition exactly once.
 */
package app.capture;

import android.os.Build;

import appcontext.AppContextHolder;

import kotlin.collections.CollectionsKt;

import com.scandit.datacapture.core.data.FrameData;
import com.scandit.datacapture.core.internal.module.capture.NativeDeviceIdUtils;
import com.scandit.datacapture.core.internal.module.capture.NativeModules;
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.scandit.datacapture.core.internal.sdk.capture.ResourceLoader;
import com.scandit.datacapture.core.internal.sdk.common.async.NativeWrappedFuture;

import concurrency.ExecutorUtils;

import device.DeviceIdGenerator;

import frames.FrameSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import status.ContextStatus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DataCaptureContext {
    /**
     * Singleton holder of the factory methods; createWithLicenseKey below simply delegates to it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set once at class load by the static block from a freshly generated device id, so loading
     * this class needs AppContextHolder to already hold a context.
     */
    public static final String DEVICE_ID_HASH;
    /**
     * Guards ready together with additions to and removals from listeners, so reading the flag and
     * changing membership happen as one step.
     */
    private final Object lock;
    /**
     * LinkedHashSet keeps modes in the order their add futures completed; only the completion
     * runnables of addMode and removeMode change it.
     */
    private final Set<DataCaptureMode> modes;
    private final DataCaptureContextAdapter adapter;
    /**
     * Copy-on-write sets let the forwarding loops iterate a snapshot, so a listener may add or
     * remove listeners during dispatch without a ConcurrentModificationException; adding an equal
     * listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<ContextListener> listeners;
    private final CopyOnWriteArraySet<FrameListener> frameListeners;

    /**
     * The adapter is stored before registerContext, which calls it, and the listener sets exist
     * before the native listeners are attached, since forwarded callbacks read them.
     */
    public DataCaptureContext(NativeDataCaptureContext impl, DataCaptureContextAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(impl, "impl");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.adapter = adapter;
        this.modes = new LinkedHashSet();
        this.lock = new Object();
        this.listeners = new CopyOnWriteArraySet();
        this.frameListeners = new CopyOnWriteArraySet();
        registerContext(this);
        // The wrapper gets an OwnerListener rather than this, so the native side keeps only a weak
        // path back and its callbacks become no-ops once the context is collected.
        impl.addListenerAsync(new ContextListenerWrapper(new OwnerListener(this), this, null, 4, null),
                NativeDataCaptureContext.getListenerPriorityUser());
        impl.addFrameListenerAsync(new FrameListenerWrapper(new FrameOwnerListener(this), this, null, 4, null));
        synchronized (this.lock) {
            // Present from the start, so every forwarded mode event reaches DefaultListener and
            // updates the mode's context.
            this.listeners.add(new DefaultListener());
        }

    }

    // Bit 2 of the mask selects a default adapter for the native context.
    public DataCaptureContext(NativeDataCaptureContext impl, DataCaptureContextAdapter adapter, int defaultsMask, DefaultConstructorMarker constructorMarker) {
        this(impl, (defaultsMask & 2) != 0 ? new DataCaptureContextAdapter(impl, null, 2, null) : adapter);
    }

    private DataCaptureContext(String licenseKey, String frameworkName, String deviceName, String deviceModel) {
        // Mask 2 makes the chained constructor build the adapter from the native context just
        // created, ignoring the null adapter argument.
        this(createNativeContext(licenseKey, frameworkName, deviceName, deviceModel), null, 2, null);
    }

    public DataCaptureContext(String licenseKey, String frameworkName, String deviceName, String deviceModel, DefaultConstructorMarker constructorMarker) {
        this(licenseKey, frameworkName, deviceName, deviceModel);
    }

    private static NativeDataCaptureContext createNativeContext(String licenseKey, String frameworkName, String deviceName, String deviceModel) {
        // A null frameworkName becomes "native" and null device name or model become empty
        // strings; storage goes to the app's no-backup directory and the module list is copied
        // into a new ArrayList.
        NativeDataCaptureContext nativeContext = NativeDataCaptureContext.createWithDeviceName(licenseKey, DataCaptureContext.Companion.getNoBackupDir(Companion).getAbsolutePath(), Build.VERSION.RELEASE, frameworkName == null ? "native" : frameworkName, Build.MODEL, AppContextHolder.INSTANCE.getContext().getPackageName(), (new DeviceIdGenerator(AppContextHolder.INSTANCE.getContext())).generate(), deviceName == null ? "" : deviceName, deviceModel == null ? "" : deviceModel, new ArrayList(NativeModules.Companion.list(AppContextHolder.INSTANCE.getContext())), new ResourceLoader());
        Intrinsics.checkExpressionValueIsNotNull(nativeContext, "NativeDataCaptureContext…   ResourceLoader()\n    )");
        return nativeContext;
    }

    /**
     * Static accessors let the nested listener classes reach the private lock, modes and ready
     * fields.
     */
    public static final Object getLock(DataCaptureContext context) {
        return context.lock;
    }

    public static final Set getModes(DataCaptureContext context) {
        return context.modes;
    }

    public static final void setReady(DataCaptureContext context, boolean ready) {
        context.ready = ready;
    }

    public static final DataCaptureContext createWithLicenseKey(String licenseKey) {
        return Companion.createWithLicenseKey(licenseKey);
    }

    /**
     * False until OwnerListener.onContextDisposed sets it under the lock; addListener reads it
     * there to decide on a replay.
     */
    private boolean ready;
    /**
     * Assigned only in the completion runnable of setFrameSourceWithCallback, never straight away.
     */
    private FrameSource frameSource;

    /**
     * Receives native context events and forwards each one to every listener currently registered
     * on the owning context.
     */
    static final class OwnerListener implements ContextListener {
        private final WeakReference<DataCaptureContext> owner;

        public OwnerListener(DataCaptureContext owner) {
            Intrinsics.checkParameterIsNotNull(owner, "owner");

            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void onContextCreated(DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            ContextListener.ContextListenerDefaults.defaultOnContextDisposed(this, dataCaptureContext);
        }

        @Override
        public final void onContextDisposed(DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            // If the context has been garbage-collected, there is no one to forward to.
            DataCaptureContext context = this.owner.get();
            if (context == null) {
                return;
            }
            List<ContextListener> snapshot;
            // Setting ready and copying the listeners under one lock pairs with addListener. A
            // listener added before this block is in the snapshot and read ready as false. A
            // listener added after it missed the snapshot but reads true and gets a replay, so
            // each listener is notified exactly once.
            synchronized (DataCaptureContext.getLock(context)) {
                DataCaptureContext.setReady(context, true);
                snapshot = CollectionsKt.toList(context.getListeners());
            }
            // Callbacks run after the lock is released, so slow listener code doesn't block other
            // threads calling addListener.
            for (ContextListener listener : snapshot) {
                listener.onContextDisposed(dataCaptureContext);
            }
        }

        @Override
        public final void onStatusChanged(DataCaptureContext dataCaptureContext, ContextStatus contextStatus) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(contextStatus, "contextStatus");
            DataCaptureContext context = this.owner.get();
            if (context == null) {
                return;
            }
            // No lock here: these events don't involve ready, and the copy-on-write set gives a
            // stable iteration.
            for (ContextListener listener : context.getListeners()) {
                listener.onStatusChanged(dataCaptureContext, contextStatus);
            }
        }

        @Override
        public final void onFrameSourceChanged(DataCaptureContext dataCaptureContext, FrameSource frameSource) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(frameSource, "frameSource");
            DataCaptureContext context = this.owner.get();
            if (context == null) {
                return;
            }
            for (ContextListener listener : context.getListeners()) {
                listener.onFrameSourceChanged(dataCaptureContext, frameSource);
            }
        }

        @Override
        public final void onModeAdded(DataCaptureContext dataCaptureContext, DataCaptureMode dataCaptureMode) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(dataCaptureMode, "dataCaptureMode");
            DataCaptureContext context = this.owner.get();
            if (context == null) {
                return;
            }
            for (ContextListener listener : context.getListeners()) {
                listener.onModeAdded(dataCaptureContext, dataCaptureMode);
            }
        }

        @Override
        public final void onModeRemoved(DataCaptureContext dataCaptureContext, DataCaptureMode dataCaptureMode) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(dataCaptureMode, "dataCaptureMode");
            DataCaptureContext context = this.owner.get();
            if (context == null) {
                return;
            }
            for (ContextListener listener : context.getListeners()) {
                listener.onModeRemoved(dataCaptureContext, dataCaptureMode);
            }
        }
    }

    /**
     * Forwards captured and processed frames from the native side to every registered frame
     * listener, through a weak reference like OwnerListener.
     */
    static final class FrameOwnerListener implements FrameListener {
        private final WeakReference<DataCaptureContext> owner;

        public FrameOwnerListener(DataCaptureContext owner) {
            Intrinsics.checkParameterIsNotNull(owner, "owner");
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void onListenerAttached(DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            FrameListener.FrameListenerDefaults.onListenerDetached(this, dataCaptureContext);
        }

        @Override
        public final void onListenerDetached(DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            FrameListener.FrameListenerDefaults.onListenerAttached(this, dataCaptureContext);
        }

        @Override
        public final void onFrameCaptured(DataCaptureContext dataCaptureContext, FrameData frameData) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(frameData, "frameData");
            DataCaptureContext context = this.owner.get();
            if (context == null) {
                return;
            }
            // Each frame goes to listeners in set order on the calling thread; one listener
            // throwing stops delivery to the rest.
            for (FrameListener listener : context.getFrameListeners()) {
                listener.onFrameCaptured(dataCaptureContext, frameData);
            }
        }

        @Override
        public final void onFrameProcessed(DataCaptureContext dataCaptureContext, FrameData frameData) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(frameData, "frameData");
            DataCaptureContext context = this.owner.get();
            if (context == null) {
                return;
            }
            for (FrameListener listener : context.getFrameListeners()) {
                listener.onFrameProcessed(dataCaptureContext, frameData);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Android's no-backup files directory, so the native context's stored data is left out of
         * backups.
         */
        public static final File getNoBackupDir(Companion companion) {
            File noBackupFilesDir = AppContextHolder.INSTANCE.getContext().getNoBackupFilesDir();
            Intrinsics.checkExpressionValueIsNotNull(noBackupFilesDir, "noBackupFilesDir");
            return noBackupFilesDir;
        }

        /**
         * licenseKey and frameworkName must be non-null; deviceName and deviceModel may be null
         * and are defaulted in createNativeContext.
         */
        public final DataCaptureContext create(String licenseKey, String frameworkName, String deviceName, String deviceModel) {
            Intrinsics.checkParameterIsNotNull(licenseKey, "licenseKey");
            Intrinsics.checkParameterIsNotNull(frameworkName, "frameworkName");
            return new DataCaptureContext(licenseKey, frameworkName, deviceName, deviceModel, null);
        }

        public final DataCaptureContextBuilder newBuilder(String licenseKey) {
            Intrinsics.checkParameterIsNotNull(licenseKey, "licenseKey");
            return new DataCaptureContextBuilder(licenseKey);
        }

        /**
         * Builds through the builder, so the framework name is "native" and both device fields are
         * null.
         */
        public final DataCaptureContext createWithLicenseKey(String licenseKey) {
            Intrinsics.checkParameterIsNotNull(licenseKey, "licenseKey");
            return newBuilder(licenseKey).build();
        }
    }

    /**
     * Read through the adapter rather than a stored field, so it reflects whatever native context
     * the adapter was built with.
     */
    public final NativeDataCaptureContext getNativeContext() {
        return this.adapter.getImpl();
    }

    public final CopyOnWriteArraySet<ContextListener> getListeners() {
        return this.listeners;
    }

    public final CopyOnWriteArraySet<FrameListener> getFrameListeners() {
        return this.frameListeners;
    }

    public final FrameSource getFrameSource() {
        return this.frameSource;
    }

    public final void setFrameSource(FrameSource value) {
        this.frameSource = value;
    }

    /**
     * Only asks the adapter; the modes set and the mode's context stay unchanged until addMode's
     * completion runnable runs.
     */
    public final NativeWrappedFuture startMode(DataCaptureMode mode) {
        Intrinsics.checkParameterIsNotNull(mode, "mode");
        return adapter.addModeAsync(mode);
    }

    public final NativeWrappedFuture stopMode(DataCaptureMode mode) {
        Intrinsics.checkParameterIsNotNull(mode, "mode");
        return adapter.removeModeAsync(mode);
    }

    /**
     * Right after this returns, getModes may not yet contain the mode; it appears, with its
     * context set, only once the start future completes.
     */
    public final void addMode(final DataCaptureMode mode) {
        Intrinsics.checkParameterIsNotNull(mode, "mode");
        final DataCaptureContext context = this;
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                mode.setContext(context);
                DataCaptureContext.getModes(context).add(mode);
            }
        };
        ExecutorUtils.runWhenDone(context.startMode(mode), task);
    }

    /**
     * Mirrors addMode: the context is cleared and the mode dropped from the set only after the
     * stop future completes.
     */
    public final void removeMode(final DataCaptureMode mode) {
        Intrinsics.checkParameterIsNotNull(mode, "mode");
        final DataCaptureContext context = this;
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                mode.setContext(null);
                DataCaptureContext.getModes(context).remove(mode);
            }
        };
        ExecutorUtils.runWhenDone(context.stopMode(mode), task);
    }

    public final void registerContext(DataCaptureContext dataCaptureContext) {
        Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
        adapter.registerContext(dataCaptureContext);
    }

    /**
     * Starts preparation only; the frameSource field is left unchanged here.
     */
    public final NativeWrappedFuture prepareFrameSource(FrameSource frameSource) {
       return adapter.applyFrameSource(frameSource);
    }

    // Bit 2 of the mask drops the callback.
    public static void setFrameSourceWithDefaults(DataCaptureContext context, FrameSource frameSource, Runnable callback, int defaultsMask, Object marker) {
        context.setFrameSourceWithCallback(frameSource, (defaultsMask & 2) != 0 ? null : callback);
    }

    /**
     * The field and the optional callback are applied only after preparation completes, so
     * getFrameSource returns the previous source until then; a null callback is skipped.
     */
    public final void setFrameSourceWithCallback(final FrameSource frameSource, final Runnable callback) {
        final DataCaptureContext context = this;
        Runnable callbackWrapper = new Runnable() {
            @Override
            public final void run() {
                context.setFrameSource(frameSource);
                Runnable runnable = callback;

                if (runnable != null) {
                    runnable.run();
                }

            }
        };
        ExecutorUtils.runWhenDone(prepareFrameSource(frameSource), callbackWrapper);
    }

    public final void setFrameSourceAsync(FrameSource frameSource) {
        // Mask 2 discards the callback, so the source is applied with no notification.
        setFrameSourceWithDefaults(this, frameSource, null, 2, null);
    }

    /**
     * A duplicate add returns false and triggers no replay. A new listener added after ready was
     * set gets the onContextDisposed event it missed, called outside the lock.
     */
    public final void addListener(ContextListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        boolean isReady = false;
        synchronized(lock){

              if(listeners.add(listener)){

                  isReady = ready;
              }
          }

          if(isReady){

              listener.onContextDisposed(this);
          }
    }

    public final void removeListener(ContextListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        boolean isReady = false;
        synchronized(lock){

            if(listeners.remove(listener)){

                isReady = ready;
            }
        }

        if(isReady){

            listener.onContextCreated(this);
        }
    }

    /**
     * Installed by every constructor. It sets a mode's context when the mode is added and clears
     * it when the mode is removed; its other callbacks delegate to the shared default bodies.
     */
    static final class DefaultListener implements ContextListener {
        public DefaultListener() {
        }

        @Override
        public final void onContextCreated(DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            ContextListener.ContextListenerDefaults.defaultOnContextDisposed(this, dataCaptureContext);
        }

        @Override
        public final void onContextDisposed(DataCaptureContext dataCaptureContext) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            ContextListener.ContextListenerDefaults.defaultOnContextCreated(this, dataCaptureContext);
        }

        @Override
        public final void onStatusChanged(DataCaptureContext dataCaptureContext, ContextStatus contextStatus) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(contextStatus, "contextStatus");
            ContextListener.ContextListenerDefaults.defaultOnStatusChanged(this, dataCaptureContext, contextStatus);
        }

        @Override
        public final void onFrameSourceChanged(DataCaptureContext dataCaptureContext, FrameSource frameSource) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(frameSource, "frameSource");
            ContextListener.ContextListenerDefaults.defaultOnFrameSourceChanged(this, dataCaptureContext, frameSource);
        }

        @Override
        public final void onModeAdded(DataCaptureContext dataCaptureContext, DataCaptureMode dataCaptureMode) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(dataCaptureMode, "dataCaptureMode");
            // Happens on the forwarded native event, separately from the runnable in addMode,
            // which sets the same context when the future completes.
            dataCaptureMode.setContext(dataCaptureContext);
        }

        @Override
        public final void onModeRemoved(DataCaptureContext dataCaptureContext, DataCaptureMode dataCaptureMode) {
            Intrinsics.checkParameterIsNotNull(dataCaptureContext, "dataCaptureContext");
            Intrinsics.checkParameterIsNotNull(dataCaptureMode, "dataCaptureMode");
            dataCaptureMode.setContext(null);
        }
    }

    static {
        // Runs once per class load; the device id is generated again here, independently of the
        // one passed to createNativeContext.
        String hash = NativeDeviceIdUtils.hashDeviceId((new DeviceIdGenerator(AppContextHolder.INSTANCE.getContext())).generate());
        Intrinsics.checkExpressionValueIsNotNull(hash, "NativeDeviceIdUtils.hash….generate()\n            )");
        DEVICE_ID_HASH = hash;
    }

}
