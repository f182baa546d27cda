/*
 * Robolectric tests for ClearableEditText. They check that hint, input type and IME options given
 * as XML attributes on the wrapper reach the inner EditText. They also check that the clear button
 * appears only once text is present, and that pressing it empties the field and notifies the clear
 * listener. A field whose clearable attribute is false shows the inner field disabled and never
 * shows the button.
 */
package com.meltetra.mobile.registry.wsgc.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.ws.giftregistry.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

    @Test
    public void clearButtonShowsWithTextAndClearsIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The attributes are built in code rather than inflated from a layout, so the
        // constructor's attribute handling is exercised directly; "number" and "actionSearch" are
        // the XML enum names that map to TYPE_CLASS_NUMBER and IME_ACTION_SEARCH.
        ClearableEditText field = new ClearableEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "Item number")
                .addAttribute(android.R.attr.inputType, "number")
                .addAttribute(android.R.attr.imeOptions, "actionSearch")
                .build());
        View clear = field.findViewById(R.id.button_clear);
        // Before any text the button is INVISIBLE, while after a clear it is GONE, so the two
        // hidden states are not interchangeable in these assertions.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        assertEquals("Item number", field.getEditText().getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getEditText().getInputType());
        assertEquals(EditorInfo.IME_ACTION_SEARCH, field.getEditText().getImeOptions());

        List<View> cleared = new ArrayList<>();
        // The listener records the view it is handed, which lets the test check both how often it
        // fired and which view was passed.
        field.setOnClearListener(cleared::add);
        field.setText("1234");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // A click on the button both empties the text and hides the button. The listener fires
        // exactly once, with the button itself as its argument.
        clear.performClick();
        assertEquals("", field.getEditText().getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(1, cleared.size());
        assertSame(clear, cleared.get(0));
    }

    @Test
    public void aFieldThatIsNotClearableIsDisabledAndShowsNoButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClearableEditText field = new ClearableEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.clearable, "false")
                .build());
        // With clearable false the inner EditText is disabled, yet setText below still stores the
        // text; only the button stays hidden.
        assertFalse(field.getEditText().isEnabled());
        field.setText("1234");
        assertEquals(View.INVISIBLE, field.findViewById(R.id.button_clear).getVisibility());
        assertTrue(field.getEditText().length() > 0);
    }
}
