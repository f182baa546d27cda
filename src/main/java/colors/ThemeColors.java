package colors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Colours taken from the theme.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The colour that the theme gives the attribute, or 0 when it gives none. */
    public static int resolveColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The theme's primary text colour at 38% opacity. */
    public static int getDisabledColor(Context context) {
        int color = resolveColor(context, android.R.attr.textColorPrimary);
        return Color.argb(0x61, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean isDisabled(int position, int[] disabledIndices) {
        if (disabledIndices == null) {
            return false;
        }
        for (int index : disabledIndices) {
            if (index == position) {
                return true;
            }
        }
        return false;
    }

    public static void applyItemStyle(View item, Drawable background) {
        item.setBackground(background);
    }
}
