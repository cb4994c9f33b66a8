/*
 * Replacement for shizhefei ViewPagerIndicator (no registry serves it): tabs built by the given
 * adapter, kept in step with the ViewPager both ways, the selected tab coloured and underlined.
 */
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.List;

public interface Indicator {

    /** Shows these tabs; a tap on tab i calls listener with i. */
    void setTabs(List<View> tabs, OnTabClickListener listener);

    void setCurrentItem(int position);

    void setScrollBar(ColorBar bar);

    interface OnTabClickListener {
        void onTabClick(int position);
    }
}
