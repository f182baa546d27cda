package app.base;

import common.Owner;

import lifecycle.LifecycleObserver;
import lifecycle.ComponentBase;

public abstract class BaseLifecycleComponent extends ComponentBase implements LifecycleObserver {
    private BaseLifecycleComponent() {}

    /**
     * owner is neither stored nor passed to the superclass.
     */
    public BaseLifecycleComponent(Owner owner) {
        this();
    }
}
