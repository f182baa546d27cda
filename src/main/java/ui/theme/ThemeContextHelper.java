/*
 * Wraps a widget's context in a theme overlay read from its layout attributes. wrapWithStyle first
 * resolves the overlay style. It then layers any theme from android:theme or the library theme
 * attribute on top, and returns either the wrapped context or the original one.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import styles.ThemeAttrs;

public class ThemeContextHelper {

	private static final int[] themeAttrs;

	private static final int[] styleAttrs;

	static {
		themeAttrs = new int[] { android.R.attr.theme, ThemeAttrs.theme };
		styleAttrs = new int[] { ThemeAttrs.themeOverlay };
	}

	/**
	 * Reads index 0 as android:theme and index 1 as the library theme, matching the themeAttrs
	 * order. android:theme wins when both are set, and 0 means neither is set.
	 */
	private static int resolveThemeAttr(Context context, AttributeSet attributeSet) {
		TypedArray a = context.obtainStyledAttributes(attributeSet, themeAttrs);
		int themeResId = a.getResourceId(0, 0);
		int baseTheme = a.getResourceId(1, 0);
		a.recycle();
		return themeResId != 0 ? themeResId : baseTheme;
	}

	/**
	 * Reads themeOverlay, falling back to defStyleAttr and then defStyleRes. 0 means no overlay.
	 */
	private static int resolveStyleAttr(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		TypedArray a = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
		int styleResId = a.getResourceId(0, 0);
		a.recycle();
		return styleResId;
	}

	public static Context wrapWithStyle(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		int styleResId = resolveStyleAttr(context, attributeSet, defStyleAttr, defStyleRes);
		// Skips wrapping when the context is already a wrapper with the same style, so repeated
		// calls do not nest duplicate wrappers.
		boolean alreadyWrapped = (context instanceof ContextThemeWrapper)
				&& ((ContextThemeWrapper) context).getThemeResId() == styleResId;
		if (styleResId != 0 && !alreadyWrapped) {
			Context wrapped = new ContextThemeWrapper(context, styleResId);
			// the theme attribute is read from the unwrapped context
			int themeResId = resolveThemeAttr(context, attributeSet);
			if (themeResId != 0) {
				// Passing true forces the theme's values to override those of the overlay.
				wrapped.getTheme().applyStyle(themeResId, true);
			}
			return wrapped;
		}
		return context;
	}
}
