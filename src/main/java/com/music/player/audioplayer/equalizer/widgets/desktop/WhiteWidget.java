/*
 * Same buttons and state binding as StandardWidget, drawn with the white layout.
 */
package com.music.player.audioplayer.equalizer.widgets.desktop;

import com.music.player.audioplayer.equalizer.R;

public class WhiteWidget extends StandardWidget {

    @Override
    public int getLayout() {
        return R.layout.widget_white;
    }
}
