package lifecycle;

/**
 * Base of the components that follow a lifecycle.
 */
public abstract class ComponentBase {
}
