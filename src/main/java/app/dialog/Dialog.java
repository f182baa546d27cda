/*
 * Builds its whole view in the constructor from a DialogBuilder, so every setting must be on the
 * builder before show() is called. The constructor inflates one layout and hides the title,
 * content and buttons whose text is null. It shows the progress bar only on request, and attaches
 * a ChoiceAdapter only when items and a list type were both given. Row taps come back through
 * onItemAction, which keeps a single choice in the builder's selectedIndex and multiple choices in
 * selectedIndices, then redraws the list.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.giftregistry.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import colors.ThemeColors;

/**
 * A dialog with a title, content, an optional progress bar or list of choices, and up to two
 * buttons. A button runs its callback, then closes the dialog.
 */
public class Dialog extends AppCompatDialog implements ChoiceAdapter.ItemListener {

    /**
     * Called with the dialog and the pressed button before the dialog is dismissed, so the
     * callback can still read the selection.
     */
    public interface DialogCallback {
        void onClick(Dialog dialog, DialogAction which);
    }

    /**
     * Set only by singleChoice or multiChoice; while it stays null, no list is shown even if items
     * were given.
     */
    enum ListType {
        SINGLE,
        MULTI
    }

    final DialogBuilder builder;
    final ListType listType;
    /**
     * Checked rows of a multi-choice list, in the order they were added. It starts from the
     * builder's initialSelection and is not used for single choice.
     */
    final List<Integer> selectedIndices = new ArrayList<>();
    /**
     * Stays null when no list is shown; onItemAction is only reached through this adapter, so the
     * adapter is set whenever that method runs.
     */
    private ChoiceAdapter adapter;

    private Dialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        this.listType = builder.listType;
        // Window features must be requested before setContentView, hence this order.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_basic, null);
        setContentView(view);

        TextView title = view.findViewById(R.id.dialog_title);
        title.setGravity(builder.titleGravity.getGravity());
        setText(title, builder.title);
        setText(view.findViewById(R.id.dialog_content), builder.content);

        ProgressBar progress = view.findViewById(R.id.dialog_progress);
        // Without a call to progress(...), the bar keeps the visibility the layout gives it.
        if (builder.showProgress) {
            progress.setVisibility(View.VISIBLE);
            progress.setIndeterminate(builder.indeterminateProgress);
            progress.setMax(builder.progressMax);
        }

        if (builder.items != null && listType != null) {
            if (builder.initialSelection != null) {
                // The values are copied into the list, so taps change selectedIndices and leave
                // the builder's array as it was.
                selectedIndices.addAll(Arrays.asList(builder.initialSelection));
            }
            RecyclerView list = view.findViewById(R.id.dialog_list);
            list.setVisibility(View.VISIBLE);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            // Radio rows for single choice, check box rows for multi choice.
            adapter = new ChoiceAdapter(this, listType == ListType.SINGLE ? R.layout.choice_row_single : R.layout.choice_row_multi);
            adapter.setListener(this);
            list.setAdapter(adapter);
        }

