package reporting;

/**
 * Reports what ThrowableSuppressor hands it.
 */
public interface Reporter {
}
