/*
 * Shows three tabs of orders in a swipeable pager, with a summary of three totals above them. Each
 * tab page is built on demand by the pager adapter with its own OrderListPresenter, keyed by a
 * status string, and its own pull-to-refresh list. Page 0 uses TkOrderListAdapter and the other
 * pages use OrderListAdapter. An anonymous OrderListView routes the presenter's calls to the right
 * adapter and to the page's loading, error, empty and content layouts. The activity listens for
 * RefreshOrderListEvent and calls notifyDataSetChanged on the pager. Because getItemPosition
 * returns POSITION_NONE, this rebuilds the pages, and each rebuilt page fetches its data again.
 */
package com.evnetro.speed.view.business.order.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnetro.speed.R;
import com.evnetro.speed.base.SecondaryActivity;
import com.evnetro.speed.entity.HttpClientEntity;
import com.evnetro.speed.entity.order.OrderEntity;
import com.evnetro.speed.entity.tk.TkOrderEntity;
import com.evnetro.speed.entity.tk.TkOrderInfoEntity;
import com.evnetro.speed.event.RefreshOrderListEvent;
import com.evnetro.speed.net.ClientFactory;
import com.evnetro.speed.net.NetApi;
import com.evnetro.speed.net.callback.HttpRequestCallBack;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends SecondaryActivity implements View.OnClickListener {

    private TextView tvShoppingPrice;
    private TextView tvCouponPrice;
    private TextView tvSales;
    private ScrollIndicatorView orderIndicator;
    private ViewPager orderViewPager;
    private IndicatorViewPager indicatorViewPager;
    /**
     * titles and statusArr are parallel arrays indexed by page position. The page count comes from
     * titles.length while statusArr[position] is read per page, so the two arrays must keep the
     * same length.
     */
    private String[] titles = {"导购订单","平台订单","换购订单"};
    private String[] statusArr = {"0","1","2"};
    /**
     * Public page indexes that callers may pass to startThisActivity; onCreate forwards the value
     * to setCurrentItem unchanged.
     */
    public static Integer PAGE_ALL = 0;
    public static Integer PAGE_WAIT_PAY = 1;
    public static Integer PAGE_WAIT_SEND = 2;
    public static Integer PAGE_WAIT_GET = 3;
    public static Integer PAGE_REFUND = 4;

    /**
     * Without a "page" extra, getIntExtra in onCreate falls back to 0, so the first tab opens.
     */
    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    public static void startThisActivity(Context context, Integer page) {
        Intent intent = new Intent(context,  OrderListActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    /**
     * Adapter behind both the tab strip and the pager; it owns no data of its own, and each page's
     * state lives in the objects created in getViewForPage.
     */
    IndicatorViewPager.IndicatorPagerAdapter viewPagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup parent) {
            // A recycled tab view is reused as is; the tab layout's root must be a TextView for
            // the cast below to work.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_order_list_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // The tab width is the measured text width times 1.3 plus 8dp of padding. For example,
            // 60px of text at density 2.0 gives 78 + 16 = 94px.
            textView.setWidth((int) (1.3f * getTextWidth(textView)) + dipToPix(getApplicationContext(), 8));
            return convertView;
        }


        @Override
        public View getViewForPage(int position, View convertView, ViewGroup parent) {
            // Every call builds a new presenter, new adapters and a new list, so a rebuilt page
            // starts empty and reloads from the network.
            final OrderListPresenter mPresenter = new OrderListPresenter(mContext, statusArr[position]);
            View mFindView = View.inflate(mContext, R.layout.page_order_list, null);

            final PullToRefreshListView mOrderPullToListView = (PullToRefreshListView) mFindView.findViewById(R.id.mOrderPullToListView);
            mOrderPullToListView.setMode(PullToRefreshBase.Mode.BOTH);

            View errorLayout = mFindView.findViewById(R.id.errorLayout);
            View loadingLayout = mFindView.findViewById(R.id.loadingLayout);
            View noDataLayout = mFindView.findViewById(R.id.noDataLayout);

            TextView errorTextView = (TextView) mFindView.findViewById(R.id.errorTextView);

            // Both adapters are created for every page but only one is attached: page 0 shows
            // TkOrderListAdapter and the others show OrderListAdapter. The callback methods below
            // write to one adapter or the other by method name.
            final TkOrderListAdapter mTkAdapter = new TkOrderListAdapter(mContext, null);
            final OrderListAdapter mAdapter = new OrderListAdapter(mContext, null);

            if(position == 0) {
                mOrderPullToListView.setAdapter(mTkAdapter);
            } else {
                mOrderPullToListView.setAdapter(mAdapter);
            }

            final OrderListView orderListView = new OrderListView() {

                @Override
                public void refreshMyOrderListData(List<OrderEntity> info) {
                    mAdapter.refreshData(info);
                }

                @Override
                public void refreshTkOrderListData(List<TkOrderEntity> info) {
                    mTkAdapter.refreshData(info);
                }

                @Override
                public List<OrderEntity> getCurrentInfoList() {
                    // Both adapters start with a null list, so these getters return null until the
                    // first refresh arrives.
                    if (mAdapter == null) {
                        return null;
                    }
                    return mAdapter.getDataList();
                }

                @Override
                public List<TkOrderEntity> getTkOrderCurrentInfoList() {
                    if (mTkAdapter == null) {
                        return null;
                    }
                    return mTkAdapter.getDataList();
                }

                @Override
                public void onCompleteRefresh() {
                    mOrderPullToListView.onRefreshComplete();
                }

                // The four show methods each make one of list, error, loading and no-data visible
                // and hide the other three.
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

            // The first page of data is requested as soon as the page view is built; the presenter
            // drives the layout state through orderListView.
            mPresenter.getMyOrderListPullDown(orderListView);

            // The retry button on the error layout and the button on the empty layout both rerun
            // the same first-page load as pulling down.
            mFindView.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.getMyOrderListPullDown(orderListView);
                }
            });

            mFindView.findViewById(R.id.NoDataBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.getMyOrderListPullDown(orderListView);
                }
            });

            // Mode.BOTH enables both gestures. Pulling down reloads from the first page and
            // pulling up asks the presenter for the next page. onCompleteRefresh ends the spinner.
            mOrderPullToListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                    mPresenter.getMyOrderListPullDown(orderListView);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                    mPresenter.getMyOrderListLoadMore(orderListView);
                }
            });

            return mFindView;
        }

        // Returns the right edge of the text's ink bounds, bounds.left + width, in pixels. A null
        // view gives 0.
        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int width = bounds.left + bounds.width();
            return width;
        }

        // Converts dp to pixels using the display density and truncates toward zero; 8dp at
        // density 2.0 gives 16.
        public int dipToPix(Context context, int size) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context
                    .getResources().getDisplayMetrics());
        }

        // Returning POSITION_NONE marks every page as changed, so a data-set change makes the
        // pager discard and re-create all pages through getViewForPage. This is how onEvent forces
        // a reload.
        @Override
        public int getItemPosition(Object object) {
            return FragmentPagerAdapter.POSITION_NONE;
        }
    };

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("订单列表");
        setContentView(R.layout.activity_order_list);

        // findViews must run before initData, because initData's callback writes to the text
        // fields it assigns. It must also run before setCurrentItem, which needs
        // indicatorViewPager.
        Intent intent = getIntent();
        int page = intent.getIntExtra("page", 0);

        findViews();
        initData();
        indicatorViewPager.setCurrentItem(page, false);
        // Registered only after the pager exists, since onEvent uses it; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Fired after a cancel, refund, goods refund or receipt confirmation succeeds, and rebuilds
     * every tab.
     */
    @Subscribe
    public void onEvent(RefreshOrderListEvent event) {
        indicatorViewPager.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // Fetches the summary totals without parameters. On success each of the three fields shows
        // its value with a "元" suffix. Errors are ignored, so the fields keep their layout
        // defaults.
        ClientFactory.getInstance().send(NetApi.URL.TK_ORDER_INFO, new HttpRequestCallBack(mContext, TypeToken.get(TkOrderInfoEntity.class)) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                TkOrderInfoEntity data = (TkOrderInfoEntity) result.getObj();
                tvShoppingPrice.setText(data.getTotal_profit_from_shopping() + "元");
                tvCouponPrice.setText(data.getTotal_coupon_price() + "元");
                tvSales.setText(data.getTotal_unreturned_sales() + "元");
            }

            @Override
            public void onError(HttpClientEntity e) {

            }
        });
    }

    private void findViews() {
        orderIndicator = (ScrollIndicatorView) findViewById(R.id.orderIndicator);
        orderViewPager = (ViewPager) findViewById(R.id.orderViewPager);
        tvShoppingPrice = (TextView) findViewById(R.id.tvShoppingPrice);
        tvCouponPrice = (TextView) findViewById(R.id.tvCouponPrice);
        tvSales = (TextView) findViewById(R.id.tvSales);

        // Selected and unselected tabs share one color and differ only in text size, 15.4 versus
        // 14; the scroll bar under the tab is 5 units high in the same color.
        orderIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(0xff333333, 0xff333333).setSize(15.400001f, 14f));
        orderIndicator.setScrollBar(new ColorBar(this, 0xff333333, 5));

        // A limit of 2 keeps all three pages alive, so every tab is built and starts loading when
        // the activity opens rather than on first swipe.
        orderViewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(orderIndicator, orderViewPager);
        indicatorViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onClick(View view) {

    }

}