        setupButton(view.findViewById(R.id.dialog_positive), builder.positiveText, builder.positiveColor,
                DialogAction.POSITIVE, builder.onPositive);
        setupButton(view.findViewById(R.id.dialog_negative), builder.negativeText, builder.negativeColor,
                DialogAction.NEGATIVE, builder.onNegative);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // Only null hides the view; an empty string still leaves an empty, visible view.
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    private void setupButton(Button button, CharSequence text, int color, DialogAction which, DialogCallback callback) {
        setText(button, text);
        button.setTextColor(color);
        // Every click dismisses, whether or not a callback was set, so a callback cannot keep the
        // dialog open.
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, which);
            }
            dismiss();
        });
    }

    public final DialogBuilder getBuilder() {
        return builder;
    }

    /** A tap on a row that is not disabled chooses it (single) or toggles it (multi). */
    @Override
    public boolean onItemAction(Dialog dialog, View view, int position, CharSequence text, boolean longPress) {
        // Returning false leaves long presses and disabled rows unhandled; a null disabledIndices
        // disables nothing.
        if (longPress || ThemeColors.isDisabled(position, builder.disabledIndices)) {
            return false;
        }
        if (listType == ListType.SINGLE) {
            // Tapping the chosen row again keeps it chosen, so tapping cannot bring single choice
            // back to -1.
            builder.selectedIndex = position;
        } else if (!selectedIndices.remove(Integer.valueOf(position))) {
            selectedIndices.add(position);
        }
        // The whole list is rebound, so a radio row that lost the choice is redrawn unchecked.
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * A null typeface leaves the view's current one in place.
     */
    void applyTypeface(TextView view, Typeface typeface) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /** A new copy of the theme's selectable item background, one for each row. */
    Drawable getItemBackground() {
        // The TypedArray is recycled in finally, even if reading the drawable fails.
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Holds every setting as a package-private field that the Dialog constructor reads directly;
     * each setter returns the builder for chaining.
     */
    public static class DialogBuilder {
        private final Context context;
        CharSequence title;
        GravityEnum titleGravity = GravityEnum.START;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColor;
        int negativeColor;
        DialogCallback onPositive;
        DialogCallback onNegative;
        boolean showProgress;
        boolean indeterminateProgress;
        int progressMax;

        ListType listType;
        List<CharSequence> items;
        GravityEnum itemsGravity = GravityEnum.START;
        int[] disabledIndices;
        /**
         * -1 means no row is chosen; single-choice taps overwrite it.
         */
        int selectedIndex = -1;
        Integer[] initialSelection;
        int[] itemIds;
        int widgetColor;
        ColorStateList widgetColorStateList;
        int itemColor;
        Typeface itemTypeface;

        public DialogBuilder(Context context) {
            this.context = context;
            // Both buttons and the widgets default to the theme's colorAccent, which is 0 when the
            // theme has none, per ThemeColors.resolveColor.
            positiveColor = ThemeColors.resolveColor(context, android.R.attr.colorAccent);
            negativeColor = positiveColor;
            widgetColor = positiveColor;
            itemColor = ThemeColors.resolveColor(context, android.R.attr.textColorPrimary);
        }

        public final Context getContext() {
            return context;
        }

        public DialogBuilder title(int titleRes) {
            // getText keeps any styling the string resource carries.
            title = context.getText(titleRes);
            return this;
        }

        public DialogBuilder titleGravity(GravityEnum gravity) {
            titleGravity = gravity;
            return this;
        }

        public DialogBuilder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public DialogBuilder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public DialogBuilder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public DialogBuilder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public DialogBuilder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public DialogBuilder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public DialogBuilder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public DialogBuilder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public DialogBuilder onPositive(DialogCallback callback) {
            onPositive = callback;
            return this;
        }

        public DialogBuilder onNegative(DialogCallback callback) {
            onNegative = callback;
            return this;
        }

        /** Shows a progress bar; max counts only when it is not indeterminate. */
        public DialogBuilder progress(boolean indeterminate, int max) {
            showProgress = true;
            indeterminateProgress = indeterminate;
            progressMax = max;
            return this;
        }

        public DialogBuilder items(CharSequence... items) {
            // Arrays.asList gives a fixed-size view backed by the passed array, so later writes to
            // that array show in the list.
            this.items = Arrays.asList(items);
            return this;
        }

        /** The items are radio rows, the given one chosen (-1 for none). */
        public DialogBuilder singleChoice(int selectedIndex) {
            listType = ListType.SINGLE;
            this.selectedIndex = selectedIndex;
            return this;
        }

        /** The items are check box rows, the given ones checked. */
        public DialogBuilder multiChoice(Integer... selectedIndices) {
            listType = ListType.MULTI;
            // Calling it with no arguments gives an empty array, so no row starts checked.
            initialSelection = selectedIndices;
            return this;
        }

        public DialogBuilder itemsGravity(GravityEnum gravity) {
            itemsGravity = gravity;
            return this;
        }

        public DialogBuilder disabledIndices(int... indices) {
            disabledIndices = indices;
            return this;
        }

        public DialogBuilder itemIds(int... ids) {
            itemIds = ids;
            return this;
        }

        public DialogBuilder widgetColor(int color) {
            widgetColor = color;
            return this;
        }

        public DialogBuilder widgetColorStateList(ColorStateList colorStateList) {
            widgetColorStateList = colorStateList;
            return this;
        }

        public DialogBuilder itemColor(int color) {
            itemColor = color;
            return this;
        }

        public DialogBuilder itemTypeface(Typeface typeface) {
            itemTypeface = typeface;
            return this;
        }

        public Dialog show() {
            // Each call builds a new Dialog from the builder's current fields.
            Dialog dialog = new Dialog(this);
            dialog.show();
            return dialog;
        }
    }
}
