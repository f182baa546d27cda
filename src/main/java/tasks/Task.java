package tasks;

/**
 * A toolbar item that brings itself up to date.
 */
public interface Task {
    void refresh();
}
