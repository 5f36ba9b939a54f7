package dialog.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAdapterTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<CharSequence> items = Arrays.<CharSequence>asList("Rock", "Jazz", "Pop");

    private static RecyclerView list(DialogBuilder dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(R.id.md_dialog_list);
    }

    private static List<Boolean> checked(DialogBuilder dialog, Class<?> control) {
        RecyclerView list = list(dialog);
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton button = list.getChildAt(i).findViewById(R.id.md_control);
            assertTrue(control.isInstance(button));
            states.add(button.isChecked());
        }
        return states;
    }

    @Test
    public void multiChoiceCheckBoxRowsFollowTheSelectedIndicesAndATapToggles() {
        DialogBuilder dialog = new DialogBuilder.Builder(activity).items(items)
                .itemsCallbackMultiChoice(new Integer[]{0, 2}, null).positiveText("OK").show();
        assertEquals(Arrays.asList(true, false, true), checked(dialog, CheckBox.class));

        list(dialog).getChildAt(0).performClick();
        list(dialog).getChildAt(1).performClick();
        assertEquals(Arrays.asList(false, true, true), checked(dialog, CheckBox.class));
    }
}
