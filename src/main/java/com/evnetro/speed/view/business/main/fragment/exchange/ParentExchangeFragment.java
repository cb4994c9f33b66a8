/*
 * Holds two child pages in a pager: phone recharge at position 0 and shop exchange at position 1.
 * The user switches between them with two tab labels. initView inflates the layout, and
 * assignViews builds the child list, wires the pager and the tab clicks, then calls selectTab.
 * selectTab keeps each label's selected state, each underline color and the pager's current page
 * in step. The page-change callbacks are registered but empty, so the tabs change only when
 * selectTab runs.
 */
package com.evnetro.speed.view.business.main.fragment.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.view.business.main.fragment.exchange.phone.PhoneChangeFragment;
import com.evnetro.speed.view.business.main.fragment.exchange.shop.ExchangeFragment;
import com.evnetro.speed.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换分类
 */
public class ParentExchangeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Used both as pager positions and as selectTab indices, so they must match the order in which
     * assignViews adds the children.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 1;
    private View rootView;
    private TextView tvTab1, tvTab2;
    private View lineTab1, lineTab2;
    private NoScrollViewPager noScrollViewPager;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parent_exchange, null);
        assignViews(rootView);
        return rootView;
    }

    private void assignViews(View view) {
        // The list order defines the pages: PhoneChangeFragment is TAB_1 (position 0) and
        // ExchangeFragment is TAB_2 (position 1).
        List<BaseFragment> fragmentList = new ArrayList<>();

        fragmentList.add(new PhoneChangeFragment());
        fragmentList.add(new ExchangeFragment());

        tvTab1 = (TextView) view.findViewById(R.id.tvTab1);
        lineTab1 = view.findViewById(R.id.lineTab1);

        tvTab2 = (TextView) view.findViewById(R.id.tvTab2);
        lineTab2 = view.findViewById(R.id.lineTab2);

        noScrollViewPager = (NoScrollViewPager) view.findViewById(R.id.parentExchangeViewPager);
        // The children are added through the hosting activity's support fragment manager, and the
        // adapter hands back these prebuilt instances by position.
        noScrollViewPager.setAdapter(new ParentExchangeAdapter(getActivity().getSupportFragmentManager(), fragmentList));
        // With two pages and a limit of 2, both pages stay within the offscreen range and are kept
        // once created.
        noScrollViewPager.setOffscreenPageLimit(fragmentList.size());
        noScrollViewPager.setCurrentItem(TAB_1);
        noScrollViewPager.addOnPageChangeListener(this);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);

        // Sets the first tab's highlight; selectTab also sets the current item again, without
        // animation.
        selectTab(TAB_1);
    }

    /**
     * Resets both tabs to unselected, then highlights only the matching one. Any index other than
     * TAB_1 or TAB_2 leaves both tabs plain but is still passed to the pager.
     */
    private void selectTab(int index) {
        tvTab1.setSelected(false);
        tvTab2.setSelected(false);

        lineTab1.setBackgroundColor(Color.parseColor("#d5d5d5"));
        lineTab2.setBackgroundColor(Color.parseColor("#d5d5d5"));
        switch (index) {
            case TAB_1:
                tvTab1.setSelected(true);
                lineTab1.setBackgroundColor(0xff434343);
                break;
            case TAB_2:
                tvTab2.setSelected(true);
                lineTab2.setBackgroundColor(0xff434343);
                break;
        }

        // Passing false jumps straight to the page without a scroll animation.
        noScrollViewPager.setCurrentItem(index, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTab1:
                selectTab(TAB_1);
                break;
            case R.id.tvTab2:
                selectTab(TAB_2);
                break;
        }
    }

    /**
     * 切换Page
     */
    public void changePage(int index) {
        // Selects the other tab: TAB_2 maps to TAB_1, and any other value, TAB_1 included, maps to
        // TAB_2.
        selectTab(index == TAB_2 ? TAB_1 : TAB_2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {

    }

    public class ParentExchangeAdapter extends FragmentStatePagerAdapter {
        private final List<BaseFragment> fragmentList;

        public ParentExchangeAdapter(FragmentManager supportFragmentManager, List<BaseFragment> fragmentList) {
            super(supportFragmentManager);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Reports -1 when the list is null, and the list size otherwise.
            return null == fragmentList ? -1 : fragmentList.size();
        }
    }
}
