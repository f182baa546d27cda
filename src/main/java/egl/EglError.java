/*
 * Maps the standard EGL error codes to enum constants, so a failed EGL call can be reported by
 * name and code.
 */
package egl;

/**
 * The EGL error codes, each with a readable description.
 */
public enum EglError {
    SUCCESS(0x3000, "EGL_SUCCESS"),
    NOT_INITIALIZED(0x3001, "EGL_NOT_INITIALIZED"),
    BAD_ACCESS(0x3002, "EGL_BAD_ACCESS"),
    BAD_ALLOC(0x3003, "EGL_BAD_ALLOC"),
    BAD_ATTRIBUTE(0x3004, "EGL_BAD_ATTRIBUTE"),
    BAD_CONFIG(0x3005, "EGL_BAD_CONFIG"),
    BAD_CONTEXT(0x3006, "EGL_BAD_CONTEXT"),
    BAD_CURRENT_SURFACE(0x3007, "EGL_BAD_CURRENT_SURFACE"),
    BAD_DISPLAY(0x3008, "EGL_BAD_DISPLAY"),
    BAD_MATCH(0x3009, "EGL_BAD_MATCH"),
    BAD_NATIVE_PIXMAP(0x300A, "EGL_BAD_NATIVE_PIXMAP"),
    BAD_NATIVE_WINDOW(0x300B, "EGL_BAD_NATIVE_WINDOW"),
    BAD_PARAMETER(0x300C, "EGL_BAD_PARAMETER"),
    BAD_SURFACE(0x300D, "EGL_BAD_SURFACE"),
    CONTEXT_LOST(0x300E, "EGL_CONTEXT_LOST"),
    /**
     * fromCode falls back to this constant for any unlisted code; -1 itself also maps here.
     */
    UNKNOWN(-1, "unknown EGL error");

    private final int code;
    private final String name;

    EglError(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public static EglError fromCode(int code) {
        // A linear scan of values(); the codes are distinct, so at most one constant matches.
        for (EglError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }

    public String description() {
        // Integer.toHexString writes lower case: BAD_NATIVE_PIXMAP gives "EGL_BAD_NATIVE_PIXMAP
        // (0x300a)", and UNKNOWN's -1 gives "0xffffffff".
        return name + " (0x" + Integer.toHexString(code) + ")";
    }
}
