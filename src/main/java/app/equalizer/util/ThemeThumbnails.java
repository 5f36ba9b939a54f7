/*
 * Builds a new list of seventeen ThemeItem entries, one for each background thumbnail drawable
 * from bg_1_thumb to bg_17_thumb, on every call.
 */
package app.equalizer.util;

import com.music.player.audioplayer.equalizer.R;

import java.util.ArrayList;

import app.playback.remote.model.ThemeItem;

public class ThemeThumbnails {
    public static ArrayList<ThemeItem> getThumbnails(){
        ArrayList<ThemeItem> thumbArray=new ArrayList<>();
        // The first two arguments of each item equal its list index, from 0 to 16, so item i sits
        // at position i.
        thumbArray.add(new ThemeItem(0,0, R.drawable.bg_1_thumb));
        thumbArray.add(new ThemeItem(1,1,R.drawable.bg_2_thumb));
        thumbArray.add(new ThemeItem(2,2,R.drawable.bg_3_thumb));
        thumbArray.add(new ThemeItem(3,3,R.drawable.bg_4_thumb));
        thumbArray.add(new ThemeItem(4,4,R.drawable.bg_5_thumb));
        thumbArray.add(new ThemeItem(5,5,R.drawable.bg_6_thumb));
        thumbArray.add(new ThemeItem(6,6,R.drawable.bg_7_thumb));
        thumbArray.add(new ThemeItem(7,7,R.drawable.bg_8_thumb));
        thumbArray.add(new ThemeItem(8,8,R.drawable.bg_9_thumb));
        thumbArray.add(new ThemeItem(9,9,R.drawable.bg_10_thumb));
        thumbArray.add(new ThemeItem(10,10,R.drawable.bg_11_thumb));
        thumbArray.add(new ThemeItem(11,11,R.drawable.bg_12_thumb));
        thumbArray.add(new ThemeItem(12,12,R.drawable.bg_13_thumb));
        thumbArray.add(new ThemeItem(13,13,R.drawable.bg_14_thumb));
        thumbArray.add(new ThemeItem(14,14,R.drawable.bg_15_thumb));
        thumbArray.add(new ThemeItem(15,15,R.drawable.bg_16_thumb));
        thumbArray.add(new ThemeItem(16,16,R.drawable.bg_17_thumb));
        return thumbArray;
    }
}
