/*
 * Replacement for shizhefei ViewPagerIndicator (no registry serves it): tabs built by the given
 * adapter, kept in step with the ViewPager both ways, the selected tab coloured and underlined.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabLayout;
    private final Paint paint = new Paint();
    private OnTransitionTextListener transitionListener = new OnTransitionTextListener();
    private ColorBar scrollBar;
    private int currentItem;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
        setCurrentItem(currentItem);
    }

    @Override
    public void setScrollBar(ColorBar bar) {
        scrollBar = bar;
        invalidate();
    }

    @Override
    public void setTabs(List<View> tabs, final OnTabClickListener listener) {
        tabLayout.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tab = tabs.get(i);
            tab.setOnClickListener(v -> listener.onTabClick(position));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(Math.min(currentItem, Math.max(tabs.size() - 1, 0)));
    }

    @Override
    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == position);
            transitionListener.onTransition(tabLayout.getChildAt(i), i == position);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabLayout.getChildAt(currentItem);
        if (scrollBar != null && tab != null) {
            paint.setColor(scrollBar.getColor());
            // The bar jumps to the selected tab here; the library slides it along as the pages
            // scroll.
            canvas.drawRect(tab.getLeft(), getHeight() - scrollBar.getHeight(), tab.getRight(), getHeight(), paint);
        }
    }
}
