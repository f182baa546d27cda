/*
 * Binds a dialog's item list into RecyclerView rows, each a LinearLayout holding a label and
 * possibly a radio button or checkbox. Item text, colors, typeface, ids and selection state are
 * read from dialog and dialog.builder at bind time, so getItemCount, onBindViewHolder and the
 * click handlers all read the same builder.items list. applyAlignment lays out each row, and
 * ItemHolder forwards taps and long presses to the ItemListener set with setListener.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import colors.ThemeColors;
import ui.tint.TintHelper;

class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ItemHolder> {

    /**
     * Receives both taps and long presses; the return value matters only for long presses, where
     * onLongClick hands it back to the framework.
     */
    interface ItemListener {
        boolean onItemAction(Dialog dialog, View view, int position, CharSequence text, boolean longPress);
    }

    private final Dialog dialog;
    private final int itemLayout;
    /**
     * Read once in the constructor, so later reassignment of builder.itemsGravity does not reach
     * this adapter.
     */
    private final GravityEnum alignment;

    /**
     * Null until setListener is called; while null, taps do nothing and long presses return false.
     */
    private ItemListener listener;

    ChoiceAdapter(Dialog dialog, int itemLayout) {
        this.dialog = dialog;
        this.itemLayout = itemLayout;
        this.alignment = dialog.builder.itemsGravity;
    }

    /**
     * The row root must be a LinearLayout or the cast throws. For a two-child row the compound
     * button is moved to the alignment side: END in left-to-right with the button first moves the
     * label ahead of it, and START in right-to-left with the button second moves the button to the
     * front. The label's left and right padding are swapped so its spacing follows it.
     */
    @TargetApi(17)
    private void applyAlignment(ViewGroup vg) {
        ((LinearLayout) vg).setGravity(alignment.getGravity() | Gravity.CENTER_VERTICAL);
        if (vg.getChildCount() == 2) {
            // Each branch tests the button's current index, so a recycled row that was already
            // reordered fails the instanceof check and is not swapped back or re-padded.
            if (alignment == GravityEnum.END && !isRtl() && vg.getChildAt(0) instanceof CompoundButton) {
                CompoundButton button = (CompoundButton) vg.getChildAt(0);
                // Removing the button shifts the label to index 0, which is why the next line
                // reads index 0.
                vg.removeView(button);
                TextView label = (TextView) vg.getChildAt(0);
                vg.removeView(label);
                label.setPadding(
                        label.getPaddingRight(), label.getPaddingTop(),
                        label.getPaddingLeft(), label.getPaddingBottom());
                vg.addView(label);
                vg.addView(button);
            } else if (alignment == GravityEnum.START && isRtl() && vg.getChildAt(1) instanceof CompoundButton) {
                CompoundButton button = (CompoundButton) vg.getChildAt(1);
                vg.removeView(button);
                TextView label = (TextView) vg.getChildAt(0);
                vg.removeView(label);
                label.setPadding(
                        label.getPaddingRight(), label.getPaddingTop(),
                        label.getPaddingLeft(), label.getPaddingBottom());
                vg.addView(button);
                vg.addView(label);
            }
        }
    }

    @TargetApi(17)
    private boolean isRtl() {
        return dialog.getBuilder().getContext().getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null item list shows as an empty list instead of failing.
        return dialog.builder.items != null ? dialog.builder.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final View v = holder.itemView;

        final boolean disabled = ThemeColors.isDisabled(position, dialog.builder.disabledIndices);

        // Only SINGLE and MULTI touch holder.button; other list types leave it as inflated.
        switch (dialog.listType) {
            case SINGLE:
                RadioButton radio = (RadioButton) holder.button;
                // Single choice compares against one builder index, while MULTI checks
                // dialog.selectedIndices, so the two modes keep selection in different places.
                boolean selected = dialog.builder.selectedIndex == position;
                // A color state list, when set, takes precedence over the single widgetColor.
                if (dialog.builder.widgetColorStateList != null) {
                    TintHelper.setRadioButtonTint(radio, dialog.builder.widgetColorStateList);
                } else {
                    TintHelper.tintRadioButton(radio, dialog.builder.widgetColor);
                }
                radio.setChecked(selected);
                radio.setEnabled(!disabled);
                break;
            case MULTI:
                CheckBox checkBox = (CheckBox) holder.button;
                boolean isChecked = dialog.selectedIndices.contains(position);

                if (dialog.builder.widgetColorStateList != null) {
                    TintHelper.setCheckBoxTint(checkBox, dialog.builder.widgetColorStateList);
                } else {
                    TintHelper.tintCheckBox(checkBox, dialog.builder.widgetColor);
                }

                checkBox.setChecked(isChecked);
                checkBox.setEnabled(!disabled);
                break;
        }

        // items is non-null here because getItemCount reports zero rows when it is null.
        holder.label.setText(dialog.builder.items.get(position));
        holder.label.setTextColor(dialog.builder.itemColor);

        dialog.applyTypeface(holder.label, dialog.builder.itemTypeface);

        ViewGroup vg = (ViewGroup) v;
        applyAlignment(vg);

        if (dialog.builder.itemIds != null) {
            // Positions past the end of itemIds get NO_ID; with no itemIds the inflated id stays.
            v.setId(position < dialog.builder.itemIds.length ? dialog.builder.itemIds[position] : View.NO_ID);
        }
        // Whichever child is the CompoundButton loses its background; with neither child one, the
        // early return skips it.
        if (vg.getChildCount() == 2) {
            View compoundButton;
            if (vg.getChildAt(0) instanceof CompoundButton) {
                compoundButton = vg.getChildAt(0);
            } else if (vg.getChildAt(1) instanceof CompoundButton) {
                compoundButton = vg.getChildAt(1);
            } else {
                return;
            }

            compoundButton.setBackground(null);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, because RecyclerView
        // attaches it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.itemLayout, parent, false);
        ThemeColors.applyItemStyle(view, dialog.getItemBackground());
        return new ItemHolder(view, this);
    }

    /**
     * Holds the adapter rather than the listener, so a listener set after the holder exists is
     * still used on the next click.
     */
    static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final CompoundButton button;
        final TextView label;
        final ChoiceAdapter adapter;

        ItemHolder(View itemView, ChoiceAdapter adapter) {
            super(itemView);
            this.button = itemView.findViewById(ItemIds.button);
            this.label = itemView.findViewById(ItemIds.label);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No action without a listener or when getAdapterPosition() is NO_POSITION; text stays
            // null when items is null or getAdapterPosition() is past its end.
            if (adapter.listener == null || getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            CharSequence text = null;
            if (adapter.dialog.builder.items != null && getAdapterPosition() < adapter.dialog.builder.items.size())
                text = adapter.dialog.builder.items.get(getAdapterPosition());
            adapter.listener.onItemAction(adapter.dialog, v, getAdapterPosition(), text, false);
        }

        @Override
        public boolean onLongClick(View v) {
            if (adapter.listener == null || getAdapterPosition() == RecyclerView.NO_POSITION)
                return false;
            CharSequence text = null;
            if (adapter.dialog.builder.items != null && getAdapterPosition() < adapter.dialog.builder.items.size())
                text = adapter.dialog.builder.items.get(getAdapterPosition());
            // Returning true tells Android the long press was consumed, so no click follows; false
            // lets the normal click happen.
            return adapter.listener.onItemAction(adapter.dialog, v, getAdapterPosition(), text, true);
        }
    }
}
