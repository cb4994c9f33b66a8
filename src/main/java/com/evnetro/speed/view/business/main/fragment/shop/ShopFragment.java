/*
 * Builds the shop screen: a tab strip with a pager holding one tab and page per goods category.
 * The category list comes from the presenter through getCategoryListSuccess, which replaces
 * categoryList and refreshes the indicator adapter. Each page builds its own pull-to-refresh list,
 * its own ShopAdapter and its own anonymous ShopView, so goods results for a category reach only
 * that page. The fragment's own list-related ShopView methods do nothing, because goods data never
 * flows through the fragment itself.
 */
package com.evnetro.speed.view.business.main.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.BaseFragment;
import com.evnetro.speed.entity.category.CategoryList;
import com.evnetro.speed.entity.search.SearchDetailEntity;
import com.evnetro.speed.net.imageload.ImageLoadFactory;
import com.evnetro.speed.view.business.search.SearchShopActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements ShopView {
    private View rootView;
    private ShopPresenter mPresenter;
    /**
     * Starts as an empty list, so the pager reports zero tabs until categories arrive.
     */
    private List<CategoryList> categoryList = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop, null);
        assignViews(rootView);
        mPresenter = new ShopPresenter(mContext);
        // Runs after the presenter is created, since initData calls it to request the categories.
        initData();
        return rootView;
    }

    private void assignViews(View rootView) {
        Indicator indicator = (Indicator) rootView.findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setIndicatorScrollBar(new ColorBar(mContext, Color.RED, 5));
        // The adapter field is assigned at construction, so it already exists when initView
        // reaches this line.
        indicatorViewPager.setAdapter(adapter);
        rootView.findViewById(R.id.llShopSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search bar opens the goods search screen.
                SearchShopActivity.startThisActivity(getActivity());
            }
        });
    }

    @Override
    public void getCategoryListSuccess(List<CategoryList> list) {
        refreshAdapter(list);
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void showErrorLayout(String errorMsg) {

    }

    @Override
    public void showContentLayout() {

    }

    @Override
    public void showLoadingLayout() {

    }

    private void refreshAdapter(List<CategoryList> list) {
        // Stores the list reference, then the notify call makes the indicator rebuild its tabs and
        // pages from it.
        categoryList = list;
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        mPresenter.getCategoryList(this);
    }


    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Each tab view is inflated fresh and shows only the category name.
            View tipsView = View.inflate(mContext, R.layout.tab_guide, null);
            TextView textView = (TextView) tipsView.findViewById(R.id.tv);
            CategoryList category = categoryList.get(position);
            textView.setText(category.getName());
            return tipsView;
        }

        @Override
        public View getViewForPage(final int position, View convertView, ViewGroup container) {
            final CategoryList category = categoryList.get(position);
            View view = View.inflate(mContext, R.layout.page_home, null);
            final PullToRefreshListView mShopPullToListView = (PullToRefreshListView) view.findViewById(R.id.mShopPullToListView);
            // The page gets a header above its list, and only the first header image gets the
            // category icon.
            View include_top_shop = View.inflate(getActivity(), R.layout.include_top_shop, null);
            ImageView iv1 = (ImageView) include_top_shop.findViewById(R.id.iv1);
            ImageView iv2 = (ImageView) include_top_shop.findViewById(R.id.iv2);
            ImageLoadFactory.getInstance().loadImage(category.getIcon(),iv1);
            mShopPullToListView.getRefreshableView().addHeaderView(include_top_shop);
            // Starts with a null list, so the page shows no goods rows until the first load
            // returns.
            final ShopAdapter mAdapter = new ShopAdapter(getActivity(), null);
            mShopPullToListView.setAdapter(mAdapter);

            // Connects presenter results to this page only. refreshMyOrderListData feeds this
            // page's adapter, getCurrentInfoList returns the adapter's live list for the presenter
            // to append later pages to, and onCompleteRefresh stops this page's refresh indicator.
            final ShopView shopView = new ShopView() {
                @Override
                public void refreshMyOrderListData(List<SearchDetailEntity> list) {
                    mAdapter.refreshData(list);
                }

                @Override
                public List<SearchDetailEntity> getCurrentInfoList() {
                    return mAdapter.getList();
                }

                @Override
                public void showLoadingLayout() {

                }

                @Override
                public void showErrorLayout(String errorMsg) {

                }

                @Override
                public void showNoDataLayout() {

                }

                @Override
                public void showContentLayout() {

                }

                @Override
                public void onCompleteRefresh() {
                    mShopPullToListView.onRefreshComplete();
                }

                @Override
                public void getCategoryListSuccess(List<CategoryList> list) {

                }
            };

            // Loads the first page as soon as the page view is built. The category id, turned into
            // a string, is the key under which the presenter tracks this category's next page.
            mPresenter.getMyOrderListPullDown(category.getId()+"",shopView);

            // The two-way listener tells the gestures apart: pulling down reloads from page 1, and
            // pulling up requests the next page.
            mShopPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mPresenter.getMyOrderListPullDown(category.getId()+"",shopView);
                }
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mPresenter.getMyOrderListLoadMore(category.getId()+"",shopView);
                }
            });
            return view;
        }
        @Override
        public int getCount() {
            // Tab and page count both come from the current category list.
            return categoryList.size();
        }
    };
    /**
     * Fragment-level list callbacks are empty, because each page's own ShopView gets the goods
     * data.
     */
    @Override
    public void refreshMyOrderListData(List<SearchDetailEntity> list) {

    }

    @Override
    public List<SearchDetailEntity> getCurrentInfoList() {
        return null;
    }

    @Override
    public void onCompleteRefresh() {

    }
}
