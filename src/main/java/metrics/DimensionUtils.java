package metrics;

import android.content.res.Resources;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** Pixels for the given dp at the display's density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
