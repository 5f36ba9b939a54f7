package dialog.choice;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.List;

/**
 * The app's dialog: a title, a message or a list of items (plain, single choice or multiple
 * choice, with ChoiceAdapter rows), and positive and negative buttons with their callbacks.
 */
public class DialogBuilder extends AppCompatDialog {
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
        public int selectedIndex = -1;
        public ColorStateList widgetColors;
        public int itemTextColor;
        public Typeface itemFont;
        public int[] itemIds;
    }

    public final Params params;
    public ListType listType = ListType.REGULAR;
    public List<Integer> selectedIndices;
    private final Builder host;

    DialogBuilder(Builder builder) {
        super(builder.getContext());
        host = builder;
        params = builder.params;
        throw new UnsupportedOperationException("TODO");
    }

    public Builder getHost() {
        return host;
    }

    public void applyFont(TextView view, Typeface font) {
        throw new UnsupportedOperationException("TODO");
    }

    public Drawable getItemBackground() {
        throw new UnsupportedOperationException("TODO");
    }

    public static class Builder {
        final Params params = new Params();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder title(String title) {
            throw new UnsupportedOperationException("TODO");
        }

        public Builder content(String content) {
            throw new UnsupportedOperationException("TODO");
        }

        public Builder positiveText(String text) {
            throw new UnsupportedOperationException("TODO");
        }

        public Builder negativeText(String text) {
            throw new UnsupportedOperationException("TODO");
        }

        public Builder positiveColor(int color) {
            throw new UnsupportedOperationException("TODO");
        }

        public Builder negativeColor(int color) {
            throw new UnsupportedOperationException("TODO");
        }

        public Builder onPositive(ButtonCallback callback) {
            throw new UnsupportedOperationException("TODO");
        }

        public Builder onNegative(ButtonCallback callback) {
            throw new UnsupportedOperationException("TODO");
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
