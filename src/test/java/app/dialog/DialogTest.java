/*
 * Exercises the app's Dialog builder inside a Robolectric activity. It covers title and content
 * text and gravity, button callbacks that dismiss the dialog, a progress variant, the
 * connection-error preset and the choice list. Choice tests go through the RecyclerView inside the
 * dialog, whose rows exist only after measure and layout. The list helper forces both, and tests
 * call it again after a click so rows are rebound before their check states are read. Selection is
 * read from the builder's selectedIndex for single choice, or from the dialog's selectedIndices
 * for multi choice.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.giftregistry.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.ConnectionErrorDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume, so dialogs can attach to its
        // window.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is absent from the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void showsTitleContentAndButtonsThatRunTheirCallbackThenClose() {
        List<DialogAction> pressed = new ArrayList<>();
        Dialog dialog = new Dialog.DialogBuilder(activity)
                .title(R.string.logout_title)
                .titleGravity(GravityEnum.CENTER)
                .content("Sure?")
                .positiveText(R.string.act_ok)
                .negativeText("No")
                .onPositive((d, which) -> pressed.add(which))
                .onNegative((d, which) -> pressed.add(which))
                .show();
        assertTrue(dialog.isShowing());
        assertEquals("Log out", text(dialog, R.id.dialog_title));
        // Only the horizontal bits are compared, since CENTER also sets vertical gravity.
        assertEquals(android.view.Gravity.CENTER_HORIZONTAL,
                ((TextView) dialog.findViewById(R.id.dialog_title)).getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("Sure?", text(dialog, R.id.dialog_content));
        assertEquals("OK", text(dialog, R.id.dialog_positive));
        assertEquals("No", text(dialog, R.id.dialog_negative));

        // One click runs onPositive with POSITIVE and closes the dialog; onNegative never fires.
        click(dialog, R.id.dialog_positive);
        assertEquals(Arrays.asList(DialogAction.POSITIVE), pressed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogHasNoButtons() {
        Dialog dialog = new Dialog.DialogBuilder(activity)
                .title(R.string.load_progress_dialog)
                .content(R.string.please_wait)
                .progress(true, 0)
                .show();
        ProgressBar progress = dialog.findViewById(R.id.dialog_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(progress.isIndeterminate());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_positive).getVisibility());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectionErrorDialogRetriesOrDismissesByDefault() {
        List<DialogAction> pressed = new ArrayList<>();
        // With null as the third argument, a negative click only dismisses, and the callback
        // passed second is not called.
        ConnectionErrorDialog.show(activity, (d, which) -> pressed.add(which), null);
        // getLatestDialog returns the dialog shown most recently, which is the one just created.
        Dialog dialog = (Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Connection error", text(dialog, R.id.dialog_title));
        assertEquals(activity.getColor(R.color.clr_button), ((Button) dialog.findViewById(R.id.dialog_negative)).getCurrentTextColor());
        click(dialog, R.id.dialog_negative);
        assertFalse(dialog.isShowing());
        assertTrue(pressed.isEmpty());

        ConnectionErrorDialog.show(activity, (d, which) -> pressed.add(which), null);
        // On a fresh dialog, the positive button hands POSITIVE to the callback.
        click((Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog(), R.id.dialog_positive);
        assertEquals(Arrays.asList(DialogAction.POSITIVE), pressed);
    }

    private static RecyclerView list(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.dialog_list);
        // An exact width of 600 and up to 2000 of height leave room for every row in these tests,
        // so getChildAt reaches all items.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        return list;
    }

    private static CompoundButton button(RecyclerView list, int row) {
        // Rows are addressed by child position, which matches item position only while every row
        // is laid out.
        return list.getChildAt(row).findViewById(R.id.choice_button);
    }

    @Test
    public void singleChoiceRowsMoveTheSelectionButNotToADisabledRow() {
        Dialog.DialogBuilder builder = new Dialog.DialogBuilder(activity).items("A", "B", "C").singleChoice(0)
                .disabledIndices(2).itemIds(101, 102);
        Dialog dialog = builder.show();
        RecyclerView list = list(dialog);
        assertEquals(3, list.getChildCount());
        assertTrue(button(list, 0) instanceof RadioButton);
        assertTrue(button(list, 0).isChecked());
        assertFalse(button(list, 2).isEnabled());
        assertEquals(101, list.getChildAt(0).getId());
        assertEquals(-1, list.getChildAt(2).getId());

        list.getChildAt(1).performClick();
        // Lays out again so the bound rows show the new selection; the returned list is the same
        // view.
        list(dialog);
        assertEquals(1, builder.selectedIndex);
        assertTrue(button(list, 1).isChecked());
        assertFalse(button(list, 0).isChecked());

        // Row 2 is disabled, so the click leaves the selection at 1.
        list.getChildAt(2).performClick();
        assertEquals(1, builder.selectedIndex);
    }

    @Test
    public void aLongPressOnARowReachesTheItemListener() {
        Dialog dialog = new Dialog.DialogBuilder(activity).items("A", "B").multiChoice().show();
        RecyclerView list = list(dialog);
        List<String> pressed = new ArrayList<>();
        ((ChoiceAdapter) list.getAdapter()).setListener((d, view, position, text, longPress) -> pressed.add(position + " " + text + " " + longPress));
        list.getChildAt(1).performLongClick();
        assertEquals(Arrays.asList("1 B true"), pressed);
    }

    @Test
    public void multiChoiceRowsToggleAndEndAlignmentPutsTheBoxAfterTheLabel() {
        // multiChoice(1) preselects index 1, and END gravity places the checkbox after the label.
        Dialog.DialogBuilder builder = new Dialog.DialogBuilder(activity).items("A", "B").multiChoice(1)
                .itemsGravity(GravityEnum.END);
        Dialog dialog = builder.show();
        RecyclerView list = list(dialog);
        android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(0);
        // CheckBox is itself a TextView, so the first child must also not be a CompoundButton to
        // prove it is the label.
        assertTrue(row.getChildAt(0) instanceof TextView && !(row.getChildAt(0) instanceof CompoundButton));
        assertTrue(row.getChildAt(1) instanceof CheckBox);
        assertNull(row.getChildAt(1).getBackground());
        assertTrue(button(list, 1).isChecked());

        list.getChildAt(0).performClick();
        list(dialog);
        // Row 0 turns on and the preselected row 1 turns off, leaving only index 0.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(0), dialog.selectedIndices);
    }

    @Test
    public void startAlignmentInRightToLeftPutsTheButtonFirstAndSwapsTheLabelPadding() {
        // Switching the configuration to an Arabic locale makes the layout direction
        // right-to-left.
        activity.getResources().getConfiguration().setLayoutDirection(new java.util.Locale("ar"));
        // singleChoice(-1) preselects nothing; the shown dialog is only passed to the adapter
        // below.
        Dialog.DialogBuilder builder = new Dialog.DialogBuilder(activity).items("A").singleChoice(-1);
        Dialog dialog = builder.show();
        // Rows built for right-to-left have the label first; START moves the button before it.
        ChoiceAdapter adapter = new ChoiceAdapter(dialog, R.layout.choice_row_single);
        android.widget.LinearLayout row = new android.widget.LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setId(R.id.choice_label);
        // Left 5 and right 20 are unequal so the swap can be seen: after binding they read 20 and
        // 5.
        label.setPadding(5, 0, 20, 0);
        RadioButton radio = new RadioButton(activity);
        radio.setId(R.id.choice_button);
        row.addView(label);
        row.addView(radio);
        adapter.onBindViewHolder(new ChoiceAdapter.ItemHolder(row, adapter), 0);
        assertSame(radio, row.getChildAt(0));
        assertSame(label, row.getChildAt(1));
        assertEquals(20, label.getPaddingLeft());
        assertEquals(5, label.getPaddingRight());
    }
}
