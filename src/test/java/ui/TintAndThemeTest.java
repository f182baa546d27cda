/*
 * Robolectric tests of the tint lists that TintHelper sets on check boxes, radio buttons and edit
 * texts, and of the contexts that ThemeContextHelper.wrapWithStyle returns. A fresh
 * AppCompatActivity is built before each test, and expected colours are resolved from its theme
 * through ThemeColors, so only the tinted colour itself is fixed. Tints are probed with
 * getColorForState on hand-built state sets.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import colors.ThemeColors;
import ui.theme.ThemeContextHelper;
import ui.tint.TintHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintAndThemeTest {
    /**
     * An array without state_enabled, as in DISABLED_CHECKED, matches as a disabled view.
     */
    private static final int[] ENABLED_UNCHECKED = {android.R.attr.state_enabled};
    private static final int[] ENABLED_CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] DISABLED_CHECKED = {android.R.attr.state_checked};
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Unchecked gives the theme's colorControlNormal, checked gives the red used in the test, and
     * checked but disabled gives ThemeColors' disabled colour.
     */
    private void assertButtonTint(ColorStateList tint) {
        int normal = ThemeColors.resolveColor(activity, android.R.attr.colorControlNormal);
        assertEquals(normal, tint.getColorForState(ENABLED_UNCHECKED, 0));
        assertEquals(Color.RED, tint.getColorForState(ENABLED_CHECKED, 0));
        assertEquals(ThemeColors.getDisabledColor(activity), tint.getColorForState(DISABLED_CHECKED, 0));
    }

    @Test
    public void checkBoxAndRadioButtonTintsFollowTheirStates() {
        CheckBox checkBox = new CheckBox(activity);
        TintHelper.tintCheckBox(checkBox, Color.RED);
        assertButtonTint(checkBox.getButtonTintList());
        RadioButton radio = new RadioButton(activity);
        TintHelper.tintRadioButton(radio, Color.RED);
        assertButtonTint(radio.getButtonTintList());
    }

    @Test
    public void editTextTintIsTheColourOnlyWhileEnabledAndFocusedOrPressed() {
        EditText editText = new EditText(activity);
        TintHelper.tintEditText(editText, Color.BLUE);
        ColorStateList tint = editText.getBackgroundTintList();
        int normal = ThemeColors.resolveColor(activity, android.R.attr.colorControlNormal);
        // An empty set and state_enabled alone are both unfocused, so they keep the normal colour;
        // adding state_focused turns it blue.
        assertEquals(normal, tint.getColorForState(new int[0], 0));
        assertEquals(normal, tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        assertEquals(Color.BLUE, tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, 0));
    }

    @Test
    public void wrapWithStyleAppliesAThemeOverlayOnlyWhenOneIsGiven() {
        AttributeSet plain = Robolectric.buildAttributeSet().build();
        // With no overlay attribute and no default style, the same context comes back, not a
        // wrapper.
        assertSame(activity, ThemeContextHelper.wrapWithStyle(activity, plain, 0, 0));

        int overlay = com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dark;
        AttributeSet withOverlay = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
                .build();
        Context wrapped = ThemeContextHelper.wrapWithStyle(activity, withOverlay, 0, 0);
        // The dark overlay must be the wrapper's theme and must change textColorPrimary from the
        // activity's value.
        assertEquals(overlay, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertNotEquals(ThemeColors.resolveColor(activity, android.R.attr.textColorPrimary),
                ThemeColors.resolveColor(wrapped, android.R.attr.textColorPrimary));
        // A context that already carries the overlay comes back as is, so the overlay is not
        // stacked twice.
        assertSame(wrapped, ThemeContextHelper.wrapWithStyle(wrapped, withOverlay, 0, 0));
    }
}
