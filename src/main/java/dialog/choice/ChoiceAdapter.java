/*
 * Renders the choice rows of a dialog in a RecyclerView, reading items, selection, disabled
 * positions, colors, fonts and IDs from the DialogBuilder passed at construction. Each row pairs a
 * title with a radio button for SINGLE lists or a checkbox for MULTI lists, ordered by the
 * builder's gravity and the layout direction. View holders route clicks and long clicks back
 * through the adapter to the SelectionListener set with setListener. Until a listener is set, taps
 * do nothing.
 */
package dialog.choice;

import android.annotation.TargetApi;
import android.os.Build;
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

import lib.dialog.choice.tint.ControlTint;
import lib.dialog.choice.util.Helpers;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

    /**
     * Holds one row's control and title and forwards its taps. It reads the builder and listener
     * through the adapter on every event, so a listener set after the row was created still
     * receives them.
     */
    public static class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final CompoundButton control;
        public final TextView title;
        public final ChoiceAdapter adapter;

        public ChoiceViewHolder(View view, ChoiceAdapter adapter) {
            super(view);
            // The casts expect the control ID to name a CompoundButton and the title ID to name a
            // TextView in the item layout.
            control = (CompoundButton) view.findViewById(ResourceIds.md_control);
            title = (TextView) view.findViewById(ResourceIds.md_title);
            this.adapter = adapter;
            view.setOnClickListener(this);
            // Long-click handling is decided once per holder: if itemLongClickListener is null
            // when the row is created, later long presses on that row are never routed.
            if (ChoiceAdapter.getBuilder(adapter).params.itemLongClickListener != null)
                view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (ChoiceAdapter.getListener(adapter) != null) {
                CharSequence text = null;
                // Text stays null when the builder has no items or the position lies past the end
                // of the list, and the listener receives that null.
                if (ChoiceAdapter.getBuilder(adapter).params.items != null && getAdapterPosition() < ChoiceAdapter.getBuilder(adapter).params.items.size())
                    text = ChoiceAdapter.getBuilder(adapter).params.items.get(getAdapterPosition());
                // Regular clicks pass longClick as false, and the listener's return value is
                // ignored.
                ChoiceAdapter.getListener(adapter).onSelected(ChoiceAdapter.getBuilder(adapter), view, getAdapterPosition(), text, false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (ChoiceAdapter.getListener(adapter) != null) {
                CharSequence text = null;
                if (ChoiceAdapter.getBuilder(adapter).params.items != null && getAdapterPosition() < ChoiceAdapter.getBuilder(adapter).params.items.size())
                    text = ChoiceAdapter.getBuilder(adapter).params.items.get(getAdapterPosition());
                // The listener's result decides whether the long press is consumed; without a
                // listener it is left unconsumed.
                return ChoiceAdapter.getListener(adapter).onSelected(ChoiceAdapter.getBuilder(adapter), view, getAdapterPosition(), text, true);
            }
            return false;
        }
    }

    /**
     * Static accessors that the nested holder uses to reach the adapter's builder and current
     * listener.
     */
    public static DialogBuilder getBuilder(ChoiceAdapter adapter) {
        return adapter.builder;
    }

    public static ChoiceAdapter.SelectionListener getListener(ChoiceAdapter adapter) {
        return adapter.listener;
    }

    public final DialogBuilder builder;
    /**
     * Captured from the builder once in the constructor, so later changes to params.gravity do not
     * affect this adapter.
     */
    public final GravityMode gravity;
    public final int itemLayoutRes;
    public SelectionListener listener;

    public ChoiceAdapter(DialogBuilder dialog, int itemLayoutRes) {
        this.builder = dialog;
        this.itemLayoutRes = itemLayoutRes;
        gravity = builder.params.gravity;
    }

    @Override
    public int getItemCount() {
        // A null item list shows zero rows instead of failing.
        return builder.params.items != null ? builder.params.items.size() : 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final boolean isRtl() {
        // Layout direction does not exist before API 17, so older devices are always treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) return false;
        return builder.getHost().getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Expects the row root to be a horizontal LinearLayout. Only a row with exactly two children,
     * control and title, is reordered; other rows just get their gravity set.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void applyGravityLayout(ViewGroup layout) {
        // Apply gravity with a horizontal LinearLayout
        ((LinearLayout) layout).setGravity(gravity.toGravity() | Gravity.CENTER_VERTICAL);

        // Swap control and title so the control sits on the side the gravity points to
        if (layout.getChildCount() == 2) {
            // Example: END gravity in left-to-right with [control, title] becomes [title,
            // control]. On a recycled row, child 0 is already the title, so the instanceof check
            // prevents swapping back.
            if (gravity == GravityMode.END && !isRtl() && layout.getChildAt(0) instanceof CompoundButton) {
                CompoundButton control = (CompoundButton) layout.getChildAt(0);
                layout.removeView(control);
                // After the control is removed, the title has moved to index 0.
                TextView title = (TextView) layout.getChildAt(0);
                layout.removeView(title);
                // Left and right padding are exchanged so the spacing stays between title and
                // control once they trade sides.
                title.setPadding(title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
                layout.addView(title);
                layout.addView(control);
            } else if (gravity == GravityMode.START && isRtl() && layout.getChildAt(1) instanceof CompoundButton) {
                // START gravity in right-to-left moves a trailing control to the front, which a
                // right-to-left row lays out on its start side.
                CompoundButton control = (CompoundButton) layout.getChildAt(1);
                layout.removeView(control);
                TextView title = (TextView) layout.getChildAt(0);
                layout.removeView(title);
                title.setPadding(title.getPaddingRight(), title.getPaddingTop(), title.getPaddingLeft(), title.getPaddingBottom());
                layout.addView(control);
                layout.addView(title);
            }
        }
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        View rootView = holder.itemView;
        // Disabled positions still show their row, but the control is set as not enabled.
        boolean disabled = Helpers.contains(position, builder.params.disabledItems);

        switch (builder.listType) {
            case SINGLE: {
                RadioButton radio = (RadioButton) holder.control;
                // Single choice compares against one selected index; multi choice below checks the
                // builder's set of indices.
                boolean selected = builder.params.selectedIndex == position;
                ControlTint.apply(radio, builder.params.widgetColors);
                radio.setChecked(selected);
                radio.setEnabled(!disabled);
                break;
            }
            case MULTI: {
                CheckBox checkBox = (CheckBox) holder.control;
                boolean selected = builder.selectedIndices.contains(position);
                ControlTint.apply(checkBox, builder.params.widgetColors);
                checkBox.setChecked(selected);
                checkBox.setEnabled(!disabled);
                break;
            }
        }

        // Items are non-null here, because getItemCount returns 0 for a null list and no row is
        // bound then.
        holder.title.setText(builder.params.items.get(position));
        holder.title.setTextColor(builder.params.itemTextColor);
        builder.applyFont(holder.title, builder.params.itemFont);

        // This runs on every bind, so the swap guards in applyGravityLayout matter for recycled
        // rows.
        applyGravityLayout((ViewGroup) rootView);

        // With itemIds set, a position past its end gets NO_ID (for example, length 2 and position
        // 3). With itemIds null, the row keeps whatever ID it already had.
        if (builder.params.itemIds != null)
            rootView.setId(position < builder.params.itemIds.length ? builder.params.itemIds[position] : View.NO_ID);

        // From API 21 on, the control's own background is cleared on whichever side it ended up.
        // The early return skips only this step when neither child is a CompoundButton.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup layout = (ViewGroup) rootView;
            if (layout.getChildCount() == 2) {
                // Remove the background of the control
                View control;
                if ((layout.getChildAt(0) instanceof CompoundButton))
                    control = layout.getChildAt(0);
                else if (layout.getChildAt(1) instanceof CompoundButton)
                    control = layout.getChildAt(1);
                else return;
                control.setBackground(null);
            }
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
        // The item background is applied once per created view, not on each bind.
        Helpers.applyBackground(view, builder.getItemBackground());
        return new ChoiceViewHolder(view, this);
    }

    public interface SelectionListener {
        /**
         * A callback for list item selections in the dialog.
         *
         * @param dialog          The dialog object.
         * @param itemView        The itemView that was clicked.
         * @param position        The position of the item that was clicked.
         * @param text            The text of the clicked item, or null if there is none.
         * @param longClick       Whether this was invoked as a long click or a regular click.
         * @return For a long click, whether the click was consumed.
         */
        boolean onSelected(DialogBuilder dialog, View itemView, int position, CharSequence text, boolean longClick);
    }
}
