/*
 * Shows a two-tab pager of group listings, where each tab page builds its own presenter,
 * pull-to-refresh list, adapter and an anonymous view that switches between the list, loading,
 * error and no-data areas. The pager adapter creates each page and fires the first pull-down load
 * right away. Retry, no-data, pull-down and pull-up actions on a page all go back into that page's
 * presenter. The activity registers on EventBus in onCreate, unregisters in onDestroy, and closes
 * itself when a PayGroupSuccessEvent arrives.
 */
package com.evnetro.speed.view.business.group.buy.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.group.buy.list.GroupBuyItemEntity;
import com.evnetro.speed.event.PayGroupSuccessEvent;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购买花谷列表
 */
public class SocialGroupBuyListActivity extends SecondaryActivity implements View.OnClickListener {

    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView orderIndicator;
    private ViewPager orderViewPager;
    /**
     * Index-aligned with statusArr: tab i shows titles[i] and its page's presenter gets
     * statusArr[i]; getCount reads titles.length, so both arrays must stay the same length.
     */
    private String[] titles = new String[]{"出让花谷", "无主花谷"};
    private String[] statusArr = new String[]{"1", "2"};


    /**
     * Launch helper; it adds no extras, so the screen needs no input.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, SocialGroupBuyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("购买花谷");
        // The content view must be set before findViews, which looks up the indicator and pager in
        // this layout.
        setContentView(R.layout.activity_social_group_buy_list);

        findViews();
        initData();

        // Registered only after the pages exist, and paired with the unregister in onDestroy so a
        // destroyed activity stops receiving events.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(PayGroupSuccessEvent event) {
        // Closes the list once a payment success is posted, whichever page or screen posted it.
        finish();
    }

    private void findViews() {
        orderIndicator = (ScrollIndicatorView) findViewById(R.id.orderIndicator);
        orderViewPager = (ViewPager) findViewById(R.id.orderViewPager);
        // Colour pair is selected then unselected text colour; size pair is selected then
        // unselected text size.
        orderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xFFFF9600, 0xFF9B9B9B).setSize(15.400001f, 14));
        orderIndicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.main_yellow), 5));
        // There are only two pages, so a limit of 2 keeps both alive; each page's presenter, page
        // counter and loaded list survive tab switches.
        orderViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(orderIndicator, orderViewPager);
        // viewPagerAdapter is a field initializer, so it is already set by the time onCreate calls
        // this method.
        indicatorViewPager.setAdapter(viewPagerAdapter);
    }


    private void initData() {

    }

    @Override
    protected void onRetryClick() {

    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Builds the tab labels and the list pages; one page per entry in titles.
     */
    IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_order_list_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // Tab width is 1.3 times the measured text plus 8dp; e.g. text measuring 102 px gives
            // 132 after truncation, and at density 2 the 8dp adds 16 for 148 px.
            textView.setWidth(((int) (getTextWidth(textView) * 1.3f)) + dipToPix(getApplicationContext(), 8));
            return convertView;
        }

        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Adding bounds.left to the width measures from the drawing origin to the text's right
            // edge, not just the glyph box.
            int textWidth = bounds.left + bounds.width();
            return textWidth;
        }


        public int dipToPix(Context context, int dip) {
            // Converts dip to pixels with the display density; the cast truncates any fraction.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        }

        @Override
        public View getViewForPage(final int position, View convertView, ViewGroup container) {
            // Each page gets a fresh presenter, so page counters are per tab and not shared.
            final SocialGroupBuyListPresenter mPresenter = new SocialGroupBuyListPresenter(mContext, statusArr[position]);

            // A new page view is inflated on every call; convertView is never reused here.
            convertView = View.inflate(mContext, R.layout.page_group_buy_list, null);
            final PullToRefreshListView mOrderPullToListView = (PullToRefreshListView) convertView.findViewById(R.id.mOrderPullToListView);
            // BOTH turns on pull-down and pull-up, which reach the OnRefreshListener2 set below.
            mOrderPullToListView.setMode(PullToRefreshBase.Mode.BOTH);

            final View errorLayout = convertView.findViewById(R.id.errorLayout);
            final View loadingLayout = convertView.findViewById(R.id.loadingLayout);
            final View noDataLayout = convertView.findViewById(R.id.noDataLayout);
            final TextView errorTextView = (TextView) convertView.findViewById(R.id.errorTextView);

            // The adapter starts with a null list, so it shows zero rows until the first result
            // arrives.
            final SocialGroupBuyListAdapter mAdapter = new SocialGroupBuyListAdapter(mContext, null);
            mOrderPullToListView.setAdapter(mAdapter);

            // Connects presenter callbacks to this page's widgets; each show method makes one of
            // the list, loading, error and no-data areas visible and hides the other three.
            final SocialGroupBuyListView view = new SocialGroupBuyListView() {

                @Override
                public void refreshMyOrderListData(List<GroupBuyItemEntity> list) {
                    mAdapter.refreshData(list);
                }

                @Override
                public List<GroupBuyItemEntity> getCurrentInfoList() {
                    if (mAdapter == null) {
                        return null;
                    }
                    // Returns the adapter's own list reference, which the presenter appends to
                    // when loading more.
                    return mAdapter.getDataList();
                }

                @Override
                public void onCompleteRefresh() {
                    mOrderPullToListView.onRefreshComplete();
                }

                @Override
                public void showContentLayout() {
                    mOrderPullToListView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                }

                @Override
                public void showLoadingLayout() {
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    mOrderPullToListView.setVisibility(View.GONE);
                }

                @Override
                public void showErrorLayout(String error) {
                    errorTextView.setText(error);
                    errorLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    mOrderPullToListView.setVisibility(View.GONE);
                }

                @Override
                public void showNoDataLayout() {
                    noDataLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    mOrderPullToListView.setVisibility(View.GONE);
                }

            };

            // 数据首次去加载
            mPresenter.getListPullDown(view);
            // 重试按钮接口实现
            convertView.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts from page 1 through the pull-down path, which shows the
                    // loading layout first.
                    mPresenter.getListPullDown(view);
                }
            });
            // 无数据按钮接口实现
            convertView.findViewById(R.id.NoDataBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The no-data button reloads from page 1 the same way as retry.
                    mPresenter.getListPullDown(view);
                }

            });

            // 下拉刷新、上拉加载接口实现
            mOrderPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down resets the presenter's page to 1 and replaces the list.
                    mPresenter.getListPullDown(view);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up asks for the current page, which the presenter has already advanced
                    // after each non-empty result.
                    mPresenter.getListLoadMore(view);
                }

            });

            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt and their data is fetched again.
            return PagerAdapter.POSITION_NONE;
        }

    };


}
