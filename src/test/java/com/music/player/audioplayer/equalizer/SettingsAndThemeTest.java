package com.music.player.audioplayer.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.Acitivitices.SettingActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.equalizer.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndThemeTest {
    @Test
    public void startPageChosenInSettingsIsTheTabTheLibraryOpensOn() {
        SettingActivity1 settings = Robolectric.buildActivity(SettingActivity1.class).setup().get();
        settings.findViewById(R.id.llStartPage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rbartist).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, AppPreferences.getInstance(settings).getSavedTab());

        settings.findViewById(R.id.llStartPage).performClick();
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.rgfragment);
        assertEquals(R.id.rbartist, group.getCheckedRadioButtonId());
    }

    @Test
    public void checkBoxesPersistAndTheThemeRowOpensThePicker() {
        SettingActivity1 settings = Robolectric.buildActivity(SettingActivity1.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.chkGestures)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.chklockScreen)).setChecked(true);
        assertEquals("1", AppPreferences.getString(settings, "gesture"));
        assertEquals("1", AppPreferences.getString(settings, "lockscreen"));

        SettingActivity1 reopened = Robolectric.buildActivity(SettingActivity1.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.chkGestures)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.chklockScreen)).isChecked());

        reopened.findViewById(R.id.lltheme).performClick();
        assertEquals(DemoTheameActivity.class.getName(),
                shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    private static View row(DemoTheameActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvtheme);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colorPrimary(android.content.Context context, int style) {
        TypedArray a = context.obtainStyledAttributes(style, new int[]{R.attr.colorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    @Test
    public void themeTapSavesItMarksItAndRecreatesWithItsColour() {
        ActivityController<DemoTheameActivity> controller = Robolectric.buildActivity(DemoTheameActivity.class).setup();
        DemoTheameActivity picker = controller.get();
        row(picker, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Theme3", AppPreferences.getString(picker, "theme"));
        DemoTheameActivity recreated = controller.get();
        assertNotSame(picker, recreated);
        TypedValue primary = new TypedValue();
        recreated.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(colorPrimary(recreated, R.style.Theme3), primary.data);
        assertEquals(View.VISIBLE, row(recreated, 2).findViewById(R.id.theme_selected).getVisibility());
        assertEquals(View.GONE, row(recreated, 0).findViewById(R.id.theme_selected).getVisibility());
    }
}
