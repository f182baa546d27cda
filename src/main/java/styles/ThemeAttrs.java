package styles;

/**
 * The theme attributes that ThemeContextHelper reads from a view's attributes.
 */
public final class ThemeAttrs {
    /** The view's own theme, app:theme. */
    public static final int theme = androidx.appcompat.R.attr.theme;
    /** A theme overlay given in a style, app:materialThemeOverlay. */
    public static final int themeOverlay = com.google.android.material.R.attr.materialThemeOverlay;

    private ThemeAttrs() {
    }
}
