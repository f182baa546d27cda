/*
 * Tints form controls with color state lists built from a given color and theme colors. Check
 * boxes and radio buttons get distinct colors for checked, unchecked and disabled states. Edit
 * texts get a tinted background plus a tinted cursor, which is set by reflection on private
 * TextView and editor fields.
 */
package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import app.dialog.ColorPalette;
import colors.ThemeColors;

public class TintHelper {

	/**
	 * Lists match in order and the first match wins. Disabled maps to controlColor, and enabled
	 * but neither pressed nor focused also maps to controlColor. Only a pressed or focused enabled
	 * field falls through to tintColor.
	 */
	private static ColorStateList buildTextColorList(Context context, int tintColor) {
		return new ColorStateList(new int[][]{
				new int[]{-android.R.attr.state_enabled},
				new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
				new int[0]
		}, new int[]{
				ThemeColors.resolveColor(context, ColorPalette.controlColor),
				ThemeColors.resolveColor(context, ColorPalette.controlColor),
				tintColor
		});
	}

	/**
	 * Reads the cursor drawable resource from a private TextView field, loads two separate copies,
	 * and filters each to tintColor. It then writes the pair into the editor's mCursorDrawable
	 * array. Any reflection failure only prints the trace and leaves the cursor unchanged.
	 */
	private static void tintCursor(EditText editText, int tintColor) {
		try {
			Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			cursorDrawableRes.setAccessible(true);
			int drawableResId = cursorDrawableRes.getInt(editText);
			Field editor = TextView.class.getDeclaredField("mEditor");
			editor.setAccessible(true);
			Object editorObj = editor.get(editText);
			Field cursorDrawable = editorObj.getClass().getDeclaredField("mCursorDrawable");
			cursorDrawable.setAccessible(true);
			Drawable[] drawables = new Drawable[]{
					ContextCompat.getDrawable(editText.getContext(), drawableResId),
					ContextCompat.getDrawable(editText.getContext(), drawableResId)
			};
			drawables[0].setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
			drawables[1].setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
			cursorDrawable.set(editorObj, drawables);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enabled and unchecked uses controlColor, while enabled and checked uses tintColor. Disabled
	 * uses the theme's disabled color whether checked or not.
	 */
	public static void tintCheckBox(CheckBox checkBox, int tintColor) {
		int disabledColor = ThemeColors.getDisabledColor(checkBox.getContext());
		setCheckBoxTint(checkBox, new ColorStateList(new int[][]{
				new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
				new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
				new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
				new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
		}, new int[]{
				ThemeColors.resolveColor(checkBox.getContext(), ColorPalette.controlColor),
				tintColor,
				disabledColor,
				disabledColor
		}));
	}

	/**
	 * Sets the given list as the check box's button tint.
	 */
	public static void setCheckBoxTint(CheckBox checkBox, ColorStateList tint) {
		checkBox.setButtonTintList(tint);
	}

	public static void tintEditText(EditText editText, int tintColor) {
		ColorStateList tint = buildTextColorList(editText.getContext(), tintColor);
		// AppCompat edit texts take the support tint. Other edit texts use the platform background
		// tint.
		if (editText instanceof AppCompatEditText) {
			((AppCompatEditText) editText).setSupportBackgroundTintList(tint);
		} else {
			editText.setBackgroundTintList(tint);
		}
		tintCursor(editText, tintColor);
	}

	/**
	 * Uses the same four-state mapping as tintCheckBox.
	 */
	public static void tintRadioButton(RadioButton radioButton, int tintColor) {
		int disabledColor = ThemeColors.getDisabledColor(radioButton.getContext());
		setRadioButtonTint(radioButton, new ColorStateList(new int[][]{
				new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
				new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
				new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
				new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}
		}, new int[]{
				ThemeColors.resolveColor(radioButton.getContext(), ColorPalette.controlColor),
				tintColor,
				disabledColor,
				disabledColor
		}));
	}

	/**
	 * Sets the given list as the radio button's button tint.
	 */
	public static void setRadioButtonTint(RadioButton radioButton, ColorStateList tint) {
		radioButton.setButtonTintList(tint);
	}
}
