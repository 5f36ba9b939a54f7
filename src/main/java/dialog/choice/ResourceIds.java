/*
 * Aliases the ids of a choice row's check control and title text.
 */
package dialog.choice;

import com.music.player.audioplayer.equalizer.R;

/**
 * The view ids inside a choice row layout.
 */
public class ResourceIds {
    public static final int md_control = R.id.md_control;
    public static final int md_title = R.id.md_title;
}
