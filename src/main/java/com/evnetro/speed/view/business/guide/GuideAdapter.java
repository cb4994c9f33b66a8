package com.evnetro.speed.view.business.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evnetro.speed.R;

/**
 * Supplies the guide pages to the ViewPager, one inflated layout per page, in the order of
 * layoutIds.
 */
public class GuideAdapter extends PagerAdapter {
    /**
     * Array order is page order, and getCount is its length, four.
     */
    public static int[] layoutIds = {R.layout.guide_one, R.layout.guide_two, R.layout.guide_three, R.layout.guide_four};
    private GuideActivity guideActivity;


    public GuideAdapter(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public int getCount() {
        return layoutIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call inflates a new view, which is also the key object returned to the pager.
        View view = View.inflate(guideActivity, layoutIds[position], null);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
