/*
 * Builder collects the texts, colours, callbacks, list mode and items, and build passes itself to
 * the constructor. The constructor inflates md_dialog, hides every text whose value is null,
 * routes both buttons to onClick, and installs a ChoiceAdapter when there are items. Item taps
 * come back through onSelected, which updates the selection, refreshes the rows and forwards the
 * tap to the items callback. The dialog keeps the Builder's own params and selection list objects,
 * so two dialogs built from one Builder share their selection state.
 */
package dialog.choice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's dialog: a title, a message or a list of items (plain, single choice or multiple
 * choice, with ChoiceAdapter rows), and positive and negative buttons with their callbacks.
 */
public class DialogBuilder extends AppCompatDialog implements View.OnClickListener, ChoiceAdapter.SelectionListener {
    public enum ListType { REGULAR, SINGLE, MULTI }

    /** The button that was pressed. */
    public enum Action { POSITIVE, NEGATIVE }

    public interface ButtonCallback {
        void onClick(DialogBuilder dialog, Action which);
    }

    /** What the builder collected; ChoiceAdapter binds its rows from it. */
    public static class Params {
        public ChoiceAdapter.SelectionListener itemLongClickListener;
        public List<CharSequence> items;
        public GravityMode gravity = GravityMode.START;
        public Integer[] disabledItems;
        /**
         * -1 means no row is checked.
         */
        public int selectedIndex = -1;
        public ColorStateList widgetColors;
        public int itemTextColor = Color.BLACK;
        public Typeface itemFont;
        public int[] itemIds;
    }

    public final Params params;
    public ListType listType = ListType.REGULAR;
    /**
     * The Builder's own list object, changed in place by onSelected; it holds indices in tap
     * order, not sorted.
     */
    public List<Integer> selectedIndices;
    private final Builder host;
    private final Button positiveButton;
    private final RecyclerView list;

    DialogBuilder(Builder builder) {
        super(builder.getContext());
        host = builder;
        params = builder.params;
        listType = builder.listType;
        selectedIndices = builder.selectedIndices;
        // A window feature must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.md_dialog);
        setText(R.id.md_dialog_title, builder.title);
        setText(R.id.md_dialog_content, builder.content);
        // setText returns the view, and the cast relies on these ids being Buttons in md_dialog.
        positiveButton = (Button) setText(R.id.md_dialog_positive, builder.positiveText);
        positiveButton.setTextColor(builder.positiveColor);
        positiveButton.setOnClickListener(this);
        Button negative = (Button) setText(R.id.md_dialog_negative, builder.negativeText);
        negative.setTextColor(builder.negativeColor);
        negative.setOnClickListener(this);
        // addView throws if the custom view already has a parent, so a view can go into only one
        // dialog.
        if (builder.customView != null) ((ViewGroup) findViewById(R.id.md_dialog_custom)).addView(builder.customView);

        list = findViewById(R.id.md_dialog_list);
        if (params.items != null) {
            // Multi choice uses check box rows; single choice and plain lists both use the single
            // choice row layout.
            ChoiceAdapter adapter = new ChoiceAdapter(this, listType == ListType.MULTI
                    ? R.layout.md_listitem_multichoice : R.layout.md_listitem_singlechoice);
            adapter.setListener(this);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(adapter);
        } else {
            // Without items the list is hidden, leaving a plain message dialog.
            list.setVisibility(View.GONE);
        }
    }

    private View setText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        // A null text hides the view, so a dialog without negativeText has no negative button.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }

    public Builder getHost() {
        return host;
    }

    public void applyFont(TextView view, Typeface font) {
        if (font != null) view.setTypeface(font);
    }

    public Drawable getItemBackground() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        Drawable background = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read.
        a.recycle();
        return background;
    }

    /** A button runs its callback, then the dialog closes. */
    @Override
    public void onClick(View view) {
        // Only the two buttons use this listener, so any other view counts as negative.
        boolean positive = view == positiveButton;
        ButtonCallback callback = positive ? host.onPositive : host.onNegative;
        if (callback != null) callback.onClick(this, positive ? Action.POSITIVE : Action.NEGATIVE);
        // The dialog always closes after the callback, so a callback cannot keep it open, but it
        // can show another dialog first.
        dismiss();
    }

    /**
     * A tap selects the row (toggles it in multi choice) and is reported to the items callback; a
     * single choice without a positive button closes the dialog.
     */
    @Override
    public boolean onSelected(DialogBuilder dialog, View itemView, int position, CharSequence text, boolean longClick) {
        // Long clicks skip all selection handling and go straight to itemLongClickListener, which
        // must be set whenever a long click can arrive here.
        if (longClick) return params.itemLongClickListener.onSelected(dialog, itemView, position, text, true);
        if (listType == ListType.MULTI) {
            // The cast to Integer makes remove match by value rather than by index: with [0, 2]
            // selected, tapping 2 leaves [0] and tapping 1 gives [0, 2, 1].
            if (!selectedIndices.remove((Integer) position)) selectedIndices.add(position);
        } else {
            // Plain and single choice lists both record the tapped row here.
            params.selectedIndex = position;
        }
        // A full refresh is needed so the previously checked radio row is redrawn unchecked.
        list.getAdapter().notifyDataSetChanged();
        if (host.itemsCallback != null) host.itemsCallback.onSelected(dialog, itemView, position, text, false);
        // Only single choice dialogs without a positive button close on a tap; plain and multi
        // choice lists stay open.
        if (listType == ListType.SINGLE && host.positiveText == null) dismiss();
        return true;
    }

    public static class Builder {
        final Params params = new Params();
        private final Context context;
        String title, content, positiveText, negativeText;
        int positiveColor = Color.BLACK, negativeColor = Color.BLACK;
        ButtonCallback onPositive, onNegative;
        ListType listType = ListType.REGULAR;
        /**
         * Defaults to an empty list so selectedIndices is never null when multi choice is not
         * used.
         */
        List<Integer> selectedIndices = new ArrayList<>();
        ChoiceAdapter.SelectionListener itemsCallback;
        View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(String text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(String text) {
            negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder items(List<CharSequence> items) {
            params.items = items;
            return this;
        }

        /** Radio rows with the given row checked (-1 for none); each tap is reported. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ChoiceAdapter.SelectionListener callback) {
            listType = ListType.SINGLE;
            params.selectedIndex = selectedIndex;
            itemsCallback = callback;
            return this;
        }

        /** Check box rows with the given rows checked; each tap toggles its row and is reported. */
        public Builder itemsCallbackMultiChoice(Integer[] selected, ChoiceAdapter.SelectionListener callback) {
            listType = ListType.MULTI;
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // onSelected adds and removes entries.
            selectedIndices = new ArrayList<>(Arrays.asList(selected));
            itemsCallback = callback;
            return this;
        }

        /** A view shown below the content, such as a text field. */
        public Builder customView(View view) {
            customView = view;
            return this;
        }

        public DialogBuilder build() {
            return new DialogBuilder(this);
        }

        public DialogBuilder show() {
            DialogBuilder dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
