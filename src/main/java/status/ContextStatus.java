package status;

/**
 * The status that a capture context reports, such as whether its licence key was accepted.
 */
public final class ContextStatus {
    public final String message;
    public final int code;
    public final boolean valid;

    public ContextStatus(String message, int code, boolean valid) {
        this.message = message;
        this.code = code;
        this.valid = valid;
    }
}
