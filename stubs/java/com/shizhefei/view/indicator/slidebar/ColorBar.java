/*
 * Replacement for shizhefei ViewPagerIndicator (no registry serves it): tabs built by the given
 * adapter, kept in step with the ViewPager both ways, the selected tab coloured and underlined.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {

    private final int color;
    private final int height;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }
}
