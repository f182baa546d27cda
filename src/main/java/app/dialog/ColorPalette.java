package app.dialog;

/**
 * Theme attributes of the dialog's colours.
 */
public final class ColorPalette {
    /** The colour of controls in their normal state. */
    public static final int controlColor = android.R.attr.colorControlNormal;

    private ColorPalette() {
    }
}
