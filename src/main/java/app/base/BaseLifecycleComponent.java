package app.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.lifecycle.LifecycleObserver;
import lifecycle.ComponentBase;

public abstract class BaseLifecycleComponent extends ComponentBase implements LifecycleObserver {
    private BaseLifecycleComponent() {}

    /**
     * marker is neither stored nor passed to the superclass.
     */
    public BaseLifecycleComponent(DefaultConstructorMarker marker) {
        this();
    }
}
