/*
 * A ViewPager subclass that adds only the two-argument constructor used when inflating from layout
 * XML; all behaviour is ViewPager's.
 */
package com.music.player.audioplayer.equalizer.CustomClass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The library's page switcher.
 */
public class CustomViewPager1 extends ViewPager {
    public CustomViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
