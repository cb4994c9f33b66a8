/*
 * Shows a searchable screen with two tabs of groups, each a pull-to-refresh list loaded page by
 * page. The pager adapter builds each page on demand. It creates a presenter bound to that tab's
 * status value and an anonymous view that switches between list, loading, error and empty layouts.
 * Both are stored in maps by tab position, so the search button can reach the current tab's pair.
 * One keyword field is shared by every tab and read by search, pull-down, pull-up and retry. The
 * screen registers for JoinGroupEvent in onCreate and finishes when one arrives.
 */
package com.evnetro.speed.view.business.group.join;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.group.join.list.GroupJoinItemEntity;
import com.evnetro.speed.event.JoinGroupEvent;
import com.evnetro.speed.view.custom.EditTextWithDel;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社团展示
 */
public class SocialGroupJoinListActivity extends SecondaryActivity implements View.OnClickListener{

    /**
     * Plain start with no extras; the screen needs no input, because each tab loads its own list
     * from its status value.
     */
    public static void startThisActivity(Context mContext) {
        Intent intent = new Intent(mContext, SocialGroupJoinListActivity.class);
        mContext.startActivity(intent);
    }

    // 导航栏----------------------------
    private EditTextWithDel etSearch;
    private ImageView ivSearch;
    private ScrollIndicatorView orderIndicator;
    private ViewPager orderViewPager;
    /**
     * Tab labels; titles[i] pairs with statusArr[i], so both arrays must keep the same length and
     * order, and getCount reads the length of titles alone.
     */
    private String[] titles = {"有主花谷", "无主花谷"};
    /**
     * Status value handed to each tab's presenter and sent as that tab's filter on every request.
     */
    private String[] statusArr = {"1", "2"};
    private IndicatorViewPager indicatorViewPager;
    /**
     * Filled by getViewForPage and keyed by tab position; a page rebuilt later replaces the entry
     * at its position, so search reaches the newest presenter and view for the current tab.
     */
    private HashMap<Integer, SocialGroupJoinListPresenter> presenterMap = new HashMap<>();
    private HashMap<Integer, SocialGroupJoinListView> viewMap = new HashMap<>();
    /**
     * Shared by every tab and null until search or retry sets it, so the first load of each page
     * sends a null keyword; once set, it is reused by later pull-down and pull-up on any tab.
     */
    private String keyword;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("选择花谷");
        setContentView(R.layout.activity_social_group_join_list);
        assignViews();
        initData();
        // Registered only after the views and pager are set up; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Any JoinGroupEvent posted while this screen is registered closes it, whatever group the
     * event concerns.
     */
    @Subscribe
    public void onEvent(JoinGroupEvent joinGroupEvent){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Must stay paired with the register in onCreate, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void assignViews() {
        etSearch = (EditTextWithDel) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        orderIndicator = (ScrollIndicatorView) findViewById(R.id.orderIndicator);
        orderViewPager = (ViewPager) findViewById(R.id.orderViewPager);
        // Tab text moves between the two colours and the two sizes as the pager scrolls.
        orderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xffff9600, 0xff9b9b9b)
                .setSize(15.400001f, 14));

        orderIndicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.main_yellow), 5));
        // With only two pages, a limit of 2 keeps both page views alive, so switching tabs does
        // not rebuild a page and reload its list.
        orderViewPager.setOffscreenPageLimit(2);


        // viewPagerAdapter is a field initialised when the activity is constructed, so it is
        // already set when onCreate reaches this call.
        indicatorViewPager = new IndicatorViewPager(orderIndicator, orderViewPager);
        indicatorViewPager.setAdapter(viewPagerAdapter);

        ivSearch.setOnClickListener(this);
    }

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
            // Width is text width times 1.3 plus 8dp; for example, bounds of 100px on a density of
            // 2.0 give 130 + 16 = 146px.
            textView.setWidth((int) (getTextWidth(textView) * 1.3f) + dipToPix(getApplicationContext(), 8));

            return convertView;
        }

        /**
         * 获取 View的宽
         * @param widget 要获取宽的View
         * @return View的宽
         */
        private int getTextWidth(TextView widget){
            // Measures the drawn text bounds with the view's own paint, so the result follows its
            // font size; left plus width is the right edge of the glyphs, and a null view gives 0.
            if (widget == null){
                return 0;
            } else {
                Rect bounds = new Rect();
                String text = widget.getText().toString();
                widget.getPaint().getTextBounds(text, 0, text.length(), bounds);
                return bounds.left + bounds.width();
            }
        }

        // Converts with the device's display metrics and truncates to an int; 8dp on a density of
        // 2.0 gives 16.
        public int dipToPix(Context context, int dip) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
                    .getDisplayMetrics());
        }

        @Override
        public View getViewForPage(final int position, View convertView, ViewGroup container) {
            // A new presenter for each page build, so its page counter starts fresh whenever the
            // page is created again.
            final SocialGroupJoinListPresenter mPresenter = new SocialGroupJoinListPresenter(mContext, statusArr[position]);
            // Always inflates a new layout; the convertView passed in is not reused.
            convertView = View.inflate(mContext, R.layout.page_group_join_list, null);

            final PullToRefreshListView mOrderPullToListView = (PullToRefreshListView) convertView.findViewById(R.id.mOrderPullToListView);
            // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
            mOrderPullToListView.setMode(PullToRefreshBase.Mode.BOTH);
            final View errorLayout = convertView.findViewById(R.id.errorLayout);
            final View loadingLayout = convertView.findViewById(R.id.loadingLayout);
            final View noDataLayout = convertView.findViewById(R.id.noDataLayout);
            final TextView errorTextView = (TextView) convertView.findViewById(R.id.errorTextView);

            // Starts with no data; the adapter counts a null list as empty until the first load
            // returns.
            final SocialGroupJoinListAdapter mAdapter = new SocialGroupJoinListAdapter(mContext, null);
            mOrderPullToListView.setAdapter(mAdapter);

            // Binds the presenter's callbacks to this page's widgets only; each show method makes
            // one of the four layouts visible and hides the other three.
            final SocialGroupJoinListView view = new SocialGroupJoinListView() {
                @Override
                public void refreshMyOrderListData(List<GroupJoinItemEntity> infoList) {
                    mAdapter.refreshData(infoList);
                }

                @Override
                public List<GroupJoinItemEntity> getCurrentInfoList() {
                    return mAdapter == null ? null : mAdapter.getDataList();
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
                public void showErrorLayout(String errorMsg) {
                    errorTextView.setText(errorMsg);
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
            // Stored before the first load is started, so the search button can reach this page as
            // soon as it exists.
            presenterMap.put(position, mPresenter);
            viewMap.put(position, view);
            // Initial load resets to page 1 and shows the loading layout, using whatever keyword
            // is current, which may be null or a search made on the other tab.
            mPresenter.getMyOrderListPullDown(keyword, view);

            // Retry from the error layout clears the shared keyword and the search box, then
            // reloads page 1 unfiltered; the cleared keyword also applies to the other tab's later
            // loads.
            convertView.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空搜索内容后重新加载
                    keyword = "";
                    etSearch.setText("");
                    mPresenter.getMyOrderListPullDown(keyword, view);
                }
            });
            // Same reset as retry, reached from the empty-result layout, so a search that matched
            // nothing can be cleared.
            convertView.findViewById(R.id.NoDataBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空搜索内容后重新加载
                    keyword = "";
                    etSearch.setText("");
                    mPresenter.getMyOrderListPullDown(keyword, view);
                }
            });
            mOrderPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mPresenter.getMyOrderListPullDown(keyword, view);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up requests the presenter's current page without resetting it or
                    // showing the loading layout.
                    mPresenter.getMyOrderListLoadMore(keyword, view);
                }
            });

            return convertView;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so each page is rebuilt with a new presenter and loads again.
            return PagerAdapter.POSITION_NONE;
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                // Trimmed, so input of only spaces searches with an empty keyword.
                keyword = etSearch.getEditableText().toString().trim();
                // Before any page is built the maps are empty; the keyword is still stored and
                // used by the first load.
                if (presenterMap.size() <= 0) return;
                // Only the tab now shown is reloaded; the other tab keeps its list until it is
                // pulled or retried.
                SocialGroupJoinListPresenter presenter = presenterMap.get(indicatorViewPager.getCurrentItem());
                SocialGroupJoinListView view = viewMap.get(indicatorViewPager.getCurrentItem());
                presenter.getMyOrderListPullDown(keyword, view);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRetryClick() {
    }


}
